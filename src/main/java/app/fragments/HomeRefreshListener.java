/*
 * Handles a swipe on the home screen's refresh layout. With a network, it shows the list and
 * restarts the request chain through fetchTopPodcasters. Without one, it hides the shimmer and the
 * list, shows the no-data layout and a toast.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment homeFragment;

    public HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        // When NetworkUtils.isNetworkAvailable returns false, no request is made and the no-data
        // layout replaces the list.
        if (common.util.NetworkUtils.isNetworkAvailable(homeFragment.getContext())) {
            homeFragment.listView.setVisibility(View.VISIBLE);
            homeFragment.noDataLayout.setVisibility(View.GONE);
            homeFragment.fetchTopPodcasters();
        } else {
            homeFragment.shimmerView.setVisibility(View.GONE);
            Toast.makeText(homeFragment.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            homeFragment.listView.setVisibility(View.GONE);
            homeFragment.noDataLayout.setVisibility(View.VISIBLE);
        }
        // This runs right away in both branches, so the spinner stops once the request is
        // enqueued, not when data arrives.
        homeFragment.swipeLayout.setRefreshing(false);
    }
}
