/*
 * Shows the explore feed in a list with shimmer loading, an empty-state view and pull-to-refresh.
 * Requests go through ApiClient and are enqueued with three callback objects that hold this
 * fragment and write into its public state. HashTagsCallback, for example, fills cache and items
 * and then notifies the adapter. onResume and ExploreRefreshListener both start with
 * fetchTopPodcasters once NetworkUtils reports a connection. The fetch methods read userId, so
 * onCreateView must run before them.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.custom.SwipeRefresh;
import com.android.penmyth.network.response.HashTagsResponse;
import com.android.penmyth.network.response.TopPodcastersResponse;
import com.android.penmyth.network.response.WallpaperResponse;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.ActionListener;
import app.network.ApiClient;
import app.podcast.ui.ExploreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;

public class ExploreFragment extends Fragment implements ActionListener {

    public long userId;
    /**
     * A raw list because it holds whatever the callbacks add; HashTagsCallback fills it with the
     * cache's map entries.
     */
    public ArrayList items;
    public ExploreAdapter adapter;
    public ShimmerFrameLayout shimmerView;
    /**
     * Counter HashTagsCallback uses to number its cache keys; it is reset to 1 after each pass.
     */
    public int pageNumber = 1;
    /**
     * A LinkedHashMap, so entries reach the adapter in the order they were first put; putting an
     * existing key replaces its value in place.
     */
    public HashMap<String, Object> cache;
    public SwipeRefresh swipeLayout;
    public ListView listView;
    public View noDataLayout;
    /**
     * Each callback is built once per fragment and reused for every enqueue of its request.
     */
    public Callback<TopPodcastersResponse> topPodcastersCallback = new ExploreTopPodcastersCallback(this);
    public Callback<WallpaperResponse> wallpapersCallback = new ExploreWallpapersCallback(this);
    public Callback<HashTagsResponse> hashTagsCallback = new HashTagsCallback(this);

    @Override
    public void onResume() {
        super.onResume();
        // When NetworkUtils.isNetworkAvailable returns false, nothing is fetched and the no-data
        // layout is shown instead of the list.
        if (common.util.NetworkUtils.isNetworkAvailable(getContext())) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            shimmerView.startShimmer();
            fetchTopPodcasters();
        } else {
            shimmerView.setVisibility(View.GONE);
            Toast.makeText(getContext(),
                "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // Read once per created view; fetchHashTags and fetchTopPodcasters send it with their
        // requests.
        userId = AppPreferences.getInstance(getContext()).getCustomerId();
        items = new ArrayList();
        cache = new LinkedHashMap<>();
        listView = view.findViewById(R.id.main_list);
        shimmerView = view.findViewById(R.id.shimmer_view_container);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        adapter = new ExploreAdapter(getContext(), items, this);
        listView.setAdapter(adapter);
        // Shown until the top-podcasters call gets an HTTP response or fails.
        shimmerView.setVisibility(View.VISIBLE);
        swipeLayout.setOnRefreshListener(new ExploreRefreshListener(this));
        return view;
    }

    public final void fetchWallpapers() {
        Call<WallpaperResponse> call = ApiClient.getInstance()
            .getApi()
            .getWallpapersResponse();
        // enqueue runs the request asynchronously, and the result is delivered to
        // wallpapersCallback.
        call.enqueue(wallpapersCallback);
    }

    public final void fetchHashTags() {
        Call<HashTagsResponse> call = ApiClient.getInstance()
            .getApi()
            .getHashTagResponse(userId);
        call.enqueue(hashTagsCallback);
    }

    public final void fetchTopPodcasters() {
        Call<TopPodcastersResponse> call = ApiClient.getInstance()
            .getApi()
            .getTopPodcasters(userId);
        call.enqueue(topPodcastersCallback);
    }

    @Override
    public void onAction() {
        ((DashboardActivity) getActivity()).openProfileTab();
    }
}
