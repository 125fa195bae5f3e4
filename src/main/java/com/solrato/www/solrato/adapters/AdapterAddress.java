/*
 * Binds a list of saved addresses to RecyclerView rows. Each row shows the name, a multi-line
 * address, the contact number and an optional GST number. Remove and set-default taps go back to
 * the caller through two callback interfaces, carrying the row position. The edit tap opens the
 * AddressUpdate screen directly, passing the address id and the type string given to the
 * constructor. The list is held by reference, so a caller that changes it must also notify this
 * adapter.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.AddressUpdate;
import com.solrato.www.solrato.models.ModelAddress;

import java.util.List;

public class AdapterAddress extends RecyclerView.Adapter<AdapterAddress.ViewHolder>{

    final Context context;
    final List<ModelAddress> list;
    final RemoveClickListener removeClickListener;
    final DefaultClickListener defaultClickListener;
    /**
     * Passed unchanged to the AddressUpdate screen as the type_name extra when a row's edit button
     * is tapped.
     */
    final String type_name;

    public AdapterAddress(Context mContext,String type,List<ModelAddress> mList, RemoveClickListener removeClickListener,
                          DefaultClickListener mDefaultClickListener) {

        this.list = mList;
        this.context = mContext;
        this.removeClickListener = removeClickListener;
        this.defaultClickListener = mDefaultClickListener;
        this.type_name = type;
    }

    /**
     * Callbacks receive the position the row was bound with; what removing or making the address
     * the default means is left to the caller.
     */
    public interface RemoveClickListener{
        void onClick(int position);
    }

    public interface DefaultClickListener{
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // All values come from the same model; only addId is final, because the edit click
        // listener captures it.
        final String addId = list.get(position).getAddId();
        String name = list.get(position).getAddressName();
        String address = list.get(position).getAddressShipping();
        String address_pincode = list.get(position).getAddressPincode();
        String delivery_distance = list.get(position).getAddressLocationDistance();
        String address_location = list.get(position).getAddressLocation();
        String address_landmark = list.get(position).getAddressLandmark();
        String address_contact = list.get(position).getAddressContact();
        String address_default = list.get(position).getAddressDefault();
        String gst_number = list.get(position).getAddressGST();

        // A non-null landmark and location each go on a new line, and an empty string still adds a
        // blank line. The pincode is appended after a dash only when non-empty. For example,
        // shipping "Flat 2", landmark "Near school", location "Old town" and pincode "560001" show
        // as three lines, the last reading "Old town - 560001".
        if (address_landmark != null){
            address = address +("\n"+address_landmark);
        }

        if (address_location != null){
            address = address +("\n"+address_location);
        }

        if (address_pincode != null && address_pincode.length() > 0){
            address = address +(" - "+address_pincode);
        }

        holder.tvName.setText(name);
        holder.tvAddress.setText(address);
        holder.tvNumber.setText(address_contact);

        //remove address
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the callback, including one from a null listener, is
                    // swallowed, so the tap simply does nothing.
                    removeClickListener.onClick(position);
                }catch (Exception ignored){

                }
            }
        });

        //default address
        holder.tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    defaultClickListener.onClick(position);
                }catch (Exception ignored){

                }
            }
        });

        //edit address
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Log.e("type_name",type_name);
                    // Type "1" is sent together with the address id. The context is cast to
                    // Activity only to apply the slide transition, and exceptions from any of
                    // these steps are swallowed.
                    final Intent mIntent = new Intent(context, AddressUpdate.class);
                    mIntent.putExtra("type","1");
                    mIntent.putExtra("addId",addId);
                    mIntent.putExtra("type_name",type_name);
                    context.startActivity(mIntent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception ignored){

                }
            }
        });

        //if default address
        if (address_default != null && (address_default.equalsIgnoreCase("1"))){
            // Both views are set in both branches because recycled holders keep the visibility
            // from their previous address. A value of "1", in any case, marks the default address
            // and shows ivDefault in place of the set-default button.
            holder.tvDefault.setVisibility(View.GONE);
            holder.ivDefault.setVisibility(View.VISIBLE);
        }else {
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.ivDefault.setVisibility(View.GONE);
        }

        // The GST block is hidden for a null or empty number and, like the default views, is reset
        // on every bind because rows are recycled.
        if (gst_number != null && (gst_number.length() > 0)){
            holder.layGST.setVisibility(View.VISIBLE);
            holder.tvGST.setText(gst_number);
        }else {
            holder.layGST.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so its size must match what the adapter was last
        // notified about.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding does not repeat findViewById for every
         * row.
         */
        final TextView ivDefault, tvName, tvAddress, tvNumber, tvRemove, tvEdit, tvDefault;
        final LinearLayout layGST;
        final TextView tvGST;

        public ViewHolder(View v) {
            super(v);

            ivDefault = v.findViewById(R.id.ivDefault);
            tvName = v.findViewById(R.id.tvName);
            tvAddress = v.findViewById(R.id.tvAddress);
            tvNumber = v.findViewById(R.id.tvNumber);
            tvRemove = v.findViewById(R.id.tvRemove);
            tvEdit = v.findViewById(R.id.tvEdit);
            tvDefault = v.findViewById(R.id.tvDefault);

            layGST = v.findViewById(R.id.layGST);
            tvGST = v.findViewById(R.id.tvGST);
        }
    }
}
