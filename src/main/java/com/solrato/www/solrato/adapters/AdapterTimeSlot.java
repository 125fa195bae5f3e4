/*
 * Shows a list of time slots as "from - to" rows and reports the tapped slot back to its host. The
 * host passes the slot list and an UpdateListener to the constructor. Each bind builds the label
 * from the slot's start and end times. A tap hands that same label and the slot id to the
 * listener.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelTimeSlot;

import java.util.List;

public class AdapterTimeSlot extends RecyclerView.Adapter<AdapterTimeSlot.ViewHolder> {

    List<ModelTimeSlot> list;
    Context context;
    boolean keyboardCount = false;
    UpdateListener updateListener;


    public AdapterTimeSlot(Context context, List<ModelTimeSlot> list, UpdateListener updateListener) {
        this.list = list;
        this.context = context;
        this.updateListener = updateListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_time_slot, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        final String slotId = list.get(position).getSlotId();
        String slotName = list.get(position).getSlotName();
        final String slotFromTime = list.get(position).getSlotFromTime();
        final String slotToTime = list.get(position).getSlotToTime();

        final String time = slotFromTime + " - " + slotToTime;

        // For example, a slot from "10:00" to "12:00" shows "10:00 - 12:00".
        holder.tvName.setText(time);


        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilt from the captured final times, so the listener receives exactly the text
                // shown on the row.
                String time = slotFromTime + " - " + slotToTime;

                updateListener.onClick(time, slotId);


            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final
        LinearLayout layItem;
        final
        TextView tvName;


        public ViewHolder(View view) {
            super(view);
            layItem = (LinearLayout) view.findViewById(R.id.layItem);
            tvName = (TextView) view.findViewById(R.id.tvName);

        }
    }


    /**
     * Implemented by the host to receive the chosen slot's display label and id.
     */
    public interface UpdateListener {
        void onClick(String time, String slotId);
    }
}
