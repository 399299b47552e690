/*
 * Shows the user's notifications in a ListView. onResume calls fetchNotifications. With a network,
 * that shows a shimmer placeholder, empties the list and enqueues a request. NotificationCallback
 * later calls showNotifications to fill the list or show the empty layout. RefreshListener repeats
 * the fetch on a swipe, and onAction opens the profile tab of the hosting DashboardActivity.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.network.response.NotificationResponse;
import com.android.penmyth.network.response.NotificationsValue;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.penmyth.app.R;

import app.listener.ActionListener;
import app.network.ApiClient;
import app.database.AppPreferences;
import app.podcast.ui.NotificationsAdapter;

import java.util.ArrayList;

import retrofit2.Callback;

public class NotificationsFragment extends Fragment implements ActionListener {

    public View noDataLayout;
    public SwipeRefreshLayout swipeLayout;
    public ShimmerFrameLayout shimmerView;
    public ListView listView;
    /**
     * Shared with the adapter and cleared and refilled in place, so the adapter only needs to be
     * notified.
     */
    public ArrayList<NotificationsValue> notifications;
    public NotificationsAdapter adapter;

    /**
     * Built during field initialisation, before the views exist. It only touches shimmerView when
     * a response arrives, which happens after onCreateView has run.
     */
    public Callback<NotificationResponse> callback = new NotificationCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notification, container, false);

        notifications = new ArrayList<>();
        listView = root.findViewById(R.id.notification_list);
        shimmerView = root.findViewById(R.id.shimmer_view_container);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        noDataLayout = root.findViewById(R.id.no_data_layout);

        adapter = new NotificationsAdapter(getContext(), notifications, this);
        listView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new RefreshListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list each time the fragment comes back into view.
        fetchNotifications();
    }

    public final void fetchNotifications() {
        // With no network, no request is sent and the empty layout is shown.
        if (common.util.NetworkUtils.isNetworkAvailable(getContext())) {
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
            listView.setVisibility(View.VISIBLE);
            // The backing list is emptied before the request and the adapter is notified.
            notifications.clear();
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.GONE);
            // The request is keyed by the customer id stored in AppPreferences, and the result is
            // delivered to callback.
            ApiClient.getInstance()
                    .getApi()
                    .getNotification(AppPreferences.getInstance(getContext()).getCustomerId())
                    .enqueue(callback);
        } else {
            shimmerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects body to carry non-null notifications data. An empty list shows the empty layout and
     * leaves the list that fetchNotifications already cleared.
     */
    public final void showNotifications(NotificationResponse body) {
        if (body.getNotificationsData().getNotificationsValues().size() != 0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            notifications.clear();
            notifications.addAll(body.getNotificationsData().getNotificationsValues());
            adapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction() {
        ((DashboardActivity) getActivity()).openProfileTab();
    }
}
