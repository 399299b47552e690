/*
 * Shows another user's profile: a header with name, counts and pictures above a list of that
 * user's podcasts, plus follow, report, share, block and notification actions. onCreate finds the
 * views, inflates the header into the ListView and builds the adapter on the shared podcastList.
 * onResume registers the playback receiver and calls loadProfile, whose callback stores
 * profileResponse, fills the header through bindProfile and refills the list. The follow, like,
 * block and notification callbacks reload the profile on success, so labels come from the server's
 * answer rather than local toggling. profileResponse stays null until the first successful load,
 * and the follow and menu handlers do nothing until then.
 */
package com.android.penmyth.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.UsersProfileResponse;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.PodcastListListener;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import app.podcast.ui.CommonPodcastListAdapter;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity acts as the click listener for the toolbar and header buttons and is handed to the
 * podcast adapter as its listener, so onClick dispatches on the view id and onLikeClicked handles
 * like taps from list rows.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public class UsersProfileActivity extends BaseActivity implements PodcastListListener, View.OnClickListener {

    public static final String TAG = UsersProfileActivity.class.getName();
    // Taken from the "profile_id" extra with a default of 0; onResume treats 0 as no profile and
    // skips loading.
    public long profileId;
    public ProgressBar progressBar;
    // Shared by the follow confirmation, the profile menu and the report dialog. Each new dialog
    // replaces the reference, and the inner cancel and save listeners read this field, so they act
    // on whichever dialog was stored last.
    public Dialog dialog;
    // Null until profileCallback receives a body with code 200 and status true; the follow, menu,
    // share, block and report handlers read its flags to choose labels and request values.
    public UsersProfileResponse profileResponse;
    // The logged-in customer id, read once in onCreate and used for follow, like and profile
    // requests. The block, notification and report requests read AppPreferences again instead.
    public long currentUserId;
    public CircularImageView profileImage;
    public PenmythTextView profileNameView;
    public PenmythTextView publisherNameView;
    public PenmythTextView playsCountView;
    public PenmythTextView followersCountView;
    public PenmythTextView followingCountView;
    public PenmythTextView podcastsCountView;
    public PenmythTextView followButton;
    public ImageView menuButton;
    public ImageView verifiedIcon;
    public ImageView backgroundImage;
    public LinearLayout followersCountButton;
    public LinearLayout followingCountButton;
    public LinearLayout podcastCountButton;
    public ListView podcastListView;
    public View backButton;
    public CommonPodcastListAdapter podcastAdapter;
    // The same list instance is passed to the adapter in onCreate, so updatePodcastList changes it
    // in place and notifies the adapter instead of replacing it.
    public ArrayList<PodcastValues> podcastList;
    public ShareDialog shareDialog;
    // Playback state mirrored from "change_podcast_play_pos" broadcasts; -1 and false mean nothing
    // from this screen is playing. The initial values go to the adapter constructor, later values
    // through setPlaybackState.
    public long playingPodcastId = -1;
    public int playingPosition = -1;
    public boolean isPlaying;

    // Result of followUser. The progress bar is hidden whatever the outcome; on code 200 with
    // status true the profile is reloaded, which refreshes the follow button and the follower
    // counts. Any other code or status ends silently.
    public Callback<BaseResponse> followCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                int responseCode = response.body().getResponse();
                if (responseCode == 200 && isSuccess) {
                    boolean isNetAvailable = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
                    if (isNetAvailable) {
                        loadProfile();
                    } else {
                        Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };
    // Result of a like from a list row. On success the whole profile is reloaded, with no network
    // check first, so the list shows the server's like state.
    public Callback<BaseResponse> likeCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                int responseCode = response.body().getResponse();
                if (responseCode == 200 && isSuccess) {
                    loadProfile();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };
    // Result of loadProfile. On success the response is cached in the field, the header is rebound
    // and the list is refilled from the response's podcast values.
    public Callback<UsersProfileResponse> profileCallback = new Callback<UsersProfileResponse>() {
        @Override
        public void onResponse(Call<UsersProfileResponse> call, Response<UsersProfileResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                int responseCode = response.body().getResponse();
                if (responseCode == 200 && isSuccess) {
                    UsersProfileResponse profileResponse = response.body();
                    UsersProfileActivity.this.profileResponse = profileResponse;
                    bindProfile(profileResponse);
                    ArrayList<PodcastValues> podcastList = profileResponse.getProfileResponse().getPodcastValues();
                    updatePodcastList(podcastList);
                }
            }
            // Reached for every delivered response, whether or not the code and status checks
            // passed; onFailure does not call it.
            MusicPlayerController.INSTANCE.broadcastPlayPosition();
        }

        @Override
        public void onFailure(Call<UsersProfileResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };
    // A single final instance, so the same object registered in onResume can be unregistered in
    // onPause.
    public final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlePlaybackIntent(intent);
        }
    };
    // Unlike the follow and profile callbacks, this one touches neither the progress bar nor the
    // profile; the report changes nothing shown on screen.
    public Callback<BaseResponse> reportCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                int responseCode = response.body().getResponse();
                // A toast appears only for response code 200. The status flag then picks the
                // wording. Other codes show nothing; a failed call shows a retry toast.
                if (responseCode == 200) {
                    String msg = "Report Unsuccessfully";
                    if (isSuccess) {
                        msg = "Report Successfully";
                    }
                    Toast.makeText(UsersProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };
    // Result of the post-notification toggle in the menu. The reload refreshes
    // isBlockNotification, so the next time the menu opens it offers the opposite action.
    public Callback<BaseResponse> blockNotificationCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
                // Like the follow and like callbacks, this one checks both the response code and
                // the status flag.
                int responseCode = response.body().getResponse();
                if (responseCode == 200 && response.body().isStatus()) {
                    Toast.makeText(UsersProfileActivity.this, "Action completed successfully", Toast.LENGTH_SHORT).show();
                    boolean isNetConnected = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
                    if (isNetConnected) {
                        loadProfile();
                    } else {
                        Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };
    public Callback<BaseResponse> blockUserCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
                // Like blockNotificationCallback, success is judged on the response code and status
                // flag. On success the profile is reloaded so menu labels reflect the new block state.
                int responseCode = response.body().getResponse();
                if (responseCode == 200 && response.body().isStatus()) {
                    Toast.makeText(UsersProfileActivity.this, "Action completed successfully", Toast.LENGTH_SHORT).show();
                    boolean isNetConnected = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
                    if (isNetConnected) {
                        loadProfile();
                    } else {
                        Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(UsersProfileActivity.this, "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
    };

    // Each text view is set only when its value is non-empty, so an empty name or username leaves
    // the earlier text or the layout default in place. Numeric counts pass through String.valueOf
    // before the emptiness test.
    public final void bindProfile(UsersProfileResponse profileResponse) {
        if (!TextUtils.isEmpty(profileResponse.getProfileResponse().getName()))
            publisherNameView.setText(profileResponse.getProfileResponse().getName());
        if (profileResponse.getProfileResponse().isVerified()) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(String.valueOf(profileResponse.getProfileResponse().getTotalPlayChar()))) {
            // The play total is shown as the returned value followed by " Plays".
            playsCountView.setText(profileResponse.getProfileResponse().getTotalPlayChar() + " Plays");
        } else {
            playsCountView.setText("00:00:00s Plays");
        }
        if (!TextUtils.isEmpty(String.valueOf(profileResponse.getProfileResponse().getTotalFollowers()))) {
            followersCountView.setText(String.valueOf(profileResponse.getProfileResponse().getTotalFollowers()));
        }
        if (!TextUtils.isEmpty(String.valueOf(profileResponse.getProfileResponse().getTotalFollowing()))) {
            followingCountView.setText(String.valueOf(profileResponse.getProfileResponse().getTotalFollowing()));
        }
        if (!TextUtils.isEmpty(String.valueOf(profileResponse.getProfileResponse().getTotalPodcast()))) {
            podcastsCountView.setText(String.valueOf(profileResponse.getProfileResponse().getTotalPodcast()));
        }
        // One picture URL loads into both the round avatar and the header background.
        if (!TextUtils.isEmpty(profileResponse.getProfileResponse().getProfilePicture())) {
            Picasso.with(this).load(profileResponse.getProfileResponse().getProfilePicture()).into(profileImage,null);
            Picasso.with(this).load(profileResponse.getProfileResponse().getProfilePicture()).into(backgroundImage,null);
        }
        if (!TextUtils.isEmpty(profileResponse.getProfileResponse().getUsername())) {
            profileNameView.setText(profileResponse.getProfileResponse().getUsername());
        }
        // The button text depends only on isYourFollowing; both outer branches reach the same
        // result. When the viewer follows the user, "Following" is set and the method returns
        // before the own-profile check. For example, follower true and following false gives
        // "Follow" and falls through to that check.
        if (!profileResponse.getProfileResponse().isYourFollower()) {
            if (profileResponse.getProfileResponse().isYourFollowing()) {
                followButton.setText("Following");
                return;
            } else {
                followButton.setText("Follow");
            }
        } else {
            if (!profileResponse.getProfileResponse().isYourFollowing()) {
                followButton.setText("Follow");
            } else {
                followButton.setText("Following");
                return;
            }
        }

        // Viewing your own profile hides the follow button. Nothing later in this activity makes
        // it visible again.
        if (profileResponse.getProfileResponse().getId() == AppPreferences.getInstance(this).getCustomerId()) {
            followButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // onCreate finds views right after super.onCreate, so the base class must have applied
        // this layout by then.
        return R.layout.activity_usersprofile;
    }

    // Left empty; all view lookup and wiring happens in onCreate.
    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.follow_user_btn) {
            if (profileResponse == null) {
                return;
            }
            // The confirmation wording follows isYourFollowing, but confirming sends the same
            // followUser request in both cases.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_unfollowview);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
            }

            TextView headerText = dialog.findViewById(R.id.header_txt);
            TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
            TextView saveBtn = dialog.findViewById(R.id.save_btn);

            // Relies on profileResponse already being set by profileCallback. It is checked for
            // null at the start of this branch.
            if (profileResponse.getProfileResponse().isYourFollowing()) {
                headerText.setText("Are you sure you want to unfollow ?");
                saveBtn.setText("Unfollow");
            } else {
                headerText.setText("Are you sure you want to follow ?");
                saveBtn.setText("Follow");
            }

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The dialog is dismissed first, then the request is sent; its callback hides
                    // the progress bar and reloads the profile.
                    followUser();
                }
            });

            dialog.show();

        } else if (id == R.id.profile_back_btn) {
            onBackPressed();
        } else if (id == R.id.followers_count_btn) {
            // The followers screen gets the viewed profile's id and a type of "follower"; the next
            // branch sends "following" to the same screen.
            Intent followersIntent = new Intent(UsersProfileActivity.this, FollowersFollowingActivity.class);
            followersIntent.putExtra("profile_id", profileId);
            followersIntent.putExtra("type", "follower");
            startActivity(followersIntent);
        } else if (id == R.id.following_count_btn) {
            Intent followingIntent = new Intent(UsersProfileActivity.this, FollowersFollowingActivity.class);
            followingIntent.putExtra("profile_id", profileId);
            followingIntent.putExtra("type", "following");
            startActivity(followingIntent);
        } else if (id == R.id.podcast_count_btn) {
            // Positions include the header views, so the first podcast row comes right after
            // them. With no podcasts, nothing scrolls.
            if (podcastListView != null) {
                if (podcastList.size() >= 1) {
                    podcastListView.smoothScrollToPosition(podcastListView.getHeaderViewsCount());
                }
            }

        } else if (id == R.id.profile_menu) {
            if (profileResponse == null) {
                return;
            }

            // Any open dialog is dismissed before the field is overwritten, because the field is
            // its only reference here.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_userprofile);
            Window window = dialog.getWindow();

            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
                // A transparent window background lets only the content layout's own drawing show
                // around the menu.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
            LinearLayout layout = dialog.findViewById(R.id.main_layout);
            // Side margins of 20 pixels are applied unless the manufacturer string contains the
            // name checked here. The cast requires the main layout's parent in the dialog layout
            // to be a FrameLayout.
            if (!NetworkUtils.getManufacturer().contains("Xiaomi")) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();

                params.setMargins(20, 0, 20, 0);
                layout.setLayoutParams(params);
            }

            TextView reportProfile = dialog.findViewById(R.id.report_profile);
            TextView shareProfile = dialog.findViewById(R.id.share_profile);
            TextView turnNotification = dialog.findViewById(R.id.turn_notification);
            TextView blockProfile = dialog.findViewById(R.id.block_profile);
            View divider = dialog.findViewById(R.id.divider);

            // The notification toggle and its divider appear only when the viewer follows this
            // profile.
            int visibility = profileResponse.getProfileResponse().isYourFollowing() ? View.VISIBLE : View.GONE;

            turnNotification.setVisibility(visibility);
            divider.setVisibility(visibility);
            String turnNotificationText = "Turn Off Post Notifications";
            // Each label names the action a tap will take: when notifications are blocked the item
            // offers to turn them on, and a blocked profile offers to unblock.
            if (profileResponse.getProfileResponse().isBlockNotification()) {
                turnNotificationText = "Turn On Post Notifications";
            }
            turnNotification.setText(turnNotificationText);

            String blockProfileText = "Block profile";
            if (profileResponse.getProfileResponse().isBlockedByMe()) {
                blockProfileText = "Unblock profile";
            }
            blockProfile.setText(blockProfileText);

            // Builds a plain-text message from the profile's name, a profile link made from its id
            // and username, an install line and six copies of the character returned by
            // getEmojiByUnicode separated by spaces, then offers it through the system chooser.
            shareProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    final String text = NetworkUtils.getEmojiByUnicode(128159);

                    StringBuilder sb = new StringBuilder("Listen ");
                    sb.append(profileResponse.getProfileResponse().getName());
                    sb.append(" on Wavelore App ");
                    sb.append("\nhttp://wavelore.example/prof/");
                    sb.append(profileResponse.getProfileResponse().getId());
                    sb.append("/");
                    sb.append(profileResponse.getProfileResponse().getUsername());
                    sb.append("\nInstall Wavelore App for Free and Listen music, poetry, podcasts and many more.");
                    sb.append("\nhttp://wavelore.example/getapp\n");
                    sb.append(text);
                    sb.append(" ");
                    sb.append(text);
                    sb.append(" ");
                    sb.append(text);
                    sb.append(" ");
                    sb.append(text);
                    sb.append(" ");
                    sb.append(text);
                    sb.append(" ");
                    sb.append(text);
                    String formattedText = sb.toString();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Wavelore App");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, formattedText);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));

                }
            });

            // The menu is dismissed before showReportDialog replaces the shared dialog field.
            reportProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showReportDialog();
                }
            });

            blockProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    boolean isNetConnected = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
                    if (isNetConnected) {
                        // The third argument asks for the opposite of the current block state: if
                        // isBlockedByMe is false, true is sent. The customer id comes before the
                        // profile id here, while the notification request below takes them in the
                        // reverse order.
                        ApiClient.getInstance().getApi().blockUser(AppPreferences.getInstance(UsersProfileActivity.this)
                                .getCustomerId(), profileId, !profileResponse.getProfileResponse().isBlockedByMe())
                                .enqueue(blockUserCallback);
                    } else {
                        Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            turnNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    boolean isNetConnected = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
                    if (isNetConnected) {
                        // The flag sent is the negation of isBlockNotification, so each tap asks
                        // the server to flip the current setting.
                        ApiClient.getInstance().getApi().bloackFollowerNotification(profileId, AppPreferences.getInstance(UsersProfileActivity.this)
                                .getCustomerId(), !profileResponse.getProfileResponse().isBlockNotification())
                                .enqueue(blockNotificationCallback);
                    } else {
                        Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            dialog.show();
        }
    }

    // The report dialog cannot be cancelled by the back key or an outside tap; only its cancel and
    // submit buttons close it.
    public final void showReportDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_podcast);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        final EditText reasonText = dialog.findViewById(R.id.reason_text);
        ((PenmythTextView) dialog.findViewById(R.id.heading_txt)).setText("Report User");
        TextView saveButton = dialog.findViewById(R.id.save_btn);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonText.getText().toString();
                // An empty reason shows a toast and sends nothing. The dialog is dismissed in both
                // cases, so the user must reopen the menu to try again. The reported id comes from
                // profileResponse rather than the profileId field.
                if (!TextUtils.isEmpty(reason)) {
                    ApiClient.getInstance().getApi().reportUser(AppPreferences.getInstance(UsersProfileActivity.this)
                            .getCustomerId(), profileResponse.getProfileResponse().getId(), reason).enqueue(reportCallback);
                } else {
                    Toast.makeText(UsersProfileActivity.this, "Please enter reason to report User", Toast.LENGTH_SHORT).show();
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    // Uses the ids cached in onCreate and does not show the progress bar; followCallback hides it
    // either way.
    public final void followUser() {
        ApiClient.getInstance().getApi().followUser(currentUserId, profileId).enqueue(followCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // View lookups follow super.onCreate, which supplies the layout from getLayoutId.
        super.onCreate(savedInstanceState);
        profileId = getIntent().getLongExtra("profile_id", 0);
        currentUserId = AppPreferences.getInstance(this).getCustomerId();
        View dashboard = findViewById(R.id.dashboard_bar);
        View profileBar = findViewById(R.id.profile_bar);
        followButton = findViewById(R.id.follow_user_btn);
        menuButton = findViewById(R.id.profile_menu);
        backButton = findViewById(R.id.profile_back_btn);
        profileNameView = findViewById(R.id.profile_name);

        // The shared top bar is switched from the dashboard look to the profile look with its
        // back, follow and menu buttons.
        dashboard.setVisibility(View.GONE);
        profileBar.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        shareDialog = new ShareDialog(this);
        podcastList = new ArrayList<>();
        podcastListView = findViewById(R.id.users_profile_list);
        progressBar = findViewById(R.id.progress_bar);
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated with the list as parent only for layout parameters, not attached,
        // then added as a non-selectable header before setAdapter, which ListView required on
        // older platform versions.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_userprofileheader, podcastListView, false);
        profileImage = header.findViewById(R.id.profile_image);
        publisherNameView = header.findViewById(R.id.publisher_name);
        playsCountView = header.findViewById(R.id.million_plays);
        followersCountView = header.findViewById(R.id.followers_count);
        followingCountView = header.findViewById(R.id.following_count);
        podcastsCountView = header.findViewById(R.id.podcasts_count);
        verifiedIcon = header.findViewById(R.id.verified_user);
        backgroundImage = header.findViewById(R.id.background_image);
        followersCountButton = header.findViewById(R.id.followers_count_btn);
        followingCountButton = header.findViewById(R.id.following_count_btn);
        podcastCountButton = header.findViewById(R.id.podcast_count_btn);
        podcastListView.addHeaderView(header, null, false);
        // The adapter gets the shared list, this activity as listener, the profile id, the tag
        // "user_profile_screen" that handlePlaybackIntent filters on, and the initial playback
        // state of -1, false and -1.
        podcastAdapter = new CommonPodcastListAdapter(this, podcastList, this, profileId, "user_profile_screen",
                playingPosition, isPlaying, playingPodcastId);
        podcastListView.setAdapter(podcastAdapter);
        followersCountButton.setOnClickListener(this);
        followingCountButton.setOnClickListener(this);
        podcastCountButton.setOnClickListener(this);
        if (podcastAdapter != null) {
            // The adapter and the activity share one ShareDialog.
            podcastAdapter.shareDialog = shareDialog;
        }
    }

    // The profile is reloaded on every resume, for example after returning from the followers
    // screen, so counts and follow state stay current.
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intfil = new IntentFilter();
        intfil.addAction("change_podcast_play_pos");
        // Registration comes before the early return so the unregister in onPause always has a
        // matching registration, even when profileId is 0.
        registerReceiver(playbackReceiver, intfil);

        if (profileId == 0) {
            return;
        }
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isNetAvailable) {
            // The progress bar is shown only on this path; the reloads from callbacks and
            // onRefresh leave it hidden.
            progressBar.setVisibility(View.VISIBLE);
            loadProfile();
        } else {
            Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLikeClicked(long podcastId) {
        // Sends the like for the tapped podcast; likeCallback then reloads the whole profile
        // rather than patching one row.
        ApiClient.getInstance().getApi().doLike(currentUserId, podcastId).enqueue(likeCallback);
    }

    public final void loadProfile() {
        // Every reload path funnels into this call, and profileCallback handles the result.
        ApiClient.getInstance().getApi().getUsersProfileResponse(currentUserId, profileId).enqueue(profileCallback);
    }

    public final void updatePodcastList(ArrayList<PodcastValues> podcastList) {
        // An empty list is ignored, so the rows from the previous load stay on screen.
        if (podcastList.size() > 0) {
            this.podcastList.clear();
            this.podcastList.addAll(podcastList);
            podcastAdapter.notifyDataSetChanged();
        }
    }

    public final void handlePlaybackIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "change_podcast_play_pos":
                    String screenName = intent.getStringExtra("screen_name");
                    // Only broadcasts tagged "user_profile_screen" update this screen; those from
                    // other screens are ignored. Missing extras fall back to -1 and false, which
                    // the adapter receives as nothing playing. For example, position 3 with
                    // is_playing true marks that row as playing after the notify.
                    if (!TextUtils.isEmpty(screenName) && screenName.equals("user_profile_screen")) {
                        playingPosition = intent.getIntExtra("position", -1);
                        isPlaying = intent.getBooleanExtra("is_playing", false);
                        playingPodcastId = intent.getLongExtra("podcast_id", -1);
                        StringBuilder sb = new StringBuilder("Music position : ");
                        sb.append(String.valueOf(playingPosition));
                        Log.d("HomeFragment", sb.toString());
                        podcastAdapter.setPlaybackState(playingPosition, isPlaying, playingPodcastId);
                        podcastAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads without showing the progress bar, unlike onResume.
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(UsersProfileActivity.this);
        if (isNetAvailable) {
            loadProfile();
        } else {
            Toast.makeText(UsersProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no playback broadcasts reach the adapter
        // while the screen is paused.
        unregisterReceiver(playbackReceiver);
    }

}
