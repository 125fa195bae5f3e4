/*
 * Shows each entry of the outer list as a block holding its own nested RecyclerView of product
 * cards. On every bind, the block reads the session's view setting to choose a one-column vertical
 * list or a two-column grid. It then attaches a new AdapterProductsSearch over that entry's
 * products. The block's products are passed to AdapterProductsSearch together with the shared
 * second product list, the database and session helpers, the header cart views and the analytics
 * instance.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.models.ModelProductsSearchData;
import com.solrato.www.solrato.models.ModelProductsViewType;

import java.util.List;

// Search results: one block per loaded page, each a grid (or, when isViewVertical, a list) of AdapterProductsSearch's
// product cards (variants spinner, cart +/-, wishlist, notify me, header cart badge).
public class AdapterProductsViewType extends RecyclerView.Adapter<AdapterProductsViewType.ViewHolder> {

    final Context context;
    final List<ModelProductsViewType> list;
    final List<ModelProductsSearchData> arrayProducts1;
    final DBConnector dbConnector;
    final SessionManager sessionManager;
    final TextView tvHeaderCart;
    final LinearLayout layHeaderCart;
    final LinearLayout layProducts;
    final FirebaseAnalytics mFirebaseAnalytics;

    public AdapterProductsViewType(Context context, List<ModelProductsViewType> list, List<ModelProductsSearchData> arrayProducts1,
                                   DBConnector dbConnector, SessionManager sessionManager, TextView tvHeaderCart,
                                   LinearLayout layHeaderCart, LinearLayout layProducts, FirebaseAnalytics mFirebaseAnalytics) {
        this.context = context;
        this.list = list;
        this.arrayProducts1 = arrayProducts1;
        this.dbConnector = dbConnector;
        this.sessionManager = sessionManager;
        this.tvHeaderCart = tvHeaderCart;
        this.layHeaderCart = layHeaderCart;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_productsviewtype, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The layout manager is chosen again on every bind, so a change to the session's view
        // setting shows up once blocks are rebound.
        holder.rvViewType.setLayoutManager(sessionManager.isViewVertical()
                ? new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                : new GridLayoutManager(context, 2));
        // A new inner adapter is created on every bind and replaces any earlier one on the reused
        // holder. The inner adapter receives the shared header cart views so it can act on them;
        // its last argument is null.
        holder.rvViewType.setAdapter(new AdapterProductsSearch(context, list.get(position).getArrayProducts(), arrayProducts1,
                sessionManager, dbConnector, tvHeaderCart, layHeaderCart, layProducts, mFirebaseAnalytics, null));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView rvViewType;

        public ViewHolder(View v) {
            super(v);
            rvViewType = v.findViewById(R.id.rvViewType);
            // Nested scrolling is turned off so that the inner product list does not scroll on its
            // own inside the outer list.
            rvViewType.setNestedScrollingEnabled(false);
        }
    }
}
