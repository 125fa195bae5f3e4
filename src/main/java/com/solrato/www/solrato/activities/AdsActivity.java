/*
 * Plays a server-chosen video ad and, once it has played to the end, lets the user claim points
 * for it. onCreate reads the session token and the "pointID" extra, then fetches the ad. Its
 * success callback stores the ad id, streams the video and sets listeners that drive the spinner
 * and reveal the claim button when playback completes. Tapping the button calls getUnlockPoints,
 * which posts the customer, ad and point ids built by ApiJsonMap1 and opens PointsActivity on
 * success. The ad id is set only by the fetch callback, so the unlock request depends on that call
 * having succeeded first.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.models.UnlockResponse;
import com.solrato.www.solrato.models.VideoAdResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends AppCompatActivity {
    VideoView videoView;
    SessionManager sessionManager;
    String tokens,custIdSession;
    /**
     * Point id from the "pointID" extra, 0 when the extra is absent; sent as point_id in the
     * unlock body.
     */
    int pointsID;
    TextView clickBtn;
    ProgressBar vv_progress;
    /**
     * Both come from the video-ad response: advertisement is the video file name that is appended
     * to video_url, and ads_id is the ad id as a string for the unlock body.
     */
    String ads_id,advertisement;
    String video_url = "https://crmapi.shop.example/uploads/advertisement/";

    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        sessionManager = new SessionManager(this);
        videoView = (VideoView) findViewById(R.id.vvAds);
        clickBtn = (TextView) findViewById(R.id.btn_overlay);
        vv_progress = (ProgressBar) findViewById(R.id.vv_progress);
        tokens = sessionManager.getToken();
        pointsID = getIntent().getIntExtra("pointID", 0);
        Log.i("Token", "Tokens: "+tokens);

        // Retrofit service built from the base_url string resource; getUnlockPoints builds its own
        // service the same way.
        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url),this).create(APIInterface.class);
        Call<VideoAdResponse> callVideoAP = apiInterface.getVideoAd(tokens);
        callVideoAP.enqueue(new Callback<VideoAdResponse>() {

            @Override
            public void onResponse(Call<VideoAdResponse> call, Response<VideoAdResponse> response) {

                // Both checks are needed: a successful call can still carry no body, and
                // getVideoData is read straight off it.
                if (response.isSuccessful() && response.body() != null) {
                    VideoAdResponse videoAd = response.body();
                    advertisement = videoAd.getVideoData().getAdvVideo();
                    ads_id = String.valueOf(videoAd.getVideoData().getAdvId());
                    // The stream address is plain concatenation, e.g. the base path plus "ad.mp4";
                    // the file name is appended as it is.
                    String videoUrl = video_url + advertisement;
                    Uri uri = Uri.parse(videoUrl);
                    videoView.setVideoURI(uri);
                    // Playback starts only once the media is prepared, and that is also where the
                    // initial spinner is hidden.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.getDuration();

                            mp.start();
                            vv_progress.setVisibility(View.GONE);
                        }
                    });
                    // The spinner is shown right after the URI is set and stays up until
                    // onPrepared hides it.
                    vv_progress.setVisibility(View.VISIBLE);

                    // Show the spinner while the stream is buffering
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    vv_progress.setVisibility(View.VISIBLE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    // INVISIBLE, unlike the GONE used after prepare, keeps the
                                    // spinner's layout space.
                                    vv_progress.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    break;
                            }

                            // Returning false reports the info as not handled; this listener only
                            // toggles the spinner.
                            return false;
                        }
                    });

                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The claim button appears only after the video plays through, so
                            // points are offered only for a full view.
                            clickBtn.setVisibility(View.VISIBLE);
                        }
                    });

                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            clickBtn.setVisibility(View.GONE);
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call the completion listener, and the claim button stays
                            // hidden.
                            return true;
                        }
                    });
                } else {
                    // An unsuccessful or empty ad response hides the claim button, since there is
                    // no ad id to claim against.
                    clickBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VideoAdResponse> call, Throwable t) {

            }
        });
        clickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the request so repeated taps cannot send several
                // unlock calls. Only the failure callback re-enables it, so after a non-success
                // response it stays disabled.
                clickBtn.setEnabled(false);
                getUnlockPoints();
            }
        });
    }
    private void getUnlockPoints() {
        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url), this).create(APIInterface.class);
        // The body is built at call time from the ads_id set by the video-ad callback.
        Call<UnlockResponse> callAds1 = apiInterface.getUnlockResponse(tokens,ApiJsonMap1());
        callAds1.enqueue(new Callback<UnlockResponse>() {
            @Override
            public void onResponse(Call<UnlockResponse> call, Response<UnlockResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    UnlockResponse unlock = response.body();
                    // On success PointsActivity is opened. This activity is not finished, so it
                    // stays on the back stack.
                    Intent i = new Intent(AdsActivity.this, PointsActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                    Toast.makeText(getApplicationContext(), "Successful..",Toast.LENGTH_LONG).show();

                }else {
                    Toast.makeText(getApplicationContext(), "Error..",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UnlockResponse> call, Throwable t) {
                clickBtn.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Error..",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Builds the unlock body with org.json and reparses it into the Gson JsonObject the API call
     * takes. On a JSONException, the empty JsonObject created first is returned. The method also
     * caches the customer id in custIdSession.
     */
    private JsonObject ApiJsonMap1() {
        custIdSession = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", custIdSession);
            // If ads_id is still null, org.json's put removes the key instead of storing null, so
            // adv_id is left out.
            jsonObj_.put("adv_id", ads_id);
            jsonObj_.put("point_id", pointsID);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());

            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
}
