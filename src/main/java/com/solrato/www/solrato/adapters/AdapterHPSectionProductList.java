/*
 * Binds a list of home-page section products into RecyclerView rows and turns each row's taps and
 * edits into calls on one ProductClickListener. For each bound row, the outer adapter asks
 * DBConnector for the products that share the row's group id. When there are two or more, it shows
 * a Spinner backed by the inner DistrictAdapter, which holds references to that same row's views
 * and repaints them whenever a variant is picked. Price, MRP, discount, stock and cart state are
 * all read from the models as strings and parsed on the spot. Cart and wishlist actions write
 * nothing here: they pass a string type code, a value and an id to the listener, together with the
 * row's quantity field and wishlist icon so the listener can update them.
 */
package com.solrato.www.solrato.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelSectionProducts;
import com.solrato.www.solrato.models.ModelSectionSubProducts;

import java.util.List;
import java.util.Locale;

public class AdapterHPSectionProductList extends RecyclerView.Adapter<AdapterHPSectionProductList.ViewHolder> {
    /**
     * Backing models, held by reference and shared with the click handlers. The wishlist handler
     * flips flags on these objects in place, so a later rebind of the same position draws the icon
     * from the flipped value.
     */
    final List<ModelSectionProducts> list;
    final Context context;
    final ProductClickListener clickListener;
    /**
     * Queried on every bind for the row's group variants, so each onBindViewHolder call does one
     * lookup. The returned list is sized right away, so a null result would make the bind throw.
     */
    final DBConnector dbConnector;

    /**
     * Nothing is copied. getItemCount and every bind read whatever the given list holds at that
     * moment, and the listener receives every row action.
     */
    public AdapterHPSectionProductList(Context context, DBConnector dbConnector, List<ModelSectionProducts> list, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector = dbConnector;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's root take its XML layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_hpproducts, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Every model value is a string. Price, offer price and MRP are parsed with
        // Double.parseDouble below, so a null or non-numeric value there makes the bind throw
        // before the row is filled in.
        final String sectionProductId = list.get(position).getSectionProductId();
        final String name = list.get(position).getSectionProductNameEnglish();
        final String mrp = list.get(position).getSectionProductMrp();
        final String cost = list.get(position).getSectionProductCost();
        final String price = list.get(position).getSectionProductAndPrice();
        final String groupId = list.get(position).getSectionProductGroupId();
        final String permalink = list.get(position).getSectionProductPermalink();
        String productType = list.get(position).getSectionProductType();
        String offerStatus = list.get(position).getSectionSectionOfferStatus();
        String offerPrice = list.get(position).getSectionSectionProductPrice();
        String quantity = list.get(position).getSectionProductUnitQuantity();
        String unit_short = list.get(position).getSectionUnitShort();
        String stock = list.get(position).getSectionStockItemStock();
        String cartQuantity = list.get(position).getSectionCartQuantity();
        String cartWishlist = list.get(position).getSectionCartWishlist();

        Log.e("product_list_size", String.valueOf(list.size()));

        // Variants are the stored products with the same group id as this row. Their count decides
        // between the spinner layout and the single-size layout.
        final List<ModelSectionSubProducts> modelSectionSubProductsList = dbConnector.getSectionSubProducts(groupId);
        Log.e("SectionProductsList", String.valueOf(modelSectionSubProductsList.size()));
        // With two or more variants, the size label and the price block are hidden and the spinner
        // takes their place. One or zero variants keep the plain layout. For example, a group
        // holding a 500g and a 1kg entry returns a list of size 2 and shows the spinner.
        if (modelSectionSubProductsList.size() > 1) {
            viewHolder.spinnertypeid.setVisibility(View.VISIBLE);
            viewHolder.tvBrand.setVisibility(View.GONE);
            viewHolder.lay_price_view.setVisibility(View.GONE);

            // The spinner adapter is handed this row's own views, so choosing a variant overwrites
            // the name, prices, stock, cart controls, image and wishlist icon in this row. A new
            // adapter is built on every bind, so a recycled holder never keeps an old group's
            // variants.
            AdapterHPSectionProductList.DistrictAdapter adapter = new AdapterHPSectionProductList.DistrictAdapter(context,
                    groupId,
                    modelSectionSubProductsList,
                    viewHolder.spinnertypeid,
                    viewHolder.tvBrand,
                    viewHolder.tvSoldOut,
                    viewHolder.layInStock,
                    viewHolder.layCartUp,
                    viewHolder.tvAddCart,
                    viewHolder.etCart,
                    viewHolder.tvName,
                    viewHolder.tvMrp,
                    viewHolder.tvPrice,
                    viewHolder.tvType1,
                    viewHolder.tvType,
                    viewHolder.tvDiscount,
                    viewHolder.ivImage,
                    viewHolder.layPlus,
                    viewHolder.layMinus,
                    viewHolder.img_wishlist);
            viewHolder.spinnertypeid.setAdapter(adapter);
        } else {
            // Visibility is reset explicitly because a recycled holder may still show the spinner
            // layout from a row bound earlier.
            viewHolder.tvBrand.setVisibility(View.VISIBLE);
            viewHolder.lay_price_view.setVisibility(View.VISIBLE);
            viewHolder.spinnertypeid.setVisibility(View.GONE);
        }

        // A wishlist flag of "0" picks the ic_save1 background, and any other value picks
        // ic_save2. A null flag makes equals throw.
        if (cartWishlist.equals("0")) {
            viewHolder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
        } else {
            viewHolder.img_wishlist.setBackgroundResource(R.drawable.ic_save2);
        }

        // The selling price is the offer price unless the offer status is "0", in which case it is
        // the regular price. It is compared with the MRP further down to decide whether the
        // discount badge appears.
        double pr;
        if (offerStatus.equals("0")) {
            pr = Double.parseDouble(price);
        } else {
            pr = Double.parseDouble(offerPrice);
        }

        double pc = Double.parseDouble(mrp);
        // A missing stock value counts as sold out, the same as "0". Only in-stock rows get cart
        // controls. There, a cart quantity of "0" shows the add button, and any other value shows
        // the stepper pre-filled with that quantity.
        if (stock == null || stock.equals("0")) {
            viewHolder.tvSoldOut.setVisibility(View.VISIBLE);
            viewHolder.layInStock.setVisibility(View.GONE);
        } else {
            viewHolder.tvSoldOut.setVisibility(View.GONE);
            viewHolder.layInStock.setVisibility(View.VISIBLE);
            if (cartQuantity.equals("0")) {
                viewHolder.layCartUp.setVisibility(View.GONE);
                viewHolder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layCartUp.setVisibility(View.VISIBLE);
                viewHolder.tvAddCart.setVisibility(View.GONE);
                viewHolder.etCart.setText(cartQuantity);
            }
        }

        viewHolder.tvName.setText(name);
        // The MRP is formatted to two decimals, then formatted again with none when that text
        // contains ".00". For example, "120" becomes "120.00" and then "120", while "120.5" stays
        // as "120.50".
        String m = mrp;
        if (mrp != null) {
            m = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mrp)).replace(",", "");
            if (m.contains(".00")) {
                m = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(mrp)).replace(",", "");
            }
        }
        // The strike-through flag is OR-ed into the current flags so other paint flags are kept.
        // It stays set on the recycled view.
        viewHolder.tvMrp.setPaintFlags(viewHolder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvMrp.setText(m);
        // Same two-step formatting as the MRP, with the rupee string in front. For example, price
        // "49.00" gives the prefix plus "49", and "49.5" gives the prefix plus "49.50".
        String p = context.getString(R.string.rupee) + price;
        if (price != null) {
            p = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(price)).replace(",", "");
            if (p.contains(".00")) {
                p = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(price)).replace(",", "");
            }
            // The comparison is between the raw strings, so "50" and "50.00" do not count as equal
            // here.
            if (price.equalsIgnoreCase(mrp)) {
                viewHolder.tvMrp.setVisibility(View.GONE);
            }
        }

        viewHolder.tvPrice.setText(p);
        // Whatever the check above decided, the MRP view is hidden at this point on every bind of
        // this row.
        viewHolder.tvMrp.setVisibility(View.GONE);

        // Product type "0" gets one pair of backgrounds for the two type badges, and every other
        // type gets the other pair.
        if (productType.equals("0")) {
            viewHolder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            viewHolder.tvType.setBackgroundResource(R.drawable.button_shape1);
        } else {
            viewHolder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            viewHolder.tvType.setBackgroundResource(R.drawable.button_shape144_r);
        }

        // The size label is the quantity and the short unit joined with no space. For example,
        // "500" and "g" give "500g".
        viewHolder.tvBrand.setText(quantity + unit_short);

        // The discount badge shows the share of the MRP saved, rounded to a whole number. For
        // example, MRP 200 and price 150 give (200-150)/200*100 = 25, shown as "25 % Off". MRP 299
        // and price 249 give 16.72, shown as "17 % Off". When the price is not below the MRP, the
        // badge is hidden.
        if (pr < pc) {
            double percentage = (pc - pr) / pc * 100;
            String discount = String.valueOf(Math.round(percentage));
            viewHolder.tvDiscount.setVisibility(View.VISIBLE);
            discount = discount + " % Off";
            viewHolder.tvDiscount.setText(discount);
        } else {
            viewHolder.tvDiscount.setVisibility(View.GONE);
        }

        // Glide loads the main image into the row's ImageView. If the load fails, the star_grey
        // drawable is shown instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.star_grey);
        Glide.with(context)
                .load(list.get(position).getSectionProductImageMain())
                .apply(options)
                .into(viewHolder.ivImage);

        // A row tap sends type "0" with the name in the value slot and the permalink in the
        // productId slot. The cart handlers below send the product id instead. Every handler uses
        // the position captured when the row was bound.
        final String finalName = name;
        viewHolder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.onClick(position, finalName, permalink, "0", viewHolder.etCart, "0", viewHolder.img_wishlist);
                } catch (Exception e) {
                }
            }
        });


        // The plus button reads the current count, writes count+1 back and sends type "1" with the
        // new text. For example, "3" becomes "4" and the listener gets value "4". A blank or
        // non-numeric field makes parseInt throw, and the catch swallows it, so nothing changes
        // and nothing is sent.
        viewHolder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String ss = viewHolder.etCart.getText().toString();
                    Log.e("add_cart", ss);
                    int c = Integer.parseInt(ss);
                    viewHolder.etCart.setText(String.valueOf(c + 1));
                    String count = viewHolder.etCart.getText().toString();
                    String id = list.get(position).getSectionProductId();
                    clickListener.onClick(position, count, id, "1", viewHolder.etCart, "0", viewHolder.img_wishlist);
                    Log.e("count2", count);

                } catch (Exception e) {
                }
            }
        });

        // The minus button sends type "2" with value "0" for a count of zero or below. A count of
        // zero also swaps the stepper back to the add button, while a negative count leaves the
        // views as they are.
        viewHolder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int co = Integer.parseInt(viewHolder.etCart.getText().toString());

                    if (co == 0) {
                        viewHolder.layCartUp.setVisibility(View.GONE);
                        viewHolder.tvAddCart.setVisibility(View.VISIBLE);
                        String id = list.get(position).getSectionProductId();
                        clickListener.onClick(position, "0", id, "2", viewHolder.etCart, "0", viewHolder.img_wishlist);
                        Log.e("del_click", id);
                    } else if (co < 0) {
                        String id = list.get(position).getSectionProductId();
                        clickListener.onClick(position, "0", id, "2", viewHolder.etCart, "0", viewHolder.img_wishlist);
                        Log.e("del_click", id);
                    } else {
                        // A count above zero is reduced by one. Reaching zero, as from "1", hides
                        // the stepper and sends type "2". Any higher result, for example "3" to
                        // "2", is written back and sent as type "1" with the new count.
                        int c = co - 1;
                        if (c == 0) {
                            viewHolder.layCartUp.setVisibility(View.GONE);
                            viewHolder.tvAddCart.setVisibility(View.VISIBLE);
                            String id = list.get(position).getSectionProductId();
                            clickListener.onClick(position, "0", id, "2", viewHolder.etCart, "0", viewHolder.img_wishlist);
                            Log.e("del_click", id);
                        } else {
                            viewHolder.etCart.setText(String.valueOf(c));
                            if (c == 0) {
                                viewHolder.layCartUp.setVisibility(View.GONE);
                                viewHolder.tvAddCart.setVisibility(View.VISIBLE);
                                String id = list.get(position).getSectionProductId();
                                clickListener.onClick(position, "0", id, "2", viewHolder.etCart, "0", viewHolder.img_wishlist);
                                Log.e("del_click", id);
                            } else {
                                String count = viewHolder.etCart.getText().toString();
                                String id = list.get(position).getSectionProductId();
                                clickListener.onClick(position, count, id, "1", viewHolder.etCart, "0", viewHolder.img_wishlist);
                                Log.e("count2", count);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // The add button shows the stepper, sets the field to "1" and sends type "1" with value
        // "1" and the product id. This moves a product from the add button to a cart quantity.
        viewHolder.tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    viewHolder.layCartUp.setVisibility(View.VISIBLE);
                    viewHolder.tvAddCart.setVisibility(View.GONE);
                    viewHolder.etCart.setText("1");
                    String count = viewHolder.etCart.getText().toString();
                    String id = list.get(position).getSectionProductId();
                    clickListener.onClick(position, "1", id, "1", viewHolder.etCart, "0", viewHolder.img_wishlist);
                    Log.e("count2", count);

                } catch (Exception e) {
                }
            }
        });

        // On the keyboard's Done action the field loses focus, which runs the focus listener below
        // and commits the typed count. The keyboard is then hidden, and true marks the action as
        // handled. Other actions return false so default handling goes on.
        viewHolder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        viewHolder.etCart.clearFocus();
                    } catch (Exception e) {
                    }

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewHolder.etCart.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Leaving the field commits the typed count. Zero or less sends type "3" with value "0"
        // and returns to the add button. A positive number sends type "1" with the field's text.
        // For example, typing "5" and leaving sends "5". Non-numeric text throws inside the try
        // and is swallowed, but the keyboard is still hidden because that step sits outside the
        // try.
        viewHolder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        int c = Integer.parseInt(viewHolder.etCart.getText().toString().trim());

                        if (c <= 0) {
                            viewHolder.layCartUp.setVisibility(View.GONE);
                            viewHolder.tvAddCart.setVisibility(View.VISIBLE);
                            String id = list.get(position).getSectionProductId();
                            clickListener.onClick(position, "0", id, "3", viewHolder.etCart, "0", viewHolder.img_wishlist);
                        } else {
                            String count = viewHolder.etCart.getText().toString();
                            String id = list.get(position).getSectionProductId();
                            clickListener.onClick(position, count, id, "1", viewHolder.etCart, "0", viewHolder.img_wishlist);
                        }
                    } catch (Exception e) {
                    }

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewHolder.etCart.getWindowToken(), 0);
                }
            }
        });

        // The wishlist button flips the model's flag between "0" and "1" and sends type "4" with
        // the new flag in the wishlistFlag slot. The icon is not changed here: the ImageView is
        // passed to the listener, and the flipped flag sets the icon on the next bind.
        viewHolder.img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String id = list.get(position).getSectionProductId();
                    if (list.get(position).getSectionCartWishlist().equals("0")) {
                        list.get(position).setSectionCartWishlist("1");
                        clickListener.onClick(position, "0", id, "4", viewHolder.etCart, "1", viewHolder.img_wishlist);
                    } else {
                        list.get(position).setSectionCartWishlist("0");
                        clickListener.onClick(position, "0", id, "4", viewHolder.etCart, "0", viewHolder.img_wishlist);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the list's current size. The outer list is never filtered
        // by group, so rows that share a group each get their own spinner.
        return list.size();
    }

    /**
     * One callback serves every row action, and type selects which. "0" opens a product, with the
     * name in value and the permalink in productId. "1" carries a cart count in value. "2" comes
     * from the minus button and "3" from a typed count of zero or less, both with value "0". "4"
     * is the wishlist toggle, with the new flag in wishlistFlag. editText and img_wishlist are the
     * row's own views.
     */
    public interface ProductClickListener {
        void onClick(int position, String value, String productId, String type, EditText editText, String wishlistFlag, ImageView img_wishlist);
    }

    /**
     * Caches each child view of list_hpproducts once per inflated row so binds do not search the
     * view tree again. An id missing from the layout leaves its field null, and the bind fails
     * when that field is used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvMrp;
        final TextView tvDiscount;
        final ImageView ivImage;
        final ImageView img_wishlist;
        final TextView tvBrand;
        final LinearLayout tvType, tvType1;
        final TextView tvSoldOut;
        final LinearLayout layInStock;
        final LinearLayout layCartUp;
        final TextView tvAddCart;
        final EditText etCart;
        final LinearLayout layMinus, layPlus;
        final Spinner spinnertypeid;
        final LinearLayout lay_price_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMrp = itemView.findViewById(R.id.tvMrp);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            ivImage = itemView.findViewById(R.id.ivImage);
            img_wishlist = itemView.findViewById(R.id.img_wishlist);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            tvType = itemView.findViewById(R.id.tvType);
            tvType1 = itemView.findViewById(R.id.tvType1);
            tvSoldOut = itemView.findViewById(R.id.tvSoldOut);
            layInStock = itemView.findViewById(R.id.layInStock);
            layCartUp = itemView.findViewById(R.id.layCartUp);
            tvAddCart = itemView.findViewById(R.id.tvAddCart);
            etCart = itemView.findViewById(R.id.etCart);
            layMinus = itemView.findViewById(R.id.layMinus);
            layPlus = itemView.findViewById(R.id.layPlus);
            spinnertypeid = itemView.findViewById(R.id.spinnertypeid);
            lay_price_view = itemView.findViewById(R.id.lay_price_view);
        }
    }

    /**
     * Spinner adapter over one group's variants. Each dropdown entry shows the size and the lower
     * of price and MRP. The selection listener it installs repaints the owning RecyclerView row
     * through the view references passed to the constructor.
     */
    private class DistrictAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater;
        /**
         * Replaced with a fresh database read on each selection, so getCount, later entries and
         * the handlers all read the latest stored variants.
         */
        private List<ModelSectionSubProducts> districtModelArrayList;
        private Spinner spinnertypeid;
        private TextView tvBrand, tvName, tvMrp, tvPrice, tvDiscount, tvSoldOut, tvAddCart;
        private EditText etCart;
        private LinearLayout layInStock;
        private LinearLayout layCartUp;
        private LinearLayout tvType1, tvType;
        private ImageView ivImage, img_wishlist;
        private LinearLayout layPlus, layMinus;
        /**
         * The group key used to query the variants again whenever an entry is selected.
         */
        private String groupId;

        public DistrictAdapter(final Context ctx, String id, final List<ModelSectionSubProducts> modelArrayList,
                               final Spinner spinnertypeid, final TextView tvBrand, final TextView tvSoldOut, final LinearLayout layInStock,
                               final LinearLayout layCartUp, final TextView tvAddCart, final EditText etCart,
                               final TextView tvName, final TextView tvMrp, final TextView tvPrice, final LinearLayout tvType1, final LinearLayout tvType, final TextView tvDiscount,
                               final ImageView ivImage,
                               final LinearLayout layPlus, final LinearLayout layMinus,
                               final ImageView img_wishlist) {

            context = ctx;
            districtModelArrayList = modelArrayList;
            this.spinnertypeid = spinnertypeid;
            this.tvBrand = tvBrand;
            this.tvSoldOut = tvSoldOut;
            this.tvAddCart = tvAddCart;
            this.etCart = etCart;
            this.layInStock = layInStock;
            this.layCartUp = layCartUp;
            this.tvName = tvName;
            this.tvMrp = tvMrp;
            this.tvPrice = tvPrice;
            this.tvType1 = tvType1;
            this.tvType = tvType;
            this.tvDiscount = tvDiscount;
            this.ivImage = ivImage;
            this.img_wishlist = img_wishlist;

            this.layPlus = layPlus;
            this.layMinus = layMinus;
            groupId = id;
        }

        @Override
        public int getCount() {
            // The entry count comes from whichever list the last selection loaded, or from the
            // list passed at construction before any selection.
            return districtModelArrayList.size();
        }

        @Override
        public Object getItem(final int position) {
            // Returns the index itself rather than the model, so getItem and the spinner's
            // selected item give an Integer position.
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int mposition, View convertView, ViewGroup parent) {
            try {
                final AdapterHPSectionProductList.DistrictAdapter.Holder holder;
                if (convertView == null) {
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so the root layout params from the entry's XML
                    // are not applied.
                    convertView = inflater.inflate(R.layout.listspinner, null);
                    holder = new AdapterHPSectionProductList.DistrictAdapter.Holder();
                    holder.roomname = convertView.findViewById(R.id.tvid);
                    holder.linearLayout = convertView.findViewById(R.id.layid);
                    // The Holder is stored as the view's tag so a recycled entry skips the
                    // findViewById calls.
                    convertView.setTag(holder);
                } else {
                    holder = (AdapterHPSectionProductList.DistrictAdapter.Holder) convertView.getTag();
                }
                String quantity = districtModelArrayList.get(mposition).getSectionProductUnitQuantity();
                String unit_short = districtModelArrayList.get(mposition).getSectionUnitShort();
                String offerPrice = districtModelArrayList.get(mposition).getSectionSectionProductPrice();
                String price = districtModelArrayList.get(mposition).getSectionProductAndPrice();
                String offerStatus = districtModelArrayList.get(mposition).getSectionSectionOfferStatus();
                String mR = districtModelArrayList.get(mposition).getSectionProductMrp();
                String cartWishlist = districtModelArrayList.get(mposition).getSectionCartWishlist();

                // Every entry drawn sets the row's wishlist icon from its own variant's flag.
                if (cartWishlist.equals("0")) {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                } else {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }
                double pc = Double.parseDouble(mR);
                double pr;
                if (offerStatus.equals("0")) {
                    pr = Double.parseDouble(price);
                } else {
                    pr = Double.parseDouble(offerPrice);
                }
                // The entry price is the smaller of the MRP and the selling price, where the
                // selling price is the offer price unless the status is "0". For example, MRP 60
                // with price 45 gives 45.0.
                double pp = pc;
                if (pr < pc) {
                    pp = pr;
                }
                // String.valueOf prints doubles such as "45.0" or "45.5". Only the whole value is
                // shortened below, so 45.5 stays as "45.5".
                String p = String.valueOf(pp);
                // Drop a trailing ".0" from whole prices
                if (p.endsWith(".0")) {
                    p = p.substring(0, p.length() - 2);
                } else if (p.contains(".00")) {
                    p = p.replace(".00", "");
                }
                String m = mR;
                if (mR.contains(".0")) {
                    m = m.replace(".0", "");
                } else if (mR.contains(".00")) {
                    m = m.replace(".00", "");
                }
                double fp = Double.parseDouble(p);
                // Entry label is the size, a spaced dash, then the rupee string and price. For
                // example, "500g  -  " followed by the prefix and "45 ".
                holder.roomname.setText(quantity + unit_short + "  -  " + context.getString(R.string.rupee) + p + " ");

                // The listener is attached from getView, so it is installed again each time an
                // entry is drawn. Each instance works on the same fields, and a Spinner keeps only
                // the latest one.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                        // Re-reads the group's variants so the chosen entry's stock, cart count
                        // and wishlist flag are current. Index i is then looked up in this fresh
                        // list.
                        districtModelArrayList = dbConnector.getSectionSubProducts(groupId);
                        final String productId = districtModelArrayList.get(i).getSectionProductId();
                        final String quantity = districtModelArrayList.get(i).getSectionProductUnitQuantity();
                        final String unit_short = districtModelArrayList.get(i).getSectionUnitShort();
                        String stock = districtModelArrayList.get(i).getSectionStockItemStock();
                        String cartQuantity = districtModelArrayList.get(i).getSectionCartQuantity();
                        final String offerPrice = districtModelArrayList.get(i).getSectionSectionProductPrice();

                        final String finalName = districtModelArrayList.get(i).getSectionProductNameEnglish();
                        final String mrp = districtModelArrayList.get(i).getSectionProductMrp();
                        final String cost = districtModelArrayList.get(i).getSectionProductCost();
                        final String price = districtModelArrayList.get(i).getSectionProductAndPrice();
                        final String groupId = districtModelArrayList.get(i).getSectionProductGroupId();
                        final String permalink = districtModelArrayList.get(i).getSectionProductPermalink();
                        String productType = districtModelArrayList.get(i).getSectionProductType();
                        String offerStatus = districtModelArrayList.get(i).getSectionSectionOfferStatus();
                        final String cartWishlist = districtModelArrayList.get(i).getSectionCartWishlist();
                        Log.e("cartQuantity, id", cartQuantity + ", " + productId);

                        // From here on the block mirrors onBindViewHolder for the chosen variant:
                        // wishlist icon, size label, stock and cart controls, name, MRP and price
                        // text, type badges, discount and image.
                        if (cartWishlist.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }
                        tvBrand.setText(quantity + unit_short);

                        double pr;
                        if (offerStatus.equals("0")) {
                            pr = Double.parseDouble(price);
                        } else {
                            pr = Double.parseDouble(offerPrice);
                        }
                        double pc = Double.parseDouble(mrp);
                        if (stock == null || stock.equals("0")) {
                            tvSoldOut.setVisibility(View.VISIBLE);
                            layInStock.setVisibility(View.GONE);
                        } else {
                            tvSoldOut.setVisibility(View.GONE);
                            layInStock.setVisibility(View.VISIBLE);
                            // A cart quantity of "0" shows the add button. Otherwise the stepper
                            // shows the variant's stored count, so switching variants swaps the
                            // quantity field to that variant's value.
                            if (cartQuantity.equals("0")) {
                                layCartUp.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            } else {
                                layCartUp.setVisibility(View.VISIBLE);
                                tvAddCart.setVisibility(View.GONE);
                                etCart.setText(cartQuantity);
                            }
                        }
                        tvName.setText(finalName);

                        // This prefixed value is used only when mrp is null, because both
                        // formatted branches below replace m outright.
                        String m = context.getString(R.string.rupee) + mrp;
                        if (mrp != null) {
                            m = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mrp)).replace(",", "");
                            if (m.contains(".00")) {
                                m = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(mrp)).replace(",", "");
                            }
                        }
                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvMrp.setText(m);
                        String p = context.getString(R.string.rupee) + price;
                        if (price != null) {
                            p = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(price)).replace(",", "");
                            if (p.contains(".00")) {
                                p = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(price)).replace(",", "");
                            }
                            // Matching price and MRP strings hide the MRP. Nothing in this
                            // listener sets it visible again.
                            if (price.equalsIgnoreCase(mrp)) {
                                tvMrp.setVisibility(View.GONE);
                            }
                        }
                        tvPrice.setText(p);

                        if (productType.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);
                        } else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }
                        tvBrand.setText(quantity + unit_short);

                        // Same percentage as in the row. For example, MRP 80 with offer price 60
                        // gives (80-60)/80*100 = 25.
                        if (pr < pc) {
                            double percentage = (pc - pr) / pc * 100;
                            String discount = String.format(Locale.ENGLISH, "%.2f", percentage);
                            if (discount.contains(".00")) {
                                discount = discount.replace(".00", "");
                            }

                            // The label uses the whole-number rounding, so 16.72 becomes "17 %
                            // Off".
                            discount = String.valueOf(Math.round(percentage));
                            tvDiscount.setVisibility(View.VISIBLE);
                            discount = discount + " % Off";
                            tvDiscount.setText(discount);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }

                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.star_grey);
                        Glide.with(context)
                                .load(districtModelArrayList.get(i).getSectionProductImageMain())
                                .apply(options)
                                .into(ivImage);

                        // An image tap opens the chosen variant with type "0", the name as value
                        // and the permalink as product id. The position sent is the spinner index
                        // i, not the RecyclerView row position.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                Log.e("img", districtModelArrayList.get(i).getSectionProductImageMain());
                                clickListener.onClick(i, finalName, permalink, "0", etCart, "0", img_wishlist);
                            }
                        });

                        // The row's cart and wishlist controls are bound again so they act on the
                        // selected variant's id. A View keeps one click listener, so this replaces
                        // the handler set by onBindViewHolder.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                try {
                                    String ss = etCart.getText().toString();
                                    Log.e("add_cart", ss);
                                    int c = Integer.parseInt(ss);
                                    etCart.setText(String.valueOf(c + 1));
                                    String count = etCart.getText().toString();
                                    String id = districtModelArrayList.get(i).getSectionProductId();
                                    clickListener.onClick(i, count, id, "1", etCart, "0", img_wishlist);
                                    Log.e("before_cart_Td, cart_count", id + ", " + count);
                                    Log.e("count2", count);
                                } catch (Exception e) {
                                }
                            }
                        });

                        // Minus works as in the row, except that a negative count here also swaps
                        // the stepper back to the add button. Both cases send type "2" with value
                        // "0".
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int co = Integer.parseInt(etCart.getText().toString());

                                    if (co == 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        String id = districtModelArrayList.get(i).getSectionProductId();
                                        clickListener.onClick(i, "0", id, "2", etCart, "0", img_wishlist);
                                        Log.e("del_click", id);
                                    } else if (co < 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        String id = districtModelArrayList.get(i).getSectionProductId();
                                        clickListener.onClick(i, "0", id, "2", etCart, "0", img_wishlist);
                                        Log.e("del_click", id);
                                    } else {
                                        int c = co - 1;
                                        if (c == 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            String id = districtModelArrayList.get(i).getSectionProductId();
                                            clickListener.onClick(i, "0", id, "2", etCart, "0", img_wishlist);
                                            Log.e("del_click", id);
                                        } else {
                                            etCart.setText(String.valueOf(c));
                                            if (c == 0) {
                                                layCartUp.setVisibility(View.GONE);
                                                tvAddCart.setVisibility(View.VISIBLE);
                                                String id = districtModelArrayList.get(i).getSectionProductId();
                                                clickListener.onClick(i, "0", id, "2", etCart, "0", img_wishlist);
                                                Log.e("del_click", id);
                                            } else {
                                                String count = etCart.getText().toString();
                                                String id = districtModelArrayList.get(i).getSectionProductId();
                                                clickListener.onClick(i, count, id, "1", etCart, "0", img_wishlist);
                                                Log.e("count2", count);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        // The add button sets the field to "1", shows the stepper and sends type
                        // "1" with the selected variant's id.
                        tvAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");
                                    String count = etCart.getText().toString();
                                    String id = districtModelArrayList.get(i).getSectionProductId();
                                    clickListener.onClick(i, "1", id, "1", etCart, "0", img_wishlist);
                                    Log.e("count2", count);
                                } catch (Exception e) {
                                }
                            }
                        });

                        // Done clears focus so the focus listener below commits the count, then
                        // the keyboard is hidden.
                        etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    try {
                                        etCart.clearFocus();
                                    } catch (Exception e) {
                                    }

                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(etCart.getWindowToken(), 0);

                                    return true;
                                }
                                return false;
                            }
                        });

                        // Losing focus commits the count for the selected variant. Zero or less
                        // sends type "3" and returns to the add button, a positive number sends
                        // type "1" with the field text, and a parse failure is swallowed.
                        etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View arg0, boolean hasFocus) {
                                if (!hasFocus) {
                                    try {
                                        int c = Integer.parseInt(etCart.getText().toString().trim());

                                        if (c <= 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            String id = districtModelArrayList.get(i).getSectionProductId();
                                            clickListener.onClick(i, "0", id, "3", etCart, "0", img_wishlist);
                                        } else {
                                            String count = etCart.getText().toString();
                                            String id = districtModelArrayList.get(i).getSectionProductId();
                                            clickListener.onClick(i, count, id, "1", etCart, "0", img_wishlist);
                                        }
                                    } catch (Exception e) {
                                    }
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(etCart.getWindowToken(), 0);
                                }
                            }
                        });

                        // Flips the flag on the freshly read variant model and sends type "4" with
                        // the new flag. The list is read from the database again on the next
                        // selection, so the flip is seen there only if it was stored.
                        img_wishlist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String id = districtModelArrayList.get(i).getSectionProductId();
                                    if (districtModelArrayList.get(i).getSectionCartWishlist().equals("0")) {
                                        districtModelArrayList.get(i).setSectionCartWishlist("1");
                                        clickListener.onClick(i, "0", id, "4", etCart, "1", img_wishlist);
                                    } else {
                                        districtModelArrayList.get(i).setSectionCartWishlist("0");
                                        clickListener.onClick(i, "0", id, "4", etCart, "0", img_wishlist);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Per-entry view holder, kept in the convertView tag so a reused entry only needs its text
         * set.
         */
        class Holder {
            private TextView roomname;
            private LinearLayout linearLayout;
        }
    }
}
