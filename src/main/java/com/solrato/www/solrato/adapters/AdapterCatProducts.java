/*
 * Builds a vertical list of category sections, each with a two-colour title, a horizontal strip of
 * that category's products and a "see all" link. Each time a row is bound, the adapter filters the
 * shared product list by the row's category id. It hands the matches to an AdapterHPProducts strip
 * whose clicks open ProductDetails, and it wires the link to open Search for that category. Banner
 * ads are shown only on rows chosen by position. The constructor's Context is used for layouts,
 * intents and the slide transition, which casts it to Activity.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelHPProducts;

import java.util.ArrayList;
import java.util.List;

public class AdapterCatProducts extends RecyclerView.Adapter<AdapterCatProducts.ViewHolder> {

    /**
     * Sections to show, one row per entry; its size is the item count.
     */
    final List<ModelCategory> list;
    final Context context;
    /**
     * Products of every category together; each row picks out its own through getCatProduct.
     */
    final List<ModelHPProducts> listProducts;

    public AdapterCatProducts(Context context, List<ModelCategory> list, List<ModelHPProducts> listProducts) {
        this.list = list;
        this.listProducts = listProducts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_catproducts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Id and name are final locals so the click listeners created below can capture them.
        final String catId = list.get(position).getCatId();
        final String catName = list.get(position).getCatName();

        // The name is split at its first space only, so "Fresh Fruit Juice" shows "Fresh" in black
        // and "Fruit Juice" in the second colour; split[1] exists because a space was found. A
        // name without a space, or a null name, is shown whole in black.
        if (catName != null && catName.contains(" ")) {
            String[] split = catName.split(" ", 2);
            String str;
            str = "<font color=#000000>" + split[0] + " </font><font color=#ed3365>" + split[1] + "</font>";
            holder.tvSection.setText(Html.fromHtml(str));
        } else {
            String str;
            str = "<font color=#000000>" + catName + "</font>";
            holder.tvSection.setText(Html.fromHtml(str));
        }

        // A new filtered list and a new inner adapter are built on every bind, so a recycled
        // holder never shows products from its previous row.
        final List<ModelHPProducts> modelHPProducts = getCatProduct(catId);

        if (!modelHPProducts.isEmpty()) {
            AdapterHPProducts adapter = new AdapterHPProducts(context, modelHPProducts, new AdapterHPProducts.ProductClickListener() {
                @Override
                public void onClick(int pos) {
                    // Any exception while opening the product screen, including a failed Activity
                    // cast, is caught and ignored.
                    try {
                        String productId = modelHPProducts.get(pos).getProductId();
                        String productName = modelHPProducts.get(pos).getProductName();
                        Intent intent = new Intent(context, ProductDetails.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("productName", productName);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } catch (Exception e) {
                    }
                }
            });
            holder.rvSectionProducts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Clearing the adapter stops a recycled holder from keeping the previous category's
            // strip when this category has no products.
            holder.rvSectionProducts.setAdapter(null);
        }

        // Opens Search with search type "1" and this row's category id and name as the key; errors
        // are swallowed as in the product click.
        holder.tvSectionAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, Search.class);
                    intent.putExtra("search_type", "1");
                    intent.putExtra("search_keyid", catId);
                    intent.putExtra("search_key", catName);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

        // load ads
        if (position != 0 && position != (list.size() -1) && position % 2 == 0 ) {
            // Ads appear only on even positions other than the first and last row. With 6 rows,
            // positions 2 and 4 get ads. With 5 rows, position 4 is last, so only 2 does. Every
            // other row hides the banner.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of all products, so each bind costs one pass over listProducts. Ids are compared
     * case-insensitively, and null or empty product ids never match.
     */
    private List<ModelHPProducts> getCatProduct(String catId) {
        List<ModelHPProducts> list = new ArrayList<>();
        for (int i=0; i<listProducts.size(); i++) {
            String id = listProducts.get(i).getId();
            if (id != null && id.length() > 0 && id.equalsIgnoreCase(catId)) {
                list.add(listProducts.get(i));
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner (non-static) class so it can use the adapter's context for the layout manager and ads
     * setup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvSection;
        final TextView tvSectionAll;
        final RecyclerView rvSectionProducts;
        final AdView adView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.tvSection);
            tvSectionAll = itemView.findViewById(R.id.tvSectionAll);
            rvSectionProducts = itemView.findViewById(R.id.rvSectionProducts);
            rvSectionProducts.setHasFixedSize(true);
            rvSectionProducts.setNestedScrollingEnabled(false);
            // Each section scrolls its products horizontally. Nested scrolling is off so the outer
            // list handles vertical flings.
            rvSectionProducts.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // MobileAds.initialize runs once per created holder, and its completion callback does
            // nothing.
            adView = itemView.findViewById(R.id.adView);

            //ad create
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
    }

}
