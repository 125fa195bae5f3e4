/*
 * Shows saved addresses as selectable rows, each with remove, make-default and edit actions, plus
 * an optional GST line. Selecting, removing and setting the default are passed back to the caller
 * through three single-method listeners that receive the row position. Editing is handled here by
 * launching AddressUpdate with the address id and the context values given at construction. The
 * selected address id is fixed when the adapter is built, and every bind compares each row's id
 * against it.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.AddressUpdate;
import com.solrato.www.solrato.models.ModelAddress;

import java.util.List;

public class AdapterCheckoutAddress extends RecyclerView.Adapter<AdapterCheckoutAddress.ViewHolder> {

    final List<ModelAddress> list;
    final Context context;
    /**
     * Compared with each row's addId to decide which row shows the selected bullet; because it is
     * final, moving the highlight requires a new adapter.
     */
    final String selectCheckAddId;
    /**
     * Passed unchanged to the edit screen as the "type_name" extra, together with isFromCheckout
     * as "page".
     */
    final String type_name;
    final boolean isFromCheckout;
    final RemoveClickListener removeClickListener;
    final DefaultClickListener defaultClickListener;
    final ClickListener clickListener;

    public AdapterCheckoutAddress(Context context, String type_name, List<ModelAddress> list, String selectCheckAddId, boolean isFromCheckout, RemoveClickListener removeClickListener, DefaultClickListener defaultClickListener, ClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.removeClickListener = removeClickListener;
        this.defaultClickListener = defaultClickListener;
        this.clickListener = clickListener;
        this.selectCheckAddId = selectCheckAddId;
        this.isFromCheckout =isFromCheckout;
        this.type_name =type_name;
    }

    @NonNull
    @Override
    public AdapterCheckoutAddress.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checkoutaddress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCheckoutAddress.ViewHolder holder, final int position) {
        final String addId = list.get(position).getAddId();
        final String addressName = list.get(position).getAddressName();
        final String addressShipping = list.get(position).getAddressShipping();
        final String addressPincode = list.get(position).getAddressPincode();
        final String addressLocation = list.get(position).getAddressLocation();
        final String addressLandmark = list.get(position).getAddressLandmark();
        final String addressContact = list.get(position).getAddressContact();
        final String addressDefault = list.get(position).getAddressDefault();
        final String addressGST = list.get(position).getAddressGST();

        // A null addId never matches, so a row without an id always shows the unselected bullet.
        if (addId != null && addId.equals(selectCheckAddId)) {
            holder.ivSelect.setImageResource(R.drawable.bullet03);
            holder.tvDefault.setVisibility(View.GONE);
        } else {
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.ivSelect.setImageResource(R.drawable.bullet02);
        }

        // Lines are joined as shipping, then landmark and location on their own lines, then the
        // pincode after a dash. For example, "12 Main St", "Near Park", "Pune" and "411001" give
        // "12 Main St\nNear Park\nPune - 411001". Landmark and location are only null-checked, so
        // an empty one still adds a blank line, while an empty pincode adds nothing.
        String address;
        address = addressShipping;
        if (addressLandmark != null) {
            address = address + "\n" + addressLandmark;
        }
        if (addressLocation != null) {
            address = address + "\n" + addressLocation;
        }
        if (addressPincode != null && addressPincode.length() > 0) {
            address = address + " - " + addressPincode;
        }

        holder.tvName.setText(addressName);
        holder.tvAddress.setText(address);
        holder.tvNumber.setText(addressContact);

        // Each listener receives the position captured when this row was bound, and any exception
        // thrown by a callback is caught and dropped.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickListener.onClick(position);
                } catch (Exception e) {
                }
            }
        });

        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    removeClickListener.onClick(position);
                } catch (Exception e) {
                }
            }
        });

        holder.tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    defaultClickListener.onClick(position);
                } catch (Exception e) {
                }
            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // AddressUpdate receives type "1", the address id, the isFromCheckout flag as
                    // "page" and type_name, so the edit screen gets the same context as this list.
                    Intent intent = new Intent(context, AddressUpdate.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("addId", addId);
                    intent.putExtra("page", isFromCheckout);
                    intent.putExtra("type_name", type_name);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

        // Runs after the selection check, so the tvDefault visibility set here is the one that
        // stays. A default address (flag "1", case ignored) shows the default marker instead of
        // the make-default action.
        if (addressDefault != null && addressDefault.equalsIgnoreCase("1")) {
            holder.tvDefault.setVisibility(View.GONE);
            holder.ivDefault.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.ivDefault.setVisibility(View.GONE);
        }

        // The GST row appears only for a non-empty value. It is hidden otherwise because a
        // recycled holder may still show the previous row's GST.
        if (addressGST != null && addressGST.length() > 0) {
            holder.layGST.setVisibility(View.VISIBLE);
            holder.tvGST.setText(addressGST);
        } else {
            holder.layGST.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Removal, set-default and selection are left to the owning screen through these callbacks;
     * the adapter itself does not change the list.
     */
    public interface RemoveClickListener {
        void onClick(int pos);
    }

    public interface DefaultClickListener {
        void onClick(int pos);
    }

    public interface ClickListener {
        void onClick(int pos);
    }

    /**
     * Static, so holders keep no reference to the adapter; every view is looked up once when the
     * holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final TextView tvName;
        final TextView tvAddress;
        final TextView tvNumber;
        final TextView tvRemove;
        final TextView tvEdit;
        final ImageView ivSelect;
        final TextView ivDefault;
        final TextView tvDefault;
        final LinearLayout layGST;
        final TextView tvGST;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            ivDefault = itemView.findViewById(R.id.ivDefault);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvRemove = itemView.findViewById(R.id.tvRemove);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDefault = itemView.findViewById(R.id.tvDefault);
            layGST = itemView.findViewById(R.id.layGST);
            tvGST = itemView.findViewById(R.id.tvGST);
        }
    }
}
