/*
 * Holds the fragment it was built with and reads and changes that fragment's public views
 * directly.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for ExploreFragment; reloads the explore chain when
 * NetworkUtils.isNetworkAvailable allows it.
 */
public class ExploreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ExploreFragment fragment;

    public ExploreRefreshListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Unlike onResume, this path does not restart the shimmer.
        if (common.util.NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.fetchTopPodcasters();
        } else {
            fragment.shimmerView.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(),
                "Please check your internet connection",
                Toast.LENGTH_SHORT).show();
            fragment.listView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the spinner stops as soon as the request is enqueued, not when
        // its response arrives.
        fragment.swipeLayout.setRefreshing(false);
    }
}
