/*
 * Shows a collapsible list of FAQ entries, each a question row that expands in place to show its
 * HTML-formatted answer and, when the entry has a video link, an embedded YouTube player. One row
 * at a time is expanded, tracked by a single `selected` position that `onBindViewHolder` reads to
 * choose the expanded or collapsed look. A click on a row changes `selected` and calls
 * `notifyDataSetChanged`, so every row is rebound and the previously open one collapses.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelFaqFaq;

import java.net.URI;
import java.util.List;

public class AdapterFaq extends RecyclerView.Adapter<AdapterFaq.ViewHolder> {

    final List<ModelFaqFaq> list;
    final Context context;
    /**
     * Adapter position of the expanded row; it starts at 0 so the first entry opens at once, and
     * -1 means every row is collapsed.
     */
    int selected=0;

    public AdapterFaq(Context context, List<ModelFaqFaq> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The question text is set in every state; the answer is set too but stays hidden unless
        // this row is the selected one.
        holder.tvName1.setText(list.get(position).getFaqQuestion());
        holder.tvName2.setText(Html.fromHtml(list.get(position).getFaqAnswer()));
        // Recycled holders may still show another row's expanded look, so the collapsed defaults
        // are applied before the selection check.
        holder.tvName2.setVisibility(View.GONE);
        holder.tvName1.setTextColor(ContextCompat.getColor(context, R.color.black));
        holder.ivArrow.setImageResource(R.drawable.arrowdown2);
        if (selected==position) {
            holder.tvName2.setVisibility(View.VISIBLE);
            holder.tvName1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.ivArrow.setImageResource(R.drawable.arrowup2);
            // The video area stays hidden until the player reports a successful initialisation, so
            // a failing or missing video leaves no empty frame.
            holder.layYoutube.setVisibility(View.GONE);
            // A null link throws on `length()` and a malformed link throws from the `URI`
            // constructor; both land in the catch, which hides the video area.
            try {
                final String youtubeLink = list.get(position).getFaqUrl();
                if (youtubeLink.length() > 0) {
                    final URI uri = new URI(youtubeLink);
                    String path = uri.getPath();
                    // The video id is the last path segment: a path of "/embed/abc123" gives
                    // lastIndexOf('/') = 6, so substring(7) yields "abc123".
                    final String video_url = path.substring(path.lastIndexOf('/') + 1);
                    // The player is initialised each time the selected row is bound, with an API
                    // key read from string resources.
                    holder.ypvYoutube.initialize(context.getString(R.string.youtube_key), new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                            // When the player restored earlier state it already holds its video,
                            // so cueing and the layout changes happen only on a fresh start.
                            if (!wasRestored) {
                                // `cueVideo` loads the video and its thumbnail without starting
                                // playback, and the fullscreen button is hidden so it plays inside
                                // the row.
                                player.cueVideo(video_url);
                                player.setFullscreen(false);
                                player.setShowFullscreenButton(false);
                                holder.layYoutube.setVisibility(View.VISIBLE);
                            }
                        }
                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                            holder.layYoutube.setVisibility(View.GONE);
                        }
                    });
                }else {
                    holder.layYoutube.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.layYoutube.setVisibility(View.GONE);
            }
        } else {
            holder.tvName2.setVisibility(View.GONE);
            holder.tvName1.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.ivArrow.setImageResource(R.drawable.arrowdown2);
            holder.layYoutube.setVisibility(View.GONE);
        }
        // `position` is captured when the row is bound; clicking the open row sets -1 and
        // collapses it, clicking any other row makes it the only open one.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (selected==position)
                        selected=-1;
                    else
                        selected=position;
                    notifyDataSetChanged();
                } catch (Exception ignored) {}
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one `list_faq` row, looked up by id once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName1;
        final TextView tvName2;
        final ImageView ivArrow;
        final ConstraintLayout layYoutube;
        final YouTubePlayerView ypvYoutube;
        final YouTubeThumbnailView  ytpYoutube;
        final ImageView ivYoutube;

        public ViewHolder(View view) {
            super(view);
            layItem = view.findViewById(R.id.layItem);
            tvName1 = view.findViewById(R.id.tvName1);
            tvName2 = view.findViewById(R.id.tvName2);
            ivArrow = view.findViewById(R.id.ivArrow);
            layYoutube = view.findViewById(R.id.layYoutube);
            ytpYoutube = view.findViewById(R.id.ytpYoutube);
            ivYoutube = view.findViewById(R.id.ivYoutube);
            ypvYoutube = view.findViewById(R.id.ypvYoutube);
        }
    }

}
