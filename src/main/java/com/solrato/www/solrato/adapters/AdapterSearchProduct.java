/*
 * Binds search-result products into cards in a RecyclerView. Each card shows the name, image,
 * price, a struck-through MRP, a rounded discount percentage, the unit size, the stock state and a
 * cart quantity stepper. For each row it asks dbConnector for every variant sharing the product's
 * group id. When there is more than one, a spinner backed by the inner BaseAdapter lists them, and
 * picking a variant reloads the group from the database and rewrites the same card views and cart
 * buttons for that variant. Every user action goes to ProductClickListener with a flag: "0" opens
 * a product, "1" reports a cart quantity change.
 */
package com.solrato.www.solrato.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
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
import com.solrato.www.solrato.models.ModelProductsSearch;
import com.solrato.www.solrato.models.ModelProductsSearchData;

import java.util.List;
import java.util.Locale;

/**
 * Each bind queries dbConnector for the row's variant group, so the spinner data comes from the
 * database rather than from list.
 */
public class AdapterSearchProduct extends RecyclerView.Adapter<AdapterSearchProduct.ViewHolder> {

    /**
     * Receives every product tap and cart change, both from the card's own views and from the
     * spinner's selection callback.
     */
    final ProductClickListener clickListener;
    final Context context;
    /**
     * Stored by reference, not copied; getItemCount and each bind read it directly, and click
     * listeners index into it with the position captured at bind time.
     */
    final List<ModelProductsSearch> list;
    /**
     * Used in onBindViewHolder to fetch a group's variants, and again in the spinner's selection
     * callback to reload them.
     */
    final DBConnector dbConnector;

    /**
     * Only stores the collaborators, with no checks, so a null list fails on the first
     * getItemCount call.
     */
    public AdapterSearchProduct(Context context, DBConnector dbConnector, List<ModelProductsSearch> list, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector = dbConnector;
    }

    /**
     * Inflates one list_hpproducts card per holder; attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    @NonNull
    @Override
    public AdapterSearchProduct.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpproducts, parent, false);
        return new AdapterSearchProduct.ViewHolder(view);
    }

    /**
     * Fills a card in a fixed order: spinner or plain unit and price, stock and cart state, name,
     * MRP, price, type backgrounds, discount, image, then click listeners. Nothing here catches
     * exceptions, so offer status, cart quantity (when in stock) and type must be non-null, and
     * the price and MRP strings must parse as numbers.
     */
    @Override
    public void onBindViewHolder(@NonNull AdapterSearchProduct.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        String ProductId = list.get(position).getProductId();
        final String name = list.get(position).getProductName();
        String productMrp = list.get(position).getProductMrp();
        String productCost = list.get(position).getProductCost();
        String productPrice = list.get(position).getProductAndPrice();
        String productGroupId = list.get(position).getProductGroupId();
        final String permalink = list.get(position).getProductPermalink();
        String ProductType = list.get(position).getProductType();
        String ProductOfferStatus = list.get(position).getProductOfferStatus();
        String ProductSectionPrice = list.get(position).getProductSectionPrice();
        String ProductUnitQuantity = list.get(position).getProductUnitQuantity();
        String ProductUnitShort = list.get(position).getProductUnitShort();
        String ProductStockItemStock = list.get(position).getProductStockItemStock();
        String ProductCartQuantity = list.get(position).getProductCartQuantity();

        Log.e("product_list_size", String.valueOf(list.size()));

        // Loads all variants in this product's group; the count decides whether the spinner
        // appears, and the list is handed to the spinner adapter.
        List<ModelProductsSearchData> SectionProductsList = dbConnector.getAllSearchSubData(productGroupId);

        Log.e("SectionProductsList", String.valueOf(SectionProductsList.size()));

        // With two or more variants, the unit label and price block give way to the spinner, whose
        // rows carry each variant's unit and price. A group of one or zero falls to the else
        // branch.
        if(SectionProductsList.size() > 1) {
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);

            // Passes the card's own views into the spinner adapter, so a spinner selection can
            // overwrite this card in place, including its cart buttons and wishlist icon.
            AdapterSearchProduct.DistrictAdapter districtAdapter = new AdapterSearchProduct.DistrictAdapter(context, productGroupId,SectionProductsList, holder.spinnertypeid,
                    holder.tvBrand, holder.tvSoldOut, holder.layInStock, holder.layCartUp, holder.tvAddCart, holder.etCart, holder.tvName, holder.tvMrp, holder.tvPrice, holder.tvType1, holder.tvType, holder.tvDiscount,
                    holder.ivImage, holder.layPlus, holder.layMinus,holder.img_wishlist);
            holder.spinnertypeid.setAdapter(districtAdapter);
        } else {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // Offer status "0" prices from productAndPrice and any other value from the section price.
        // This sellPrice feeds only the discount check below; the shown price text always uses
        // productAndPrice.
        double sellPrice;
        if (ProductOfferStatus.equals("0")){
            sellPrice=Double.parseDouble(productPrice);
        } else {
            sellPrice=Double.parseDouble(ProductSectionPrice);
        }
        double mrpValue=Double.parseDouble(productMrp);
        // A null or "0" stock value marks the item sold out and hides the whole cart area, so the
        // cart quantity is not read in that case.
        if (ProductStockItemStock == null || ProductStockItemStock.equals("0")) {
            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.layInStock.setVisibility(View.GONE);
        } else {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.layInStock.setVisibility(View.VISIBLE);
            // A cart quantity of "0" shows the add button; any other value shows the stepper
            // prefilled with that quantity text.
            if(ProductCartQuantity.equals("0")){
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.tvAddCart.setVisibility(View.GONE);
                holder.etCart.setText(ProductCartQuantity);
            }
        }

        holder.tvName.setText(name);

        // Shows two decimals unless the formatted text contains ".00", in which case it shows
        // none: "120" becomes "120.00" and then "120", while "99.5" stays "99.50".
        String value_dis1 = productMrp;
        if (productMrp != null) {
            value_dis1 = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (value_dis1.contains(".00")) {
                value_dis1 = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }

        // ORs the strike-through into the existing paint flags so the view's other flags are kept.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(value_dis1);

        String rupee =context.getString(R.string.rupee);
        // Rupee-prefixed raw text, replaced below whenever productPrice is non-null.
        String price = productPrice;
        String rupeePrice = rupee+price;
        String value_dis2 =rupeePrice;

        // Same two-or-zero-decimal rule as the MRP, with the rupee string prefixed, e.g. "45.00"
        // becomes the rupee string followed by "45".
        if (productPrice != null) {
            value_dis2 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productPrice)).replace(",", "");
            if (value_dis2.contains(".00")) {
                String value_dis2_a = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productPrice)).replace(",", "");
                value_dis2 = value_dis2_a;
            }
            // Hides the MRP line only when both raw strings match ignoring case, so "100" and
            // "100.00" count as different and both stay visible.
            if(productPrice.equalsIgnoreCase(productMrp)){
                holder.tvMrp.setVisibility(View.GONE);
            } else {
                holder.tvMrp.setVisibility(View.VISIBLE);
            }
        }

        holder.tvPrice.setText(value_dis2);

        // Type "0" picks one pair of backgrounds for the two type layouts; any other value picks
        // the other pair.
        if (ProductType.equals("0")){
            holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            holder.tvType.setBackgroundResource(R.drawable.button_shape1);
        } else {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);
        }

        // Joins quantity and short unit with no space, e.g. "500" and "g" give "500g".
        holder.tvBrand.setText(ProductUnitQuantity+ProductUnitShort);

        // A discount shows only when sellPrice is below the MRP. MRP 200 and sell 150 give
        // (200-150)/200*100 = 25, shown as "25 % Off"; 33.33 rounds to "33 % Off".
        if(sellPrice<mrpValue){

            double discount_per = (mrpValue-sellPrice)/mrpValue*100.0;

            String vmt  = String.valueOf(Math.round(discount_per));

            holder.tvDiscount.setVisibility(View.VISIBLE);

            String off = vmt+" % Off";
            holder.tvDiscount.setText(off);
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        // Glide loads the main image into the card and shows star_grey if the load fails.
        RequestOptions myOptions = new RequestOptions()
                .error(R.drawable.star_grey);
        Glide.with(context)
                .load(list.get(position).getProductImageMain())
                .apply(myOptions)
                .into(holder.ivImage);


        // A tap on the card body reports flag "0" with the product's name and permalink; the empty
        // catch swallows any exception the listener throws.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.onClick(position, name, permalink, "0", holder.etCart);
                } catch (Exception e){

                }
            }
        });

        // Plus reads the stepper text, increments it, writes it back, then reports flag "1" with
        // the new count as the second argument and the product id as the third. Non-numeric text
        // makes parseInt throw before anything changes, and the catch leaves the tap without
        // effect.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String CART_TC = holder.etCart.getText().toString();
                    Log.e("add_cart",CART_TC);
                    int count = Integer.parseInt(CART_TC);
                    count++;
                    holder.etCart.setText(String.valueOf(count));
                    String count2 = holder.etCart.getText().toString();

                    String id = list.get(position).getProductId();

                    clickListener.onClick(position, count2, id, "1", holder.etCart);
                    Log.e("count2", count2);
                } catch (Exception e){

                }
            }
        });
        // At 0, Minus only swaps back to the add button and reports nothing. Above 0 it decrements
        // and reports, so 1 becomes 0, the stepper hides and the listener receives "0". A negative
        // value matches neither branch and does nothing.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String CART_TC = holder.etCart.getText().toString();
                    int count = Integer.parseInt(CART_TC);
                    if(count == 0){
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                    }else if(count >= 0){
                        count--;
                        holder.etCart.setText(String.valueOf(count));
                        if(count == 0){
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.tvAddCart.setVisibility(View.VISIBLE);
                        }
                        String count2 = holder.etCart.getText().toString();

                        String id = list.get(position).getProductId();

                        clickListener.onClick(position, count2, id, "1", holder.etCart);
                        Log.e("count2", count2);
                    }
                } catch (Exception e){

                }
            }
        });
        // Add-to-cart always starts the quantity at 1, shows the stepper, and reports "1" with the
        // product id under flag "1".
        holder.tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    holder.layCartUp.setVisibility(View.VISIBLE);
                    holder.tvAddCart.setVisibility(View.GONE);
                    holder.etCart.setText("1");
                    String count2 = holder.etCart.getText().toString();

                    String id = list.get(position).getProductId();

                    clickListener.onClick(position, "1", id, "1", holder.etCart);
                    Log.e("count2", count2);

                } catch (Exception e){

                }
            }
        });
    }

    /**
     * One callback serves both navigation and cart updates, and the flag tells them apart. With
     * flag "1", the parameters named name and productId carry the new quantity string and the
     * product id. The EditText is passed so the receiver can read or change the shown quantity.
     */
    public interface ProductClickListener {
        void onClick(int position, String name, String productId, String flag, EditText product_count);
    }

    // dataHolder class
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName, tvPrice, tvMrp, tvDiscount;
        final ImageView ivImage;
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
        final ImageView img_wishlist;

        /**
         * Looks up every card view once. The inflated layout must contain all these ids, otherwise
         * the matching field is null and the first bind that uses it throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMrp = itemView.findViewById(R.id.tvMrp);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvBrand=itemView.findViewById(R.id.tvBrand);
            tvType=itemView.findViewById(R.id.tvType);
            tvType1=itemView.findViewById(R.id.tvType1);
            tvSoldOut = itemView.findViewById(R.id.tvSoldOut);
            layInStock = itemView.findViewById(R.id.layInStock);
            layCartUp = itemView.findViewById(R.id.layCartUp);
            tvAddCart = itemView.findViewById(R.id.tvAddCart);
            etCart = itemView.findViewById(R.id.etCart);
            layMinus = itemView.findViewById(R.id.layMinus);
            layPlus = itemView.findViewById(R.id.layPlus);
            spinnertypeid = itemView.findViewById(R.id.spinnertypeid);
            lay_price_view = itemView.findViewById(R.id.lay_price_view);
            img_wishlist=itemView.findViewById(R.id.img_wishlist);
        }
    }

    /**
     * The row count is read live from the shared list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Spinner adapter over one group's variants. Besides building the dropdown rows, getView
     * installs the spinner's selection listener. That listener redraws the owning card for the
     * chosen variant and rebinds its cart buttons and image tap to that variant.
     */
    private class DistrictAdapter extends BaseAdapter {
        /**
         * Replaced by a fresh database read on each selection, so later button taps index into the
         * reloaded list.
         */
        private List<ModelProductsSearchData> districtModelArrayList;
        private LayoutInflater inflater;
        Context context;
        private Spinner spinnertypeid;
        private TextView tvBrand;
        private TextView tvSoldOut;
        private LinearLayout layInStock;
        private LinearLayout layCartUp;
        private TextView tvAddCart;
        private EditText etCart;
        private LinearLayout layMinus, layPlus;
        /**
         * Group id used to reload the variant list whenever a selection is made.
         */
        private String groupId;
        private TextView tvName;
        private TextView tvMrp;
        private TextView tvPrice;
        private LinearLayout tvType1, tvType;
        private TextView tvDiscount;
        private ImageView ivImage, img_wishlist;

        /**
         * Keeps references to the owning card's views; the selection callback writes to them
         * directly instead of going through the RecyclerView holder.
         */
        public DistrictAdapter(Context applicationContext, String groupId,List<ModelProductsSearchData> districtModelArrayList_params, Spinner spinnertypeid,
                               TextView tvBrand, TextView tvSoldOut, LinearLayout layInStock, LinearLayout layCartUp, TextView tvAddCart, EditText etCart,
                               TextView tvName, TextView tvMrp, TextView tvPrice, LinearLayout tvType1, LinearLayout tvType,
                               TextView tvDiscount, ImageView ivImage, LinearLayout layPlus, LinearLayout layMinus, ImageView img_wishlist) {
            this.context = applicationContext;
            this.districtModelArrayList = districtModelArrayList_params;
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
            this.img_wishlist = img_wishlist;
        }

        /**
         * One spinner row per variant.
         */
        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the index itself, not the model; variant data is always read from the list
         * directly.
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
         * Builds one dropdown row showing the unit, the lower of sell price and MRP, and a greyed,
         * struck-through MRP. It then sets the card's wishlist icon and installs the spinner's
         * selection listener. Any exception is printed and the view is returned as filled so far.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            try {
                Holder holder;
                // Reuses a recycled row view and its cached Holder when one is given; otherwise it
                // inflates listspinner and caches the lookups in the view tag.
                if (view == null) {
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

                // Unit quantity, short unit and MRP must be non-null, because their lengths and
                // suffixes feed the span offsets below.
                String productUnitQty = districtModelArrayList.get(i).getProductUnitQuantity();
                String productUnitShort = districtModelArrayList.get(i).getProductUnitShort();
                String productSectionPrice = districtModelArrayList.get(i).getProductSectionPrice();
                String productAndPrice = districtModelArrayList.get(i).getProductAndPrice();
                String ProductOfferStatus = districtModelArrayList.get(i).getProductOfferStatus();
                String productMrp = districtModelArrayList.get(i).getProductMrp();

                // The card's wishlist icon follows whichever variant row was drawn last: wishlist
                // id "0" picks ic_save1, any other value ic_save2.
                String wishlistType = districtModelArrayList.get(i).getProductWishlistId();

                if (wishlistType.equals("0")) {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                } else {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }

                // The sell price uses the same offer-status rule as the card bind.
                double mrpValue=Double.parseDouble(productMrp);
                double sellPrice;
                if (ProductOfferStatus.equals("0")){
                    sellPrice=Double.parseDouble(productAndPrice);
                } else {
                    sellPrice=Double.parseDouble(productSectionPrice);
                }

                // Shows the lower of sell price and MRP. String.valueOf always yields at least one
                // decimal, so 45 becomes "45.0", which is trimmed to "45" just below.
                double result = sellPrice < mrpValue ? sellPrice : mrpValue;
                String priceText = String.valueOf(result);

                if(priceText.endsWith(".0")){
                    String d1=priceText.substring(0, priceText.length()-2);
                    priceText=d1;
                } else if(priceText.endsWith(".00")){
                    String d2=priceText.substring(0, priceText.length()-3);
                    priceText=d2;
                }

                // Trims the MRP string as given: "120.0" ends in ".0" and becomes "120", while
                // "120.00" fails that test and loses three characters in the second branch.
                if(productMrp.endsWith(".0")){
                    String r1=productMrp.substring(0, productMrp.length()-2);
                    productMrp=r1;
                } else if(productMrp.endsWith(".00")){
                    String r2=productMrp.substring(0, productMrp.length()-3);
                    productMrp=r2;
                }

                double resultDouble = Double.parseDouble(priceText);

                // The row text is unit quantity, short unit, two spaces, a dash, two spaces, the
                // rupee string, the price, a space, the MRP and two trailing spaces; the span
                // offsets below depend on this exact layout.
                holder.roomname.setText(productUnitQty+productUnitShort+"  -  "+context.getString(R.string.rupee)+priceText+" "+productMrp+"  ");
                String val = holder.roomname.getText().toString();

                TypefaceSpan font = new TypefaceSpan("fonts/font_semibold");
                int productUnitQty_int = productUnitQty.length();
                int productUnitShort_int = productUnitShort.length();
                int val_int_a = priceText.length();
                int val_int_b  = productMrp.length();

                // span ranges: enlarged rupee price, then greyed and struck-through MRP
                int start_a = productUnitQty_int+1+productUnitShort_int;
                // For qty "500", unit "g", price "45" and MRP "50": start_a = 3+1+1 = 5, start_a1
                // = 10, end_a = 12, start_b = 13, end_b = 16. Index 9 (start_a+4) is where the
                // rupee string begins. With a one-character rupee string, the size span covers it
                // plus "45", and the grey strike covers "50" and one trailing space. A longer
                // rupee string shifts the text but not these offsets.
                int start_a1 = start_a+1+4;
                int end_a = start_a1+val_int_a;
                int start_b = end_a+1;
                int end_b = start_b+1+val_int_b;

                SpannableString spanString = new SpannableString(val);
                spanString.setSpan(new ForegroundColorSpan(Color.rgb(168, 168, 168)), start_b, end_b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Enlarges the rupee sign and price by ten percent relative to the rest of the
                // row.
                spanString.setSpan (new RelativeSizeSpan(1.1f), start_a+4, end_a,0);
                spanString.setSpan (new StrikethroughSpan(), start_b, end_b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.roomname.setText(spanString);

                // Set on every getView call, each call replacing the previous listener. The copies
                // behave alike because each reads only the selected position and the adapter's
                // fields.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // Runs for the spinner's initial selection and for each later choice,
                    // overwriting the card with the chosen variant's data.
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i_parent, long l) {
                        // Reloads the group so that stock, cart quantity and wishlist values
                        // reflect database writes made since binding. i_parent must still be a
                        // valid index in the reloaded list.
                        districtModelArrayList = dbConnector.getAllSearchSubData(groupId);

                        String productId = districtModelArrayList.get(i_parent).getProductId();
                        String productUnitQty = districtModelArrayList.get(i_parent).getProductUnitQuantity();
                        String productUnitShort = districtModelArrayList.get(i_parent).getProductUnitShort();
                        String ProductStockItemStock = districtModelArrayList.get(i_parent).getProductStockItemStock();
                        String productCartQuantity = districtModelArrayList.get(i_parent).getProductCartQuantity();
                        String productSectionPrice = districtModelArrayList.get(i_parent).getProductSectionPrice();
                        String productName = districtModelArrayList.get(i_parent).getProductName();
                        String productMrp = districtModelArrayList.get(i_parent).getProductMrp();
                        String productCost = districtModelArrayList.get(i_parent).getProductCost();
                        String productAndPrice = districtModelArrayList.get(i_parent).getProductAndPrice();
                        String productGroupId = districtModelArrayList.get(i_parent).getProductGroupId();
                        String permalink = districtModelArrayList.get(i_parent).getProductPermalink();
                        String ProductType = districtModelArrayList.get(i_parent).getProductType();
                        String ProductOfferStatus = districtModelArrayList.get(i_parent).getProductOfferStatus();

                        String wishlistType = districtModelArrayList.get(i_parent).getProductWishlistId();

                        Log.e("cartQuantity, id", productCartQuantity+", "+productId);

                        if (wishlistType.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }

                        tvBrand.setText(productUnitQty+productUnitShort);

                        double sellPrice;
                        if (ProductOfferStatus.equals("0")){
                            sellPrice=Double.parseDouble(productAndPrice);
                        } else {
                            sellPrice=Double.parseDouble(productSectionPrice);
                        }
                        double mrpValue=Double.parseDouble(productMrp);
                        // Same stock and cart visibility rules as the card bind, applied to the
                        // selected variant.
                        if (ProductStockItemStock == null || ProductStockItemStock.equals("0")) {
                            tvSoldOut.setVisibility(View.VISIBLE);
                            layInStock.setVisibility(View.GONE);
                        } else {
                            tvSoldOut.setVisibility(View.GONE);
                            layInStock.setVisibility(View.VISIBLE);
                            if(productCartQuantity.equals("0")){
                                layCartUp.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            } else {
                                layCartUp.setVisibility(View.VISIBLE);
                                tvAddCart.setVisibility(View.GONE);
                                etCart.setText(productCartQuantity);
                            }
                        }

                        tvName.setText(productName);

                        // MRP formatting matches the card's: two decimals, or none when ".00"
                        // appears, with no rupee prefix.
                        String valueMrp = context.getString(R.string.rupee) + productMrp;
                        if (productMrp != null) {
                            valueMrp = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
                            if (valueMrp.contains(".00")) {
                                valueMrp = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
                            }
                        }

                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvMrp.setText(valueMrp);

                        String rupee =context.getString(R.string.rupee);
                        String price = productAndPrice;
                        String rupeePrice = rupee+price;
                        String value_dis2 =rupeePrice;
                        if (productAndPrice != null) {
                            value_dis2 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productAndPrice)).replace(",", "");
                            if (value_dis2.contains(".00")) {
                                String value_dis2_a = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productAndPrice)).replace(",", "");
                                value_dis2 = value_dis2_a;
                            }
                            // Hides the MRP line only on a case-insensitive textual match with the
                            // variant's price.
                            if(productAndPrice.equalsIgnoreCase(productMrp)){
                                tvMrp.setVisibility(View.GONE);
                            } else {
                                tvMrp.setVisibility(View.VISIBLE);
                            }
                        }

                        tvPrice.setText(value_dis2);

                        if (ProductType.equals("0")){
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);
                        } else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }

                        tvBrand.setText(productUnitQty+productUnitShort);

                        // Same discount rule as the card; Math.round produces the shown figure, so
                        // 12.5 becomes "13 % Off".
                        if(sellPrice<mrpValue){
                            double discount_per = (mrpValue-sellPrice)/mrpValue*100.0;
                            String value_dis = String.format(Locale.ENGLISH,"%.2f", discount_per);

                            if(value_dis.contains(".00")){
                                value_dis.replace(".00","");
                            }

                            String vmt  = String.valueOf(Math.round(discount_per));

                            tvDiscount.setVisibility(View.VISIBLE);

                            String off = vmt+" % Off";
                            tvDiscount.setText(off);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }

                        RequestOptions myOptions = new RequestOptions()
                                .error(R.drawable.star_grey);
                        Glide.with(context)
                                .load(districtModelArrayList.get(i_parent).getProductImageMain())
                                .apply(myOptions)
                                .into(ivImage);

                        // For a variant, tapping the image opens the product, reporting the
                        // selected index, name and permalink under flag "0". Unlike the card's tap
                        // handler, this one has no try block.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("img", districtModelArrayList.get(i_parent).getProductImageMain());
                                clickListener.onClick(i_parent, productName, permalink, "0", etCart);
                            }
                        });

                        // Replaces the Plus listener set in onBindViewHolder with one tied to the
                        // selected variant; the id is read from the reloaded list at tap time.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String CART_TC = etCart.getText().toString();
                                    Log.e("add_cart",CART_TC);
                                    int count = Integer.parseInt(CART_TC);
                                    count++;
                                    etCart.setText(String.valueOf(count));
                                    String count2 = etCart.getText().toString();

                                    String id = districtModelArrayList.get(i_parent).getProductId();

                                    clickListener.onClick(i_parent, count2, id, "1", etCart);

                                    Log.e("before_cart_Td, cart_count", id+", "+count2);

                                    Log.e("count2", count2);
                                } catch (Exception e){

                                }
                            }
                        });
                        // Minus follows the card's rules: 0 only restores the add button, while
                        // positive counts decrement and report, so 2 becomes 1 and the listener
                        // receives "1".
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String CART_TC = etCart.getText().toString();
                                    int count = Integer.parseInt(CART_TC);
                                    if(count == 0){
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                    }else if(count >= 0){
                                        count--;
                                        etCart.setText(String.valueOf(count));
                                        if(count == 0){
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                        }
                                        String count2 = etCart.getText().toString();

                                        String id = districtModelArrayList.get(i_parent).getProductId();

                                        clickListener.onClick(i_parent, count2, id, "1", etCart);
                                        Log.e("count2", count2);
                                    }
                                } catch (Exception e){

                                }
                            }
                        });
                        // Add-to-cart for the variant starts at quantity 1 and reports the
                        // selected variant's id under flag "1".
                        tvAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");
                                    String count2_val = etCart.getText().toString();
                                    String id = districtModelArrayList.get(i_parent).getProductId();

                                    clickListener.onClick(i_parent, "1", id, "1", etCart);
                                    Log.e("count2", count2_val);

                                } catch (Exception e){

                                }
                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception e) {
                // Errors while building a row, such as a null field or an unparsable price, are
                // only printed, so the row may show partial or unstyled text.
                e.printStackTrace();
            }
            // Returns the recycled or newly inflated row, filled as far as the try block got.
            return view;
        }

        /**
         * Cached in the row's view tag so recycled spinner rows skip findViewById.
         */
        class Holder {
            private TextView roomname;
            private LinearLayout linearLayout;
        }
    }
}
