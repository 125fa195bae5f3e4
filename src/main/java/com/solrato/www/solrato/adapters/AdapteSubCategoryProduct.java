/*
 * Binds product rows to RecyclerView cards showing name, price, struck-through MRP, discount
 * percentage, stock state, cart quantity controls and wishlist icon. For each row it asks the
 * DBConnector for the variants that share the row's group id. When there is more than one, a
 * spinner backed by the inner DistrictAdapter takes over the same card views and rebinds them when
 * a variant is selected. Every user action is forwarded to one ProductClickListener callback, with
 * a string key naming the action; the adapter itself only toggles visibility and edits the
 * quantity text. The variant adapter holds the card's views directly, so whichever binding ran
 * last decides what the card shows and which product its buttons act on.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelQuickProducts;
import com.solrato.www.solrato.models.ModelQuickSubProducts;

import java.util.List;
import java.util.Locale;

public class AdapteSubCategoryProduct extends RecyclerView.Adapter<AdapteSubCategoryProduct.ViewHolder> {
    final Context context;
    final ProductClickListener clickListener;
    /**
     * Rows bound by adapter position. The wishlist click handler writes the new flag back into
     * these model objects, so they are state shared with whoever owns the list.
     */
    final List<ModelQuickProducts> list;
    /**
     * Queried on every bind, and again on every spinner selection, for the variants of a group id.
     */
    final DBConnector dbConnector;

    /**
     * Stores the references as given; the list is held rather than copied, so changes the caller
     * makes to it show up on the next bind.
     */
    public AdapteSubCategoryProduct(Context context, DBConnector dbConnector, List<ModelQuickProducts> list, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector = dbConnector;
    }

    @Override
    public AdapteSubCategoryProduct.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_hpproducts2, parent, false);
        return new AdapteSubCategoryProduct.ViewHolder(itemView);
    }

    /**
     * Reads every field as a String and parses prices with Double.parseDouble. The offer status,
     * regular or section price, and MRP must therefore be non-null numeric strings, or the parse
     * throws out of the bind. The same applies to product type and, for in-stock rows, cart
     * quantity, whose equals calls throw on null. The listeners registered below capture this
     * position and the holder's views.
     */
    @Override
    public void onBindViewHolder(AdapteSubCategoryProduct.ViewHolder holder, final int position) {
        final String name;
        name = list.get(position).getProductName();
        String mrp = list.get(position).getProductMrp();
        String price = list.get(position).getProductAndPrice();
        // The group id; variants are looked up by it below and passed on to the spinner adapter,
        // which re-queries with it on selection.
        final String loy = list.get(position).getProductGroupId();
        final String permalink = list.get(position).getProductPermalink();
        String pType = list.get(position).getProductType();
        String offer = list.get(position).getProductOfferStatus();
        String section_price = list.get(position).getProductSectionPrice();
        // The unit quantity and unit short form are concatenated for the unit label, for example
        // "500" + "g" gives "500g".
        final String measuement = list.get(position).getProductUnitQuantity();
        final String brand = list.get(position).getProductUnitShort();
        String inStock = list.get(position).getProductStockItemStock();
        String cartQuantity = list.get(position).getProductCartQuantity();
        final String wishlist = list.get(position).getProductWishlist();

        Log.e("product_list_size", String.valueOf(list.size()));

        // The query result decides between spinner mode and single-product mode, and the same list
        // object becomes the spinner's data.
        List<ModelQuickSubProducts> getSectionProductsList = dbConnector.getAllQuickSubProducts(loy);
        Log.e("SectionProductsList", String.valueOf(getSectionProductsList.size()));

        // Products with several variants get a spinner to pick the variant
        if (getSectionProductsList.size() > 1) {
            // The spinner rows carry their own unit and price text, so the card's unit label and
            // price row are hidden while the spinner is shown.
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);
            DistrictAdapter customAdapter = new DistrictAdapter(context, loy, getSectionProductsList,
                    holder.spinnertypeid, holder.tvBrand, holder.tvSoldOut, holder.layInStock, holder.layCartUp,
                    holder.tvAddCart, holder.etCart, holder.tvName, holder.tvMrp, holder.tvPrice, holder.tvType1,
                    holder.tvType, holder.tvDiscount, holder.ivImage, holder.layPlus, holder.layMinus,
                    holder.img_wishlist, holder.txt_soldout);
            // Setting the adapter makes the spinner call DistrictAdapter.getView, which installs
            // the selection listener that rewrites this card for the chosen variant.
            holder.spinnertypeid.setAdapter(customAdapter);
        }
        else {

            // Single-variant cards show their own unit and price row. The visibility is set
            // explicitly in both branches because recycled holders may come from the other mode.
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // A null wishlist flag is drawn like "0", the unsaved icon; any other value shows the
        // saved icon.
        if (wishlist != null) {
            if (wishlist.equals("0")) {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
            } else {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save2);
            }
        } else {
            holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
        }

        // price1 and param always hold the same parsed number; param is only used for the
        // MRP-hiding check below.
        double price1;
        double param;
        double mrp1;

        // An offer status of "0" selects the regular price, and any other value selects the
        // section price. For example, offer "1" with price "120" and section price "99" gives
        // 99.0.
        if (offer.equals("0")) {
            price1 = Double.parseDouble(price);
            param = Double.parseDouble(price);
        } else {
            price1 = Double.parseDouble(section_price);
            param = Double.parseDouble(section_price);

        }
        mrp1 = Double.parseDouble(mrp);

        // A null or "0" stock value means sold out. Each branch sets every view it touches,
        // because a recycled holder may still carry the other state.
        if (inStock == null || inStock.equals("0")) {
            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.txt_soldout.setVisibility(View.VISIBLE);
            holder.layInStock.setVisibility(View.GONE);

            // Show sold-out products in grayscale
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the image grayscale. The else branch clears the filter, or a
            // recycled card that once showed a sold-out item would stay gray.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(filter);
        } else {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.txt_soldout.setVisibility(View.GONE);
            holder.layInStock.setVisibility(View.VISIBLE);
            holder.ivImage.clearColorFilter();

            // Cart quantity is only examined for in-stock rows. "0" shows the Add button; any
            // other value shows the stepper with that count in the text field.
            if (cartQuantity.equals("0")) {
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.tvAddCart.setVisibility(View.GONE);
                holder.etCart.setText(cartQuantity);
            }

        }


        // Tapping the sold-out label sends key "5" with the product id in the filter slot and "0"
        // as data.
        holder.tvSoldOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = list.get(position).getProductId();
                clickListener.onClick(position, "0", id, "5", holder.etCart, "0", holder.img_wishlist);


            }
        });

        holder.tvName.setText(name);
        String mrpp = mrp;
        // The MRP is formatted to two decimals, then reformatted with none when ".00" appears. For
        // example, "250" becomes "250.00" and then "250", while "249.5" stays "249.50". A null MRP
        // would already have failed the parse above.
        if (mrp != null) {
            mrpp = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mrp)).replace(",", "");
            if (mrpp.contains(".00")) {
                mrpp = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(mrp)).replace(",", "");

            }
        }

        // OR-ing the flag keeps the view's other paint flags while adding the strike-through.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(mrpp);
        holder.tvMrp.setVisibility(View.VISIBLE);
        // This default is used only when the price is zero or negative. It is the raw double text,
        // such as "0.0", with no currency prefix, and the MRP stays visible in that case.
        String amountt = "" + price1;

        // Same trimming as the MRP, prefixed with R.string.rupee. For example, 99.0 gives the
        // rupee text plus "99.00", which contains ".00" and so becomes the rupee text plus "99".
        if (price1 > 0) {
            amountt = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", price1).replace(",", "");
            if (amountt.contains(".00")) {
                amountt = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", price1).replace(",", "");
            }

            // A price equal to or above the MRP is not a markdown, so the struck-through MRP is
            // hidden.
            if (param >= mrp1) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(amountt);

        // A product type of "0" selects one pair of backgrounds for the two type badges, and any
        // other value selects the other pair.
        if (pType.equals("0")) {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            holder.tvType.setBackgroundResource(R.drawable.button_shape1);
        } else {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);

        }

        holder.tvBrand.setText(measuement + brand);

        // Discount percent = (MRP − price) / MRP × 100, rounded to the nearest whole number. For
        // example, MRP 200 and price 150 give 25 and the label "25 % Off"; MRP 300 and price 200
        // give 33.33, which rounds to 33.
        if (price1 < mrp1) {
            double per100 = ((mrp1 - price1) / mrp1) * 100;
            long perc = Math.round(per100);

            String per = String.valueOf(perc);
            holder.tvDiscount.setVisibility(View.VISIBLE);

            per = per + " % Off";
            holder.tvDiscount.setText(per);

        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }
        // The star_grey drawable is shown when the image fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.star_grey);
        // Glide loads the main image into the same ImageView whose color filter was set above, so
        // a sold-out image arrives already grayscale.
        Glide.with(context).load(list.get(position).getProductImageMain()).apply(options).into(holder.ivImage);

        // Tapping the card body sends key "0", with the product name as data and the permalink in
        // the filter slot. Any exception thrown by the callback is swallowed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    clickListener.onClick(position, name, permalink, "0", holder.etCart, "0", holder.img_wishlist);


                } catch (Exception e) {

                }


            }
        });


        // Increments the visible count and sends the new text with key "1". For example, "2"
        // becomes "3" and "3" is sent. Text that does not parse as an integer throws inside the
        // try, so nothing changes and nothing is sent.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {
                    String id, value;
                    int integer;

                    value = holder.etCart.getText().toString();
                    Log.e("add_cart", value);
                    integer = Integer.parseInt(value);
                    holder.etCart.setText(String.valueOf(integer + 1));
                    {
                        // The text is read back after setText, so the value sent is exactly what
                        // the field now shows.
                        value = holder.etCart.getText().toString();
                        id = list.get(position).getProductId();
                        clickListener.onClick(position, value, id, "1", holder.etCart, "0", holder.img_wishlist);
                        Log.e("count2", value);
                    }
                } catch (Exception e) {
                }



            }
        });

        // Decrements the visible count. A count of zero or below, or one that reaches zero after
        // decrementing, swaps the stepper back to the Add button and sends key "3" with "0".
        // Otherwise the new count is written and sent with key "1". For example, 3 sends "2" with
        // key "1", while 1 sends "0" with key "3".
        holder.layMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String value, id;

                    int integer = Integer.parseInt(holder.etCart.getText().toString());
                    if (integer == 0) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                        id = list.get(position).getProductId();
                        clickListener.onClick(position, "0", id, "3", holder.etCart, "0", holder.img_wishlist);

                    } else if (integer < 0) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                        id = list.get(position).getProductId();
                        clickListener.onClick(position, "0", id, "3", holder.etCart, "0", holder.img_wishlist);
                    } else {
                        int quantity = integer - 1;
                        if (quantity == 0) {
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.tvAddCart.setVisibility(View.VISIBLE);
                            id = list.get(position).getProductId();
                            clickListener.onClick(position, "0", id, "3", holder.etCart, "0", holder.img_wishlist);
                        } else {
                            holder.etCart.setText(String.valueOf(quantity));

                            if (quantity == 0) {
                                holder.layCartUp.setVisibility(View.GONE);
                                holder.tvAddCart.setVisibility(View.VISIBLE);
                                id = list.get(position).getProductId();
                                clickListener.onClick(position, "0", id, "3", holder.etCart, "0", holder.img_wishlist);
                            } else {
                                value = holder.etCart.getText().toString();
                                id = list.get(position).getProductId();
                                clickListener.onClick(position, value, id, "1", holder.etCart, "0", holder.img_wishlist);
                                Log.e("count2", value);
                            }
                        }
                    }
                } catch (Exception e) {
                }



            }
        });

        // Shows the stepper, puts "1" in the field and sends "1" with key "1"; value is read back
        // only for the log line.
        holder.tvAddCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {
                    holder.layCartUp.setVisibility(View.VISIBLE);
                    holder.tvAddCart.setVisibility(View.GONE);
                    holder.etCart.setText("1");
                    String value, id;

                    {
                        value = holder.etCart.getText().toString();
                        id = list.get(position).getProductId();
                        clickListener.onClick(position, "1", id, "1", holder.etCart, "0", holder.img_wishlist);
                        Log.e("count2", value);
                    }
                } catch (Exception e) {
                }

            }
        });
        // On the keyboard's Done action, clearing focus fires the focus listener below, which
        // commits the typed quantity. Returning true consumes the action, and other actions fall
        // through to default handling.
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        holder.etCart.clearFocus();

                    } catch (Exception ex) {
                    }
                    // Hides the soft keyboard for the field's window once editing is finished.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                    return true;

                } else {
                    return false;
                }
            }
        });
        // Commits a typed quantity when the field loses focus. The trimmed text is parsed; zero or
        // below reverts to the Add button and sends key "3". Any positive number sends the field's
        // text with key "1". Unparseable text is ignored, but the keyboard is still hidden because
        // that call sits outside the try.
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {

                        int integer = Integer.parseInt(holder.etCart.getText().toString().trim());
                        if (integer <= 0) {
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.tvAddCart.setVisibility(View.VISIBLE);
                            String id = list.get(position).getProductId();
                            clickListener.onClick(position, "0", id, "3", holder.etCart, "0", holder.img_wishlist);
                        } else

                        {
                            String value, id;

                            {
                                value = holder.etCart.getText().toString();
                                id = list.get(position).getProductId();
                                clickListener.onClick(position, value, id, "1", holder.etCart, "0", holder.img_wishlist);
                            }
                        }
                    } catch (Exception e) {
                    }


                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }

        });

        // Flips the wishlist flag on the model in the list, then sends key "4" with FLAG "1" when
        // saving and "0" when removing. The icon is not changed here; the callback receives the
        // ImageView. A null flag makes equals throw, and the exception is swallowed.
        holder.img_wishlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    String id = list.get(position).getProductId();

                    if (list.get(position).getProductWishlist().equals("0")) {
                        list.get(position).setProductWishlist("1");
                        clickListener.onClick(position, "0", id, "4", holder.etCart, "1", holder.img_wishlist);

                    } else {
                        list.get(position).setProductWishlist("0");
                        clickListener.onClick(position, "0", id, "4", holder.etCart, "0", holder.img_wishlist);

                    }
                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * One card per entry in the list; variants add no extra rows, they live inside a card's
     * spinner.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view of one list_hpproducts2 item once, so binding only sets values.
     * Each id must exist in that layout, or the field is null and the bind that uses it throws.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final Spinner spinnertypeid;
        final LinearLayout layItem;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvMrp;
        final TextView tvDiscount;
        final ImageView ivImage;
        final TextView tvBrand;
        final LinearLayout tvType;
        final LinearLayout tvType1;
        final TextView tvSoldOut;
        final LinearLayout layInStock;
        final LinearLayout layCartUp;
        final TextView tvAddCart;
        final EditText etCart;
        final LinearLayout layMinus;
        final LinearLayout layPlus;
        final ImageView img_wishlist;
        final LinearLayout lay_price_view;
        final TextView txt_soldout;

        public ViewHolder(View v) {
            super(v);
            this.layItem = v.findViewById(R.id.layItem);
            this.tvName = v.findViewById(R.id.tvName);
            this.tvPrice = v.findViewById(R.id.tvPrice);
            this.tvMrp = v.findViewById(R.id.tvMrp);
            this.tvDiscount = v.findViewById(R.id.tvDiscount);
            this.ivImage = v.findViewById(R.id.ivImage);
            this.img_wishlist = v.findViewById(R.id.img_wishlist);
            this.tvBrand = v.findViewById(R.id.tvBrand);
            this.tvType = v.findViewById(R.id.tvType);
            this.tvType1 = v.findViewById(R.id.tvType1);
            this.tvSoldOut = v.findViewById(R.id.tvSoldOut);
            this.layInStock = v.findViewById(R.id.layInStock);
            this.layCartUp = v.findViewById(R.id.layCartUp);
            this.tvAddCart = v.findViewById(R.id.tvAddCart);
            this.etCart = v.findViewById(R.id.etCart);
            this.layMinus = v.findViewById(R.id.layMinus);
            this.layPlus = v.findViewById(R.id.layPlus);
            this.spinnertypeid = v.findViewById(R.id.spinnertypeid);
            this.lay_price_view = v.findViewById(R.id.lay_price_view);
            this.txt_soldout = v.findViewById(R.id.txt_soldout);


        }

    }

    /**
     * The single channel for every card action. In this file the key means "0" open item, "1" set
     * quantity, "3" remove from cart, "4" wishlist toggle and "5" sold-out tap.
     */
    public interface ProductClickListener {


        /**
         * data carries a quantity, a product name or "0"; filter carries a product id or a
         * permalink. FLAG is "1" only when a wishlist save is requested. et and img_wishlist are
         * the card's own views, passed so the callback can read or change them.
         */
        void onClick(int pos, String data, String filter, String key, EditText et, String FLAG, ImageView img_wishlist);


    }

    /**
     * Spinner adapter over a group's variants. It holds the views of one card's holder and
     * rewrites them when a variant is selected. It is an inner class so it can use the outer
     * adapter's dbConnector and clickListener.
     */
    private class DistrictAdapter extends BaseAdapter {
        /**
         * Starts as the list fetched at bind time and is replaced by a fresh query on every
         * selection, so later reads by index see current cart and wishlist values.
         */
        private List<ModelQuickSubProducts> districtModelArrayList;
        Context context;

        private LayoutInflater inflater;
        private Spinner spinnertypeid;
        private TextView tvBrand;
        private TextView tvSoldOut;
        private LinearLayout layInStock;
        private LinearLayout layCartUp;
        private TextView tvName;
        private TextView tvMrp;
        private TextView tvPrice;
        private LinearLayout tvType;
        private TextView tvAddCart;
        private EditText etCart;
        private LinearLayout tvType1;
        private TextView tvDiscount;
        private ImageView ivImage;
        private LinearLayout layPlus;
        private LinearLayout layMinus;
        private ImageView img_wishlist;
        private TextView txt_soldout;
        /**
         * Group id used to re-query variants on each selection.
         */
        private String group_id;

        public DistrictAdapter(Context context, String group_id, List<ModelQuickSubProducts> districtModelArrayList, Spinner spinnertypeid, TextView tvBrand, TextView tvSoldOut, LinearLayout layInStock, LinearLayout layCartUp, TextView tvAddCart, EditText etCart, TextView tvName, TextView tvMrp, TextView tvPrice, LinearLayout tvType1, LinearLayout tvType, TextView tvDiscount, ImageView ivImage, LinearLayout layPlus, LinearLayout layMinus, ImageView img_wishlist, TextView txt_soldout) {
            this.context = context;
            this.districtModelArrayList = districtModelArrayList;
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
            this.group_id = group_id;
            this.txt_soldout = txt_soldout;
        }

        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the position itself rather than the model, so the spinner's selected item is an
         * Integer index.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds one spinner row label of unit and price, with the MRP struck through when the
         * price is lower. For the selected row only, it also updates the card's wishlist icon and
         * hides the discount when there is none. Each call installs the selection listener again,
         * replacing the previous one with an identical listener.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            Holder holder;
            try {

                if (view != null) {
                    // Recycled row views carry their Holder in the tag, which avoids repeated
                    // findViewById calls.
                    holder = (Holder) view.getTag();
                } else {
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.listspinner, null);
                    holder = new Holder();
                    holder.textView = view.findViewById(R.id.tvid);
                    holder.layout = view.findViewById(R.id.layid);
                    view.setTag(holder);
                }


                String measurement = districtModelArrayList.get(i).getProductUnitQuantity();
                String weight = districtModelArrayList.get(i).getProductUnitShort();
                String section_price = districtModelArrayList.get(i).getProductSectionPrice();
                String price1 = districtModelArrayList.get(i).getProductAndPrice();
                String offer = districtModelArrayList.get(i).getProductOfferStatus();
                String mrp = districtModelArrayList.get(i).getProductMrp();
                String wishlist = districtModelArrayList.get(i).getProductWishlist();

                // Limiting this to the selected position stops every row drawn in the open
                // dropdown from overwriting the card's icon with its own state.
                if (i == spinnertypeid.getSelectedItemPosition()) {
                    if (wishlist.equals("0")) {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                    } else {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                    }
                }

                double mrp1 = Double.parseDouble(mrp);
                double price;

                // Same price rule as the card: offer "0" uses the regular price, and anything else
                // uses the section price.
                if (offer.equals("0")) {
                    price = Double.parseDouble(price1);
                } else {
                    price = Double.parseDouble(section_price);

                }
                // Only hides the discount; showing it again is done in onItemSelected, which
                // computes the percentage.
                if (i == spinnertypeid.getSelectedItemPosition() && !(price < mrp1)) {
                    tvDiscount.setVisibility(View.GONE);
                }
                // String.valueOf on a double gives at least one decimal place, so 99.0 becomes
                // "99" here while 99.5 stays "99.5".
                String priceee = String.valueOf(price);
                if (priceee.endsWith(".0")) {
                    priceee = priceee.substring(0, priceee.length() - 2);
                } else if (priceee.endsWith(".00")) {
                    priceee = priceee.substring(0, priceee.length() - 3);
                }

                // Same MRP trimming as the card, for example "200" becomes "200.00" and then
                // "200".
                if (mrp != null) {
                    mrp = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mrp)).replace(",", "");
                    if (mrp.contains(".00")) {
                        mrp = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(mrp)).replace(",", "");

                    }
                }
                if (mrp.endsWith(".0")) {
                    mrp = mrp.substring(0, mrp.length() - 2);
                } else if (mrp.endsWith(".00")) {
                    mrp = mrp.substring(0, mrp.length() - 3);
                }

                // When the price is not below the MRP, the label is just the unit, a dash and the
                // price, for example "500g  -  " followed by the rupee text and "99".
                if (Double.parseDouble(priceee) >= mrp1) {
                    holder.textView.setText(measurement + weight + "  -  " + context.getString(R.string.rupee) + priceee);
                } else {
                    holder.textView.setText(measurement + weight + "  -  " + context.getString(R.string.rupee) + priceee + " " + mrp + "  ");


                    // Enlarge the price and strike through the grayed-out MRP
                    String smr = holder.textView.getText().toString();
                    // Offsets follow the label layout: unit, "  -  ", rupee text, price, a space,
                    // MRP, two spaces. For "500g" with price "99" and MRP "120", index is 5, index
                    // + 4 is 9 (the rupee text), index1 is 12, index2 is 13 and index3 is 17. The
                    // offsets only line up when R.string.rupee is one character long.
                    int len2 = measurement.length(), len3 = weight.length(), len4 = priceee.length();
                    int len5 = mrp.length();
                    int index, index1, index2, index3;
                    index = len2 + 1 + len3;
                    index1 = index + 1 + 4 + len4;
                    index2 = index1 + 1;
                    index3 = index2 + 1 + len5;

                    TypefaceSpan font_semi = new TypefaceSpan("fonts/font_semibold");
                    SpannableString spannableString = new SpannableString(smr);
                    // Grays the MRP and its first trailing space, the range from index2 to index3.
                    spannableString.setSpan(new ForegroundColorSpan(Color.rgb(168, 168, 168)), index2, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Enlarges the rupee text and price by 10 percent, from index + 4 up to
                    // index1.
                    spannableString.setSpan(new RelativeSizeSpan(1.1f), index + 4, index1, 0);
                    spannableString.setSpan(new StrikethroughSpan(), index2, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    holder.textView.setText(spannableString);
                }


                // Registered from getView because the card views it needs are fields of this
                // adapter. It runs when the user picks a variant and rebinds the whole card for
                // that variant.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, final int pos, long arg3) {

                        // Re-reading from the database lets the card show cart counts and wishlist
                        // flags changed by earlier actions; pos indexes into this fresh list.
                        districtModelArrayList = dbConnector.getAllQuickSubProducts(group_id);

                        String id = districtModelArrayList.get(pos).getProductId();
                        String measurement = districtModelArrayList.get(pos).getProductUnitQuantity();
                        String measuement = districtModelArrayList.get(pos).getProductUnitShort();
                        String inStock = districtModelArrayList.get(pos).getProductStockItemStock();
                        final String cartQuantity = districtModelArrayList.get(pos).getProductCartQuantity();
                        String section_price = districtModelArrayList.get(pos).getProductSectionPrice();
                        final String name = districtModelArrayList.get(pos).getProductName();
                        String mrp = districtModelArrayList.get(pos).getProductMrp();
                        String price1 = districtModelArrayList.get(pos).getProductAndPrice();
                        String print = districtModelArrayList.get(pos).getProductPermalink();
                        String pType = districtModelArrayList.get(pos).getProductType();
                        String offer = districtModelArrayList.get(pos).getProductOfferStatus();
                        final String permalink = print;
                        final String wishlist = districtModelArrayList.get(pos).getProductWishlist();

                        Log.e("cartQuantity, id_sub", cartQuantity + ", " + id);

                        if (wishlist.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }

                        tvBrand.setText(measurement + measuement);


                        double price;
                        if (offer.equals("0")) {
                            price = Double.parseDouble(price1);
                        } else {
                            price = Double.parseDouble(section_price);
                        }
                        final double mrp1 = Double.parseDouble(mrp);

                        // The mirror of the card's stock check: only a non-null value other than
                        // "0" counts as in stock, and then the grayscale filter is cleared.
                        if (inStock != null && !inStock.equals("0")) {
                            txt_soldout.setVisibility(View.GONE);
                            tvSoldOut.setVisibility(View.GONE);
                            layInStock.setVisibility(View.VISIBLE);
                            ivImage.clearColorFilter();

                            if (cartQuantity.equals("0")) {
                                layCartUp.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            } else {
                                layCartUp.setVisibility(View.VISIBLE);
                                tvAddCart.setVisibility(View.GONE);
                                etCart.setText(cartQuantity);
                            }


                        } else {
                            tvSoldOut.setVisibility(View.VISIBLE);
                            txt_soldout.setVisibility(View.VISIBLE);
                            layInStock.setVisibility(View.GONE);

                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            ivImage.setColorFilter(filter);
                        }


                        // The listeners below replace those set in onBindViewHolder on the same
                        // card views. From now on the card's buttons act on the selected variant's
                        // id, and the position passed to the callback is the spinner index, not
                        // the card's adapter position.
                        tvSoldOut.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                String id = districtModelArrayList.get(pos).getProductId();

                                clickListener.onClick(pos, "0", id, "5", etCart, "0", img_wishlist);
                            }
                        });

                        tvName.setText(name);

                        // The rupee prefix here is overwritten whenever the MRP is non-null, so
                        // the struck-through MRP is shown as a bare number, as on the card.
                        String mrpp = context.getString(R.string.rupee) + mrp;
                        if (mrp != null) {
                            mrpp = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mrp)).replace(",", "");
                            if (mrpp.contains(".00")) {
                                mrpp = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(mrp)).replace(",", "");

                            }
                        }

                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvMrp.setText(mrpp);
                        tvMrp.setVisibility(View.VISIBLE);
                        String amountt = "" + price;

                        // Same price trimming and MRP hiding as the card, applied to the selected
                        // variant's price.
                        if (price > 0) {
                            amountt = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", price).replace(",", "");
                            if (amountt.contains(".00")) {
                                amountt = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", price).replace(",", "");
                            }

                            if (price >= mrp1) {
                                tvMrp.setVisibility(View.GONE);
                            }
                        }
                        tvPrice.setText(amountt);

                        if (pType.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);
                        } else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);

                        }
                        tvBrand.setText(measurement + measuement);

                        if (price < mrp1) {
                            double per100 = ((mrp1 - price) / mrp1) * 100;

                            String perc2 = String.format(Locale.ENGLISH, "%.2f", per100);
                            if (perc2.contains(".00")) {
                                perc2.replace(".00", "");
                            }

                            // Rounds to the nearest whole percent, for example 33.33 becomes 33
                            // and 12.5 becomes 13.
                            long perc = Math.round(per100);
                            String per = String.valueOf(perc);

                            tvDiscount.setVisibility(View.VISIBLE);

                            per = per + " % Off";
                            tvDiscount.setText(per);

                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.star_grey);
                        Glide.with(context).load(districtModelArrayList.get(pos).getProductImageMain()).apply(options).into(ivImage);

                        // Here the image, not the card body, opens the item with the variant's
                        // name and permalink. The card body keeps the listener from
                        // onBindViewHolder, which opens the base row's product.
                        ivImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.e("img", districtModelArrayList.get(pos).getProductImageMain());

                                clickListener.onClick(pos, name, permalink, "0", etCart, "0", img_wishlist);
                            }
                        });

                        // Same increment flow as the card's plus button, using the selected
                        // variant's product id.
                        layPlus.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {


                                    String value, id;
                                    int integer;
                                    {

                                        value = etCart.getText().toString();
                                        Log.e("add_cart", value);
                                        integer = Integer.parseInt(value);
                                        etCart.setText(String.valueOf(integer + 1));

                                        value = etCart.getText().toString();
                                        id = districtModelArrayList.get(pos).getProductId();


                                        clickListener.onClick(pos, value, id, "1", etCart, "0", img_wishlist);
                                        Log.e("before_cart_Td, cart_count", id + ", " + value);


                                        Log.e("count2", value);
                                    }
                                } catch (Exception e) {
                                }


                            }
                        });
                        // Same decrement rules as the card's minus button: zero or below, or
                        // reaching zero, sends key "3"; otherwise the new count is sent with key
                        // "1".
                        layMinus.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {
                                    String value, id;
                                    int integer = Integer.parseInt(etCart.getText().toString());
                                    if (integer == 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        id = districtModelArrayList.get(pos).getProductId();

                                        clickListener.onClick(pos, "0", id, "3", etCart, "0", img_wishlist);


                                    } else if (integer < 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        id = districtModelArrayList.get(pos).getProductId();

                                        clickListener.onClick(pos, "0", id, "3", etCart, "0", img_wishlist);
                                    } else {
                                        int quantity = integer - 1;
                                        if (quantity == 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            id = districtModelArrayList.get(pos).getProductId();

                                            clickListener.onClick(pos, "0", id, "3", etCart, "0", img_wishlist);
                                        } else {
                                            etCart.setText(String.valueOf(quantity));

                                            if (quantity == 0) {
                                                layCartUp.setVisibility(View.GONE);
                                                tvAddCart.setVisibility(View.VISIBLE);
                                                id = districtModelArrayList.get(pos).getProductId();

                                                clickListener.onClick(pos, "0", id, "3", etCart, "0", img_wishlist);
                                            } else {
                                                value = etCart.getText().toString();
                                                id = districtModelArrayList.get(pos).getProductId();

                                                clickListener.onClick(pos, value, id, "1", etCart, "0", img_wishlist);
                                                Log.e("count2", value);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }


                            }
                        });
                        // Same as the card's Add button, using the selected variant's product id.
                        tvAddCart.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");
                                    String value, id;


                                    value = etCart.getText().toString();
                                    id = districtModelArrayList.get(pos).getProductId();
                                    clickListener.onClick(pos, "1", id, "1", etCart, "0", img_wishlist);


                                    Log.e("count2", value);


                                } catch (Exception e) {
                                }

                            }
                        });
                        // Done clears focus so the focus listener below commits the quantity for
                        // the selected variant.
                        etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                            public boolean onEditorAction(TextView v, int actionId,
                                                          KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_DONE) {

                                    try {
                                        etCart.clearFocus();

                                    } catch (Exception ex) {
                                    }
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(etCart.getWindowToken(), 0);
                                    return true;

                                } else {
                                    return false;
                                }
                            }
                        });

                        // On focus loss, zero or below sends key "3", and a positive count sends
                        // the text with key "1"; unparseable text is ignored.
                        etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {

                                if (!hasFocus) {
                                    try {
                                        int integer = Integer.parseInt(etCart.getText().toString().trim());
                                        if (integer <= 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);


                                            String id = districtModelArrayList.get(pos).getProductId();

                                            clickListener.onClick(pos, "0", id, "3", etCart, "0", img_wishlist);
                                        } else {
                                            String value, id;
                                            value = etCart.getText().toString();
                                            id = districtModelArrayList.get(pos).getProductId();

                                            clickListener.onClick(pos, value, id, "1", etCart, "0", img_wishlist);
                                        }
                                    } catch (Exception e) {
                                    }

                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(etCart.getWindowToken(), 0);
                                }
                            }

                        });
                        // Toggles the flag on the model in the freshly queried variant list, not
                        // in the outer list, then sends key "4" with the matching FLAG.
                        img_wishlist.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {
                                    String id = districtModelArrayList.get(pos).getProductId();

                                    if (districtModelArrayList.get(pos).getProductWishlist().equals("0")) {
                                        districtModelArrayList.get(pos).setProductWishlist("1");
                                        clickListener.onClick(pos, "0", id, "4", etCart, "1", img_wishlist);

                                    } else {
                                        districtModelArrayList.get(pos).setProductWishlist("0");
                                        clickListener.onClick(pos, "0", id, "4", etCart, "0", img_wishlist);

                                    }

                                } catch (Exception e) {
                                }


                            }
                        });
                    }

                    // Leaves the card as it is when the selection is cleared.
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                // Any failure while building the row or installing the listener, such as an
                // unparseable price, is printed, and the row view is returned as far as it got.
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Row views cached on each spinner row's tag.
         */
        class Holder {
            private TextView textView;
            private LinearLayout layout;
        }
    }
}
