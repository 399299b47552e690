/*
 * Runs the app's main screen: four tab fragments in a pager, a side drawer, a search box, a small
 * player button with a full now-playing view, and dialogs for recording, the profile menu and a
 * server-sent popup. onCreate finds the views, routes almost every click to onClick, registers a
 * receiver that forwards player broadcasts to the now-playing view, and then acts on launch extras
 * such as opening the player, playing a notification podcast, or opening comments or a profile.
 * onNewIntent handles the same extras for an activity that is already running. onResume and
 * onPause post an online-status update, and onResume also fetches settings that are written into
 * shared preferences. The player state is shared through the MusicPlayerController singleton,
 * currentPodcast and playerVisible, and the dialog fields hold whichever dialog was built last.
 */
package com.android.penmyth.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import common.util.NetworkUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.CustomViewPager;
import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.models.PlayerValues;
import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.android.penmyth.network.response.SettingData;
import com.android.penmyth.network.response.SettingResponse;
import com.android.penmyth.network.response.WallpaperResponse;
import com.android.penmyth.network.response.WallpapersData;
import com.google.android.material.tabs.TabLayout;
import com.penmyth.app.R;

import app.podcast.ui.PodcastAdapter;
import app.podcast.ui.NavigationAdapter;
import app.podcast.ui.SuggestionAdapter;
import app.nowplaying.listeners.RoundedCornersTransform;
import app.database.AppPreferences;
import app.fragments.ExploreFragment;
import app.fragments.HomeFragment;
import app.fragments.NotificationsFragment;
import app.fragments.PodcastFragment;
import app.fragments.ProfileFragment;
import app.listener.ToggleListener;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.player.MusicPlayerController;
import app.network.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every clickable view, including views inside dialogs built here, uses this activity as its click
 * listener, so onClick is one switch over view ids; nowPlayingView also receives this object as
 * its view callbacks.
 */
public class DashboardActivity extends DashBaseActivity implements View.OnClickListener, ToggleListener {

    /**
     * Used as the log tag when starting the floating animation fails in onServiceReady.
     */
    public static final String className = DashboardActivity.class.getName();
    public DrawerLayout drawerLayout;
    public View dashboardBar;
    public View notificationBar;
    public View profileBar;
    public ImageView uploadButton;
    public View homeSection;
    public View exploreSection;
    public View recordSection;
    public View notificationSection;
    public View profileSection;
    public ImageView menuButton;
    public ImageView closeMenuButton;
    public NavigationAdapter navigationAdapter;
    public ListView navigationList;
    public ArrayList<String> navigationTitles;
    public ArrayList<Integer> navigationIcons;
    public ImageView profileMenuButton;
    public PenmythTextView profileNameText;
    /**
     * Holds whichever of the profile-menu or record dialogs was built last; the handlers for the
     * items inside it dismiss it through this field before they act.
     */
    public Dialog dialog;
    public HomeFragment homeFragmentRef;
    public ExploreFragment exploreFragment;
    public NotificationsFragment notificationFragment;
    public ProfileFragment profileFragment;
    public ProgressBar progressBar;
    public PenmythTextView versionText;
    public PagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public ImageView closePlayerButton;
    public ImageView liveButton;
    public View profileDataLayout;
    public PenmythTextView personNameText, followersCountText;
    public AutoCompleteTextView searchText;
    /**
     * liveDialog is rebuilt on each tap of the live button; popupDialog is rebuilt on each
     * showPopup call and is also the dialog that the popup's audio completion dismisses.
     */
    public Dialog liveDialog, popupDialog;
    public Handler handler;
    /**
     * Updated by the current_podcast broadcast and by the open_player extra, and read by
     * onServiceReady to choose the image for the play button.
     */
    public PodcastValues currentPodcast;
    /**
     * Starts empty; in this class it is only handed to the suggestion adapter for the search box.
     */
    public ArrayList<Object> searchItems;
    /**
     * Read once in onCreate and used only for search requests; the other API calls read the
     * customer id from AppPreferences again each time.
     */
    public long userId;
    /**
     * Saved by search so the async callback can pass the typed term on to the results screen.
     */
    public String searchTerm;
    /**
     * The search request in flight, if any; search cancels it before it starts a new one, so only
     * the newest term can open results.
     */
    public Call<SearchTearmResponse> searchCall;
    public SuggestionAdapter searchAdapter;
    public CircularImageView playButtonImage;
    public LottieAnimationView animateOnPlayView;
    /**
     * True while the full now-playing view is shown; onToggled sets it, onBackPressed uses it to
     * close the player before leaving, and onServiceReady checks it before showing the floating
     * animation.
     */
    public boolean playerVisible;
    public NowPlayingView nowPlayingView;
    public ImageView profileImageBar;
    public RelativeLayout playButton, playerButton;
    public ShareDialog shareDialog;
    public ImageView homeImage, exploreImage, notificationImage, profileImage;
    /**
     * Podcast passed in by a notification intent; notificationPlayRunnable reads it when it runs,
     * so a newer intent that arrives before the delay ends replaces what gets played.
     */
    public PodcastValues notificationData;

    @Override
    public int getLayoutId() {
        // Layout resource for this screen; every id looked up in onCreate must exist in it, or
        // findViewById returns null and the following setOnClickListener calls throw.
        return R.layout.activity_dashboard;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Read first, but it is only acted on after the views, pager and receiver are set up,
        // because that handling touches nowPlayingView and the player buttons.
        final boolean openPlayer = getIntent().getBooleanExtra("open_player", false);

        // Titles and icons are parallel lists of twelve entries; position i in both describes
        // drawer row i, so adding, removing or moving a row means changing both lists at the same
        // index.
        navigationTitles = new ArrayList<>();
        navigationTitles.add(getString(R.string.invite_friends));
        navigationTitles.add(getString(R.string.rate_us_txt));
        navigationTitles.add(getString(R.string.share_feedback));
        navigationTitles.add(getString(R.string.settings));
        navigationTitles.add(getString(R.string.channel));
        navigationTitles.add(getString(R.string.how_to_use));
        navigationTitles.add(getString(R.string.help));
        navigationTitles.add(getString(R.string.facebook));
        navigationTitles.add(getString(R.string.instagram));
        navigationTitles.add(getString(R.string.youtube));
        navigationTitles.add(getString(R.string.twitter));
        navigationTitles.add(getString(R.string.logout_txt));

        navigationIcons = new ArrayList<>();
        navigationIcons.add(R.drawable.invite_friends);
        navigationIcons.add(R.drawable.rate_us);
        navigationIcons.add(R.drawable.issue);
        navigationIcons.add(R.drawable.setting);
        navigationIcons.add(R.drawable.channel);
        navigationIcons.add(R.drawable.tution);
        navigationIcons.add(R.drawable.human_help);
        navigationIcons.add(R.drawable.social_fb);
        navigationIcons.add(R.drawable.instagram);
        navigationIcons.add(R.drawable.social_yt);
        navigationIcons.add(R.drawable.twitter_icon);
        navigationIcons.add(R.drawable.logout);

        // Created on the main thread in onCreate, so runnables posted to it, such as
        // notificationPlayRunnable, run on the main thread and can show toasts.
        handler = new Handler();
        shareDialog = new ShareDialog(DashboardActivity.this);
        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        dashboardBar = findViewById(R.id.dashboard_bar);
        notificationBar = findViewById(R.id.notification_bar);
        profileBar = findViewById(R.id.profile_bar);
        uploadButton = findViewById(R.id.upload_btn);
        homeSection = findViewById(R.id.home_section);
        exploreSection = findViewById(R.id.explore_section);
        recordSection = findViewById(R.id.record_section);
        notificationSection = findViewById(R.id.notification_section);
        profileSection = findViewById(R.id.profile_section);
        homeImage = findViewById(R.id.home_image);
        exploreImage = findViewById(R.id.explore_image);
        notificationImage = findViewById(R.id.notification_image);
        profileImage = findViewById(R.id.profile_image);
        menuButton = findViewById(R.id.menu_btn);
        closeMenuButton = findViewById(R.id.close_menu);
        navigationList = findViewById(R.id.navigation_list);
        profileMenuButton = findViewById(R.id.profile_menu);
        profileNameText = findViewById(R.id.profile_name);
        progressBar = findViewById(R.id.progress);
        closePlayerButton = findViewById(R.id.close_player_btn);
        // The close-player button gets its listener right after lookup; the other buttons are
        // wired in the block below, and all of them go through onClick.
        closePlayerButton.setOnClickListener(this);
        profileDataLayout = findViewById(R.id.profile_data);
        liveButton = findViewById(R.id.live_btn);
        animateOnPlayView = findViewById(R.id.animate_on_play);

        versionText = findViewById(R.id.version_txt);

        versionText.setText("Version 1.9.0");

        navigationAdapter = new NavigationAdapter(this, navigationTitles, navigationIcons);
        navigationList.setAdapter(navigationAdapter);
        navigationAdapter.notifyDataSetChanged();

        // Each bottom tab has both a section view and an image view wired, and onClick treats each
        // pair alike, so a tap on either switches to the same tab.
        uploadButton.setOnClickListener(this);
        homeSection.setOnClickListener(this);
        exploreSection.setOnClickListener(this);
        recordSection.setOnClickListener(this);
        notificationSection.setOnClickListener(this);
        profileSection.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        exploreImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        profileMenuButton.setOnClickListener(this);
        profileDataLayout.setOnClickListener(this);

        searchItems = new ArrayList<>();
        // A customer id of 0 is treated further down as not logged in; this cached copy is only
        // used by search.
        userId = AppPreferences.getInstance(this).getCustomerId();
        profileImageBar = findViewById(R.id.profile_image_bar);
        personNameText = findViewById(R.id.person_name);
        followersCountText = findViewById(R.id.followers_count);
        searchText = findViewById(R.id.search_txt);
        playButtonImage = findViewById(R.id.play_btn_image);
        playButton = findViewById(R.id.play_btn);
        playerButton = findViewById(R.id.player_btn);
        nowPlayingView = findViewById(R.id.now_playing_view);
        nowPlayingView.setViewCallbacks(this);
        nowPlayingView.setShareDialog(shareDialog);

        // The suggestion list shows entries from searchItems; searches themselves are only sent
        // from the keyboard action below.
        searchAdapter = new SuggestionAdapter(DashboardActivity.this, R.layout.layout_dropdown_text, searchItems);
        searchText.setAdapter(searchAdapter);
        navigationAdapter = new NavigationAdapter(this, navigationTitles, navigationIcons);
        navigationList.setAdapter(navigationAdapter);
        navigationAdapter.notifyDataSetChanged();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the keyboard's search action sends a query, with surrounding spaces trimmed; an
        // empty box still sends an empty term. Any other action returns false so the default
        // editor handling goes on.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = searchText.getText().toString().trim();
                    search(search);
                    handled = true;
                }
                return handled;
            }
        });

        // Both the play button and the player button open the full now-playing view through
        // onToggled(true).
        playButton.setOnClickListener(this);
        playerButton.setOnClickListener(this);
        profileImageBar.setOnClickListener(this);
        // The order in which the fragments are added below fixes the tab positions: 0 home, 1
        // explore, 2 notifications, 3 profile, which are the indices used by onClick,
        // openProfileTab and setTabSelection.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        // These instances are kept in fields because onResume reads homeFragmentRef.adapter and
        // onReset reads profileFragment.podcastFragment.
        homeFragmentRef = new HomeFragment();
        exploreFragment = new ExploreFragment();
        notificationFragment = new NotificationsFragment();
        profileFragment = new ProfileFragment();

        pagerAdapter.pages.add(homeFragmentRef);
        pagerAdapter.pages.add(exploreFragment);
        pagerAdapter.pages.add(notificationFragment);
        pagerAdapter.pages.add(profileFragment);

        // With four pages and an offscreen limit of 3, every page stays within range of whichever
        // page is selected, so no tab fragment is torn down when switching tabs.
        // homeFragmentRef.adapter and profileFragment.podcastFragment are read later through these
        // same fragment instances.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                setTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With no stored customer, the OTP flag is cleared and the login screen is started, but
        // this activity is not finished and the rest of onCreate still runs, so the receiver is
        // registered and the popup request is sent anyway.
        if (AppPreferences.getInstance(DashboardActivity.this).getCustomerId() == 0) {

            AppPreferences.getInstance(DashboardActivity.this).setOtpVerified(false);
            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // The seven actions listed here are the same ones handled by handlePlayerIntent; the
        // receiver stays registered until onDestroy, so broadcasts are handled while the activity
        // is in the background too.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("current_podcast");
        intentFilter.addAction("player_values");
        intentFilter.addAction("player_current_time");
        intentFilter.addAction("player_state");
        intentFilter.addAction("setting_podcast_value");
        intentFilter.addAction("load_song");
        intentFilter.addAction("rewind_state");
        registerReceiver(playerReceiver, intentFilter);

        // Reopens the full player for the podcast the controller holds; onServiceReady refreshes
        // the player button and animation, and onToggled(true) shows the now-playing view and
        // hides the floating animation.
        if (openPlayer) {

            currentPodcast = MusicPlayerController.INSTANCE.getCurrentPodcast();

            if (currentPodcast != null) {
                nowPlayingView.setPodcastView(currentPodcast);
            }

            onServiceReady();
            onToggled(true);
            nowPlayingView.setPlayerState(true);
        }

        // The pager starts at position 0, so only the home icon is marked selected at launch.
        homeImage.setSelected(true);
        exploreImage.setSelected(false);
        notificationImage.setSelected(false);
        profileImage.setSelected(false);

        boolean startPlayer = getIntent().getBooleanExtra("play_podcast", false);
        boolean openComment = getIntent().getBooleanExtra("open_comment_section", false);
        boolean openUserProfile = getIntent().getBooleanExtra("open_follower_section", false);

        notificationData = getIntent().getParcelableExtra("notification_data");

        // Playback from a notification needs both the play_podcast flag and a podcast extra, and
        // it starts after 1500 ms; onNewIntent uses 1000 ms for the same case.
        if (startPlayer && notificationData != null) {

            handler.postDelayed(notificationPlayRunnable, 1500);
        }

        // Both ids default to 0 when the extra is missing; a profile id of 0 never equals a
        // logged-in customer id, so it leads to UsersProfileActivity with id 0.
        final long profileId = getIntent().getLongExtra("profile_id", 0);
        final long podcastId = getIntent().getLongExtra("podcast_id", 0);

        if (openComment) {

            Intent intent = new Intent(DashboardActivity.this, CommentActivity.class);
            intent.putExtra("profile_id", profileId);
            intent.putExtra("podcast_id", podcastId);
            startActivity(intent);
        }

        if (openUserProfile) {

            if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {

                // The user's own profile opens the profile tab in place; any other id opens
                // UsersProfileActivity. Both branches run only when the network is available.
                if (AppPreferences.getInstance(DashboardActivity.this).getCustomerId() == profileId) {

                    openProfileTab();

                } else {

                    Intent intent = new Intent(DashboardActivity.this, UsersProfileActivity.class);
                    intent.putExtra("profile_id", profileId);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(DashboardActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
            }
        }

        // open_profile is checked on its own, so an intent with both open_follower_section and
        // open_profile runs openProfileTab twice, which has no further effect.
        final boolean openProfile = getIntent().getBooleanExtra("open_profile", false);
        if (openProfile) {
            openProfileTab();
        }

        // call popup api
        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {

            // wallpaperCallback shows at most one popup from the response; with no network only a
            // toast appears and no popup is requested until the activity is created again.
            Call<WallpaperResponse> call = ApiClient.getInstance().getApi().getPopupData(AppPreferences.getInstance(this).getCustomerId());
            call.enqueue(wallpaperCallback);

        } else {

            Toast.makeText(DashboardActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the launching intent; the extras
        // below are read from the new intent only.
        super.onNewIntent(intent);

        // Same open-player steps as in onCreate, for an activity that is already running and
        // receives a new intent.
        if (intent.getBooleanExtra("open_player", false)) {

            currentPodcast = MusicPlayerController.INSTANCE.getCurrentPodcast();

            if (currentPodcast != null) {
                nowPlayingView.setPodcastView(currentPodcast);
            }

            onServiceReady();

            onToggled(true);

            nowPlayingView.setPlayerState(true);
        }

        boolean startPlayer = intent.getBooleanExtra("play_podcast", false);
        boolean openComment = intent.getBooleanExtra("open_comment_section", false);
        boolean openUserProfile = intent.getBooleanExtra("open_follower_section", false);

        // Always overwritten, even with null when the extra is absent; a runnable still pending
        // from an earlier intent then reads the new value.
        notificationData = intent.getParcelableExtra("notification_data");

        if (startPlayer && notificationData != null) {

            // If a post from onCreate or an earlier intent is still pending, both stay queued, but
            // the first to run removes the other, so only one playback starts.
            handler.postDelayed(notificationPlayRunnable, 1000);
        }

        final long profileId = intent.getLongExtra("profile_id", 0);
        final long podcastId = intent.getLongExtra("podcast_id", 0);

        if (openComment) {

            Intent commentIntent = new Intent(DashboardActivity.this, CommentActivity.class);
            commentIntent.putExtra("profile_id", profileId);
            commentIntent.putExtra("podcast_id", podcastId);
            startActivity(commentIntent);
        }

        if (openUserProfile) {

            if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {

                if (AppPreferences.getInstance(DashboardActivity.this).getCustomerId() == profileId) {

                    openProfileTab();

                } else {

                    Intent intent1 = new Intent(DashboardActivity.this, UsersProfileActivity.class);
                    intent1.putExtra("profile_id", profileId);
                    startActivity(intent1);
                }

            } else {
                Toast.makeText(DashboardActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
            }
        }

        final boolean openProfile = intent.getBooleanExtra("open_profile", false);
        if (openProfile) {
            openProfileTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The home fragment may not have created its adapter yet when the activity resumes, so
        // both the fragment and its adapter are checked for null before the share dialog is handed
        // over.
        if (homeFragmentRef != null) {
            PodcastAdapter homeAdapter = homeFragmentRef.adapter;
            if (homeAdapter != null) {
                homeAdapter.shareDialog = shareDialog;
            }
        }

        // Sent on both resume and pause without the NetworkUtils.isNetworkAvailable check; the response is ignored.
        updateOnlineStatus();

        // get initial app settings values
        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {

            // The settings request is sent on each resume; settingCallback writes the two storage
            // flags into preferences when the body reports 200.
            Call<SettingResponse> resp = ApiClient.getInstance().getApi().getSettingResponse(AppPreferences.getInstance(this).getCustomerId());
            resp.enqueue(settingCallback);

        } else {

            Toast.makeText(DashboardActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Pausing also posts an online-status update, the same call as in onResume.
        super.onPause();

        updateOnlineStatus();
    }

    /**
     * Wraps the notification podcast in a one-item list and starts it at index 0. It reads
     * notificationData when it runs, not when it is posted.
     */
    public Runnable notificationPlayRunnable = new Runnable() {
        @Override
        public void run() {

            Toast.makeText(DashboardActivity.this, "Going to play song from notification", Toast.LENGTH_SHORT).show();

            ArrayList<PodcastValues> list = new ArrayList<>();
            list.add(notificationData);

            MusicPlayerController.INSTANCE.playList(list, notificationData, 0, "default");
            MusicPlayerController.INSTANCE.play();
            // removeCallbacks drops every pending post of this runnable, so if onCreate and
            // onNewIntent both posted it, the first run plays and cancels the second.
            handler.removeCallbacks(this);
        }
    };

    @Override
    public void onClick(View v) {

        // Cases that need a new screen fill in intent and it is started after the switch; cases
        // that start an activity themselves, or return early after a toast, leave it null.
        Intent intent = null;

        switch (v.getId()) {

            // Reached from the profile-menu dialog, which is dismissed before the block-users
            // screen opens.
            case R.id.block_users:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                intent = new Intent(DashboardActivity.this, BlockUsersActivity.class);
                break;

            // The profile image in the bar and the profile block in the drawer both switch to tab
            // 3 and also close the drawer if it is open; the profile tab buttons below do the same
            // switch without touching the drawer.
            case R.id.profile_image_bar:
            case R.id.profile_data:

                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(false);
                    profileImage.setSelected(true);
                }
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.LEFT);
                break;

            case R.id.profile_section:
            case R.id.profile_image:

                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(false);
                    profileImage.setSelected(true);
                }
                break;

            case R.id.edit_profile:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                intent = new Intent(DashboardActivity.this, EditProfileActivity.class);
                intent.putExtra("normal_login", true);
                break;

            // Upload starts its screen and finishes this one, so onDestroy runs and the player
            // receiver is unregistered.
            case R.id.upload_btn:
                startActivity(new Intent(this, UploadActivity.class));
                finish();
                break;

            case R.id.home_image:
            case R.id.home_section:

                ViewPager pager = viewPager;
                if (pager != null) {
                    pager.setCurrentItem(0);
                    homeImage.setSelected(true);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(false);
                    profileImage.setSelected(false);
                }
                break;

            case R.id.explore_image:
            case R.id.explore_section:

                ViewPager vPager = viewPager;
                if (vPager != null) {
                    vPager.setCurrentItem(1);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(true);
                    notificationImage.setSelected(false);
                    profileImage.setSelected(false);
                }
                break;

            case R.id.notification_image:
            case R.id.notification_section:

                ViewPager nPager = viewPager;
                if (nPager != null) {
                    nPager.setCurrentItem(2);
                    homeImage.setSelected(false);
                    exploreImage.setSelected(false);
                    notificationImage.setSelected(true);
                    profileImage.setSelected(false);
                }
                break;

            // Order of steps: dismiss the record dialog, require the network, reset the player,
            // then refuse if a call is active or music is still playing. Because closePlayer runs
            // before the checks, a refusal still leaves the player reset.
            case R.id.original_voice_layout:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {
                    Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                closePlayer();

                if (!isCallActive(this)) {
                    AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // A missing AudioManager counts as no music playing, so recording is allowed
                    // in that case.
                    boolean stopRecord = (manager == null || !manager.isMusicActive());

                    if (stopRecord) {
                        intent = new Intent(DashboardActivity.this, OriginalVoiceRecordActivity.class);
                    } else {
                        Toast.makeText(this, "Unable to record podcast, please stop playing song", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "Unable to record podcast, call is active", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            // Same checks as the original-voice option; the template screen is started with
            // template_decision set to false.
            case R.id.template_layout:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {
                    Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                closePlayer();

                if (!isCallActive(this)) {
                    AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    boolean stopRecord = (manager == null || !manager.isMusicActive());

                    if (stopRecord) {
                        intent = new Intent(DashboardActivity.this, TemplateActivity.class);
                        intent.putExtra("template_decision", false);
                    } else {
                        Toast.makeText(this, "Unable to record podcast, please stop playing song", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "Unable to record podcast, call is active", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case R.id.close_dialog:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                break;

            // The share text is built from the stored name, customer id and user name, then ends
            // with the same emoji repeated six times; the chooser lets the user pick any app that
            // takes plain text.
            case R.id.share_text:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                String shareEmoji = NetworkUtils.getEmojiByUnicode(0x1F49F);
                String shareMsg = "Listen " + AppPreferences.getInstance(DashboardActivity.this).getName() + " on Talecast App \n"
                        + "http://talecast.example/prof/" + AppPreferences.getInstance(DashboardActivity.this).getCustomerId() + "/" +
                        AppPreferences.getInstance(DashboardActivity.this).getUserName()
                        + "\nInstall Talecast App for Free and Listen music, poetry, podcasts and many more.\nhttp://talecast.example/getapp\n" +
                        shareEmoji + " " + shareEmoji + " " + shareEmoji + " " + shareEmoji +
                        " " + shareEmoji + " " + shareEmoji;

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Talecast App");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);

                startActivity(Intent.createChooser(shareIntent, "Share Talecast App"));
                break;

            case R.id.menu_btn:

                // Opens the drawer only when it is closed, and close_menu closes it only when it
                // is open, so repeated taps have no further effect.
                if (!drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.close_menu:

                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.LEFT);
                break;

            case R.id.profile_menu:

                // An earlier menu is dismissed first because a fresh dialog replaces the one in
                // the field on each tap.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = new Dialog(DashboardActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_profile_menu);

                // getWindow can return null, so the size, centred gravity and transparent
                // background are applied only when a window exists.
                Window dialogWindow = dialog.getWindow();

                if (dialogWindow != null) {
                    dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(params);
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }

                LinearLayout dialogLayout = dialog.findViewById(R.id.main_layout);

                // The 20 px side margins are skipped only when NetworkUtils.getManufacturer() contains the given string.
                if (!NetworkUtils.getManufacturer().contains("Xiaomi")) {

                    // The cast works because a dialog's content view is placed inside a
                    // FrameLayout; if main_layout were not the root of the dialog layout, its
                    // parent could be of another type and the cast would throw.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
                    layoutParams.setMargins(20, 0, 20, 0);
                    dialogLayout.setLayoutParams(layoutParams);
                }

                TextView editProfileText = dialog.findViewById(R.id.edit_profile);
                PenmythTextView turnNotificationText = dialog.findViewById(R.id.turn_notification);
                PenmythTextView blockUsers = dialog.findViewById(R.id.block_users);
                PenmythTextView shareProfileText = dialog.findViewById(R.id.share_text);
                View divider = dialog.findViewById(R.id.divider);

                // The notification toggle and its divider are hidden, so only edit profile, share
                // and block users respond, each through onClick.
                turnNotificationText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);

                editProfileText.setOnClickListener(this);
                shareProfileText.setOnClickListener(this);
                blockUsers.setOnClickListener(this);
                dialog.show();
                break;

            case R.id.record_section:
                // Uses the record dialog style and is pinned to the bottom at full width; its
                // three items route back to onClick, where each dismisses it through the dialog
                // field.
                dialog = new Dialog(DashboardActivity.this, R.style.show_record_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_record_view);

                Window window = dialog.getWindow();

                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    window.setAttributes(params);
                }

                View closeDialog = dialog.findViewById(R.id.close_dialog);
                View originalVoice = dialog.findViewById(R.id.original_voice_layout);
                View templateVoice = dialog.findViewById(R.id.template_layout);

                closeDialog.setOnClickListener(this);
                originalVoice.setOnClickListener(this);
                templateVoice.setOnClickListener(this);
                dialog.show();
                break;

            case R.id.close_player_btn:
                closePlayer();
                break;

            case R.id.live_btn:

                // Not cancelable, so the back key and outside taps are ignored and only the OK
                // button closes it; the cancel button is hidden.
                liveDialog = new Dialog(DashboardActivity.this);
                liveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                liveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                liveDialog.setCancelable(false);
                liveDialog.setContentView(R.layout.dialog_common_layout);

                PenmythTextView headerText = liveDialog.findViewById(R.id.header_dialog);
                TextView descriptionText = liveDialog.findViewById(R.id.description);
                PenmythTextView cancelBtn = liveDialog.findViewById(R.id.cancel);
                PenmythTextView okBtn = liveDialog.findViewById(R.id.continue_btn);

                cancelBtn.setVisibility(View.GONE);

                headerText.setText("Important News");
                descriptionText.setText("We're coming soon");
                okBtn.setText("Ok");

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (liveDialog != null && liveDialog.isShowing()) {
                            liveDialog.dismiss();
                        }
                    }
                });

                liveDialog.show();
                break;

            case R.id.play_btn:
            case R.id.player_btn:

                // Only opens the full view; playback itself is not changed here.
                onToggled(true);
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onServiceReady() {

        // The small player button is shown only while the controller holds a playlist, and
        // closePlayer hides it again.
        if (MusicPlayerController.INSTANCE.hasPlaylist()) {
            playerButton.setVisibility(View.VISIBLE);
        } else {
            playerButton.setVisibility(View.GONE);
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.linear_interpolator);
        // The duration set here overrides whatever the animation resource sets, so each spin of
        // the play image takes 3000 ms.
        animation.setDuration(3000);
        playButtonImage.startAnimation(animation);

        if (currentPodcast != null) {

            String imageUrl;

            // The uploader's profile picture is used when the podcast carries that data; otherwise
            // the button falls back to the user's own stored profile image.
            if (currentPodcast.getUserPodcastData() != null) {
                imageUrl = currentPodcast.getUserPodcastData().getProfilePicture();
            } else {
                imageUrl = AppPreferences.getInstance(this).getProfileImage();
            }

            Picasso.with(this).load(imageUrl).into(playButtonImage, null);

            try {
                animateOnPlayView.setAnimation("music-fly.json");
                animateOnPlayView.playAnimation();
                animateOnPlayView.loop(true);

                // The floating animation is shown only while the full player is hidden and a
                // playlist exists, the same rule onToggled applies when the player closes.
                if (!playerVisible && MusicPlayerController.INSTANCE.hasPlaylist()) {
                    animateOnPlayView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.e(className, e.getMessage());
            }
        }
    }

    public final void closePlayer() {

        // Resets the shared controller and hides both player indicators; the now-playing view
        // itself is left as it is.
        MusicPlayerController.INSTANCE.reset();
        playerButton.setVisibility(View.GONE);
        animateOnPlayView.cancelAnimation();
        animateOnPlayView.setVisibility(View.GONE);
    }

    /**
     * Serves the four fragments created in onCreate from a fixed list. FragmentPagerAdapter calls
     * getItem only when its FragmentManager has no fragment for a position, so fragments restored
     * by the system can differ from the ones in this list.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> pages = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No tab titles are supplied; the tabs are switched through the custom bottom icons
            // instead.
            return null;
        }
    }

    public void search(String search) {

        // The spinner is hidden and then shown again only after the new call is queued, so a
        // cancelled older call never leaves two loads showing.
        progressBar.setVisibility(View.GONE);
        searchTerm = search;
        APIInterface api = ApiClient.getInstance().getApi();

        if (searchCall != null) {
            searchCall.cancel();
        }

        // Retrofit calls can run only once, so a new Call is built for every search and stored so
        // the next search can cancel it.
        searchCall = api.getSearchTerm(userId, search);
        searchCall.enqueue(searchCallback);
        progressBar.setVisibility(View.VISIBLE);
    }

    public Callback<SearchTearmResponse> searchCallback = new Callback<SearchTearmResponse>() {
        @Override
        public void onResponse(Call<SearchTearmResponse> call, Response<SearchTearmResponse> response) {

            // A null body, such as from a non-2xx reply, hides the spinner without any message; a
            // body whose status is false shows the nothing-found toast.
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                SearchTearmResponse cb = response.body();
                if (cb.isStatus()) {
                    Intent searchIntent = new Intent(DashboardActivity.this, SearchActivity.class);
                    // The whole response travels in the intent extras, which compiles only because
                    // the response type is Parcelable or Serializable.
                    searchIntent.putExtra("search_response", cb);
                    searchIntent.putExtra("search_term", searchTerm);
                    startActivity(searchIntent);

                } else {
                    Toast.makeText(DashboardActivity.this, "Nothing found!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<SearchTearmResponse> call, Throwable t) {
            // A call cancelled for a newer term leaves that term's progress bar showing.
            if (!call.isCanceled()) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DashboardActivity.this, "Search failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only MODE_IN_CALL counts as an active call; other modes, such as MODE_IN_COMMUNICATION, are
     * treated as no call.
     */
    public boolean isCallActive(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager != null && (manager.getMode() == AudioManager.MODE_IN_CALL);
    }

    public void setUserName(String accountName) {

        // Null or empty names are shown as the fallback text "user".
        if (TextUtils.isEmpty(accountName))
            accountName = "user";

        profileNameText.setText(accountName);
    }

    /**
     * Forwards player broadcasts to the now playing view.
     */
    public final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            handlePlayerIntent(intent);
        }
    };

    /**
     * Maps each broadcast action to one now-playing view update; a null action or any action not
     * listed is ignored.
     */
    public void handlePlayerIntent(Intent intent) {
        String action = intent.getAction();

        if (action == null)
            return;

        switch (action) {

            case "current_podcast":
                PodcastValues podcastValues = intent.getParcelableExtra("podcast");
                // currentPodcast only changes when the extra is present, but onServiceReady runs
                // in both cases, so the player button and animation are refreshed either way.
                if (podcastValues != null) {
                    currentPodcast = podcastValues;
                    nowPlayingView.setPodcastView(podcastValues);
                }

                onServiceReady();
                break;

            case "player_values":

                PlayerValues playerValues = intent.getParcelableExtra("player_data");
                if (playerValues != null) {
                    nowPlayingView.setPlayerData(playerValues);
                }
                break;

            case "player_current_time":

                PlayerValues currentValues = intent.getParcelableExtra("player_data");
                if (currentValues != null) {
                    nowPlayingView.setCurrentPorgress(currentValues);
                }
                break;

            case "player_state":

                // A missing state extra reads as false, so this passes false to the view; the
                // load_song and rewind_state cases work the same way.
                boolean playerState = intent.getBooleanExtra("state", false);
                nowPlayingView.setPlayerState(playerState);

                break;

            case "setting_podcast_value":

                // Unlike current_podcast, this updates the view only and leaves currentPodcast and
                // the player button as they are.
                PodcastValues value = intent.getParcelableExtra("podcast");
                if (value != null) {
                    nowPlayingView.setPodcastView(value);
                }
                break;

            case "load_song":

                boolean loadingState = intent.getBooleanExtra("state", false);
                nowPlayingView.setSongLoadProgress(loadingState);
                break;

            case "rewind_state":

                boolean repeatState = intent.getBooleanExtra("state", false);
                nowPlayingView.setRepeatButtonState(repeatState);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        animateOnPlayView.cancelAnimation();
        animateOnPlayView.setVisibility(View.GONE);

        // Pairs with the registerReceiver call in onCreate; the now-playing view removes its own
        // receivers through its method here.
        unregisterReceiver(playerReceiver);
        nowPlayingView.unregisterReceivers();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full player; only a second press, with the player hidden, leaves
        // the activity.
        if (playerVisible) {
            onToggled(false);
        } else {
            super.onBackPressed();
        }
    }

    public void setFollowersCount(String count) {
        followersCountText.setText(count);
    }

    public final void setTabSelection(int position) {

        // Positions 0 and 1 both show the dashboard bar, 2 the notification bar and 3 the profile
        // bar; any other position leaves the bars unchanged.
        switch (position) {
            case 0:
                dashboardBar.setVisibility(View.VISIBLE);
                notificationBar.setVisibility(View.GONE);
                profileBar.setVisibility(View.GONE);
                break;

            case 1:
                dashboardBar.setVisibility(View.VISIBLE);
                notificationBar.setVisibility(View.GONE);
                profileBar.setVisibility(View.GONE);
                break;

            case 2:
                dashboardBar.setVisibility(View.GONE);
                notificationBar.setVisibility(View.VISIBLE);
                profileBar.setVisibility(View.GONE);
                break;

            case 3:
                dashboardBar.setVisibility(View.GONE);
                notificationBar.setVisibility(View.GONE);
                profileBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void updateOnlineStatus() {
        // Sent with the current customer id from preferences, which is 0 before login.
        Call<BaseResponse> call1 = ApiClient.getInstance().getApi().updateOnlineActivity(AppPreferences.getInstance(DashboardActivity.this).getCustomerId());
        call1.enqueue(onlineStatusCallback);
    }

    public Callback<BaseResponse> onlineStatusCallback = new Callback<BaseResponse>() {
        // Both success and failure are ignored, so the online-status update has no effect on the
        // screen.
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {

        }
    };

    public void openProfileTab() {

        // Sets the same icon states as the profile-tab click; the page change listener then
        // switches the top bars through setTabSelection.
        if (viewPager != null) {
            viewPager.setCurrentItem(3);
            homeImage.setSelected(false);
            exploreImage.setSelected(false);
            notificationImage.setSelected(false);
            profileImage.setSelected(true);
        }
    }

    public final void showPopup(final WallpapersData data) {

        // A null wallpaper shows nothing; wallpaperCallback passes the first item in the list.
        if (data != null) {

            popupDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setCancelable(false);
            popupDialog.setContentView(R.layout.dialog_popup);

            Window window = popupDialog.getWindow();

            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }

            ImageView backgroundImage = popupDialog.findViewById(R.id.background_image);
            ImageView closeDialog = popupDialog.findViewById(R.id.close_dialog);
            View buttonLayout = popupDialog.findViewById(R.id.btn_layout);
            PenmythTextView actionBtnText = popupDialog.findViewById(R.id.btnTxt);
            View bgLayout = popupDialog.findViewById(R.id.bg_layout);

            String displayText;
            // The action button is shown only when the server asks for it, and then uses the
            // server text; otherwise its text is cleared and it is hidden.
            if (data.isDisplayButton()) {
                buttonLayout.setVisibility(View.VISIBLE);
                displayText = data.getButtonDisplayText();
            } else {
                buttonLayout.setVisibility(View.GONE);
                displayText = "";
            }

            actionBtnText.setText(displayText);

            MediaPlayer mediaPlayer = null;
            // Audio is set up only when the flag is on and a URL is present; without it,
            // mediaPlayer stays null and the click handlers skip the stop step.
            if (data.isPlayingAudio() && !TextUtils.isEmpty(data.getAudioURL())) {

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // If setDataSource or prepareAsync throws, the stack trace is printed and the
                // popup still opens, with no sound, because onPrepared is never called.
                try {
                    mediaPlayer.setDataSource(data.getAudioURL());
                    mediaPlayer.prepareAsync();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

                // When the audio finishes, the popup closes on its own without running the
                // wallpaper action.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if (mp.isPlaying()) {
                            mp.stop();
                        }

                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                    }
                });
            }

            // The wallpaper image is resized to 700 by 600 and given rounded corners before it is
            // loaded into the background.
            RequestCreator request = Picasso.with(DashboardActivity.this).load(data.getWallpaperImages().getSrc());
            request.resize(700, 600);
            RoundedCornersTransform transform = new RoundedCornersTransform(25, 0);
            request.transform(transform);
            request.into(backgroundImage, null);

            // mediaPlayer is reassigned above, so it is not effectively final; this final copy
            // lets the three click listeners below capture it.
            final MediaPlayer activePlayer = mediaPlayer;
            // Closing stops any audio that is playing and dismisses the popup without running the
            // wallpaper action.
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activePlayer != null && activePlayer.isPlaying()) {
                        activePlayer.stop();
                    }

                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }
                }
            });

            // The action button and the background behave the same: stop audio, dismiss, then run
            // handleWallpaperAction for this wallpaper.
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activePlayer != null && activePlayer.isPlaying()) {
                        activePlayer.stop();
                    }

                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }

                    handleWallpaperAction(data);
                }
            });

            bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activePlayer != null && activePlayer.isPlaying()) {
                        activePlayer.stop();
                    }

                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }

                    handleWallpaperAction(data);
                }
            });

            popupDialog.show();
        }
    }

    public Callback<WallpaperResponse> wallpaperCallback = new Callback<WallpaperResponse>() {
        @Override
        public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {

            // Only the first wallpaper in the list is shown; a null body or an empty list shows no
            // popup.
            if (response.body() != null && response.body().getWallpapersData().size() != 0) {

                showPopup(response.body().getWallpapersData().get(0));
            }
        }

        @Override
        public void onFailure(Call<WallpaperResponse> call, Throwable t) {

        }
    };

    /**
     * Show and hide are opposites: showing the full player hides the floating animation, and
     * hiding it brings the animation back only while a playlist exists.
     */
    @Override
    public void onToggled(boolean state) {

        playerVisible = state;

        if (playerVisible) {

            animateOnPlayView.setVisibility(View.GONE);
            nowPlayingView.setVisibility(View.VISIBLE);

        } else {

            if (MusicPlayerController.INSTANCE.hasPlaylist()) {
                animateOnPlayView.setVisibility(View.VISIBLE);
            }

            nowPlayingView.setVisibility(View.GONE);
        }
    }

    public void updateProfile(String name) {

        // The name is always updated, but the image is reloaded only when a stored profile image
        // exists; otherwise the bar keeps its current image.
        personNameText.setText(name);

        String image = AppPreferences.getInstance(this).getProfileImage();

        if (!TextUtils.isEmpty(image)) {

            RequestCreator request = Picasso.with(this).load(image);
            RoundedCornersTransform transform = new RoundedCornersTransform(15, 7);
            request.transform(transform);
            request.into(profileImageBar, null);
        }
    }

    @Override
    public void onReset() {

        // Forwards the reset to the profile tab's podcast list, if the profile fragment has
        // created it by now.
        if (profileFragment != null) {
            PodcastFragment contentFragment = profileFragment.podcastFragment;
            if (contentFragment != null) {
                contentFragment.reset();
            }
        }
    }

    public void handleWallpaperAction(WallpapersData data) {

        Intent intent = null;
        // getActionType must not be null, since switching on a null String throws
        // NullPointerException; values not listed here, like NotClick and HashTag, leave intent
        // null and do nothing.
        switch (data.getActionType()) {

            case "NotClick":
                break;

            case "User":

                // For the user's own profile a new DashboardActivity intent with open_profile is
                // started; depending on launch mode it arrives in onCreate or onNewIntent, and
                // both open the profile tab.
                if (AppPreferences.getInstance(this).getCustomerId() == data.getProfileResponse().getId()) {

                    intent = new Intent(this, DashboardActivity.class);
                    intent.putExtra("open_profile", true);
                    startActivity(intent);
                    return;

                } else {

                    intent = new Intent(this, UsersProfileActivity.class);
                    intent.putExtra("profile_id", data.getProfileResponse().getId());
                }
                break;

            case "Channel":

                intent = new Intent(this, ChannelProfileActivity.class);
                intent.putExtra("channel_id", data.getChannelIdsValue().getChannelId());
                break;

            case "PodCast":

                // Plays the popup's podcast at once as a one-item playlist starting at index 0; no
                // screen is opened.
                ArrayList<PodcastValues> list = new ArrayList<>();
                list.add(data.getPodcastValues());

                MusicPlayerController.INSTANCE.playList(list, data.getPodcastValues(), 0, "default");
                MusicPlayerController.INSTANCE.play();
                return;

            case "NewPodcast":

                // Unlike the record dialog, this path checks only for an active call, not for
                // music already playing or for NetworkUtils.isNetworkAvailable.
                boolean stopRecord = !isCallActive(this);

                if (stopRecord) {

                    intent = new Intent(this, OriginalVoiceRecordActivity.class);

                } else {
                    Toast.makeText(this, "Unable to record podcast, call is active", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case "HashTag":
                break;

            // Opens OpenUrlActivity with the link sent by the server.
            case "CustomUrl":

                intent = new Intent(this, OpenUrlActivity.class);
                intent.putExtra("url", data.getHref());
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    public Callback<SettingResponse> settingCallback = new Callback<SettingResponse>() {
        @Override
        public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {

            // The 200 checked here is the response field inside the body, not the HTTP status
            // code; a failed request is ignored.
            if (response.body() != null && response.body().getResponse() == 200) {

                SettingData data = response.body().getSettingData();

                if (data != null) {

                    AppPreferences mobileDataPreferences = AppPreferences.getInstance(DashboardActivity.this);
                    boolean downloadUsingMobileData = data.isDownloadUsingMobileData();
                    // commit writes the flag synchronously on the main thread; if the preferences
                    // object has no editor, that setting is skipped.
                    SharedPreferences.Editor mobileDataEditor = mobileDataPreferences.editor;
                    if (mobileDataEditor != null) {
                        mobileDataEditor.putBoolean("save_data_on_mobile", downloadUsingMobileData);
                        mobileDataPreferences.editor.commit();
                    }

                    AppPreferences storagePreferences = AppPreferences.getInstance(DashboardActivity.this);
                    boolean saveMyAudioInPhoneStorage = data.isSaveMyAudioInPhoneStorage();
                    SharedPreferences.Editor storageEditor = storagePreferences.editor;
                    if (storageEditor != null) {
                        storageEditor.putBoolean("save_in_phone_storage", saveMyAudioInPhoneStorage);
                        storagePreferences.editor.commit();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SettingResponse> call, Throwable t) {
        }
    };
}
