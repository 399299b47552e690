/*
 * Builds the signed-in user's profile screen, with a header of name, plays, counts and images
 * above a four-page pager that the tab icons switch. onCreateView binds the views, routes every
 * tab and button click to onClick and fills the pager with four child fragments. onResume requests
 * the user's details, and UserInfoCallback passes a successful result into updateUserInfo. That
 * method fills the header, writes name, user name and avatar URL to preferences and updates the
 * hosting DashboardActivity. Each tab branch moves the pager and sets the icon and underline
 * states so exactly one tab is marked.
 */
package app.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.database.AppPreferences;
import app.network.ApiClient;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.FollowersFollowingActivity;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.CustomViewPager;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.UserInfo;
import com.android.penmyth.network.response.UserInfoData;
import com.google.android.material.appbar.AppBarLayout;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;


import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The fragment is itself the click listener for every section, icon and follower button.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    public ImageView homeImage;
    public ImageView exploreImage;
    public ImageView notificationImage;
    public ImageView recordImage;
    public View homeSection;
    public View exploreSection;
    public View recordSection;
    public View notificationSection;
    public View micLine;
    public View headphoneLine;
    public View playlistLine;
    public View downloadLine;
    public View podcastView;
    public AppBarLayout appBar;

    public CustomViewPager viewPager;
    public PodcastFragment podcastFragment;
    public ListenLaterFragment exploreFragment;
    public SavedListFragment playlistFragment;
    public DownloadPodcastFragment downloadFragment;
    public ProfilePagerAdapter pagerAdapter;
    public CircularImageView profileImage;
    public PenmythTextView publisherName, totalPlays, podcastsCount, followersCount, followingCount;
    public ImageView backgroundImage, verifiedBadge;
    /**
     * Copied from the stored customer id in onCreateView and used as the id whose details onResume
     * requests.
     */
    public long profileId;
    public DashboardActivity dashboardActivity;
    public LinearLayout followerLayoutBtn, followingLayoutBtn;



    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // profileId is read once here, and onResume() requests details for this id.
        profileId = AppPreferences.getInstance(getContext()).getCustomerId();
        // The host must be a DashboardActivity, or this cast throws ClassCastException.
        // updateUserInfo calls into it several times.
        dashboardActivity = (DashboardActivity) getActivity();

        viewPager = view.findViewById(R.id.custom_pager);
        homeSection = view.findViewById(R.id.home_section);
        exploreSection = view.findViewById(R.id.explore_section);
        recordSection = view.findViewById(R.id.record_section);
        notificationSection = view.findViewById(R.id.notification_section);
        homeImage = view.findViewById(R.id.home_image);
        exploreImage = view.findViewById(R.id.explore_image);
        recordImage = view.findViewById(R.id.record_image);
        notificationImage = view.findViewById(R.id.notification_image);
        micLine = view.findViewById(R.id.mic_line);
        headphoneLine = view.findViewById(R.id.headfone_line);
        playlistLine = view.findViewById(R.id.playlist_line);
        downloadLine = view.findViewById(R.id.download_line);
        profileImage = view.findViewById(R.id.profile_image);
        publisherName = view.findViewById(R.id.publisher_name);
        totalPlays = view.findViewById(R.id.million_plays);
        followersCount = view.findViewById(R.id.followers_count);
        followingCount = view.findViewById(R.id.following_count);
        podcastsCount = view.findViewById(R.id.podcasts_count);
        backgroundImage = view.findViewById(R.id.background_image);
        verifiedBadge = view.findViewById(R.id.verified_user);
        podcastView = view.findViewById(R.id.podcast_view);
        followerLayoutBtn = view.findViewById(R.id.follower_layout_btn);
        followingLayoutBtn = view.findViewById(R.id.following_layout_btn);
        appBar = view.findViewById(R.id.appbar);



        // All clickable views share one listener, and onClick tells them apart by view id.
        homeSection.setOnClickListener(this);
        exploreSection.setOnClickListener(this);
        recordSection.setOnClickListener(this);
        notificationSection.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        exploreImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        recordImage.setOnClickListener(this);
        podcastView.setOnClickListener(this);
        followerLayoutBtn.setOnClickListener(this);
        followingLayoutBtn.setOnClickListener(this);

        // The second constructor argument is ignored by ProfilePagerAdapter. The order of the adds
        // below fixes the page indexes: 0 podcasts, 1 ListenLaterFragment, 2 SavedListFragment, 3
        // DownloadPodcastFragment. These match the setCurrentItem calls in onClick.
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), null);
        podcastFragment = new PodcastFragment();
        exploreFragment = new ListenLaterFragment();
        playlistFragment = new SavedListFragment();
        downloadFragment = new DownloadPodcastFragment();
        pagerAdapter.fragments.add(podcastFragment);
        pagerAdapter.fragments.add(exploreFragment);
        pagerAdapter.fragments.add(playlistFragment);
        pagerAdapter.fragments.add(downloadFragment);
        // With four pages, an offscreen limit of 3 keeps every page created whichever one is
        // selected, so switching tabs does not tear down a page.
        viewPager.setOffscreenPageLimit(3);
        // The fragments list is filled before the adapter is attached, because getCount reads its
        // size.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Runs after the adapter is set, so page 0 is shown with the home icon and the mic
        // underline marked.
        showHomeTab();
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // String.valueOf of a long is never empty, so the details request is sent on every resume
        // whatever id is stored.
        if (!TextUtils.isEmpty(String.valueOf(profileId))) {
            Call<UserInfoData> call = ApiClient.getInstance().getApi().getUserDetails(profileId);
            call.enqueue(userInfoCallback);
        }
    }

    public Callback<UserInfoData> userInfoCallback = new UserInfoCallback(this);

    /**
     * Requires getUserInfo() to be non-null. Names combine as follows: first "Ana" and last "Lee"
     * give "Ana Lee"; only a first name gives "Ana"; an empty first name leaves name null. With a
     * null name the header text and "publisher_name" are not written, but setName(null) and
     * updateProfile(null) still run.
     */
    public final void updateUserInfo(UserInfoData response) {
        String name = null;
        UserInfo userInfo = response.getUserInfo();
        if (response.getUserInfo().isVerified()) {
            verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            verifiedBadge.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(userInfo.getFirstName()) && !TextUtils.isEmpty(userInfo.getLastName())){
            name = userInfo.getFirstName() + " " + userInfo.getLastName();
        }else if(!TextUtils.isEmpty(userInfo.getFirstName())){
            name = userInfo.getFirstName();
        }
        if(! TextUtils.isEmpty(name)){
            publisherName.setText(name);
            AppPreferences preferences = AppPreferences.getInstance(getContext());
            SharedPreferences.Editor editor = preferences.editor;
            // If the preferences editor is null, the value is not saved, but the header text is
            // still set.
            if (editor != null) {
                editor.putString("publisher_name", name);
                preferences.editor.commit();
            }
        }
        // An empty play text falls back to a fixed placeholder label.
        totalPlays.setText((!TextUtils.isEmpty(userInfo.getTotalPlayChar()) ? userInfo.getTotalPlayChar() + " Plays" : "00:00:00s Plays"));
        // Counts come from list sizes, so 5 followers show "5", and a null or empty list shows
        // "0".
        followersCount.setText((userInfo.getFollowersData() != null && userInfo.getFollowersData().size() != 0 ? String.valueOf(userInfo.getFollowersData().size()) : "0"));
        followingCount.setText((userInfo.getFollowingData() != null && userInfo.getFollowingData().size() != 0 ? String.valueOf(userInfo.getFollowingData().size()) : "0"));
        podcastsCount.setText(userInfo.getTotalPodcast() != 0 ? String.valueOf(userInfo.getTotalPodcast()) : "0");
        dashboardActivity.setUserName(userInfo.getUserName());
        AppPreferences userPreferences = AppPreferences.getInstance(getContext());
        String userName = userInfo.getUserName();
        SharedPreferences.Editor userEditor = userPreferences.editor;
        if (userEditor != null) {
            // The user name is stored even when it is null or empty.
            userEditor.putString("user_name", userName);
            userPreferences.editor.commit();
        }
        AppPreferences.getInstance(getContext()).setName(name);
        Picasso.with(getContext())
                .load(TextUtils.isEmpty(userInfo.getAvtarURL()) ? null : userInfo.getAvtarURL())
                .into(profileImage, null);
        Picasso.with(getContext())
                .load(TextUtils.isEmpty(userInfo.getAvtarURL()) ? null : userInfo.getAvtarURL())
                .into(backgroundImage, null);
        AppPreferences imagePreferences = AppPreferences.getInstance(getContext());
        String avatarUrl = userInfo.getAvtarURL();
        SharedPreferences.Editor imageEditor = imagePreferences.editor;
        if (imageEditor != null) {
            // The raw avatar URL is stored, so an empty value is saved as empty, not as null.
            imageEditor.putString("profile_image", avatarUrl);
            imagePreferences.editor.commit();
        }
        dashboardActivity.setUserName(userInfo.getUserName());
        dashboardActivity.updateProfile(name);
        // For example, 12 followers give "12 Followers", and a null or empty list gives "0
        // Followers".
        dashboardActivity.setFollowersCount((userInfo.getFollowersData() != null && userInfo.getFollowersData().size() != 0 ? String.valueOf(userInfo.getFollowersData().size()) + " Followers" : "0 Followers"));
    }

    /**
     * Selects page 0, marks only the home icon and shows only the mic underline. The null check
     * makes it do nothing if the pager has not been bound yet.
     */
    public final void showHomeTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            homeImage.setSelected(true);
            exploreImage.setSelected(false);
            notificationImage.setSelected(false);
            recordImage.setSelected(false);
            micLine.setVisibility(View.VISIBLE);
            headphoneLine.setVisibility(View.GONE);
            playlistLine.setVisibility(View.GONE);
            downloadLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_section:
            case R.id.home_image:
            case R.id.podcast_view:
                // Only the three home-related ids collapse the app bar before switching. The other
                // tabs leave it as it is.
                appBar.setExpanded(false);
                showHomeTab();
                break;
            case R.id.explore_image:
            case R.id.explore_section:
                if (viewPager != null) {
                    // Page 1 goes with the explore icon and the headphone underline.
                    viewPager.setCurrentItem(1);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(true);
                    notificationImage.setSelected(false);
                    recordImage.setSelected(false);
                    micLine.setVisibility(View.GONE);
                    headphoneLine.setVisibility(View.VISIBLE);
                    playlistLine.setVisibility(View.GONE);
                    downloadLine.setVisibility(View.GONE);
                }
                break;
            case R.id.record_image:
            case R.id.record_section:
                if (viewPager != null) {
                    // Page 2 goes with the record icon and the playlist underline.
                    viewPager.setCurrentItem(2);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(false);
                    recordImage.setSelected(true);
                    micLine.setVisibility(View.GONE);
                    headphoneLine.setVisibility(View.GONE);
                    playlistLine.setVisibility(View.VISIBLE);
                    downloadLine.setVisibility(View.GONE);
                }

                break;
            case R.id.notification_image:
            case R.id.notification_section:
                if (viewPager != null) {
                    // Page 3 goes with the notification icon and the download underline.
                    viewPager.setCurrentItem(3);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(true);
                    recordImage.setSelected(false);
                    micLine.setVisibility(View.GONE);
                    headphoneLine.setVisibility(View.GONE);
                    playlistLine.setVisibility(View.GONE);
                    downloadLine.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.follower_layout_btn:
                Intent followerIntent = new Intent(getContext(), FollowersFollowingActivity.class);
                // The stored customer id is read again here instead of using profileId. The "type"
                // extra tells the opened screen which list to show.
                followerIntent.putExtra("profile_id", AppPreferences.getInstance(getContext()).getCustomerId());
                followerIntent.putExtra("type", "follower");
                startActivity(followerIntent);
                break;
            case R.id.following_layout_btn:
                Intent followingIntent = new Intent(getContext(), FollowersFollowingActivity.class);
                followingIntent.putExtra("profile_id", AppPreferences.getInstance(getContext()).getCustomerId());
                followingIntent.putExtra("type", "following");
                startActivity(followingIntent);
                break;
        }
    }

    /**
     * Serves pages from the public fragments list in insertion order, and its size is the page
     * count. It returns the instances created in onCreateView rather than building new ones, and
     * gives no page titles.
     */
    private class ProfilePagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();

        public ProfilePagerAdapter(FragmentManager manager, PageChangeListener pageChangeListener) {
            super(manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
