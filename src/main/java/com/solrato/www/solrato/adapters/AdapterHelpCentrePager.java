/*
 * Builds the help-centre carousel pages for a ViewPager: each of five positions inflates
 * list_helpcentre and fills it from four parallel resource arrays read at that same position.
 * Tapping a page's clickable row starts an outside app or screen chosen by position, then logs a
 * "reach_follow" analytics event whose "id" names the channel. The adapter owns the page views:
 * instantiateItem adds the view to the container and returns it as the page key, and destroyItem
 * removes that same view.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrato.www.solrato.R;

public class AdapterHelpCentrePager extends PagerAdapter {

    /**
     * Page backgrounds; its length drives getCount, so iconArray, stringArray1 and stringArray2
     * must hold at least as many entries or instantiateItem will index past their end.
     */
    private final int[] imageArray = {R.drawable.helpcentre1, R.drawable.helpcentre2, R.drawable.helpcentre3,
            R.drawable.helpcentre4,  R.drawable.helpcentre5};

    private final int[] iconArray = {R.drawable.helpcentrea, R.drawable.helpcentreb, R.drawable.helpcentrec,
                                     R.drawable.helpcentred, R.drawable.helpcentree};

    private final int[] stringArray1 = {R.string.helpcentre1, R.string.helpcentre2, R.string.helpcentre3,
            R.string.helpcentre4, R.string.helpcentre5};

    private final int[] stringArray2 = {R.string.helpcentrea, R.string.helpcentreb, R.string.helpcentreb,
            R.string.helpcentreb, R.string.helpcentreb};

    private final Context context;

    /**
     * Used only inside the click handlers, to record which contact channel was opened.
     */
    final FirebaseAnalytics mFirebaseAnalytics;

    public AdapterHelpCentrePager(Context context, FirebaseAnalytics mFirebaseAnalytics) {
        this.context = context;
        this.mFirebaseAnalytics=mFirebaseAnalytics;
    }

    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a page matches only its
        // own view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching (false) because the view is added to the container explicitly
        // at the end of this method.
        View imageLayout = inflater.inflate(R.layout.list_helpcentre, container, false);

        ImageView imageView = imageLayout.findViewById(R.id.ivImage);

        ImageView ivIcon = imageLayout.findViewById(R.id.ivIcon);

        LinearLayout layClick=imageLayout.findViewById(R.id.layClick);

        TextView tvHeader = imageLayout.findViewById(R.id.tvHeader);

        TextView tvBody = imageLayout.findViewById(R.id.tvBody);

        imageView.setImageResource(imageArray[position]);

        ivIcon.setImageResource(iconArray[position]);

        tvHeader.setText(stringArray1[position]);

        tvBody.setText(stringArray2[position]);


        // The captured position picks the action; positions outside 0 to 4 do nothing on tap.
        layClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    if(position==0){
                        // ACTION_DIAL only opens the dialer with the cococa_num number filled in
                        // and places no call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:"+context.getString(R.string.cococa_num)));
                        // startActivity runs before logging, so if it throws (for example when no
                        // app handles the intent) the catch skips the analytics event as well.
                        context.startActivity(callIntent);
                        Bundle params = new Bundle();
                        params.putString("id", "call");
                        mFirebaseAnalytics.logEvent("reach_follow", params);
                    }else if(position==1){
                        Uri uri = Uri.parse(context.getString(R.string.support));
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(linkIntent);
                        Bundle params = new Bundle();
                        params.putString("id", "contactus");
                        mFirebaseAnalytics.logEvent("reach_follow", params);
                    }else if(position==2){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Resolved on each tap, so it reflects whether the app package is
                        // installed at that moment.
                        String facebookUrl = getFacebookPageURL(context);
                        intent.setData(Uri.parse(facebookUrl));
                        context.startActivity(intent);
                        Bundle params = new Bundle();
                        params.putString("id", "facebook");
                        mFirebaseAnalytics.logEvent("reach_follow", params);
                    }else if(position==3){
                        Uri uri = Uri.parse(context.getString(R.string.whatsapp_url));
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(linkIntent);
                        Bundle params = new Bundle();
                        params.putString("id", "whatsapp");
                        mFirebaseAnalytics.logEvent("reach_follow", params);
                    }else if(position==4){
                        Uri uri = Uri.parse(context.getString(R.string.telegram_url));
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(linkIntent);
                        Bundle params = new Bundle();
                        params.putString("id", "telegram");
                        mFirebaseAnalytics.logEvent("reach_follow", params);
                    }
                }catch (Exception e){}

            }
        });

        // PagerAdapter requires the page to be added here; destroyItem undoes it with removeView.
        container.addView(imageLayout,0);
        return imageLayout;

    }

    private String getFacebookPageURL(Context context) {

        PackageManager packageManager = context.getPackageManager();

        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + context.getString(R.string.fb_url);
            } else {
                return "fb://page/" + context.getString(R.string.fbid_url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.fb_url);
        }

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across save and restore; pages are
        // rebuilt from the fixed arrays.
        return null;
    }


    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

}
