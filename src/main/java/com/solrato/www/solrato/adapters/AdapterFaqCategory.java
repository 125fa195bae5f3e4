/*
 * Shows FAQ categories as an accordion in which the one selected category expands into a nested
 * list of its questions. Each bind loads that category's questions from the local database through
 * `DBConnector.getAllFaqFaq` using the category id. The selected row gets a new `AdapterFaq` for
 * its inner list. A click changes the single `selected` position and rebinds every row.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelFaqCategory;
import com.solrato.www.solrato.models.ModelFaqFaq;

import java.util.List;

public class AdapterFaqCategory extends RecyclerView.Adapter<AdapterFaqCategory.ViewHolder> {

    final List<ModelFaqCategory> list;
    final Context context;
    /**
     * Position of the expanded category; 0 opens the first category at start and -1 collapses them
     * all.
     */
    int selected=0;

    public AdapterFaqCategory(Context context, List<ModelFaqCategory> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_faqcategory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String faqCatID = list.get(position).getFaqCatId();
        holder.tvName.setText(list.get(position).getFaqCat());
        // The category's questions are loaded on every bind, even for collapsed rows, and this
        // local `list` shadows the adapter's category list within the method.
        List<ModelFaqFaq> list = new DBConnector(context).getAllFaqFaq(faqCatID);
        holder.rvFaq.setVisibility(View.GONE);
        // Collapsed styling is applied first so a recycled holder never keeps the highlighted
        // background or white title of another row.
        holder.layItem.setBackgroundResource(R.drawable.ripple_effect2);
        holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.black));
        if (selected == position) {
            holder.rvFaq.setVisibility(View.VISIBLE);
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect1);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.white));
            // Each bind creates a fresh inner adapter whose own selection starts at 0, so the
            // first question of a newly opened category is expanded.
            AdapterFaq adpMain = new AdapterFaq(context,list);
            holder.rvFaq.setAdapter(adpMain);
            adpMain.notifyDataSetChanged();
        }else {
            holder.rvFaq.setVisibility(View.GONE);
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect2);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open category collapses it; tapping another moves the single open
                // slot there.
                if (selected == position)
                    selected = -1;
                else
                    selected = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Not static because the constructor reads the outer adapter's `context` to build the nested
     * list's layout manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layFaq;
        final LinearLayout layItem;
        final TextView tvName;
        final RecyclerView rvFaq;

        public ViewHolder(View view) {
            super(view);
            layFaq = view.findViewById(R.id.layFaq);
            layItem = view.findViewById(R.id.layItem);
            tvName = view.findViewById(R.id.tvName);
            rvFaq= view.findViewById(R.id.rvFaq);
            rvFaq.setHasFixedSize(true);
            // With nested scrolling off, the inner question list moves with the outer category
            // list instead of scrolling on its own.
            rvFaq.setNestedScrollingEnabled(false);
            rvFaq.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }

}
