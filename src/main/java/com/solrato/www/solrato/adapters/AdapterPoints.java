/*
 * Binds point entries to list_points rows as either a green credit or a red debit. Each row gets a
 * formatted rupee amount and a "Credited on" or "Debited on" date line. A credit whose lock status
 * is "0" gets a grey overlay and a lock icon. Tapping the icon passes the entry's point id to the
 * registered listener and clears the overlay on that row only. The row count comes from the size
 * argument, not from the list.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.PointData;

import java.util.List;
import java.util.Locale;

public class AdapterPoints extends RecyclerView.Adapter<AdapterPoints.ViewHolder> {
    /**
     * Returned by getItemCount, so it must not exceed the list size, or get(position) throws
     * IndexOutOfBoundsException.
     */
    final int size;
    final List<PointData> pointLists;
    final Context context;
    private OnItemClickListener mListener;

    public AdapterPoints(Context context, List<PointData> pointLists, int size) {
        this.pointLists = pointLists;
        this.context = context;
        this.size = size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_points, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final String pointMessage = pointLists.get(position).getPointMessage();
        final String date = pointLists.get(position).getDate();
        final String time = pointLists.get(position).getTime();
        final String credit = String.valueOf(pointLists.get(position).getCredit());
        final String debit = String.valueOf(pointLists.get(position).getDebit());
        final String lockStatus = String.valueOf(pointLists.get(position).getPointLockStatus());
        holder.tvMessage.setText(pointMessage);
        final String amount;
        final String creditAt;
        // A non-empty credit takes precedence, so an entry with both values set shows only as a
        // credit. Both strings must parse as floats, or parseFloat throws.
        if (!credit.isEmpty()) {
            // Whole amounts drop their decimals. For example, credit 150 formats as "150.00",
            // which contains ".00", so it is reformatted as "150". Credit 12.5 stays "12.50". A
            // minus sign is stripped because the sign is shown by the "+ " or "- " prefix instead.
            float amountPlusValue = Float.parseFloat(credit);
            amount = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", amountPlusValue).replace(",", "");
            String am;
            if (amount.contains(".00")) {
                am = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", amountPlusValue).replace(",", "");
            } else {
                am = amount;
            }
            if (am.contains("-")) {
                am = am.replace("-", "");
            }
            holder.tvAmount.setText(am);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.green));
            creditAt = "Credited on " + date + " " + time;

            // Status "0" marks a locked credit. The overlay's alpha is 120 out of 255, so the grey
            // stays partly see-through.
            if (lockStatus.equals("0")) {
                holder.ivLocked.setVisibility(View.VISIBLE);
                holder.rlPointList.setVisibility(View.VISIBLE);
                holder.rlPointList.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                holder.rlPointList.getBackground().setAlpha(120);
                // The listener captures position at bind time and reports the point id, not the
                // position. The overlay is cleared on this view only and the data is not changed,
                // so a later rebind shows the entry locked again unless the caller updates the
                // list.
                holder.ivLocked.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(mListener != null) {
                            int pointId = pointLists.get(position).getPointId();
                            mListener.onItemClick(pointId);
                        }
                        holder.ivLocked.setVisibility(View.GONE);
                        holder.rlPointList.setVisibility(View.VISIBLE);
                        holder.rlPointList.setBackgroundColor(ContextCompat.getColor(context, R.color.zxing_transparent));
                    }
                });
            } else {
                holder.ivLocked.setVisibility(View.GONE);
                holder.rlPointList.setVisibility(View.VISIBLE);
                holder.rlPointList.setBackgroundColor(ContextCompat.getColor(context, R.color.zxing_transparent));
            }
            // Reads back the amount set above and prefixes it, giving, for example, "+ " followed
            // by the rupee string and "150".
            holder.tvAmount.setText("+ " + holder.tvAmount.getText());
            holder.tvDate.setText(creditAt);
        } else if (!debit.isEmpty()) {
            float amountMinusValue = Float.parseFloat(debit);
            amount = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", amountMinusValue).replace(",", "");
            String am;
            if (amount.contains(".00")) {
                am = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", amountMinusValue).replace(",", "");
            } else {
                am = amount;
            }
            if (am.contains("-")) {
                am = am.replace("-", "");
            }
            holder.tvAmount.setText("- " + am);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.red));
            creditAt = "Debited on " + date + " " + time;
            holder.tvDate.setText(creditAt);
            holder.ivLocked.setVisibility(View.GONE);
            holder.rlPointList.setVisibility(View.VISIBLE);
            holder.rlPointList.setBackgroundColor(ContextCompat.getColor(context, R.color.zxing_transparent));
        }
    }
    /**
     * May be set at any time. While it is null, lock taps still clear the overlay but report
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public int getItemCount() {
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage, tvDate, tvAmount;
        final ImageView ivLocked;
        final RelativeLayout rlPointList;

        public ViewHolder(View view) {
            super(view);

            tvMessage = view.findViewById(R.id.tvMessage);
            tvDate = view.findViewById(R.id.tvDate);
            tvAmount = view.findViewById(R.id.tvAmount);
            ivLocked = view.findViewById(R.id.lockId);
            rlPointList = view.findViewById(R.id.framePointList);
        }
    }
}
