/*
 * Runs a three-tab search screen whose tabs are fragments in a pager and whose results come from
 * one search request per term. Typing at least three characters, or pressing the keyboard's search
 * action with that much text, sets searchTerm and calls fetchSearchResults, which cancels the
 * previous request and stores the new one as latestSearchCall. searchCallback ignores any reply
 * that is not for latestSearchCall. It splits a successful reply into user, channel and podcast
 * lists and writes each into the matching fragment's list, adapter and visibility. The pager
 * adapter keeps the three fragment fields pointed at the instances the fragment manager actually
 * shows.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import common.util.NetworkUtils;

import com.android.penmyth.custom.CustomViewPager;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.android.penmyth.network.response.UserProfileListData;
import com.penmyth.app.R;

import app.podcast.ui.CommonPodcastListAdapter;
import app.database.AppPreferences;
import app.fragments.SearchResultFragment;
import app.fragments.HashtagSearchFragment;
import app.fragments.UserSearchFragment;
import app.network.ApiClient;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView searchBox;
    private String searchTerm;
    private long userId;
    private PenmythTextView userTab, postTab, hashtagsTab;
    private RelativeLayout usersSection, postsSection, hashtagsSection;
    private View usersLine, postLine, hashtagsLine;
    private CustomViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private UserSearchFragment userFragment;
    private SearchResultFragment channelFragment;
    private HashtagSearchFragment podcastFragment;
    /**
     * Initial results passed in by the caller. They reach the fragments only as arguments, while
     * later searches write into the fragments directly.
     */
    private SearchTearmResponse searchResponse;
    /**
     * The most recent search request; searchCallback drops replies from any other call.
     */
    private Call<SearchTearmResponse> latestSearchCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored customer id is sent with every search.
        userId = AppPreferences.getInstance(SearchActivity.this).getCustomerId();
        Intent intent = getIntent();
        searchResponse = intent.getParcelableExtra("search_response");
        searchTerm = intent.getStringExtra("search_term");

        View dashBarView = findViewById(R.id.dashboard_bar);
        View notBarView = findViewById(R.id.notification_bar);
        View uploadManagerBar = findViewById(R.id.upload_manager_bar);
        View voiceRecordingBar = findViewById(R.id.original_voice_recorder_bar);

        View playBar = findViewById(R.id.playing_bar);
        View searchBar = findViewById(R.id.search_bar);

        // The layout carries several top bars, and all of them are hidden except the search bar.
        dashBarView.setVisibility(View.GONE);
        notBarView.setVisibility(View.GONE);
        uploadManagerBar.setVisibility(View.GONE);
        voiceRecordingBar.setVisibility(View.GONE);
        playBar.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);


        ImageView backImage = findViewById(R.id.search_back_btn);
        backImage.setOnClickListener(this);

        // Created once here; podcastFragment's adapter takes it when it is made (and in onResume).
        shareDialog = new ShareDialog(this);
        viewPager = findViewById(R.id.custom_pager);
        searchBox = findViewById(R.id.search_section_txt);

        postsSection = findViewById(R.id.posts_section);
        hashtagsSection = findViewById(R.id.hashtags_section);
        usersSection = findViewById(R.id.users_section);

        userTab = findViewById(R.id.user_txt);
        usersLine = findViewById(R.id.users_line);

        postTab = findViewById(R.id.post_txt);
        postLine = findViewById(R.id.post_line);

        hashtagsTab = findViewById(R.id.hashtags_txt);
        hashtagsLine = findViewById(R.id.hashtags_line);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Fewer than three characters sends nothing. From three on, every edit sends a new
                // request: typing "cats" sends "cat" and then "cats", and fetchSearchResults
                // cancels the "cat" call.
                if (s.length() < 3) {
                    return;
                }

                if (NetworkUtils.isNetworkAvailable(SearchActivity.this)) {
                    searchTerm = editable.toString();
                    fetchSearchResults();
                } else {
                    Toast.makeText(SearchActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every search action is consumed by returning true, even when the text is too
                // short or the device is offline. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().length() < 3) {
                        return true;
                    }

                    if (NetworkUtils.isNetworkAvailable(SearchActivity.this)) {
                        searchTerm = v.getText().toString();
                        fetchSearchResults();
                        return true;
                    } else {
                        Toast.makeText(SearchActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        return true;
                    }


                }

                return false;
            }
        });
        usersSection.setOnClickListener(this);
        postsSection.setOnClickListener(this);
        hashtagsSection.setOnClickListener(this);

        // Fragments are added in the order users, channels, podcasts, which fixes pages 0, 1 and 2
        // for onClick and instantiateItem.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());


        // Each fragment gets its own Bundle holding the same initial response, which is null if
        // the extra was absent.
        Bundle userBundle = new Bundle();
        userBundle.putParcelable("search_response", searchResponse);
        userFragment = new UserSearchFragment();
        userFragment.setArguments(userBundle);

        Bundle channelBundle = new Bundle();
        channelBundle.putParcelable("search_response", searchResponse);
        channelFragment = new SearchResultFragment();
        channelFragment.setArguments(channelBundle);

        Bundle podcastBundle = new Bundle();
        podcastBundle.putParcelable("search_response", searchResponse);
        podcastFragment = new HashtagSearchFragment();
        podcastFragment.setArguments(podcastBundle);

        pagerAdapter.fragments.add(userFragment);
        pagerAdapter.fragments.add(channelFragment);
        pagerAdapter.fragments.add(podcastFragment);

        // With three pages, an offscreen limit of 2 keeps every page within range of the one
        // shown. All three fragments therefore stay attached while searchCallback writes into
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);

    }


    /**
     * Created in onCreate and handed to podcastFragment's adapter in onResume.
     */
    public ShareDialog shareDialog;

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is handed over only when both the fragment and its adapter field are set;
        // otherwise nothing happens here.
        if (podcastFragment != null) {
            CommonPodcastListAdapter podcastAdapter = podcastFragment.adapter;
            if (podcastAdapter != null) {
                podcastAdapter.shareDialog = shareDialog;
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Each tab case moves the pager to its page, bolds its own label and shows only its own
        // underline. Users is page 0, posts is page 1 (channel results) and hashtags is page 2
        // (podcast results).
        switch (view.getId()) {
            case R.id.users_section:
            case R.id.user_txt:
                viewPager.setCurrentItem(0);
                userTab.setTypeface(Typeface.DEFAULT_BOLD);
                postTab.setTypeface(Typeface.DEFAULT);
                hashtagsTab.setTypeface(Typeface.DEFAULT);

                usersLine.setVisibility(View.VISIBLE);
                postLine.setVisibility(View.GONE);
                hashtagsLine.setVisibility(View.GONE);
                break;
            case R.id.posts_section:
            case R.id.post_txt:
                viewPager.setCurrentItem(1);
                userTab.setTypeface(Typeface.DEFAULT);
                postTab.setTypeface(Typeface.DEFAULT_BOLD);
                hashtagsTab.setTypeface(Typeface.DEFAULT);

                usersLine.setVisibility(View.GONE);
                postLine.setVisibility(View.VISIBLE);
                hashtagsLine.setVisibility(View.GONE);
                break;
            case R.id.hashtags_section:
            case R.id.hashtag_txt:
                viewPager.setCurrentItem(2);
                userTab.setTypeface(Typeface.DEFAULT);
                postTab.setTypeface(Typeface.DEFAULT);
                hashtagsTab.setTypeface(Typeface.DEFAULT_BOLD);

                usersLine.setVisibility(View.GONE);
                postLine.setVisibility(View.GONE);
                hashtagsLine.setVisibility(View.VISIBLE);
                break;
            case R.id.search_back_btn:
                onBackPressed();
                break;
            default:

        }
    }

    /**
     * The previous call is cancelled and latestSearchCall is replaced before the new call is
     * enqueued, and this is what lets searchCallback tell stale replies apart. No network check is
     * done here; both callers in onCreate check first.
     */
    public void fetchSearchResults() {
        if (latestSearchCall != null) {
            latestSearchCall.cancel();
        }
        Call<SearchTearmResponse> searchCall = ApiClient.getInstance().getApi().getSearchTerm(userId, searchTerm);
        latestSearchCall = searchCall;
        searchCall.enqueue(searchCallback);
    }

    Callback<SearchTearmResponse> searchCallback = new Callback<SearchTearmResponse>() {
        @Override
        public void onResponse(Call<SearchTearmResponse> call, Response<SearchTearmResponse> response) {
            // A cancelled call can still deliver a reply that was already on its way, so identity
            // with latestSearchCall, not cancellation, decides whether results are applied.
            if (call != latestSearchCall) {
                return;
            }
            if (response.body() != null) {
                SearchTearmResponse searchResult = response.body();
                // Only the status flag decides success here; the response code is not checked. A
                // false status shows a toast and leaves every tab as it was, and a null body does
                // nothing.
                if (searchResult.isStatus()) {

                    // Each fragment block runs only if its field is set. Each one replaces the
                    // fragment's list in place, notifies its adapter and shows either the list or
                    // the no-data layout, so an empty result clears the list and hides it.
                    if (userFragment != null) {

                        ArrayList<UserProfileListData> profileListData = searchResult.getSearchTermData().getSearchTermValues().getUserProfileListData();
                        ArrayList<UserProfileListData> userList = userFragment.users;
                        if (userList != null) {
                            userList.clear();
                        }
                        if (profileListData.size() > 0) {
                            userFragment.users.addAll(profileListData);
                            // tell the adapter's observers that the data changed
                            userFragment.adapter.notifyDataSetChanged();
                            userFragment.noDataLayout.setVisibility(View.GONE);
                            userFragment.usersList.setVisibility(View.VISIBLE);
                        } else {
                            userFragment.noDataLayout.setVisibility(View.VISIBLE);
                            userFragment.usersList.setVisibility(View.GONE);
                        }
                    }

                    if (podcastFragment != null) {

                        // Podcast results go to podcastFragment, which is shown on the hashtags
                        // tab at page 2.
                        ArrayList<PodcastValues> podcastValues = searchResult.getSearchTermData().getSearchTermValues().getPodcastValues();
                        podcastFragment.podcastValues.clear();
                        if (podcastValues.size() > 0) {
                            podcastFragment.podcastValues.addAll(podcastValues);
                            podcastFragment.adapter.notifyDataSetChanged();
                            podcastFragment.noDataLayout.setVisibility(View.GONE);
                            podcastFragment.listView.setVisibility(View.VISIBLE);
                        } else {
                            podcastFragment.noDataLayout.setVisibility(View.VISIBLE);
                            podcastFragment.listView.setVisibility(View.GONE);
                        }
                    }

                    if (channelFragment != null) {

                        // Channel results go to channelFragment, which is shown on the posts tab
                        // at page 1.
                        ArrayList<ChannelIdsValue> searchValues = searchResult.getSearchTermData().getSearchTermValues().getChannelData();
                        channelFragment.channels.clear();
                        if (searchValues.size() > 0) {
                            channelFragment.channels.addAll(searchValues);
                            channelFragment.searchAdapter.notifyDataSetChanged();
                            channelFragment.noDataLayout.setVisibility(View.GONE);
                            channelFragment.channelList.setVisibility(View.VISIBLE);
                        } else {
                            channelFragment.noDataLayout.setVisibility(View.VISIBLE);
                            channelFragment.channelList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toast.makeText(SearchActivity.this, "Nothing found!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<SearchTearmResponse> call, Throwable t) {
            // Cancelled calls and superseded calls fail silently, so a toast appears only when the
            // latest search itself fails.
            if (call.isCanceled() || call != latestSearchCall) {
                return;
            }
            Toast.makeText(SearchActivity.this, "Search failed, please try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Holds the three prebuilt fragments, and the list order is the page order.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are given, because the tabs are separate views driven by onClick.
            return null;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt fragment; FragmentPagerAdapter asks for it only when the
            // fragment manager has none for that position.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored instance, so the fields follow it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The list entry and the typed field are both updated. The position-to-type mapping
            // below must match the order the fragments were added in onCreate, or the cast throws
            // a ClassCastException.
            fragments.set(position, fragment);
            if (position == 0) {
                userFragment = (UserSearchFragment) fragment;
            } else if (position == 1) {
                channelFragment = (SearchResultFragment) fragment;
            } else if (position == 2) {
                podcastFragment = (HashtagSearchFragment) fragment;
            }
            return fragment;
        }
    }
}
