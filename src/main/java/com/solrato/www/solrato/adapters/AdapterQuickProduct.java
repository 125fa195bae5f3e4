/*
 * Binds a RecyclerView of quick-buy product rows, each with name, image, price, unit, discount
 * badge, stock state and a cart quantity stepper. Row data comes from the list passed in. On every
 * bind the adapter also asks DBConnector for all sub-products sharing the row's group id; when
 * there is more than one, it shows a Spinner backed by the inner BaseAdapter, whose selection
 * callback rewrites the same row views for the chosen variant. Cart actions, typed quantities,
 * sold-out taps and row or image taps all go to one ProductClickListener as a position, two
 * strings, a string type code and the quantity EditText. Prices are picked by offer status and
 * formatted to two decimals, with a trailing ".00" dropped.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelQuickProducts;
import com.solrato.www.solrato.models.ModelQuickSubProducts;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the context, product list, listener and DBConnector for its whole lifetime. The list is
 * read by index during binding and again inside click callbacks, using the position captured when
 * the row was bound.
 */
public class AdapterQuickProduct extends RecyclerView.Adapter<AdapterQuickProduct.ViewHolder> {
    final Context context;
    final List<ModelQuickProducts> list;
    final ProductClickListener clickListener;
    /**
     * Used on every bind to load a row's variants, and again by each variant spinner whenever a
     * selection is made.
     */
    final DBConnector dbConnector;

    /**
     * Stores the given list reference as-is, so later changes to that list show up through
     * getItemCount and the position lookups in the callbacks.
     */
    public AdapterQuickProduct(Context context, DBConnector dbConnector, List<ModelQuickProducts> list, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector = dbConnector;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates each row with attachToRoot false; the RecyclerView attaches the view itself,
        // and attaching it here as well would throw.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpproducts1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // All fields are read as strings from the model at this position; numeric ones are parsed
        // further down.
        String id = list.get(position).getProductId();
        String name = list.get(position).getProductName();
        String price = list.get(position).getProductMrp();
        String cost = list.get(position).getProductCost();
        String sale_price = list.get(position).getProductAndPrice();
        String group_id = list.get(position).getProductGroupId();
        final String permalink = list.get(position).getProductPermalink();
        String type = list.get(position).getProductType();
        String offer_status = list.get(position).getProductOfferStatus();
        String section_price = list.get(position).getProductSectionPrice();
        String unit_quantity = list.get(position).getProductUnitQuantity();
        String unit_short = list.get(position).getProductUnitShort();
        String item_stock = list.get(position).getProductStockItemStock();
        String cart_quantity = list.get(position).getProductCartQuantity();
        Log.e("product_list_size", String.valueOf(list.size()));
        // Every bind runs a database query for all sub-products with this row's group id. The
        // result decides whether the row shows a variant spinner or a fixed unit label.
        List<ModelQuickSubProducts> sectionProductsList = dbConnector.getAllQuickSubProducts(group_id);
        Log.e("SectionProductsList", String.valueOf(sectionProductsList.size()));
        // With two or more variants the spinner replaces the unit label and the price block. With
        // zero or one, the row shows this product's own unit and price and hides the spinner.
        if (sectionProductsList.size() > 1) {
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);
            // The spinner adapter gets direct references to this holder's views, so a spinner
            // selection rewrites the same row. The fields set below come from the parent product,
            // and the selection callback overwrites them for the chosen variant.
            DistrictAdapter adapter = new DistrictAdapter(context, group_id, sectionProductsList, holder.spinnertypeid, holder.tvBrand, holder.tvSoldOut, holder.layInStock, holder.layCartUp, holder.tvAddCart, holder.etCart, holder.tvName, holder.tvMrp, holder.tvPrice, holder.tvType1, holder.tvType, holder.tvDiscount, holder.ivImage, holder.layPlus, holder.layMinus, holder.txt_soldout);
            holder.spinnertypeid.setAdapter(adapter);
        } else {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // Offer status "0" takes the sale price; any other value takes the section price. The
        // chosen string must parse as a double, because nothing in the bind catches a
        // NumberFormatException.
        double loginPrice = 0;
        if (offer_status.equals("0")) {
            loginPrice = Double.parseDouble(sale_price);
        } else {
            loginPrice = Double.parseDouble(section_price);
        }

        // The MRP must also be numeric. It drives the discount check and the later comparison
        // against loginPrice.
        final double actualPrice = Double.parseDouble(price);
        // A null stock value or "0" counts as sold out. Both sold-out labels are shown, the
        // quantity controls are hidden, and the image is greyed with a zero-saturation colour
        // matrix.
        if (item_stock == null || item_stock.equals("0")) {
            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.txt_soldout.setVisibility(View.VISIBLE);
            holder.layInStock.setVisibility(View.GONE);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(filter);
        } else {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.txt_soldout.setVisibility(View.GONE);
            // Clearing the filter matters because holders are recycled: a row reused from a
            // sold-out product would otherwise stay grey.
            holder.ivImage.clearColorFilter();

            holder.layInStock.setVisibility(View.VISIBLE);
            // When in stock, cart_quantity must be non-null. "0" shows the add button; any other
            // value shows the stepper pre-filled with that quantity.
            if (cart_quantity.equals("0")) {
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.tvAddCart.setVisibility(View.GONE);
                holder.etCart.setText(cart_quantity);
            }
        }
        // Tapping the sold-out label sends quantity "0", the product id and type code "5".
        holder.tvSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = list.get(position).getProductId();
                clickListener.onClick(position, "0", id, "5", holder.etCart);
            }
        });
        holder.tvName.setText(name);
        // Formats the MRP to two decimals and drops the decimals when they are ".00". For example,
        // "120" becomes "120.00" and then "120", while "99.5" stays "99.50".
        if (price != null) {
            String pricerate = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(price))).replace(",", "");
            if (pricerate.contains(".00")) {
                pricerate = String.format(Locale.ENGLISH, "%.0f", (Float.parseFloat(price))).replace(",", "");
            }
            price = pricerate;
        }
        // ORs in the strike-through flag so the TextView's other paint flags are kept.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvMrp.setText(price);

        // The struck-through MRP is hidden for every row here, whatever the prices are.
        holder.tvMrp.setVisibility(View.GONE);
        // Default text, used only when loginPrice is zero or negative. A zero price then shows as
        // "0.0" with no rupee prefix.
        String rate2 = String.valueOf(loginPrice);
        if (loginPrice > 0) {

            // A positive price is shown with the rupee string resource in front. For example,
            // 150.0 becomes "150.00" and then "150", while 149.5 stays "149.50".
            String rate1 = String.format(Locale.ENGLISH, "%.2f", (loginPrice)).replace(",", "");
            String rate = context.getString(R.string.rupee) + rate1;
            if (rate.contains(".00")) {
                rate1 = String.format(Locale.ENGLISH, "%.0f", (loginPrice)).replace(",", "");
                rate = context.getString(R.string.rupee) + rate1;
                rate2 = rate;

            }
            rate2 = rate;

            if (loginPrice >= actualPrice) {
                holder.tvMrp.setVisibility(View.GONE);

            }
        }
        holder.tvPrice.setText(rate2);
        // Type "0" gets one pair of backgrounds; every other value gets the alternate pair.
        if (type.equals("0")) {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            holder.tvType.setBackgroundResource(R.drawable.button_shape1);
        } else {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);
        }
        // Quantity and unit are joined with no separator, so "500" and "g" show as "500g".
        holder.tvBrand.setText(unit_quantity + unit_short);
        // The discount is the percentage below the MRP, rounded to the nearest whole number. For
        // example, MRP 200 and price 150 give 50 / 200 × 100 = 25, shown as "25 % Off". The badge
        // is hidden when the price equals or exceeds the MRP.
        if (loginPrice < actualPrice) {
            double divide = (actualPrice - loginPrice) / actualPrice * 100;
            String divide2 = String.valueOf(Math.round(divide));
            holder.tvDiscount.setVisibility(View.VISIBLE);
            String value = divide2 + " % Off";
            holder.tvDiscount.setText(value);
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        // If the image load fails, Glide shows the star_grey drawable instead.
        RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
        Glide.with(context).load(list.get(position).getProductImageMain()).apply(options).into(holder.ivImage);

        // Tapping the whole row sends the product name and permalink with type code "0". Any
        // exception the listener throws is swallowed here.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    clickListener.onClick(position, name, permalink, "0", holder.etCart);
                } catch (Exception ignored) {
                }
            }
        });
        // Reads the current field text, adds one, writes it back and sends the new count with the
        // product id and type code "1". For example, "2" becomes "3". Non-numeric text makes
        // parseInt throw; that is swallowed, so nothing changes and no callback is made.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String before_cart_Td = holder.etCart.getText().toString();
                    Log.e("add_cart", before_cart_Td);
                    int before_cart = Integer.parseInt(before_cart_Td);
                    int new_qty = before_cart + 1;
                    holder.etCart.setText(String.valueOf(new_qty));
                    String count = holder.etCart.getText().toString();
                    String id = list.get(position).getProductId();
                    clickListener.onClick(position, count, id, "1", holder.etCart);
                    Log.e("count2", count);
                } catch (Exception ignore) {

                }
            }
        });

        // Decrements the quantity. Starting at 3 gives text "2", sent with type "1". Starting at 1
        // reaches zero: the stepper is swapped for the add button and "0" is sent with type "3". A
        // start of 0 does the same swap and sends "0"/"3"; a negative start sends "0"/"3" without
        // changing visibility.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String before_cart_Td = holder.etCart.getText().toString();
                    int before_cart = Integer.parseInt(before_cart_Td);
                    int new_qty;
                    if (before_cart == 0) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                        String id = list.get(position).getProductId();
                        clickListener.onClick(position, "0", id, "3", holder.etCart);
                    } else if (before_cart < 0) {
                        String id = list.get(position).getProductId();
                        clickListener.onClick(position, "0", id, "3", holder.etCart);

                    } else {
                        new_qty = before_cart - 1;
                        if (new_qty != 0) {

                            holder.etCart.setText(String.valueOf(new_qty));
                            if (new_qty == 0) {
                                holder.layCartUp.setVisibility(View.GONE);
                                holder.tvAddCart.setVisibility(View.VISIBLE);
                                String id = list.get(position).getProductId();
                                clickListener.onClick(position, "0", id, "3", holder.etCart);
                            } else {
                                String count = holder.etCart.getText().toString();
                                String id = list.get(position).getProductId();
                                clickListener.onClick(position, count, id, "1", holder.etCart);
                                Log.e("count2", count);
                            }
                        } else {
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.tvAddCart.setVisibility(View.VISIBLE);
                            String id = list.get(position).getProductId();
                            clickListener.onClick(position, "0", id, "3", holder.etCart);

                        }
                    }
                } catch (Exception ignore) {
                }
            }
        });
        // Shows the stepper, sets the quantity to "1" and sends "1" with type code "1".
        holder.tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    holder.layCartUp.setVisibility(View.VISIBLE);
                    holder.tvAddCart.setVisibility(View.GONE);
                    holder.etCart.setText("1");
                    String count = holder.etCart.getText().toString();
                    String id = list.get(position).getProductId();
                    clickListener.onClick(position, "1", id, "1", holder.etCart);
                    Log.e("count2", count);

                } catch (Exception ignored) {

                }
            }
        });
        // On the keyboard's Done action, clears focus so the focus listener below commits the
        // typed value, then hides the soft keyboard. Returning true consumes the action; other
        // actions fall through with false.
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    try {
                        holder.etCart.clearFocus();
                    } catch (Exception ignore) {
                    }
                    InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);

                    return true;
                }
                return false;

            }
        });

        // On focus loss, commits the trimmed typed quantity. Zero or less switches back to the add
        // button and sends "0" with type "3"; a positive number is sent with type "1". Unparseable
        // text, such as an empty field, is swallowed with no callback. The keyboard is hidden
        // either way, since that step sits outside the try.
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    try {
                        String etCart = holder.etCart.getText().toString().trim();
                        int count = Integer.parseInt(etCart);
                        if (count <= 0) {
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.tvAddCart.setVisibility(View.VISIBLE);
                            String id = list.get(position).getProductId();
                            clickListener.onClick(position, "0", id, "3", holder.etCart);
                        } else {
                            String count2 = holder.etCart.getText().toString();
                            String id = list.get(position).getProductId();
                            clickListener.onClick(position, count2, id, "1", holder.etCart);
                        }
                    } catch (Exception ignore) {
                    }

                    InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }

            }
        });

    }

    /**
     * The row count follows the backing list at the moment RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row's child views once per inflated layout, so rebinding a recycled row skips
     * the findViewById calls. tvSoldOut and txt_soldout are always shown or hidden together.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName, tvMrp, tvPrice, tvBrand, tvDiscount,txt_soldout;
        final LinearLayout tvType, tvType1;
        final TextView tvSoldOut;
        final LinearLayout layInStock;
        final ImageView ivImage;
        final TextView tvAddCart;
        final LinearLayout layCartUp;
        final LinearLayout layPlus, layMinus;
        final EditText etCart;
        final Spinner spinnertypeid;
        final LinearLayout lay_price_view;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMrp = itemView.findViewById(R.id.tvMrp);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            ivImage = itemView.findViewById(R.id.ivImage);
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
            txt_soldout=itemView.findViewById(R.id.txt_soldout);

        }
    }


    /**
     * The meaning of the two string arguments depends on clickType. For "0" from a row or image
     * tap, they are the product name and permalink. In every cart and sold-out call, the first is
     * the quantity and the second is the product id.
     */
    public interface ProductClickListener {
        void onClick(int position, String name, String permalink, String clickType, EditText etCart);
    }

    // Spinner adapter for product variants; selecting one rebinds the row's views to that variant.
    private class DistrictAdapter extends BaseAdapter {

        /**
         * Starts as the list from the outer bind and is replaced by a fresh database query on each
         * spinner selection. Spinner indexes are used against whichever list is current, so both
         * queries must return variants in the same order.
         */
        private List<ModelQuickSubProducts> districtModelArrayList;
        private LayoutInflater inflater;
        Context context;

        private Spinner spinnertypeid;
        private TextView tvBrand, tvSoldOut,txt_soldout;
        private TextView tvAddCart;
        private EditText etCart;
        private ImageView ivImage;
        private LinearLayout layPlus, layMinus, layInStock, layCartUp, tvType1, tvType;
        private TextView tvName, tvMrp, tvPrice, tvDiscount;

        /**
         * Lets each selection reload the variants of the same group.
         */
        private String groupId;

        /**
         * Holds one row's views, so this adapter only ever edits the row it was created for, even
         * when RecyclerView later rebinds that holder to another product.
         */
        public DistrictAdapter(Context applicationContext, String groupId, List<ModelQuickSubProducts> districtModelArrayList,
                               Spinner spinnertypeid, TextView tvBrand, TextView tvSoldOut, LinearLayout layInStock, LinearLayout layCartUp,
                               TextView tvAddCart, EditText etCart, TextView tvName, TextView tvMrp, TextView tvPrice,
                               LinearLayout tvType1, LinearLayout tvType, TextView tvDiscount, ImageView ivImage,
                               LinearLayout layPlus, LinearLayout layMinus,TextView txt_soldout) {
            this.context = applicationContext;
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
            this.layPlus = layPlus;
            this.layMinus = layMinus;
            this.groupId = groupId;
            this.txt_soldout=txt_soldout;
        }

        /**
         * One spinner entry per variant loaded for the group.
         */
        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the index itself rather than the variant model.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a spinner entry labelled with the unit and price. Each call also installs the
         * selection listener on the spinner, replacing the previous one, since a Spinner keeps
         * only one. The whole body runs inside a try, so a parse failure leaves the entry's label
         * unset and still returns the view.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {
                Holder mViewHolder;

                // Reuses a recycled convertView and its tagged Holder when there is one, and
                // inflates a new entry only when none is given.
                if (view == null) {
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.listspinner, null);

                    mViewHolder = new Holder();
                    mViewHolder.roomname = view.findViewById(R.id.tvid);
                    mViewHolder.linearLayout = view.findViewById(R.id.layid);
                    view.setTag(mViewHolder);
                } else {

                    mViewHolder = (Holder) view.getTag();
                }
                String unit_quantity = districtModelArrayList.get(position).getProductUnitQuantity();
                String unit_short = districtModelArrayList.get(position).getProductUnitShort();
                String section_price = districtModelArrayList.get(position).getProductSectionPrice();
                String sale_price = districtModelArrayList.get(position).getProductAndPrice();
                final String offer_status = districtModelArrayList.get(position).getProductOfferStatus();
                String actual_price = districtModelArrayList.get(position).getProductMrp();
                // Throws NumberFormatException for a non-numeric MRP; the outer catch absorbs it
                // and the entry keeps no new label.
                Double.parseDouble(actual_price);
                double loginPrice = 0.0d;
                // Uses the same price rule as the row: offer status "0" takes the sale price,
                // otherwise the section price.
                if (offer_status.equals("0")) {
                    loginPrice = Double.parseDouble(sale_price);
                } else {
                    loginPrice = Double.parseDouble(section_price);
                }
                // String.valueOf on a whole number ends in ".0", which is removed. For example,
                // 150.0 becomes "150", while 150.5 stays "150.5".
                String value = String.valueOf(loginPrice);
                if (value.endsWith(".0")) {
                    value = value.replace(".0", "");
                } else if (value.contains(".00")) {
                    value = value.replace(".00", "");
                }
                if (actual_price.contains(".0")) {
                    actual_price.replace(".0", "");
                } else if (actual_price.contains(".00")) {
                    actual_price.replace(".00", "");
                }
                Double.parseDouble(value);

                // The label reads as quantity, unit, " - ", the rupee string resource and the
                // price, for example "500g - " followed by the resource and "150".
                mViewHolder.roomname.setText(unit_quantity + unit_short + " - " + context.getString(R.string.rupee) + value);

                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                        // Reloads the variants from the database on every selection, so stock and
                        // cart quantity reflect what is stored now rather than what was loaded
                        // when the spinner was built.
                        districtModelArrayList = dbConnector.getAllQuickSubProducts(groupId);
                        final String id_sub = districtModelArrayList.get(i).getProductId();
                        final String unit_quantity = districtModelArrayList.get(i).getProductUnitQuantity();
                        final String unit_short = districtModelArrayList.get(i).getProductUnitShort();
                        final String item_stock = districtModelArrayList.get(i).getProductStockItemStock();
                        final String cartQuantity = districtModelArrayList.get(i).getProductCartQuantity();
                        final String section_price = districtModelArrayList.get(i).getProductSectionPrice();
                        final String item_name = districtModelArrayList.get(i).getProductName();
                        final String actual_price = districtModelArrayList.get(i).getProductMrp();
                        String offer_prive = districtModelArrayList.get(i).getProductCost();
                        String sale_price = districtModelArrayList.get(i).getProductAndPrice();
                        String group_id = districtModelArrayList.get(i).getProductGroupId();
                        final String permalink = districtModelArrayList.get(i).getProductPermalink();
                        String type = districtModelArrayList.get(i).getProductType();
                        String offer_status = districtModelArrayList.get(i).getProductOfferStatus();
                        // Logs the selected variant's cart quantity and id.
                        Log.e("cartQuantity, id_sub", cartQuantity + ", " + id_sub);
                        tvBrand.setText(unit_quantity + unit_short);

                        double loginPrice = 0;
                        if (offer_status.equals("0")) {
                            loginPrice = Double.parseDouble(sale_price);
                        } else {
                            loginPrice = Double.parseDouble(section_price);
                        }

                        final double actualPrice = Double.parseDouble(actual_price);

                        // Same sold-out handling as the row bind: null or "0" stock greys the
                        // image and hides the quantity controls.
                        if (item_stock == null || item_stock.equals("0")) {
                            tvSoldOut.setVisibility(View.VISIBLE);
                            txt_soldout.setVisibility(View.VISIBLE);
                            layInStock.setVisibility(View.GONE);
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);

                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            ivImage.setColorFilter(filter);
                        } else {

                            tvSoldOut.setVisibility(View.GONE);
                            txt_soldout.setVisibility(View.GONE);
                            layInStock.setVisibility(View.VISIBLE);
                            ivImage.clearColorFilter();
                            // Restores the stepper state from the variant's stored cart quantity,
                            // so switching variants shows that variant's own count.
                            if (cartQuantity.equals("0")) {
                                layCartUp.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            } else {
                                layCartUp.setVisibility(View.VISIBLE);
                                tvAddCart.setVisibility(View.GONE);
                                etCart.setText(cartQuantity);
                            }
                        }
                        // Uses the spinner index i, not the RecyclerView position, as the position
                        // argument in every callback from a variant.
                        tvSoldOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String id = districtModelArrayList.get(i).getProductId();
                                clickListener.onClick(i, "0", id, "5", etCart);
                            }
                        });
                        tvName.setText(item_name);
                        // Formats the variant MRP like the row MRP: "80" becomes "80.00" and then
                        // "80". Strike-through is added here because this path can run on a view
                        // the row bind never reached.
                        if (actual_price != null) {
                            String actual_price2 = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(actual_price))).replace(",", "");
                            if (actual_price2.contains(".00")) {
                                actual_price2 = String.format(Locale.ENGLISH, "%.0f", (Float.parseFloat(actual_price))).replace(",", "");
                            }
                            tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvMrp.setText(actual_price2);
                        }

                        // Fallback text for a non-positive price: the rupee prefix followed by the
                        // raw double, such as "0.0".
                        String rate2_2 = context.getString(R.string.rupee) + loginPrice;
                        // A positive price gets two decimals with ".00" dropped, the same as in
                        // the row bind.
                        if (loginPrice > 0) {
                            String rate1 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", (loginPrice)).replace(",", "");
                            if (rate1.contains(".00")) {
                                rate1 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", (loginPrice)).replace(",", "");
                            }
                            rate2_2 = rate1;
                            // The MRP view is hidden only when the price is not below it; this
                            // path never makes it visible.
                            if (loginPrice >= actualPrice) {
                                tvMrp.setVisibility(View.GONE);
                            }
                        }
                        tvPrice.setText(rate2_2);

                        if (type.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);
                        } else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }
                        tvBrand.setText(unit_quantity + unit_short);

                        // Rounds the percentage with Math.round. For example, MRP 90 and price 60
                        // give 30 / 90 × 100 = 33.33, shown as "33 % Off".
                        if (loginPrice < actualPrice) {
                            Double divide = (actualPrice - loginPrice) / actualPrice * 100;
                            String d2 = String.format(Locale.ENGLISH, "%.2f", (divide));
                            if (d2.contains(".00")) {
                                d2.replace(".00", "");
                            }

                            String divide2 = String.valueOf(Math.round(divide));
                            tvDiscount.setVisibility(View.VISIBLE);
                            String value1 = divide2 + " % Off";
                            tvDiscount.setText(value1);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.star_grey);
                        // Loads the variant's own image, falling back to star_grey if the load
                        // fails.
                        Glide.with(context).load(districtModelArrayList.get(i).getProductImageMain()).apply(options).into(ivImage);
                        // An image tap sends the variant name and permalink with type code "0".
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Log.e("img", districtModelArrayList.get(i).getProductImageMain());
                                clickListener.onClick(i, item_name, permalink, "0", etCart);
                            }
                        });

                        // Same increment as the row's plus button, but with the variant's id and
                        // index. Unparseable text is swallowed with no callback.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String before_cart_Td = etCart.getText().toString();
                                    Log.e("add_cart", before_cart_Td);
                                    int before_cart = Integer.parseInt(before_cart_Td);
                                    int new_qty = before_cart + 1;
                                    etCart.setText(String.valueOf(new_qty));
                                    String count = etCart.getText().toString();
                                    String id = districtModelArrayList.get(i).getProductId();
                                    clickListener.onClick(i, count, id, "1", etCart);
                                    Log.e("before_cart_Td, cart_count", id + ", " + count);
                                    Log.e("count2", count);
                                } catch (Exception ignore) {
                                }
                            }
                        });

                        // Same decrement rules as the row's minus button, except that a negative
                        // starting value also swaps the stepper for the add button.
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String before_cart_Td = etCart.getText().toString();
                                    int before_cart = Integer.parseInt(before_cart_Td);
                                    int new_qty;
                                    if (before_cart == 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        String id = districtModelArrayList.get(i).getProductId();
                                        clickListener.onClick(i, "0", id, "3", etCart);
                                        Log.e("del_click", id);
                                    } else if (before_cart < 0) {
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        String id = districtModelArrayList.get(i).getProductId();
                                        clickListener.onClick(i, "0", id, "3", etCart);
                                        Log.e("del_click", id);
                                    } else {
                                        new_qty = before_cart - 1;
                                        if (new_qty != 0) {
                                            etCart.setText(String.valueOf(new_qty));
                                            if (new_qty == 0) {
                                                layCartUp.setVisibility(View.GONE);
                                                tvAddCart.setVisibility(View.VISIBLE);
                                                String id = districtModelArrayList.get(i).getProductId();
                                                clickListener.onClick(i, "0", id, "3", etCart);
                                                Log.e("del_click", id);
                                            } else {
                                                String count = etCart.getText().toString();
                                                String id = districtModelArrayList.get(i).getProductId();
                                                clickListener.onClick(i, count, id, "1", etCart);
                                                Log.e("count2", count);
                                            }
                                        } else {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            String id = districtModelArrayList.get(i).getProductId();
                                            clickListener.onClick(i, "0", id, "3", etCart);
                                            Log.e("del_click", id);
                                        }
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        });

                        // Puts the variant's quantity at "1" and sends "1" with type code "1".
                        tvAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");
                                    String count = etCart.getText().toString();
                                    String id = districtModelArrayList.get(i).getProductId();
                                    clickListener.onClick(i, "1", id, "1", etCart);
                                    Log.e("count2", count);
                                } catch (Exception ignored) {
                                }
                            }
                        });

                        // The parameter is named i2 so it does not shadow the selected index i
                        // that the callbacks below capture.
                        etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            public boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
                                if (i2 == EditorInfo.IME_ACTION_DONE) {
                                    try {
                                        etCart.clearFocus();
                                    } catch (Exception ignore) {
                                    }
                                    InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.hideSoftInputFromWindow(etCart.getWindowToken(), 0);
                                    return true;
                                }
                                return false;
                            }
                        });

                        // On focus loss, commits the typed quantity for the selected variant using
                        // the same rule as the row: zero or less sends "0"/"3", positive sends the
                        // count with "1", and unparseable text is swallowed.
                        etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    try {
                                        String etCart2 = etCart.getText().toString().trim();
                                        int count = Integer.parseInt(etCart2);
                                        if (count <= 0) {
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            String id = districtModelArrayList.get(i).getProductId();
                                            clickListener.onClick(i, "0", id, "3",etCart);

                                        } else {
                                            String count2 = etCart.getText().toString();
                                            String id = districtModelArrayList.get(i).getProductId();
                                            clickListener.onClick(i, count2, id, "1",etCart);
                                        }
                                    } catch (Exception ignore) {
                                    }
                                    InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.hideSoftInputFromWindow(etCart.getWindowToken(), 0);
                                }

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;


        }

        /**
         * Caches the entry's label view so a recycled spinner entry skips the findViewById calls.
         */
        class Holder {
            private TextView roomname;
            private LinearLayout linearLayout;
        }


    }

}
