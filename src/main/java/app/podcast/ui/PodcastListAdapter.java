/*
 * Binds a playlist's podcasts to rows showing author, timing, counts and a play/pause control, and
 * removes tracks from the playlist. getView recycles rows through PodcastViewHolder and attaches
 * per-row listeners that reach back into the adapter through its static accessors. The row menu
 * comes from showMenu, whose delete button leads to deleteFromPlaylist; that method enqueues a
 * Retrofit call with this adapter's playlistId and the podcast id, and deleteCallback receives the
 * reply. Which row shows Pause depends on playingPosition, isPlaying and playingPodcastId, which
 * are set at construction and held in public fields.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.listener.PodcastListListener;
import app.listener.RefreshListener;
import app.network.ApiClient;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import common.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class PodcastListAdapter extends BaseAdapter {
    public long playlistId;
    /**
     * Set from the constructor's id argument and through setSelectedId; read back through
     * getSelectedId.
     */
    public long selectedId;
    public ArrayList<PodcastValues> podcasts;
    public PodcastListListener listener;
    public RefreshListener callbacks;
    public Dialog menuDialog;
    /*to set the current playing podcast postion*/
    public int playingPosition;
    public boolean profileClicksDisabled = true;
    public Context context;
    public boolean isPlaying;
    /**
     * Id of the podcast currently in the player; getView shows Pause only when both the row
     * position and this id match.
     */
    public long playingPodcastId;

    /**
     * id becomes selectedId and podcastId becomes playingPodcastId; the list reference is stored
     * as given, so the adapter reads the caller's list.
     */
    public PodcastListAdapter(Context context, ArrayList<PodcastValues> podcasts, PodcastListListener listener, RefreshListener callbacks, long id, long playlistId, int playingPosition, boolean isPlaying, long podcastId) {
        this.context = context;
        this.podcasts = podcasts;
        this.listener = listener;
        this.selectedId = id;
        this.playlistId = playlistId;
        this.callbacks = callbacks;
        this.playingPosition = playingPosition;
        this.isPlaying = isPlaying;
        this.playingPodcastId = podcastId;
    }

    /**
     * Returns the id so the assignment can be used as an expression.
     */
    public static long setSelectedId(PodcastListAdapter adapter, long id) {
        adapter.selectedId = id;
        return id;
    }

    public static Context getContext(PodcastListAdapter adapter) {
        return adapter.context;
    }

    public static void removeFromPlaylist(PodcastListAdapter adapter, PodcastValues podcast) {
        adapter.deleteFromPlaylist(podcast);
    }

    public static RefreshListener getRefreshListener(PodcastListAdapter adapter) {
        return adapter.callbacks;
    }

    public static ArrayList<PodcastValues> getPodcasts(PodcastListAdapter adapter) {
        return adapter.podcasts;
    }

    public static PodcastListListener getPositionListener(PodcastListAdapter adapter) {
        return adapter.listener;
    }

    public static long getSelectedId(PodcastListAdapter adapter) {
        return adapter.selectedId;
    }

    public static Dialog getMenuDialog(PodcastListAdapter adapter) {
        return adapter.menuDialog;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int i) {
        return podcasts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final PodcastValues podcastValues = podcasts.get(i);
        PodcastViewHolder holder;
        // New rows inflate the layout once and cache their views in a holder stored as the tag;
        // recycled rows reuse that holder, so every value below must be reset on each bind.
        if (view == null) {
            holder = new PodcastViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_channelprofile, viewGroup, false);
            holder.container = view.findViewById(R.id.post_layout);
            holder.menuButton = view.findViewById(R.id.menu_btn);
            holder.nameText = view.findViewById(R.id.name_txt);
            holder.postedTimeText = view.findViewById(R.id.posted_time);
            holder.durationText = view.findViewById(R.id.podcast_time);
            holder.loopCountText = view.findViewById(R.id.loop_play_count);
            holder.titleText = view.findViewById(R.id.title_txt);
            holder.playButton = view.findViewById(R.id.play_btn);
            holder.statsText = view.findViewById(R.id.like_cmt_count_txt);
            holder.likeButton = view.findViewById(R.id.like_btn);
            holder.commentButton = view.findViewById(R.id.comment_btn);
            ImageView shareButton = view.findViewById(R.id.share_btn);
            holder.profileImage = view.findViewById(R.id.profile_image);
            view.setTag(holder);
        } else {
            holder = (PodcastViewHolder) view.getTag();
        }
        holder.container.setVisibility(View.VISIBLE);
        holder.nameText.setText(podcastValues.getUserPodcastData().getName());
        holder.postedTimeText.setText(podcastValues.getPostedDate());
        holder.titleText.setText(podcastValues.getTitle());
        // For a loop count of 12 the text reads "12 Loop Plays".
        holder.loopCountText.setText(podcastValues.getLoopPlay() + " Loop Plays");
        holder.durationText.setText(podcastValues.getMediaTime());
        holder.titleText.setText(podcastValues.getTitle());
        PenmythTextView statText = holder.statsText;
        statText.setOnClickListener(new OpenLikesClickListener(this, podcastValues));
        // For 3 likes, 1 comment, 0 shares and 9 plays the text reads "3 Likes - 1 Comments - 0
        // Shares - 9 Plays".
        statText.setText(podcastValues.getLikes() + " Likes - " + podcastValues.getComments() +
                " Comments - " + podcastValues.getSharers() + " Shares - "
                + podcastValues.getPlay() + " Plays");

        // Both branches set the selected state, so a recycled row does not keep another podcast's
        // like state.
        if (podcastValues.isLikeByMe()) {
            holder.likeButton.setSelected(true);
        } else {
            holder.likeButton.setSelected(false);
        }
        /*check posting position of podcast and check the podcast is playing*/
        if (playingPosition == i) {
            Log.d("HomeFragment", "Setting play : " + String.valueOf(playingPosition));
            if (isPlaying && playingPodcastId == podcastValues.getPodcastId()) {
                holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_pause, 0, 0, 0);
                holder.playButton.setText("Pause");
            } else {
                holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                holder.playButton.setText("Play");
            }
        } else {
            Log.d("HomeFragment", "Setting pause : " + String.valueOf(playingPosition));
            holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
            holder.playButton.setText("Play");
        }
        // Listeners are recreated on each bind, so each one captures the current podcast and
        // position rather than what the recycled row showed before.
        holder.playButton.setOnClickListener(new PlaylistPodcastClickListener(this, podcastValues, i));
        holder.likeButton.setOnClickListener(new LikeToggleClickListener(this, podcastValues, holder));
        holder.menuButton.setOnClickListener(new PlaylistTrackMenuClickListener(this, podcastValues));
        holder.commentButton.setOnClickListener(new PlaylistTrackCommentClickListener(this, podcastValues));
        String imagePath = podcastValues.getUserPodcastData().getProfilePicture();
        // Without a picture, any pending Picasso load into this image view is cancelled before the
        // placeholder is set, so an earlier row's load cannot finish into this one.
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(context).load(imagePath).into(holder.profileImage, null);
        } else {
            Picasso.with(context).cancelRequest(holder.profileImage);
            holder.profileImage.setImageResource(R.drawable.placeholder_image);
        }
        holder.profileImage.setOnClickListener(new PlaylistTrackProfileClickListener(this, podcastValues));
        return view;
    }

    /**
     * Only enqueues the request; the result arrives later in deleteCallback.
     */
    public final void deleteFromPlaylist(PodcastValues podcast) {
        Call<BaseResponse> playlistResponseCall = ApiClient.getInstance().getApi().deleteTrackFromPlaylist(playlistId, podcast.getPodcastId());
        playlistResponseCall.enqueue(deleteCallback);
    }

    /**
     * One callback instance, created while the adapter is constructed, serves every delete request
     * this adapter makes.
     */
    public Callback<BaseResponse> deleteCallback = new RemovePlaylistCallback(this);

    /**
     * Each call creates and stores a new cancelable, centered, content-sized dialog whose delete
     * item removes the given podcast from this playlist.
     */
    public void showMenu(final PodcastValues podcast) {
        menuDialog = new Dialog(context);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setCancelable(true);
        menuDialog.setContentView(R.layout.dialog_playlistdata_menu);
        Window dialogWindow = menuDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        LinearLayout layout = menuDialog.findViewById(R.id.main_layout);
        String deviceName = NetworkUtils.getManufacturer();
        // Unless the manufacturer string contains one specific vendor name, main_layout gets
        // 20-pixel side margins; the cast needs its parent to be a FrameLayout.
        if (!deviceName.contains("Xiaomi")) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            layout.setLayoutParams(params);
        }

        PenmythTextView deleteButton = menuDialog.findViewById(R.id.delete_podcast);
        deleteButton.setOnClickListener(new PlaylistTrackRemoveClickListener(this, podcast));
        menuDialog.show();
    }

    /**
     * Caches one row's views so recycled rows can skip findViewById.
     */
    public class PodcastViewHolder {
        PenmythTextView nameText;
        PenmythTextView durationText;
        PenmythTextView postedTimeText;
        PenmythTextView playButton;
        PenmythTextView loopCountText;
        PenmythTextView titleText;
        PenmythTextView statsText;
        ImageView likeButton;
        ImageView commentButton;
        View container;
        ImageView menuButton;
        ImageView profileImage;
    }
}
