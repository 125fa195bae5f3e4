/*
 * Shows a list of discount coupons in a RecyclerView, marking the coupon whose id matches the one
 * chosen at checkout. Each row shows the coupon code, a discount line built from the coupon's
 * amount type, value and optional expiry date, and a minimum-purchase line. A tap reports only the
 * row position to the CouponClickListener, which must map it back to the caller's list.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelCoupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterCoupon extends RecyclerView.Adapter<AdapterCoupon.ViewHolder> {
    final Context context;
    final List<ModelCoupon> list;
    final CouponClickListener couponClickListener;
    /**
     * Id of the coupon already applied, compared without regard to case against each offer id to
     * choose the row's selection icon.
     */
    final String checkoutCouponId;


    public AdapterCoupon(Context mContext, List<ModelCoupon> list, String checkoutCouponId, CouponClickListener couponClickListener) {
        this.list = list;
        this.context = mContext;
        this.couponClickListener = couponClickListener;
        this.checkoutCouponId = checkoutCouponId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final String offerid = list.get(position).getOfferid();
        final String offerAmtPer = list.get(position).getOfferAmtPer();
        final String offerAmtPerValue = list.get(position).getOfferAmtPerValue();
        final String offerMinAmt = list.get(position).getOfferMinAmt();
        final String offerEnd = list.get(position).getOfferEnd();
        final String offerCode = list.get(position).getOfferCode();

        // Both branches set the icon because holders are recycled; without the else a reused row
        // could keep the selected mark.
        if (checkoutCouponId.equalsIgnoreCase(offerid)) {
            holder.ivSelect.setImageResource(R.drawable.bullet03);
        } else {
            holder.ivSelect.setImageResource(R.drawable.bullet02);
        }

        holder.tvName.setText(offerCode);
        String content1 = offerAmtPerValue;

        // An amount type of "0" means a flat rupee discount; any other value is read as a
        // percentage, so a value of "50" becomes the rupee string plus "50 off" or "50% off".
        if (offerAmtPer.equalsIgnoreCase("0")) {
            content1 = context.getString(R.string.rupee) + content1 + " off";
        } else {
            content1 = content1 + "% off";
        }

        try {
            // Set Expired Date
            if (offerEnd != null && offerEnd.length() > 0) {
                SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat formatterTo = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);

                Date dateExpired = formatterFrom.parse(offerEnd);
                if (dateExpired != null) {
                    String endDate = formatterTo.format(dateExpired);
                    content1 += ". Expires On <b>" + endDate + "</b>";
                }
            }
        } catch (Exception ignored) {
        }

        // fromHtml turns the <b> tags added for the expiry date into bold text.
        holder.tvContent1.setText(Html.fromHtml(content1));

        // The minimum-purchase sentence is shown only when the value parses to a number above
        // zero; null, "0", non-positive or unparsable values leave just the T&C text.
        String offMinAmount = "T&C Apply";
        if (offerMinAmt != null && !offerMinAmt.equalsIgnoreCase("0")) {
            try {
                float f = Float.parseFloat(offerMinAmt);
                if (f > 0) {
                    offMinAmount = "On minimum purchase of " + context.getString(R.string.rupee) + offerMinAmt + ".T&C Apply";
                }
            } catch (Exception ignored) {
            }
        }
        holder.tvContent2.setText(offMinAmount);

        // The position captured at bind time is reported; exceptions thrown by the listener are
        // swallowed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    couponClickListener.onClick(position);
                } catch (Exception ignored) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface CouponClickListener {
        void onClick(int position);
    }

    /**
     * Caches the row container, selection icon and the three text views found in list_coupon.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final ImageView ivSelect;
        final TextView tvName;
        final TextView tvContent1;
        final TextView tvContent2;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent1 = itemView.findViewById(R.id.tvContent1);
            tvContent2 = itemView.findViewById(R.id.tvContent2);
        }
    }
}
