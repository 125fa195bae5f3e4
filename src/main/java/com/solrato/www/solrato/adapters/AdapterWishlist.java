/*
 * Renders wishlist entries as RecyclerView rows and hands the row actions back to the owning
 * screen. The constructor fixes the list, the cart flag and today's weekday, and onBindViewHolder
 * combines these with each ModelWishlist entry. For each row it picks the effective price, formats
 * the unit price and line total, shows sold-out and day-availability labels, and loads the image
 * with Glide. Tapping a row opens ProductDetails. The add-to-cart and delete buttons first check
 * connectivity, then report through UpdateListener, or call showAlert when offline.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.ModelWishlist;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Rows are inflated in onCreateViewHolder, their views are cached in ViewHolder, and all per-row
 * state is rebuilt on every bind from the list entry at that position.
 */
public class AdapterWishlist extends RecyclerView.Adapter<AdapterWishlist.ViewHolder> {

    /**
     * The same list object is passed back to UpdateListener, so the listener sees whatever this
     * adapter currently displays.
     */
    List<ModelWishlist> list;
    Context context;
    boolean keyboardCount = false;
    SessionManager sessionManager;
    UpdateListener updateListener;
    /**
     * This holds a Calendar.DAY_OF_WEEK constant, SUNDAY through SATURDAY, and picks which per-day
     * availability flag is checked during binding.
     */
    int dayOfWeek;
    /**
     * Only the value "1" turns on the weekday availability label; any other value hides that label
     * on every row.
     */
    String cart_value;


    /**
     * The weekday is read once here, so an adapter kept alive past midnight still checks the
     * previous day's flags until it is rebuilt.
     */
    public AdapterWishlist(Context context, List<ModelWishlist> list, String cart_value, SessionManager sessionManager, UpdateListener updateListener) {
        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.updateListener = updateListener;
        this.dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        this.cart_value = cart_value;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, which requires
        // it; the parent is still used to resolve layout params.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wishlist, parent, false);
        return new ViewHolder(itemLayout);
    }

    /**
     * Every value is read from the entry at this position, and the click handlers capture this
     * same position to look the entry up again when tapped.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final String product_id = list.get(position).getProductId();
        final String permalink = list.get(position).getProductPermalink();
        final String cart_id = list.get(position).getCartId();
        final String productName = list.get(position).getProductName();
        String product_image = list.get(position).getProductImageMain();
        String cart_quantity = list.get(position).getCartItemQuantity();
        String product_price = list.get(position).getProductAndPrice();
        String item_stock = list.get(position).getProductStockItemStock();
        String product_section_price = list.get(position).getProductSectionPrice();
        String offer_status = list.get(position).getProductOfferStatus();
        String sunday = list.get(position).getProductSunday();
        String monday = list.get(position).getProductMonday();
        String tuesday = list.get(position).getProductTuesday();
        String wednesday = list.get(position).getProductWednesday();
        String thursday = list.get(position).getProductThursday();
        String friday = list.get(position).getProductFriday();
        String saturday = list.get(position).getProductSaturday();
        String unit_short = list.get(position).getProductUnitShort();
        String unit_quantity = list.get(position).getProductUnitQuantity();

        // When the offer is active, the section price replaces the regular price, and that
        // replacement feeds both the unit price text and the total below.
        if (offer_status.equals("1")) {
            product_price = product_section_price;
        }

        // The two strings are joined with no separator, so a quantity "500" and unit "g" display
        // as "500g".
        holder.tvMrp.setText(unit_quantity + unit_short);

        // A stock of "0" shows the sold label and any other value hides it; a null stock leaves
        // the label as it was.
        if (item_stock != null) {
            if (item_stock.equals("0")) {
                holder.tvSold.setVisibility(View.VISIBLE);
            } else {
                holder.tvSold.setVisibility(View.GONE);
            }
        }


        // Only the block whose constant equals dayOfWeek runs. In it, a day flag of "0" hides the
        // label, while any other value or null shows "Not Available". For example, on a Tuesday
        // with tuesday = "1" the row is labelled unavailable.
        if (cart_value.equals("1")) {
            if (dayOfWeek == Calendar.SUNDAY) {
                if (sunday != null) {
                    if (sunday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.MONDAY) {
                if (monday != null) {
                    if (monday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.TUESDAY) {
                if (tuesday != null) {
                    if (tuesday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.WEDNESDAY) {
                if (wednesday != null) {
                    if (wednesday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.THURSDAY) {
                if (thursday != null) {
                    if (thursday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.FRIDAY) {
                if (friday != null) {
                    if (friday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == Calendar.SATURDAY) {
                if (saturday != null) {
                    if (saturday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }
        } else {
            holder.tvBrand.setVisibility(View.GONE);
        }

        // If the image URL fails to load, the grey star drawable is shown in its place.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.star_grey);

        Glide.with(context)
                .load(product_image)
                .apply(requestOptions)
                .into(holder.ivImage);


        holder.tvName.setText(productName);

        // This symbol-plus-raw-price text stays as the displayed price when the price is null or
        // does not parse as a float.
        String rupees = context.getString(R.string.rupee);

        rupees = rupees + product_price;

        float mrp = 0;
        if (product_price != null) {

            try {
                mrp = Float.parseFloat(product_price);

                // Two decimals are formatted first, and whole amounts are then reformatted with
                // none: "120" becomes "120.00", which contains ".00", so "₹120" is shown, while
                // "99.5" stays "₹99.50".
                rupees = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", mrp).replace(",", "");

                if (rupees.contains(".00")) {
                    rupees = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", mrp).replace(",", "");
                }
            } catch (NumberFormatException e) {
            }

        }

        holder.tvPrice.setText(rupees);


        if (item_stock != null) {
            if (item_stock.length() > 0) {
                double stock = Double.parseDouble(item_stock);


            }
        }


        // Row taps open the product page, keyed by permalink and carrying the name as an extra.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The cast runs before the intent is built, so a context that is not an
                    // Activity throws here, the catch swallows it, and nothing is started.
                    Activity activity = ((Activity) context);
                    Intent gotoexpanditem = new Intent(context, ProductDetails.class);
                    gotoexpanditem.putExtra("permalink", permalink);
                    gotoexpanditem.putExtra("product_name", productName);
                    context.startActivity(gotoexpanditem);

                    activity.overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }


            }
        });


        // The line total is price times cart quantity, trimmed the same way as the unit price. For
        // example, 45.5 × 2 = 91.00 is shown as "91". If either value is missing or unparseable,
        // value stays empty and only the rupee symbol is shown.
        float total = 0;
        String value = "";
        if (cart_quantity != null) {
            try {
                if (cart_quantity.length() > 0) {

                    if (product_price != null && product_price.length() > 0) {

                        float price = Float.parseFloat(product_price);
                        float quantity = Float.parseFloat(cart_quantity);

                        total = price * quantity;
                        value = String.format(Locale.ENGLISH, "%.2f", total).replace(",", "");

                        if (value.contains(".00")) {

                            value = String.format(Locale.ENGLISH, "%.0f", total).replace(",", "");

                        }

                    }

                }


            } catch (Exception e) {
            }
        }
        rupees = context.getString(R.string.rupee);

        rupees = rupees + value;

        holder.tvTotal.setText(rupees);

        // Add-to-cart reports code 1 to the listener, but only when a network is available;
        // otherwise the user gets an alert and the listener is not called.
        holder.txt_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(context))

                    {

                        // The id is re-read from the list at click time rather than taken from the
                        // bind-time product_id, so it reflects the list's current contents at that
                        // index.
                        String s_product_id = list.get(position).getProductId();

                        updateListener.onClick(list, 1, "1", s_product_id);
                    } else {

                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);

                    }
                } catch (Exception e) {
                }
            }
        });
        // Delete follows the same network gate as add-to-cart but reports code 2, leaving the
        // actual removal and list refresh to the listener.
        holder.layDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (CheckNetwork.isAvailable(context)) {

                        String s_product_id = list.get(position).getProductId();

                        updateListener.onClick(list, 2, "1", s_product_id);
                    } else {

                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }

                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The view lookups run once per inflated row, so binding only sets values and listeners on the
     * cached references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final
        LinearLayout layItem;
        final
        TextView tvName;
        final
        TextView tvTotal;
        final
        TextView tvBrand;
        final
        TextView tvPrice;
        final
        TextView tvMrp;
        final
        TextView tvSold;
        final
        LinearLayout txt_add_to_cart;
        final
        ImageView ivImage;
        final
        LinearLayout layDelete;


        public ViewHolder(View view) {
            super(view);
            layItem = (LinearLayout) view.findViewById(R.id.layItem);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTotal = (TextView) view.findViewById(R.id.tvTotal);
            tvBrand = (TextView) view.findViewById(R.id.tvBrand);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvMrp = (TextView) view.findViewById(R.id.tvMrp);
            tvSold = (TextView) view.findViewById(R.id.tvSold);
            txt_add_to_cart = (LinearLayout) view.findViewById(R.id.txt_add_to_cart);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            layDelete = (LinearLayout) view.findViewById(R.id.layDelete);


        }


    }


    /**
     * Shows the shared alert layout as a modal dialog whose OK and Cancel buttons both only
     * dismiss it. Any failure while building it, such as a missing view id, is swallowed, so no
     * alert appears.
     */
    private void showAlert(String title, String message, int icon1) {
        try {
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                // A transparent window background lets the layout's own background define the
                // dialog's visible shape.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            alertDialog.setContentView(R.layout.alertdialog);


            // Back presses and outside touches cannot close the dialog, so one of the two buttons
            // must be tapped.
            alertDialog.setCancelable(false);

            alertDialog.setCanceledOnTouchOutside(false);

            TextView text = (TextView) alertDialog.findViewById(R.id.tvTitle);
            text.setText(title);


            TextView message1 = (TextView) alertDialog.findViewById(R.id.tvMessage);
            message1.setText(message);

            TextView tvYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            tvYes.setText(R.string.ok);

            TextView tvNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            tvNo.setText(R.string.cancel);

            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);

            ivIcon.setImageResource(icon1);

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {


                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {


                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            alertDialog.show();

        } catch (Exception e) {
        }


    }

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * position and never moves one to a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Implemented by the owning screen to carry out the add-to-cart or delete actions. It receives
     * the adapter's list, the action code (1 for add, 2 for delete), the string "1", and the
     * product id of the tapped row.
     */
    public interface UpdateListener {
        void onClick(List<ModelWishlist> list, int position, String val, String product_id);
    }
}
