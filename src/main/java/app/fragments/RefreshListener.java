package app.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe handler. It refetches when NetworkUtils.isNetworkAvailable(context) is true, otherwise it
 * shows the empty layout.
 * The spinner stops immediately either way, not when the fetch finishes.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationsFragment fragment;

     public RefreshListener(NotificationsFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public void onRefresh() {
        if (common.util.NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            fragment.fetchNotifications();
        } else {
            fragment.shimmerView.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
            fragment.listView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
        fragment.swipeLayout.setRefreshing(false);
    }

}
