/*
 * Shows the users from a search result in a three-column grid. The result arrives as the
 * "search_response" parcelable in the fragment arguments and is copied once into users in
 * onCreateView. Refresh requests from the adapter come back through onRefresh and go to the host
 * SearchActivity, which onAttach captures.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.android.penmyth.activities.SearchActivity;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.android.penmyth.network.response.UserProfileListData;
import com.penmyth.app.R;

import app.listener.RefreshListener;
import app.podcast.ui.FollowUsersAdapter;

import java.util.ArrayList;

public class UserSearchFragment extends Fragment implements RefreshListener {
    
    public FollowUsersAdapter adapter;
    public RecyclerView usersList;
    public View noDataLayout;
    public SearchTearmResponse searchResponse;
    public ArrayList<UserProfileListData> users;
    public SearchActivity activity;
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave searchResponse null, which gives an empty
            // list and the no-data layout.
            searchResponse = args.getParcelable("search_response");
        }
        
        users = new ArrayList<>();
        if (searchResponse != null) {
            // When a response is present, getSearchTermData and getSearchTermValues must not
            // return null here.
            users.addAll(searchResponse.getSearchTermData().getSearchTermValues().getUserProfileListData());
        }
        
        usersList = view.findViewById(R.id.users_list);
        // this is passed as the RefreshListener, so rows can trigger onRefresh.
        adapter = new FollowUsersAdapter(getContext(), users, this);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        
        usersList.setAdapter(adapter);
        usersList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        if (users.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            view.findViewById(R.id.users_list).setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.users_list).setVisibility(View.GONE);
        }
        
        return view;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SearchActivity or this cast fails with ClassCastException.
        activity = (SearchActivity) context;
    }
    
    @Override
    public void onRefresh() {
        // activity is set in onAttach and never cleared, so it is null only before onAttach has
        // run.
        if (activity != null) {
            activity.fetchSearchResults();
        }
    }
}
