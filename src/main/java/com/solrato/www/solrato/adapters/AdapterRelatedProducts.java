/*
 * A RecyclerView adapter that shows related products, one row each, with price, MRP, discount,
 * stock state, a cart quantity stepper and a wishlist icon. On every bind it asks DBConnector for
 * all variants that share the row's group id. When there is more than one variant, the row gets a
 * spinner backed by the inner DistrictAdapter, which holds the row's own views and rewrites them
 * whenever a variant is selected. User actions are not stored here beyond the visible text and the
 * wishlist flag on the model. Each action is passed to ProductClickListener.onClick with a type
 * code: "0" for opening a product, "1" for a cart quantity, "4" for a wishlist toggle and "5" for
 * a sold-out tap.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solrato.www.solrato.models.ModelRelatedProductsView;
import com.solrato.www.solrato.models.ModelRelatedSubProductsView;

import java.util.List;
import java.util.Locale;

/**
 * Lets the anonymous listener classes below stay as they are without being flagged for conversion
 * to lambdas.
 */
@SuppressWarnings("Convert2Lambda")
public class AdapterRelatedProducts extends RecyclerView.Adapter<AdapterRelatedProducts.ViewHolder> {

    /**
     * Kept as the exact list reference the caller passed in, so wishlist toggles below change the
     * caller's model objects in place.
     */
    final List<ModelRelatedProductsView> list;
    final Context context;
    /**
     * Queried on each bind to find variants of a group, and again by DistrictAdapter each time a
     * spinner option is selected.
     */
    final DBConnector dbConnector;
    /**
     * Receives every user action from both the plain rows and the variant spinners; the row itself
     * changes only the visible text.
     */
    final ProductClickListener clickListener;

    public AdapterRelatedProducts(Context context, DBConnector dbConnector, List<ModelRelatedProductsView> values, ProductClickListener clickListener) {
        list = values;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector = dbConnector;
    }

    /**
     * Inflates list_hpproducts with attachToRoot false, because RecyclerView attaches the row
     * itself; the ViewHolder looks up all child views once.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpproducts,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills every view of the row from the model at this position, picks spinner or single-unit
     * mode from the variant count, and installs fresh click listeners that capture this position
     * and the product id.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String id = list.get(position).getProductId();
        final String name = list.get(position).getProductName();
        final String productMRP = list.get(position).getProductMRP();
        list.get(position).getProductCost();
        final String productAndPrice = list.get(position).getProductAndPrice();
        list.get(position).getProductImageMain();
        final String permalink = list.get(position).getProductPermalink();
        final String productType = list.get(position).getProductType();
        final String productOfferStatus = list.get(position).getProductOfferStatus();
        final String productSectionProductPrice = list.get(position).getProductSectionProductPrice();
        String productUnitQuantity = list.get(position).getProductUnitQuantity();
        String productUnitShort = list.get(position).getProductUnitShort();
        String productStockItemStock = list.get(position).getProductStockItemStock();
        final String cartQuantity = list.get(position).getProductCartQuantity();
        final String productGroupId = list.get(position).getProductGroupId();
        final String wishlist = list.get(position).getProductWishlist();
        Log.e("groupId", productGroupId);
        Log.e("permalink", permalink);
        // Variants are looked up by group id each time the row is bound, so the spinner reflects
        // what DBConnector returns at that moment.
        List<ModelRelatedSubProductsView> districtModelArrayList = dbConnector.getAllRelatedSubProducts(productGroupId);
        Log.e("RelatedProducts", String.valueOf(districtModelArrayList.size()));


        // Spinner mode: the unit label and price block are hidden, and DistrictAdapter is given
        // the holder's views so its selection callback can overwrite name, prices, stock, cart and
        // wishlist in this same row.
        if (districtModelArrayList.size() > 1) {
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);
            DistrictAdapter districtAdapter = new DistrictAdapter(context, productGroupId, districtModelArrayList,
                    holder.spinnertypeid, holder.tvBrand, holder.tvSoldOut, holder.layInStock, holder.layCartUp, holder.tvAddCart,
                    holder.etCart, holder.tvName, holder.tvMrp, holder.tvPrice, holder.tvType1, holder.tvType, holder.tvDiscount,
                    holder.ivImage, holder.layPlus, holder.layMinus, holder.img_wishlist, holder.txt_soldout);
            holder.spinnertypeid.setAdapter(districtAdapter);
        } else {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // A wishlist value of "0" or null shows ic_save1, and any other value shows ic_save2.
        if (wishlist != null) {
            if (wishlist.equals("0")) {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
            } else {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save2);
            }
        } else {
            holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
        }

        // A missing stock value is turned into "0", so the check below shows the row as sold out.
        if (productStockItemStock == null) {
            productStockItemStock = "0";
        }

        double price, mrp;

        // An offer status of "0" takes productAndPrice as the selling price, and any other status
        // takes the section price. The chosen string and productMRP must be numeric text for
        // parseDouble.
        if (productOfferStatus.equals("0")) {
                price = Double.parseDouble(productAndPrice);
        } else {
            price = Double.parseDouble(productSectionProductPrice);
        }

        mrp = Double.parseDouble(productMRP);

        // Sold out when stock is "0" or the literal text "null": the sold-out labels appear, the
        // cart controls are hidden, and a saturation-0 ColorMatrix turns the image grey.
        if (productStockItemStock == null || productStockItemStock.equals("0") || productStockItemStock.equals("null")) {

            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.txt_soldout.setVisibility(View.VISIBLE);
            holder.layInStock.setVisibility(View.GONE);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(cf);
        } else {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.txt_soldout.setVisibility(View.GONE);
            holder.layInStock.setVisibility(View.VISIBLE);
            holder.ivImage.clearColorFilter();

            // A cart quantity of "0" shows the Add button; any other value shows the stepper with
            // that quantity in the edit box.
            if (cartQuantity.equals("0")) {
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.tvAddCart.setVisibility(View.GONE);
                holder.etCart.setText(cartQuantity);
            }
        }

        // A sold-out tap sends qty "0", type "5" and delete "0". The product id is read from the
        // list at click time using the bound position.
        holder.tvSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = list.get(position).getProductId();
                clickListener.onClick(position, "0", id, "5", "0", holder.img_wishlist);

            }
        });

        holder.tvName.setText(name);
        // The MRP label is first formatted with two decimals, and the decimals are dropped when
        // they are zero: "120" gives "120.00", which contains ".00", so the label becomes "120".
        // "99.5" stays "99.50".
        String pmrp = context.getString(R.string.rupee) + productMRP;
        if (productMRP != null) {
            pmrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat((productMRP))).replace(",", "");
            if (pmrp.contains(".00")) {
                pmrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat((productMRP))).replace(",", "");
            }
        }
        // The strike-through flag is ORed into the existing paint flags, so it stays set on
        // recycled views and is never cleared here.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(pmrp);

        // The price label uses the offer-selected price, formatted like the MRP. The MRP is hidden
        // only when the raw productAndPrice and productMRP strings match ignoring case, so "100"
        // and "100.00" still show both.
        String pp = context.getString(R.string.rupee) + productAndPrice;

        if (productAndPrice != null) {
            pp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", price).replace(",", "");
            if (pp.contains(".00")) {
                pp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", price).replace(",", "");
            }
            if (productAndPrice.equalsIgnoreCase(productMRP)) {
                holder.tvMrp.setVisibility(View.GONE);
            } else {
                holder.tvMrp.setVisibility(View.VISIBLE);
            }
        }

        holder.tvPrice.setText(pp);

        // Product type "0" selects the button_shape14 / button_shape1 backgrounds, and any other
        // value selects the 144 pair.
        if (productType.equals("0")) {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            holder.tvType.setBackgroundResource(R.drawable.button_shape1);
        } else {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);
        }

        // Joins quantity and unit with no space, for example "500" and "g" give "500g".
        holder.tvBrand.setText(productUnitQuantity + productUnitShort);

        // The discount is the rounded percentage below MRP: mrp 200, price 150 gives (50/200)*100
        // = 25, shown as "25 % Off"; 33.33 would round to 33. When the price is equal to or above
        // MRP the badge is hidden.
        if (price < mrp) {
            String discount = String.valueOf(Math.round(((mrp - price) / mrp) * 100));
            holder.tvDiscount.setVisibility(View.VISIBLE);
            discount = discount + " % Off";
            holder.tvDiscount.setText(discount);
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        // Glide loads the main image into the row and shows star_grey if the load fails.
        RequestOptions error = new RequestOptions()
                .error(R.drawable.star_grey);
        Glide.with(context)
                .load(list.get(position).getProductImageMain())
                .apply(error)
                .into(holder.ivImage);


        // A tap on the whole row sends the product name in the qty slot and the permalink in the
        // name slot, with type "0" and delete "1".
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("permalink", permalink);
                    clickListener.onClick(position, name, permalink, "0", "1", holder.img_wishlist);
                } catch (Exception ignored) {
                }
            }
        });

        // Plus reads the current edit-box text, adds one, writes it back and reports the new count
        // with the id captured at bind and type "1". Non-numeric text throws inside the try, so
        // nothing is reported.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String a = holder.etCart.getText().toString();
                    Log.e("add_cart", a);
                    int c = Integer.parseInt(a);
                    int d = c+1;
                    holder.etCart.setText(String.valueOf(d));
                    String count = holder.etCart.getText().toString();

                    clickListener.onClick(position, count, id, "1", "1", holder.img_wishlist);
                    Log.e("count2", count);
                } catch (Exception ignored) {
                }
            }
        });

        // Minus does nothing to the count at 0 or below; it only switches back to the Add button
        // and reports nothing. From 1 it goes to 0, swaps in the Add button and still reports "0"
        // so the listener sees the removal.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int c = Integer.parseInt(holder.etCart.getText().toString());
                    if (c <= 0) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                        return;
                    }
                    int d = c - 1;
                    holder.etCart.setText(String.valueOf(d));
                    if (d == 0) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                    }
                    String count = holder.etCart.getText().toString();

                    clickListener.onClick(position, count, id, "1", "1", holder.img_wishlist);
                    Log.e("count2", count);
                } catch (Exception ignored) {
                }
            }
        });

        // Add sets the box to "1", swaps in the stepper and reports quantity "1" with type "1".
        holder.tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    holder.layCartUp.setVisibility(View.VISIBLE);
                    holder.tvAddCart.setVisibility(View.GONE);
                    holder.etCart.setText("1");
                    String count = holder.etCart.getText().toString();

                    clickListener.onClick(position, "1", id, "1", "1", holder.img_wishlist);
                    Log.e("count2", count);
                } catch (Exception ignored) {
                }
            }
        });

        // Flips the model's wishlist flag in the shared list, then reports type "4" with delete
        // "1" when the item is added and "0" when it is removed. The icon is not redrawn here; the
        // ImageView is passed to the listener.
        holder.img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String id = list.get(position).getProductId();
                    if (list.get(position).getProductWishlist().equals("0")) {
                        list.get(position).setProductWishlist("1");
                        clickListener.onClick(position, "0", id, "4", "1", holder.img_wishlist);
                    } else {
                        list.get(position).setProductWishlist("0");
                        clickListener.onClick(position, "0", id, "4", "0", holder.img_wishlist);
                    }
                } catch (Exception ignored) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per model in the list given to the constructor.
        return list.size();
    }

    /**
     * Caches every child view of list_hpproducts once per inflated row, so binding never calls
     * findViewById again.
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
        final LinearLayout tvType;
        final LinearLayout tvType1;
        final TextView tvSoldOut;
        final LinearLayout layInStock;
        final LinearLayout layCartUp;
        final TextView tvAddCart;
        final EditText etCart;
        final LinearLayout layMinus;
        final LinearLayout layPlus;
        final TextView txt_soldout;
        final Spinner spinnertypeid;
        final LinearLayout lay_price_view;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = (LinearLayout) itemView.findViewById(R.id.layItem);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvMrp = (TextView) itemView.findViewById(R.id.tvMrp);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            img_wishlist = (ImageView) itemView.findViewById(R.id.img_wishlist);
            tvBrand = (TextView) itemView.findViewById(R.id.tvBrand);
            tvType = (LinearLayout) itemView.findViewById(R.id.tvType);
            tvType1 = (LinearLayout) itemView.findViewById(R.id.tvType1);
            tvSoldOut = (TextView) itemView.findViewById(R.id.tvSoldOut);
            layInStock = (LinearLayout) itemView.findViewById(R.id.layInStock);
            layCartUp = (LinearLayout) itemView.findViewById(R.id.layCartUp);
            tvAddCart = (TextView) itemView.findViewById(R.id.tvAddCart);
            etCart = (EditText) itemView.findViewById(R.id.etCart);
            layMinus = (LinearLayout) itemView.findViewById(R.id.layMinus);
            layPlus = (LinearLayout) itemView.findViewById(R.id.layPlus);
            txt_soldout = (TextView) itemView.findViewById(R.id.txt_soldout);
            spinnertypeid = (Spinner) itemView.findViewById(R.id.spinnertypeid);
            lay_price_view = (LinearLayout) itemView.findViewById(R.id.lay_price_view);
        }
    }

    /**
     * The callback every row action goes through. The type code tells which action fired, and the
     * meaning of qty and name depends on it: for type "0", qty holds the product name and name
     * holds the permalink; for the other types, name holds the product id.
     */
    public interface ProductClickListener {
        void onClick(int pos, String qty, String name, String type, String delete, ImageView img_wishlist);
    }

    /**
     * Spinner adapter for one row's variants. It formats each option label and, on every getView
     * call, installs an item-selected listener that rewrites the row views it was given from the
     * chosen variant.
     */
    private class DistrictAdapter extends BaseAdapter {

        Context context;
        /**
         * Replaced with a fresh DBConnector query each time an option is selected, so the click
         * listeners read ids from the latest list.
         */
        private List<ModelRelatedSubProductsView> districtModelArrayList;
        private LayoutInflater inflater;
        private Spinner spinnertypeid;
        private TextView tvBrand;
        private TextView tvSoldOut;
        private TextView tvAddCart;
        private EditText etCart;
        private LinearLayout layInStock;
        private LinearLayout layCartUp;
        private TextView tvName;
        private TextView tvMrp;
        private TextView tvPrice;
        private LinearLayout tvType1;
        private LinearLayout tvType;
        private TextView tvDiscount;
        private ImageView ivImage;
        private ImageView img_wishlist;
        private LinearLayout layPlus;
        private LinearLayout layMinus;
        private TextView txt_soldout;
        /**
         * The group key used to re-query the variants when an option is selected.
         */
        private String groupId;

        public DistrictAdapter(Context context, String groupId, List<ModelRelatedSubProductsView> districtModelArrayList, Spinner spinnertypeid,
                               TextView tvBrand, TextView tvSoldOut, LinearLayout layInStock, LinearLayout layCartUp, TextView tvAddCart,
                               EditText etCart, TextView tvName, TextView tvMrp, TextView tvPrice, LinearLayout tvType1, LinearLayout tvType,
                               TextView tvDiscount, ImageView ivImage, LinearLayout layPlus, LinearLayout layMinus, ImageView img_wishlist,
                               TextView txt_soldout) {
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
            this.txt_soldout = txt_soldout;
            this.groupId = groupId;
        }

        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the index itself rather than the variant model, so callers of getItem get back
         * the position.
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
         * Uses the holder pattern: a new listspinner view is inflated only when no view is given
         * to reuse, and its Holder is kept in the view tag.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;

            try {
                if (view == null) {

                    // The inflater is fetched from the system service when first needed and
                    // inflates with a null parent, so layout params from the spinner are not
                    // applied.
                    inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.listspinner, null);
                    holder = new Holder();
                    holder.roomname = (TextView) view.findViewById(R.id.tvid);
                    holder.linearLayout = (LinearLayout) view.findViewById(R.id.layid);
                    view.setTag(holder);
                } else {
                    holder = (Holder) view.getTag();
                }

                String productUnitQuantity = districtModelArrayList.get(position).getProductUnitQuantity();
                String productUnitShort = districtModelArrayList.get(position).getProductUnitShort();
                String productSectionPrice = districtModelArrayList.get(position).getProductSectionPrice();
                String productAndPrice = districtModelArrayList.get(position).getProductAndPrice();
                String productOfferStatus = districtModelArrayList.get(position).getProductOfferStatus();
                String productMrp = districtModelArrayList.get(position).getProductMrp();

                String wishlist = districtModelArrayList.get(position).getProductWishlist();

                // Sets the row's wishlist icon from the option being rendered, using the same "0"
                // → ic_save1 rule as the outer bind.
                if (wishlist.equals("0")) {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                } else {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }

                double mrp = Double.parseDouble(productMrp);
                double price;
                if (productOfferStatus.equals("0")) {
                    price = Double.parseDouble(productAndPrice);
                } else {
                    price = Double.parseDouble(productSectionPrice);
                }

                // The option label shows the lower of the selling price and MRP. For example,
                // quantity "500", unit "g", price 45 and MRP 50 give "500g  -  " followed by the
                // rupee string, a space and "45.0", since a double is concatenated directly.
                double amount = price < mrp ? price : mrp;
                holder.roomname.setText(productUnitQuantity + productUnitShort + "  -  " + context.getString(R.string.rupee) + " " + amount);

                // Installed again on every getView call, so each call replaces the previous
                // listener; the spinner also fires this on its initial selection, which fills the
                // row from the first variant.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the variant rows again before using index i, so stock, cart and
                        // wishlist values come from the current DBConnector state, not from the
                        // list given at construction.
                        districtModelArrayList = dbConnector.getAllRelatedSubProducts(groupId);

                        String id = districtModelArrayList.get(i).getProductId();
                        String productUnitQuantity = districtModelArrayList.get(i).getProductUnitQuantity();
                        String productUnitShort = districtModelArrayList.get(i).getProductUnitShort();
                        String productStockItemStock = districtModelArrayList.get(i).getProductStockItemStock();
                        String cartQuantity = districtModelArrayList.get(i).getProductCartQuantity();
                        String productSectionPrice = districtModelArrayList.get(i).getProductSectionPrice();
                        final String name = districtModelArrayList.get(i).getProductName();
                        final String productMrp = districtModelArrayList.get(i).getProductMrp();
                        districtModelArrayList.get(i).getProductCost();
                        final String productAndPrice = districtModelArrayList.get(i).getProductAndPrice();
                        districtModelArrayList.get(i).getProductGroupId();
                        final String permalink = districtModelArrayList.get(i).getProductPermalink();
                        final String productType = districtModelArrayList.get(i).getProductType();
                        final String productOfferStatus = districtModelArrayList.get(i).getProductOfferStatus();

                        final String wishlist = districtModelArrayList.get(i).getProductWishlist();

                        Log.e("cartQuantity, id", cartQuantity + ", " + id);

                        // Same wishlist icon rule as above, now taken from the selected variant.
                        if (wishlist.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }

                        tvBrand.setText(productUnitQuantity + productUnitShort);

                        // The selling price is chosen the same way as in the outer bind: offer
                        // status "0" takes productAndPrice, otherwise the section price is used.
                        double price;
                        if (productOfferStatus.equals("0")) {
                            price = Double.parseDouble(productAndPrice);
                        } else {
                            price = Double.parseDouble(productSectionPrice);
                        }
                        double mrp = Double.parseDouble(productMrp);

                        // A null stock value or "0" marks the variant as sold out and greys the
                        // image; otherwise the filter is cleared and the cart controls follow
                        // cartQuantity as in the outer bind.
                        if (productStockItemStock != null) {
                            if (productStockItemStock.equals("0")) {
                                tvSoldOut.setVisibility(View.VISIBLE);
                                txt_soldout.setVisibility(View.VISIBLE);
                                layInStock.setVisibility(View.GONE);
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                                ivImage.setColorFilter(cf);
                            } else {
                                tvSoldOut.setVisibility(View.GONE);
                                txt_soldout.setVisibility(View.GONE);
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
                            }
                        } else {
                            tvSoldOut.setVisibility(View.VISIBLE);
                            txt_soldout.setVisibility(View.VISIBLE);
                            layInStock.setVisibility(View.GONE);
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                            ivImage.setColorFilter(cf);
                        }

                        // Replaces the outer bind's sold-out listener. It now reports the spinner
                        // index i as the position, with this variant's id read at click time.
                        tvSoldOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String id = districtModelArrayList.get(i).getProductId();

                                clickListener.onClick(i, "0", id, "5", "0", img_wishlist);

                            }
                        });

                        tvName.setText(name);
                        // The MRP label uses the same two-decimal format with ".00" removal as the
                        // outer bind, for example "80" gives "80".
                        String pmrp = context.getString(R.string.rupee) + productMrp;
                        if (productMrp != null) {
                            pmrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat((productMrp))).replace(",", "");
                            if (pmrp.contains(".00")) {
                                pmrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat((productMrp))).replace(",", "");
                            }
                        }

                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvMrp.setText(pmrp);

                        String pp = context.getString(R.string.rupee) + productAndPrice;

                        // The price label here is built from productAndPrice itself ("49.5" gives
                        // "49.50", "50" gives "50"), while the discount below uses the
                        // offer-selected price.
                        if (productAndPrice != null) {
                            pp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat((productAndPrice))).replace(",", "");
                            if (pp.contains(".00")) {
                                pp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat((productAndPrice))).replace(",", "");
                            }
                            if (productAndPrice.equalsIgnoreCase(productMrp)) {
                                tvMrp.setVisibility(View.GONE);
                            } else {
                                tvMrp.setVisibility(View.VISIBLE);
                            }
                        }

                        tvPrice.setText(pp);

                        if (productType.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);
                        } else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }

                        tvBrand.setText(productUnitQuantity + productUnitShort);

                        // Same rounded discount formula as the outer bind, for example mrp 60 and
                        // price 45 give 25 % Off.
                        if (price < mrp) {
                            String discount = String.valueOf(Math.round(((mrp - price) / mrp) * 100));
                            tvDiscount.setVisibility(View.VISIBLE);
                            discount = discount + " % Off";
                            tvDiscount.setText(discount);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }

                        RequestOptions error = new RequestOptions()
                                .error(R.drawable.star_grey);
                        // Loads the selected variant's image into the shared row ImageView, with
                        // star_grey as the error image.
                        Glide.with(context)
                                .load(districtModelArrayList.get(i).getProductImageMain())
                                .apply(error)
                                .into(ivImage);
                        // In spinner mode, tapping the image opens the selected variant with the
                        // same argument layout as the outer row tap, using index i as the
                        // position.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("img", districtModelArrayList.get(i).getProductImageMain());
                                clickListener.onClick(i, name, permalink, "0", "1", img_wishlist);
                            }
                        });

                        // Overwrites the outer plus listener, so later increments report the
                        // selected variant's id, read at click time from the re-queried list.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String a = etCart.getText().toString();
                                    Log.e("add_cart", a);
                                    int c = Integer.parseInt(a);
                                    int d = c + 1;
                                    etCart.setText(String.valueOf(d));
                                    String count = etCart.getText().toString();
                                    String before_cart_Td = districtModelArrayList.get(i).getProductId();

                                    clickListener.onClick(i, count, before_cart_Td, "1", "1", img_wishlist);
                                    Log.e("before_cart_Td, cart_count", before_cart_Td + ", " + count);
                                    Log.e("count2", count);

                                } catch (Exception ignored) {
                                }
                            }
                        });

                        // At exactly 0 this only restores the Add button and reports nothing. For
                        // positive counts it decrements, swaps back to Add on reaching 0, and
                        // reports the new count for the selected variant.
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int c = Integer.parseInt(etCart.getText().toString());
                                    if (c == 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                    } else if (c >= 0) {
                                        int d = c - 1;

                                        etCart.setText(String.valueOf(d));

                                        if (d == 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                        }
                                        String count = etCart.getText().toString();
                                        String before_cart_Td = districtModelArrayList.get(i).getProductId();

                                        clickListener.onClick(i, count, before_cart_Td, "1", "1", img_wishlist);
                                        Log.e("count2", count);
                                    }

                                } catch (Exception ignored) {
                                }
                            }
                        });

                        // Overwrites the outer Add listener: the box is set to "1", the stepper is
                        // shown, and quantity "1" is reported for the selected variant's id.
                        tvAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");

                                    String count = etCart.getText().toString();
                                    String before_cart_Td = districtModelArrayList.get(i).getProductId();

                                    clickListener.onClick(i, "1", before_cart_Td, "1", "1", img_wishlist);

                                    Log.e("count2", count);

                                } catch (Exception ignored) {
                                }
                            }
                        });

                        // Toggles the wishlist flag on the selected variant in the re-queried
                        // list, and reports type "4" with delete "1" when the item is added and
                        // "0" when it is removed.
                        img_wishlist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String id = districtModelArrayList.get(i).getProductId();
                                    if (districtModelArrayList.get(i).getProductWishlist().equals("0")) {
                                        districtModelArrayList.get(i).setProductWishlist("1");
                                        clickListener.onClick(i, "0", id, "4", "1", img_wishlist);
                                    } else {
                                        districtModelArrayList.get(i).setProductWishlist("0");
                                        clickListener.onClick(i, "0", id, "4", "0", img_wishlist);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } catch (Exception e) {
                // Any failure while building an option is printed, and the view is still returned,
                // which may be null if inflation did not complete.
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Per-option view cache stored in the view tag; roomname receives the formatted unit and
         * price label.
         */
        class Holder {

            private TextView roomname;
            private LinearLayout linearLayout;
        }
    }

}
