/*
 * Shows the signed-in customer's notifications. On view creation, and again on each retry tap, it
 * checks the network, shows a shimmer placeholder and requests the list for the session's customer
 * id, then shows the list, an empty-state message or an error. The list, shimmer and error layouts
 * are switched so that one is visible at a time, and showError also sets the error image, the
 * title and whether the retry text appears. The pending request is kept in a field so onDestroy
 * can cancel it.
 */
package com.solrato.www.solrato.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterNotifications;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataNotification;
import com.solrato.www.solrato.models.ModelNotification;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notifications extends Fragment {

    View rootView;
    LinearLayout layDB, layFooter, layNotifications, layShimmer, layError;
    RecyclerView rvNotifications;
    ShimmerFrameLayout shimmer;
    ImageView ivErrorImage;
    TextView tvErrorTitle, tvErrorBody;
    SessionManager sessionManager;
    /**
     * The last request started; each retry reassigns it, so onDestroy cancels only the most recent
     * one.
     */
    Call<DataNotification> call;

    public Notifications() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        sessionManager = new SessionManager(getActivity());

        // These views belong to the host activity's layout, not this fragment's, so this screen
        // changes the activity's background and shows its footer.
        layDB = getActivity().findViewById(R.id.layDB);
        layDB.setBackgroundResource(R.color.lightgrey1);
        layFooter = getActivity().findViewById(R.id.layFooter);
        layFooter.setVisibility(View.VISIBLE);

        layNotifications = rootView.findViewById(R.id.layNotifications);
        layShimmer = rootView.findViewById(R.id.layShimmer);
        layError = rootView.findViewById(R.id.layError);
        rvNotifications = rootView.findViewById(R.id.rvNotifications);
        rvNotifications.setHasFixedSize(true);
        rvNotifications.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        shimmer = rootView.findViewById(R.id.shimmer);
        ivErrorImage = rootView.findViewById(R.id.ivErrorImage);
        tvErrorTitle = rootView.findViewById(R.id.tvErrorTitle);
        tvErrorBody = rootView.findViewById(R.id.tvErrorBody);

        loadNotifications();
        // The error body text doubles as the retry control; showError hides it when retrying makes
        // no sense, as for an empty list.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadNotifications();
                } catch (Exception ignored) {
                }
            }
        });
        return rootView;
    }

    private void loadNotifications() {
        // Without a network the request is skipped and the error view appears with retry enabled.
        if (CheckNetwork.isAvailable(getActivity())) {
            layNotifications.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            shimmer.startShimmer();
            getNotificationsData();
        } else {
            showError(R.drawable.errora, R.string.networkissue, true);
        }
    }

    private void getNotificationsData() {
        // The base URL comes from a string resource and is passed to helpers.APIClient rather than
        // api.ApiClient; the request carries the session's customer id.
        call = APIClient.getClient(getString(R.string.base_url), getActivity()).create(APIInterface.class)
                .createNotification(sessionManager.getCustIdSession());
        call.enqueue(new Callback<DataNotification>() {
            @Override
            public void onResponse(@NonNull Call<DataNotification> call, @NonNull Response<DataNotification> response) {
                // Retrofit delivers HTTP error responses here too, with a null body, so they end
                // in the empty list and the no-notifications state without retry, not in
                // onFailure.
                DataNotification data = response.body();
                List<ModelNotification> list = new ArrayList<>();
                if (data != null && data.notification != null) {
                    for (DataNotification.Notification item : data.notification) {
                        ModelNotification model = new ModelNotification();
                        model.setNotificationDate(item.notification_datetime);
                        model.setNotificationHead(item.notification_head);
                        model.setNotificationContent(item.notification_content);
                        model.setNotificationPath(item.notification_path);
                        model.setNotificationPathType(item.notification_pathtype);
                        model.setNotificationExternal(item.notification_url_type);
                        // The image is the response-wide prefix joined to the item's file name, so
                        // prefix P/ and file x.png give P/x.png; a null or empty name leaves the
                        // model's image unset.
                        if (item.notification_image != null && item.notification_image.length() > 0) {
                            model.setNotificationImage(data.notification_image_url + item.notification_image);
                        }
                        list.add(model);
                    }
                }
                if (!list.isEmpty()) {
                    layNotifications.setVisibility(View.VISIBLE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.GONE);
                    shimmer.stopShimmer();
                    rvNotifications.setAdapter(new AdapterNotifications(getActivity(), list));
                } else {
                    // An empty list is not retried, so the retry text is hidden.
                    showError(R.drawable.errorb, R.string.nonotifications, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataNotification> call, @NonNull Throwable t) {
                // Connection failures, parse errors and cancellation reach here and show the error
                // view with retry.
                showError(R.drawable.errorb, R.string.somethingwrong, true);
            }
        });
    }

    /**
     * Stops the shimmer as well, since the placeholder is hidden whenever the error view shows.
     */
    private void showError(int image, int title, boolean retry) {
        layNotifications.setVisibility(View.GONE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(image);
        tvErrorTitle.setText(title);
        tvErrorBody.setVisibility(retry ? View.VISIBLE : View.GONE);
        shimmer.stopShimmer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null call means no request was ever started, for example when the first load found no
        // network.
        if (call != null) {
            call.cancel();
        }
    }
}
