/*
 * Binds each deal to a row showing its image, a two-colour name, a "view all" link that opens
 * Search, a horizontal strip of the products whose id matches the deal id, and a countdown to the
 * end of the current day. Binding builds a fresh AdapterHPProducts for the row's nested list and
 * then starts the timer. The timer lives on the ViewHolder, so it can be cancelled when the row is
 * rebound, detached or recycled, and restarted when the row is attached again. Taps in the row and
 * in the product strip start activities with the constructor's context, which is cast to Activity
 * for the slide transition.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.models.ModelHPDeals;
import com.solrato.www.solrato.models.ModelHPProducts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterDeals extends RecyclerView.Adapter<AdapterDeals.ViewHolder> {
    final Context context;
    final List<ModelHPDeals> list;
    /**
     * Flat list of products for all deals; each row keeps only those whose id equals its own deal
     * id.
     */
    final List<ModelHPProducts> listProducts;


    public AdapterDeals(Context mContext, List<ModelHPDeals> list, List<ModelHPProducts> listProducts) {
        this.list = list;
        this.listProducts = listProducts;
        this.context = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_deals, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final String dealsName = list.get(position).getDealsName();

        /* Set Glide */
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.solrato_white);
        // If the image fails to load, Glide shows the white logo drawable instead.
        Glide.with(context)
                .load(list.get(position).getDealsImage1())
                .apply(requestOptions)
                .into(holder.ivImage);

        String dealsOneName = dealsName;
        String dealsTwoName = "";

        // Splits at the first space only, so "Hot Summer Deals" gives "Hot" and "Summer Deals"; a
        // name without a space, or a null name, keeps dealsOneName as the whole name.
        if (dealsName != null && dealsName.contains(" ")) {
            String[] all = dealsName.split(" ", 2);
            if (all.length > 1) {
                dealsOneName = all[0];
                dealsTwoName = all[1];
            }
        }
        // Repeats the space test so the two-colour markup is used only when a split happened: the
        // first word is black with a trailing space, and the rest is the accent colour.
        if (dealsName != null && dealsName.contains(" ")) {
            String firstWord = "<font color=#000000>" + dealsOneName + " </font>";
            String nextWords = "<font color=#ed3365>" + dealsTwoName + "</font>";
            holder.tvName.setText(Html.fromHtml(firstWord + nextWords));
        } else {
            String firstWord = "<font color=#000000>" + dealsName + "</font>";
            holder.tvName.setText(Html.fromHtml(firstWord));
        }

        final String dealsId = list.get(position).getDealsId();
        holder.tvDealsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search receives search_type 4 with the deal id and name; any failure, including
                // a context that is not an Activity, is swallowed so the tap cannot crash the
                // list.
                try {
                    Intent i = new Intent(context, Search.class);
                    i.putExtra("search_type", "4");
                    i.putExtra("search_keyid", dealsId);
                    i.putExtra("search_key", dealsName);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });

        // Copies every product whose id matches this deal's id, ignoring case, into new model
        // objects, so the nested adapter gets its own list for this row; rebuilding it on each
        // bind keeps a recycled row from showing the previous deal's products.
        final List<ModelHPProducts> arrayDealsProducts = new ArrayList<>();
        for (int i = 0; i < listProducts.size(); i++) {
            if (listProducts.get(i).getId().equalsIgnoreCase(dealsId)) {
                ModelHPProducts model = new ModelHPProducts();
                model.setId(listProducts.get(i).getId());
                model.setProductId(listProducts.get(i).getProductId());
                model.setProductName(listProducts.get(i).getProductName());
                model.setProductOfferPrice(listProducts.get(i).getProductOfferPrice());
                model.setProductMrp(listProducts.get(i).getProductMrp());
                model.setProductPrice(listProducts.get(i).getProductPrice());
                model.setProductStartDate(listProducts.get(i).getProductStartDate());
                model.setProductEndDate(listProducts.get(i).getProductEndDate());
                model.setProductImage(listProducts.get(i).getProductImage());
                model.setProductOfferStatus(listProducts.get(i).getProductOfferStatus());
                model.setProductBrand(listProducts.get(i).getProductBrand());
                arrayDealsProducts.add(model);
            }
        }


        // The click position indexes arrayDealsProducts, the same list given to the nested
        // adapter, so it maps straight to the tapped product.
        AdapterHPProducts mDealsAdapter = new AdapterHPProducts(context, arrayDealsProducts, new AdapterHPProducts.ProductClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    String pid = arrayDealsProducts.get(position).getProductId();
                    String productName = arrayDealsProducts.get(position).getProductName();
                    Intent i = new Intent(context, ProductDetails.class);
                    i.putExtra("productId", pid);
                    i.putExtra("productName", productName);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });
        holder.rvDealsProducts.setAdapter(mDealsAdapter);
        mDealsAdapter.notifyDataSetChanged();

        // Runs after the nested adapter is set so the timer callbacks can refresh that adapter
        // when the countdown ends.
        setDealsTimer(holder, mDealsAdapter);

    }

    /**
     * Declared as an inner class so the layout manager can use the adapter's context; cdt holds
     * the row's running countdown, if there is one.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final LinearLayout layDealsTimer;
        final TextView tvName;
        final TextView tvDealsAll;
        final TextView tvDealsTimer;
        final ImageView ivImage;
        final RecyclerView rvDealsProducts;
        CountDownTimer cdt;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            layDealsTimer = itemView.findViewById(R.id.layDealsTimer);
            tvName = itemView.findViewById(R.id.tvName);
            tvDealsAll = itemView.findViewById(R.id.tvDealsAll);
            tvDealsTimer = itemView.findViewById(R.id.tvDealsTimer);
            ivImage = itemView.findViewById(R.id.ivImage);
            rvDealsProducts = itemView.findViewById(R.id.rvDealsProducts);
            rvDealsProducts.setHasFixedSize(true);
            rvDealsProducts.setNestedScrollingEnabled(false);
            rvDealsProducts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Resets the row to a hidden, empty timer and cancels any earlier countdown before making a
     * new one, so a rebound row never runs two timers. The end is today at 23:59:59, and the start
     * is now, cut to whole seconds by formatting and parsing. Any parse or other error leaves the
     * timer hidden.
     */
    private void setDealsTimer(final ViewHolder holder, final AdapterHPProducts adapterHPProducts) {
        try {
            holder.tvDealsTimer.setText("");
            holder.layDealsTimer.setVisibility(View.INVISIBLE);

            if (holder.cdt != null) {
                holder.cdt.cancel();
            }

            // Kept in a one-element array so the anonymous timer can change it on each tick.
            final long[] cdstartTime = {0};

            SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            String endDate = sdfDate.format(new Date()) + " 23:59:59";
            Date dateEndDate = sdfTime.parse(endDate);
            Date dateStartDate = sdfTime.parse(sdfTime.format(new Date()));

            if (dateEndDate != null && dateStartDate != null && dateStartDate.before(dateEndDate)) {
                // The timer counts down from the end-of-day timestamp; the remaining time is that minus the start timestamp
                long endTime = dateEndDate.getTime();
                cdstartTime[0] = dateStartDate.getTime();
                // millisInFuture is the end timestamp itself, not a duration; each tick shows
                // millisecondsLeft minus the start value. Example: started at 23:00:00 with the
                // end at 23:59:59, dis is about 3599000 ms, so elapsedSeconds is 3599, which gives
                // 0, 59 and 59 and the text "00:59:59".
                holder.cdt = new CountDownTimer(endTime, 1000) {
                    public void onTick(long millisecondsLeft) {
                        // Lowers the start value by one millisecond per tick, while
                        // millisecondsLeft falls by about the 1000 ms tick length.
                        cdstartTime[0] = cdstartTime[0] - 1;
                        long dis = millisecondsLeft - (cdstartTime[0]);
                        long elapsedSeconds = dis / 1000;
                        String houRem = String.format(Locale.ENGLISH, "%d", (elapsedSeconds % 86400) / 3600);
                        String minRem = String.format(Locale.ENGLISH, "%d", ((elapsedSeconds % 86400) % 3600) / 60);
                        String secRem = String.format(Locale.ENGLISH, "%d", (((elapsedSeconds % 86400) % 3600) % 60));
                        String time = houRem + " : " + minRem + " : " + secRem;
                        // A zero reading or any negative part ends the countdown; the unpadded
                        // form is tested here because padding happens only afterwards.
                        if (time.equals("0 : 0 : 0") || time.contains("-")) {
                            onFinish();
                            adapterHPProducts.notifyDataSetChanged();
                        } else {
                            // Pads each part to two digits, so 5 minutes becomes "05".
                            if (houRem.length() == 1) {
                                houRem = "0" + houRem;
                            }
                            if (minRem.length() == 1) {
                                minRem = "0" + minRem;
                            }
                            if (secRem.length() == 1) {
                                secRem = "0" + secRem;
                            }
                            time = houRem + ":" + minRem + ":" + secRem;
                            holder.tvDealsTimer.setText(time);
                            holder.layDealsTimer.setVisibility(View.VISIBLE);
                        }
                    }

                    // Hides the timer and refreshes the product strip; the cancel also stops the
                    // timer when onTick calls onFinish directly.
                    public void onFinish() {
                        if (holder.cdt != null) {
                            holder.cdt.cancel();
                        }
                        holder.tvDealsTimer.setText("");
                        holder.layDealsTimer.setVisibility(View.INVISIBLE);
                        adapterHPProducts.notifyDataSetChanged();
                    }
                };
                holder.cdt.start();
            } else {
                holder.tvDealsTimer.setText("");
                holder.layDealsTimer.setVisibility(View.INVISIBLE);
                if (holder.cdt != null) {
                    holder.cdt.cancel();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the countdown from the current time when a row comes back on screen, reusing
        // the product adapter already bound to it; a row with no such adapter gets no timer here.
        if (holder.rvDealsProducts.getAdapter() instanceof AdapterHPProducts) {
            setDealsTimer(holder, (AdapterHPProducts) holder.rvDealsProducts.getAdapter());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the countdown so a row that is off screen does not keep ticking and updating its
        // views.
        stopDealsTimer(holder);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        stopDealsTimer(holder);
    }

    /**
     * Cancels the countdown and sets cdt to null, so setDealsTimer and onFinish skip the cancel
     * when nothing is running.
     */
    private void stopDealsTimer(ViewHolder holder) {
        if (holder.cdt != null) {
            holder.cdt.cancel();
            holder.cdt = null;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the deals list only; listProducts only fills each row's product
        // strip.
        return list.size();
    }
}
