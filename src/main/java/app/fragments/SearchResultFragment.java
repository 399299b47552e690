/*
 * Shows the channel results of a search passed in through the fragment arguments under
 * "search_response". onCreateView copies that response's channel data into a list behind
 * ChannelListAdapter. It then shows either the list or the no-data layout, depending on whether
 * any channel came back. onAttach casts its context to SearchActivity, so the fragment can only be
 * attached to that activity.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.database.AppPreferences;
import app.podcast.ui.ChannelListAdapter;

import com.android.penmyth.activities.SearchActivity;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.penmyth.app.R;

import java.util.ArrayList;

public class SearchResultFragment extends androidx.fragment.app.Fragment {

    public ListView channelList;
    public ChannelListAdapter searchAdapter;
    public ArrayList<ChannelIdsValue> channels;
    public SearchTearmResponse searchResponse;
    public View noDataLayout;

    public SearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        long userId = AppPreferences.getInstance(getContext()).getCustomerId();
        Bundle args = getArguments();
        // Without arguments, searchResponse stays null and channels stays empty, so the no-data
        // layout is shown.
        if (args != null) {
            searchResponse = args.getParcelable("search_response");
        }
        channels = new ArrayList<>();
        if(searchResponse != null){
            // Requires getSearchTermData(), getSearchTermValues() and the channel data list to be
            // non-null.
            channels.addAll(searchResponse.getSearchTermData().getSearchTermValues().getChannelData());
        }
        channelList = view.findViewById(R.id.podcast_list);
        RelativeLayout podcastLayout = view.findViewById(R.id.podcast_layout);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        searchAdapter = new ChannelListAdapter(getContext(), channels);
        channelList.setAdapter(searchAdapter);
        // For example, 3 channels show the list and hide the no-data view, and 0 channels do the
        // reverse.
        if(channels.size() > 0){
            noDataLayout.setVisibility(View.GONE);
            channelList.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            channelList.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a SearchActivity. The cast result is kept
        // only in this local.
        SearchActivity activity = (SearchActivity) context;
    }
}
