/*
 * Shows special-offer products in a RecyclerView, one card per product, with name, struck-through
 * MRP, selling price, discount badge, image, stock state, cart stepper and wishlist icon. Each
 * bind queries DBConnector for the product's group. When the group has more than one sub-product,
 * a Spinner backed by the inner DistrictAdapter replaces the unit label and price row, and
 * choosing a variant rewrites the same card's views from a fresh database read. Every user action
 * is reported through one ProductClickListener callback, with string codes telling the actions
 * apart. The adapter only changes the wishlist flag on the models; cart counts live in the
 * EditText until the listener handles them.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelSpecialProducts;
import com.solrato.www.solrato.models.ModelSpecialSubProducts;

import java.util.List;
import java.util.Locale;

public class AdapterSpecialProducts extends RecyclerView.Adapter<AdapterSpecialProducts.ViewHolder>   {

    /**
     * Used for string resources and Glide, and handed to each DistrictAdapter.
     */
    final Context context;
    /**
     * Backing rows, one per card. The wishlist click handler changes the wishlist flag on these
     * models in place.
     */
    final List<ModelSpecialProducts> list;

    /**
     * Receives every tap from the cards and from the variant spinners; see the action codes passed
     * in each handler.
     */
    final ProductClickListener clickListener;
    /**
     * Queried on every bind and on every spinner selection for the sub-products of a group.
     */
    final DBConnector dbConnector;


    public AdapterSpecialProducts(Context context, List<ModelSpecialProducts> list,DBConnector dbConnector, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
        this.dbConnector=dbConnector;
    }

    /**
     * Inflates list_hpproducts without attaching it (attachToRoot false), because RecyclerView
     * adds the item view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpproducts, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // All row fields are read once into finals so the click listeners below can capture them.
        final String prod_id = list.get(position).getProductId();
        final String prod_name = list.get(position).getProductName();
        final String prod_mrp = list.get(position).getProductMRP();
        final String prod_cost = list.get(position).getProductCost();
        final String prod_price = list.get(position).getProductAndPrice();
        final String prod_img = list.get(position).getProductImageMain();
        final String permalink = list.get(position).getProductPermalink();
        final String prod_type = list.get(position).getProductType();
        final String prod_present_offer = list.get(position).getProductOfferStatus();
        final String prod_offer_price = list.get(position).getProductSectionProductPrice();
        final String unit_quantity = list.get(position).getProductUnitQuantity();
        final String unit_short = list.get(position).getProductUnitShort();
        final String stock_item = list.get(position).getProductStockItemStock();
        final String cartQuantity = list.get(position).getProductCartQuantity();
        final String group_id = list.get(position).getProductGroupId();
        final String wishlist = list.get(position).getProductWishlist();

        Log.e("groupId",group_id);

        // Looks up the group's sub-products on every bind. A count above one switches the card
        // into variant mode, where the spinner shows unit and price and the plain unit label and
        // price row are hidden.
        List<ModelSpecialSubProducts>   districtModelArrayList=dbConnector.getAllSpecialSubProducts(group_id);
        Log.e("SimilarProductsList",String.valueOf(districtModelArrayList.size()));
        if(districtModelArrayList.size() > 1){
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);

            // The adapter gets the holder's own views, so a variant selection in the spinner
            // rewrites this card in place and overrides what the rest of this bind sets.
            DistrictAdapter customAdapter=new DistrictAdapter(context,group_id,districtModelArrayList,holder.spinnertypeid, holder.tvBrand,holder.tvSoldOut,holder.layInStock,holder.layCartUp,holder.tvAddCart,holder.etCart,holder.tvName,holder.tvMrp,holder.tvPrice,holder.tvType1,holder.tvType,holder.tvDiscount,holder.ivImage,holder.layPlus,holder.layMinus ,holder.img_wishlist,holder.txt_soldout);
            holder.spinnertypeid.setAdapter(customAdapter);

        }else {
            // Single-product mode restores the unit label and price row and hides the spinner.
            // Both branches set all three visibilities because holders are recycled between rows
            // of either kind.
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // A wishlist flag of "0", or no flag at all, gets ic_save1. Any other value gets ic_save2.
        if (wishlist!=null){
            if (wishlist.equals("0")) {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
            } else {
                holder.img_wishlist.setBackgroundResource(R.drawable.ic_save2);
            }
        }else {
            holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
        }


        // A missing stock value is treated as "0", so the product shows as sold out.
        String item_stock=stock_item;
        if(item_stock==null){
            item_stock="0";
        }

        // The effective price is the plain product price when the offer status is "0", and the
        // section offer price otherwise. It is used only for the discount badge below.
        double offerPrice;
        if(prod_present_offer.equals("0")){
            offerPrice=Double.parseDouble(prod_price);
        }else {
            offerPrice=Double.parseDouble(prod_offer_price);
        }

        double mrpRate=Double.parseDouble(prod_mrp);

        // In stock means any value other than "0" or the literal text "null".
        if(item_stock != null && !item_stock.equals("0") && !item_stock.equals("null") ) {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.txt_soldout.setVisibility(View.GONE);
            holder.layInStock.setVisibility(View.VISIBLE);
            // Clears the grayscale filter a recycled holder may still carry from a sold-out row.
            holder.ivImage.clearColorFilter();

            // A cart quantity of "0" shows the Add button. Any other value shows the stepper,
            // prefilled with that quantity.
            if (cartQuantity.equals("0")) {
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.tvAddCart.setVisibility(View.GONE);
                holder.etCart.setText(cartQuantity);
            }
        }else {
            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.txt_soldout.setVisibility(View.VISIBLE);
            holder.layInStock.setVisibility(View.GONE);

            // Saturation 0 turns the product image grayscale to mark it sold out.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(filter);

        }

        // A tap on the sold-out label reports action "5" with count "0", this product's id and a
        // final "0".
        holder.tvSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String  subproductId=list.get(position).getProductId();
                clickListener.onClick(position, "0", subproductId, "5","0",holder.img_wishlist);
            }
        });







        holder.tvName.setText(prod_name);

        // The MRP is shown with two decimals, and whole amounts drop the decimals: "120" becomes
        // "120.00", which contains ".00", so it is reformatted as "120". "99.5" stays "99.50". The
        // first assignment is only the fallback used when the MRP is null.
        String dblProductSellingPrice = context.getString(R.string.rupee)+prod_mrp;
        if (prod_mrp!=null) {
            dblProductSellingPrice =context. getString(R.string.rupee)+String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(prod_mrp)).replace(",", "");
                String str = ".00";
            if (dblProductSellingPrice.contains(str)) {
                dblProductSellingPrice = context.getString(R.string.rupee)+String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(prod_mrp)).replace(",", "");
            }
        }
        // OR-ing the flag keeps the existing paint flags, and rebinding the same holder leaves it
        // unchanged.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(dblProductSellingPrice);


        // Formats the selling price with the same rule as the MRP. Despite the variable name, this
        // text goes into tvPrice.
        String dblProductMrpPrice = context.getString(R.string.rupee)+prod_price;
        if (prod_price!=null) {
            dblProductMrpPrice = context.getString(R.string.rupee)+String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(prod_price)).replace(",", "");
            String str = ".00";
            if (dblProductMrpPrice.contains(str)) {
                dblProductMrpPrice = context.getString(R.string.rupee)+String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(prod_price)).replace(",", "");
            }
            // The struck-through MRP is hidden only when the raw strings match, ignoring case.
            // "100" and "100" hide it, while "100" and "100.00" keep both visible.
            holder.tvMrp.setVisibility(View.VISIBLE);
            if (prod_price.equalsIgnoreCase(prod_mrp)) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(dblProductMrpPrice);


        // Type "0" gets one pair of background drawables, and any other type the "144" pair.
        if(prod_type.equals("0")) {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
            holder.tvType.setBackgroundResource(R.drawable.button_shape1);

        }else {
            holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
            holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);

        }

        // Unit label built by plain concatenation, e.g. "500" and "g" give "500g".
        holder.tvBrand.setText(unit_quantity+unit_short);


        // The badge appears only when the effective price is below MRP. MRP 200 and price 150 give
        // (50/200)*100 = 25, shown as "25 % Off". The percentage is rounded half up, so 12.5 shows
        // as 13.
        if(offerPrice < mrpRate){
            double dis=((mrpRate-offerPrice)/mrpRate)*100;
            String discount= String.valueOf(Math.round(dis));
            holder.tvDiscount.setVisibility(View.VISIBLE);
            String finalAdd = discount + " % Off";

            holder.tvDiscount.setText(finalAdd);

        }else{
            holder.tvDiscount.setVisibility(View.GONE);
        }


        // Glide shows star_grey if the image fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.star_grey);
        Glide.with(context).load(list.get(position).getProductImageMain()).apply(options).into(holder.ivImage);
        final String name = prod_name;
        // Tapping the card reports the product name and permalink, with codes "0" and "1".
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("permalink", permalink);
                clickListener.onClick(position, name, permalink, "0", "1",holder.img_wishlist);
                } catch (Exception e) {
                }
            }
        });
        final String id = prod_id;
        // Plus reads the quantity from the EditText, adds one and reports the new count with
        // action "1", e.g. "2" becomes "3". Non-numeric text makes parseInt throw, and the empty
        // catch leaves the click with no effect.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String add_cart=holder.etCart.getText().toString();
                    Log.e("add_cart",add_cart);
                    int my_cart_qunt = Integer.parseInt(add_cart);
                    holder.etCart.setText(String.valueOf(my_cart_qunt + 1));
                    String cart_count=holder.etCart.getText().toString();

                    clickListener.onClick(position,cart_count,id,"1","1",holder.img_wishlist);
                    Log.e("count2",cart_count);
                } catch (Exception e) {
                }
            }
        });

        // At quantity 1 or below, Minus swaps the stepper back to the Add button. At 0 or below it
        // stops there and reports nothing. Otherwise it decrements and reports the new count, so 1
        // becomes "0" and is reported, and 3 becomes "2".
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int my_cart_qunt = Integer.parseInt(holder.etCart.getText().toString());
                    if (my_cart_qunt <= 1) {
                        holder.layCartUp.setVisibility(View.GONE);
                        holder.tvAddCart.setVisibility(View.VISIBLE);
                        if (my_cart_qunt <= 0) {
                            return;
                        }
                    }
                    holder.etCart.setText(String.valueOf(my_cart_qunt - 1));
                    String cart_count=holder.etCart.getText().toString();
                    clickListener.onClick(position,cart_count,id,"1","1",holder.img_wishlist);
                    Log.e("count2",cart_count);

                } catch (Exception e) {
                }
            }
        });

        // Add shows the stepper, sets the quantity to "1" and reports count "1" with action "1".
        holder.tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    holder.layCartUp.setVisibility(View.VISIBLE);
                    holder.tvAddCart.setVisibility(View.GONE);
                    holder.etCart.setText("1");
                      String cart_count=holder.etCart.getText().toString();
                    clickListener.onClick(position,"1",id,"1","1",holder.img_wishlist);
                    Log.e("count2",cart_count);
                } catch (Exception e) {
                }
            }
        });

        // Flips the model's wishlist flag and reports action "4" with the new state as the fifth
        // argument ("1" added, "0" removed). The icon is not redrawn here; the ImageView is passed
        // to the listener instead.
        holder.img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String  subproductId=list.get(position).getProductId();

                      if (list.get(position).getProductWishlist().equals("0")) {
                list.get(position).setProductWishlist("1");
                clickListener.onClick(position, "0", subproductId, "4","1",holder.img_wishlist);
                      }else {
                list.get(position).setProductWishlist("0");
                clickListener.onClick(position, "0", subproductId, "4","0",holder.img_wishlist);
                      }
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * One card per model in the list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated card, so rebinding does no further findViewById
     * calls.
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
        final LinearLayout lay_price_view;
        final TextView txt_soldout;
        final Spinner spinnertypeid;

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
            spinnertypeid=(Spinner) itemView.findViewById(R.id.spinnertypeid);
            lay_price_view = (LinearLayout) itemView.findViewById(R.id.lay_price_view);
            txt_soldout = (TextView) itemView.findViewById(R.id.txt_soldout);

        }
    }

    /**
     * The single callback for every action. The second argument carries a cart count, "0" or a
     * product name, and the third carries a product id or a permalink, depending on the action
     * code passed in the fourth.
     */
    public interface ProductClickListener {
        void onClick(int position, String cartCount, String name, String stringification, String image, ImageView img_wishlist);
    }


    /**
     * Spinner adapter listing the variants of one product group. It keeps references to the card's
     * views so that a selection can repaint the card. As an inner class it uses the outer
     * dbConnector and clickListener.
     */
    private class DistrictAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        Context context;
        private Spinner spinnertypeid;
        private TextView tvBrand,tvSoldOut,tvAddCart;
        private EditText etCart;
        private LinearLayout layInStock;
        private LinearLayout layCartUp;
        private TextView tvName;
        private TextView tvMrp, txt_soldout;
        private TextView tvPrice;
        private LinearLayout tvType1;
        private LinearLayout tvType;
        private TextView tvDiscount;
        private ImageView ivImage,img_wishlist;
        private LinearLayout layPlus;
        private LinearLayout layMinus;

        /**
         * Group key used to reload the variants from the database on each selection.
         */
        private  String groupId;

        /**
         * Replaced with a fresh database result on each selection. getCount, getView and every
         * handler installed by a selection read from the replacement.
         */
        private List<ModelSpecialSubProducts> districtModelArrayList;
        public DistrictAdapter(Context context,String groupId, List<ModelSpecialSubProducts> districtModelArrayList,Spinner spinnertypeid, TextView tvBrand,TextView tvSoldOut,LinearLayout layInStock,LinearLayout layCartUp,TextView tvAddCart,EditText etCart,TextView tvName,TextView tvMrp,TextView tvPrice,LinearLayout tvType1,LinearLayout tvType,TextView tvDiscount,ImageView ivImage,LinearLayout layPlus,LinearLayout layMinus ,ImageView img_wishlist, TextView txt_soldout) {
            this.context=context;
            this.districtModelArrayList=districtModelArrayList;
            this.spinnertypeid=spinnertypeid;
            this.tvBrand=tvBrand;
            this.tvSoldOut=tvSoldOut;
            this.tvAddCart=tvAddCart;
            this.etCart=etCart;
            this.layInStock=layInStock;
            this.layCartUp=layCartUp;
            this.tvName=tvName;
            this.tvMrp=tvMrp;
            this.tvPrice=tvPrice;
            this.tvType1=tvType1;
            this.tvType=tvType;
            this.tvDiscount=tvDiscount;
            this.ivImage=ivImage;
            this.img_wishlist=img_wishlist;
            this.layPlus=layPlus;
            this.layMinus=layMinus;
            this.txt_soldout=txt_soldout;
            this.groupId = groupId;


        }

        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the index itself, boxed, not the variant model.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the spinner row's label and layout views on the row's tag.
         */
        class Holder
        {
            private TextView roomname;
            private LinearLayout linearLayout;

        }

        /**
         * BaseAdapter's default getDropDownView delegates here, so the closed spinner and its
         * dropdown rows share this layout.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            try {
                DistrictAdapter.Holder holder = null;
                // Inflates listspinner only when no recycled view is offered; otherwise it reuses
                // the Holder stored in the view's tag.
                if (view == null) {
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.listspinner, null);
                    holder = new DistrictAdapter.Holder();
                    holder.roomname = (TextView) view.findViewById(R.id.tvid);
                    holder.linearLayout = (LinearLayout) view.findViewById(R.id.layid);
                    view.setTag(holder);
                } else {
                    holder = (DistrictAdapter.Holder) view.getTag();
                }


                final String unit_quantity=districtModelArrayList.get(position).getProductUnitQuantity();
                final  String unit_short=districtModelArrayList.get(position).getProductUnitShort();

                final String  section_product_offer_price=districtModelArrayList.get(position).getProductSectionProductPrice();
                final String product_rate=districtModelArrayList.get(position).getProductAndPrice();
                final String prod_present_offer = districtModelArrayList.get(position).getProductOfferStatus();
                final String mrp_rate =districtModelArrayList.get(position).getProductMRP();
                final String wishlist = districtModelArrayList.get(position).getProductWishlist();


                // Each drawn spinner row also sets the card's shared wishlist icon from its own
                // variant's flag.
                if (wishlist.equals("0")) {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                } else {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }




                double mrpRate=Double.parseDouble(mrp_rate);
                double offerPrice;
                if(prod_present_offer.equals("0")){
                    offerPrice=Double.parseDouble(product_rate);
                }else {
                    offerPrice=Double.parseDouble(section_product_offer_price);

                }

                // The label shows the lower of the effective price and the MRP. A price of 180
                // with MRP 150 gives 150.0, printed through double concatenation with one decimal.
                double offer_price2;
                if(offerPrice < mrpRate){
                    offer_price2=offerPrice;
                }else {
                    offer_price2=mrpRate;
                }

                // For example, unit "500", short "g" and price 150.0 give "500g  -  " followed by
                // the rupee string, a space and "150.0".
                holder.roomname.setText(unit_quantity+unit_short+"  -  "+ context.getString(R.string.rupee)+" "+offer_price2);

                // Reinstalled on the spinner every time a row is drawn, each time replacing the
                // last one. All copies behave alike because they use only adapter fields and the
                // position the callback passes in, which shadows getView's own position.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {

                        // Reloads the group so the selected variant's stock, cart quantity and
                        // wishlist flag reflect the database now, not the list captured when the
                        // spinner was built.
                        districtModelArrayList = dbConnector.getAllSpecialSubProducts(groupId);


                        final String productId=districtModelArrayList.get(position).getProductId();
                        final String unit_quantity=districtModelArrayList.get(position).getProductUnitQuantity();
                        final String unit_short=districtModelArrayList.get(position).getProductUnitShort();
                        final String stock_item=districtModelArrayList.get(position).getProductStockItemStock();
                        final String cartQuantity = districtModelArrayList.get(position).getProductCartQuantity();

                        final String  section_product_offer_price=districtModelArrayList.get(position).getProductSectionProductPrice();
                        // Holds the variant's name, shown in tvName below. dblProductMrpPrice
                        // holds its MRP.
                        final String dblProductSellingPrice=districtModelArrayList.get(position).getProductName();
                        final String dblProductMrpPrice =districtModelArrayList.get(position).getProductMRP();
                        final String product_cost=districtModelArrayList.get(position).getProductCost();
                        final String product_rate=districtModelArrayList.get(position).getProductAndPrice();
                        final String product_url_a=districtModelArrayList.get(position).getProductGroupId();
                        final String permalink=districtModelArrayList.get(position).getProductPermalink();
                        final String prod_type=districtModelArrayList.get(position).getProductType();
                        final String prod_present_offer = districtModelArrayList.get(position).getProductOfferStatus();
                        final String wishlist = districtModelArrayList.get(position).getProductWishlist();

                        Log.e("cartQuantity, id",cartQuantity+", "+productId);

                        if (wishlist.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }


                        tvBrand.setText(unit_quantity+unit_short);

                        double offerPrice;
                        if(prod_present_offer.equals("0")){
                            offerPrice=Double.parseDouble(product_rate);
                        }else {
                            offerPrice=Double.parseDouble(section_product_offer_price);
                        }

                        double mrpRate=Double.parseDouble(dblProductMrpPrice);

                        // A null or "0" stock marks the variant sold out. Only the "0" case
                        // applies the grayscale filter; the null branch leaves the image filter as
                        // it was.
                        if(stock_item!=null) {
                            if (stock_item.equals("0")) {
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

                                // An in-stock variant shows the Add button when its cart quantity
                                // is "0". Otherwise it shows the stepper, prefilled with that
                                // quantity.
                                if (cartQuantity.equals("0")) {
                                    layCartUp.setVisibility(View.GONE);
                                    tvAddCart.setVisibility(View.VISIBLE);
                                } else {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText(cartQuantity);
                                }
                            }
                        }else {
                                tvSoldOut.setVisibility(View.VISIBLE);
                                txt_soldout.setVisibility(View.VISIBLE);
                                layInStock.setVisibility(View.GONE);
                        }

                        // Reports the selected variant's id with action "5", reading the list
                        // current at tap time.
                        tvSoldOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String  subproductId=districtModelArrayList.get(position).getProductId();
                                clickListener.onClick(position, "0", subproductId, "5","0",img_wishlist);
                            }
                        });

                        tvName.setText(dblProductSellingPrice);



                        // Same MRP formatting as in onBindViewHolder: two decimals, dropped for
                        // whole amounts. "250" gives "250".
                        String dblProductSellingPrice1 = context.getString(R.string.rupee)+dblProductMrpPrice;
                        if (dblProductMrpPrice!=null) {
                            dblProductSellingPrice1 =context. getString(R.string.rupee) +String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(dblProductMrpPrice)).replace(",", "");
                            String str = ".00";
                            if (dblProductSellingPrice1.contains(str)) {
                                dblProductSellingPrice1 = context.getString(R.string.rupee) +String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(dblProductMrpPrice)).replace(",", "");
                            }
                        }
                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvMrp.setText(dblProductSellingPrice1);


                        // The selling price is formatted the same way and shown in tvPrice. The
                        // MRP is hidden when its raw string equals the price's, ignoring case.
                        String dblProductMrpPrice1 = context.getString(R.string.rupee)+ product_rate;

                        if (product_rate!=null) {
                            dblProductMrpPrice1 =context. getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(product_rate)).replace(",", "");
                            String str = ".00";
                            if (dblProductMrpPrice1.contains(str)) {
                                dblProductMrpPrice1 = context.getString(R.string.rupee)+String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(product_rate)).replace(",", "");
                            }
                            tvMrp.setVisibility(View.VISIBLE);
                            if (product_rate.equalsIgnoreCase(dblProductMrpPrice)) {
                                tvMrp.setVisibility(View.GONE);
                            }
                        }
                        tvPrice.setText(dblProductMrpPrice1);


                        if(prod_type.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);

                        }else {
                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }

                        tvBrand.setText(unit_quantity+unit_short);

                        // Variant discount badge, same rule as the outer card: MRP 80 and price 60
                        // give 25, so "25 % Off".
                        if(offerPrice < mrpRate){
                            double dis=((mrpRate-offerPrice)/mrpRate)*100;
                            String discount= String.valueOf(Math.round(dis));
                            tvDiscount.setVisibility(View.VISIBLE);
                            String finalAdd = discount + " % Off";
                            tvDiscount.setText(finalAdd);
                        }else{
                            tvDiscount.setVisibility(View.GONE);
                        }

                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.star_grey);
                        Glide.with(context).load(districtModelArrayList.get(position).getProductImageMain()).apply(options).into(ivImage);
                        final String name = dblProductSellingPrice;
                        // Here the detail tap is bound to the image, carrying the variant's name
                        // and permalink. The card-wide layItem listener set in onBindViewHolder
                        // still reports the parent product's permalink.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("img", districtModelArrayList.get(position).getProductImageMain() );
                                clickListener.onClick(position,name,permalink,"0","1",img_wishlist);
                            }
                        });


                        // Same increment as the outer Plus, but it reports the selected variant's
                        // id, looked up from the current list when clicked.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String add_cart=etCart.getText().toString();
                                    Log.e("add_cart",add_cart);
                                    int my_cart_qunt = Integer.parseInt(add_cart);
                                    etCart.setText(String.valueOf(my_cart_qunt + 1));
                                    String cart_count=etCart.getText().toString();
                                    String before_cart_Td=districtModelArrayList.get(position).getProductId();
                                    clickListener.onClick(position,cart_count,before_cart_Td,"1","1",img_wishlist);
                                    Log.e("before_cart_Td, cart_count",before_cart_Td+", "+cart_count);
                                    Log.e("count2",cart_count);
                                } catch (Exception e) {
                                }
                            }
                        });

                        // A count of 0 only swaps back to the Add button and reports nothing. A
                        // positive count decrements, swaps back when it reaches 0 and reports the
                        // new count, e.g. 2 becomes "1" and 1 becomes "0". A negative count
                        // matches neither branch and does nothing.
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    int my_cart_qunt = Integer.parseInt(etCart.getText().toString());

                                    int count=my_cart_qunt;
                                    if(count==0){
                                        layCartUp.setVisibility(View.GONE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                    }else if( count >= 0){
                                        etCart.setText(String.valueOf(count-1));
                                        if(count-1==0){
                                            layCartUp.setVisibility(View.GONE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                        }

                                        String cart_count=etCart.getText().toString();
                                        String before_cart_Td=districtModelArrayList.get(position).getProductId();
                                        clickListener.onClick(position,cart_count,before_cart_Td,"1","1",img_wishlist);
                                        Log.e("count2",cart_count);

                                       }


                                } catch (Exception e) {
                                }
                            }
                        });

                        // Sets the stepper to "1" and reports the selected variant's id with count
                        // "1".
                        tvAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    layCartUp.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                    etCart.setText("1");
                                    String cart_count=etCart.getText().toString();
                                    String before_cart_Td=districtModelArrayList.get(position).getProductId();
                                    clickListener.onClick(position,"1",before_cart_Td,"1","1",img_wishlist);
                                    Log.e("count2",cart_count);
                                } catch (Exception e) {
                                }
                            }
                        });

                        // Toggles the wishlist flag on the reloaded variant model and reports
                        // action "4" with the new state. The icon is left for the listener to
                        // update.
                        img_wishlist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    String  subproductId=districtModelArrayList.get(position).getProductId();

                                    if (districtModelArrayList.get(position).getProductWishlist().equals("0")) {
                                        districtModelArrayList.get(position).setProductWishlist("1");
                                        clickListener.onClick(position, "0", subproductId, "4","1",img_wishlist);
                                    }else {
                                        districtModelArrayList.get(position).setProductWishlist("0");
                                        clickListener.onClick(position, "0", subproductId, "4","0",img_wishlist);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }catch (Exception e){
                // The exception is only printed, and the row view is still returned, so a failing
                // value leaves the label with whatever text it already had.
                e.printStackTrace();
            }

            return view;
        }
    }
}
