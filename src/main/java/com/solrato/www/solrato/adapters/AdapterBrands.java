/*
 * Shows each brand as a clickable image in a RecyclerView, loaded with Glide. A grey star drawable
 * is shown when loading fails. A tap reports only the item's position to the caller's listener,
 * which must map it back to the same list it passed in.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelBrand;

import java.util.List;

public class AdapterBrands extends RecyclerView.Adapter<AdapterBrands.ViewHolder>{

    final Context context;
    final List<ModelBrand> list;
    final BrandsClickListener clickListener;

    public AdapterBrands(Context mContext, List<ModelBrand> mList, BrandsClickListener clickListener) {

        this.list = mList;
        this.context = mContext;
        this.clickListener = clickListener;
    }

    public interface BrandsClickListener{
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_brands, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide cancels any earlier load on this recycled ImageView before starting the new one,
        // so a reused row takes the current brand's image; a failed load shows the grey star.
        final RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
        Glide.with(context).load(list.get(position).getBrandImage()).apply(options).into(holder.ivImage);

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from the listener, including one from a null listener, are
                    // swallowed, so the tap does nothing.
                    clickListener.onClick(position);

                }catch (Exception ignored){

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final ImageView ivImage;

        public ViewHolder(View v) {
            super(v);

            layItem = v.findViewById(R.id.layItem);
            ivImage = v.findViewById(R.id.ivImage);
        }
    }
}
