/*
 * Renders wallet transactions as rows with a message, a credit or debit date line and a signed,
 * coloured amount. The amount text is built in stages in onBindViewHolder. It is formatted to two
 * decimals, trimmed to a whole number when the decimals are ".00", and stripped of any minus sign.
 * It is then prefixed with "+" or "-" according to the credit/debit code. The row count comes from
 * the size given to the constructor rather than from the list.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelWallet;

import java.util.List;
import java.util.Locale;

public class AdapterWallet extends RecyclerView.Adapter<AdapterWallet.ViewHolder> {

    List<ModelWallet> list;
    Context context;
    /**
     * The row count reported to RecyclerView; it must not exceed list.size(), or binding the last
     * rows fails in list.get.
     */
    int size;


    public AdapterWallet(Context context, List<ModelWallet> list, int size) {
        this.list = list;
        this.context = context;
        this.size = size;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallet, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        String walletMessage = list.get(position).getWalletMessage();
        String walletDate = list.get(position).getWalletDate();
        String walletTime = list.get(position).getWalletTime();
        String walletCreditDebit = list.get(position).getWalletCreditDebit();
        String amount = list.get(position).getWalletAmount();
        String wallet_due = list.get(position).getWalletDue();

        holder.tvMessage.setText(walletMessage);

        // A null or non-numeric amount string throws here, so every wallet amount must be a
        // parsable number.
        float amt = Float.parseFloat(amount);

        String priceValue = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", amt).replace(",", "");

        // Whole amounts drop their decimals: 150.0 formats as "150.00", contains ".00", and
        // becomes "150". Note that "%.0f" rounds.
        if (priceValue.contains(".00")) {
            priceValue = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", amt).replace(",", "");

        }

        // The sign comes from the credit/debit code, not the stored amount. For example, -75.5
        // becomes "75.50" here and then "- 75.50" below.
        if (priceValue.contains("-")) {
            priceValue = priceValue.replace("-", "");
        }


        String credit_value = "Credit";
        String debit_value = "Debit";
        // With no date the row keeps the plain "Credit" or "Debit" label. A null walletCreditDebit
        // would throw at the first equalsIgnoreCase.
        if (walletDate != null) {
            if (walletCreditDebit.equalsIgnoreCase("2")) {
                credit_value = "Credited on " + walletDate + " " + walletTime;

            } else if (walletCreditDebit.equalsIgnoreCase("1")) {
                debit_value = "Debited on " + walletDate + " " + walletTime;
            }
        }


        // Code "2" means credit (green, "+") and "1" means debit (red, "-"). Any other code leaves
        // tvDate and the text colour as they were on the recycled holder, and the amount gets no
        // sign.
        if (walletCreditDebit.equalsIgnoreCase("2")) {
            priceValue = "+ " + priceValue;
            holder.tvDate.setText(credit_value);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (walletCreditDebit.equalsIgnoreCase("1")) {
            priceValue = "- " + priceValue;
            holder.tvDate.setText(debit_value);

            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        holder.tvAmount.setText(priceValue);


    }

    @Override
    public int getItemCount() {
        return size;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        final
        TextView tvMessage;
        final
        TextView tvDate;
        final
        TextView tvAmount;

        public ViewHolder(View view) {
            super(view);
            tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        }
    }


}
