/*
 * Lists trending podcasts and owns the two dialogs reached from a row: the podcast action menu and
 * the add-to-playlist picker. getView binds each PodcastValues to a recycled row and attaches play
 * and menu listeners. openPodcastMenuDialog and openAddToPlaylistDialog let code that holds only
 * the adapter open those dialogs. Both show methods store their dialog in the single dialog field,
 * so getDialog returns whichever opened last. The two Retrofit callbacks are built once per
 * adapter, each with a reference to it.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.nowplaying.listeners.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

public class TrendingPodcastAdapter extends BaseAdapter
{
    public ArrayList<PodcastValues> podcasts;
    public Context context;
    /**
     * Holds the most recently built dialog; each show method replaces it without dismissing the
     * previous one, so dismissing through getDialog reaches only the latest.
     */
    public Dialog dialog;

    public class PodcastViewHolder {
        public PenmythTextView titleText, timeText, authorText;
        public ImageView menuButton, userImage;
        public RelativeLayout playLayout;
    }

    @Override
    public Object getItem(int position) {
        return podcasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TrendingPodcastAdapter(Context context, ArrayList<PodcastValues> podcasts) {
        this.context = context;
        this.podcasts = podcasts;
    }

    /**
     * Field initializers run before the constructor body, so context and podcasts are still null
     * while these callbacks are constructed and must not be read then.
     */
    public Callback<BaseResponse> playlistCallback = new TrendingAddToPlaylistCallback(this);

    public Callback<BaseResponse> createPlaylistCallback = new PlaylistCreateCallback(this);

    public static Callback getPlaylistCallback(TrendingPodcastAdapter adapter) {
        return adapter.playlistCallback;
    }

    public static void openAddToPlaylistDialog(TrendingPodcastAdapter adapter, PodcastValues podcast) {
        adapter.showAddToPlaylistDialog(podcast);
    }

    public static Callback getCreatePlaylistCallback(TrendingPodcastAdapter adapter) {
        return adapter.createPlaylistCallback;
    }

    public static void openPodcastMenuDialog(TrendingPodcastAdapter adapter, PodcastValues podcast) {
        adapter.showPodcastMenuDialog(podcast);
    }

    public static Context getContext(TrendingPodcastAdapter adapter) {
        return adapter.context;
    }

    /**
     * The raw ArrayList and Callback return types leave element and response types unchecked for
     * callers.
     */
    public static ArrayList getPodcasts(TrendingPodcastAdapter adapter) {
        return adapter.podcasts;
    }

    public static Dialog getDialog(TrendingPodcastAdapter adapter) {
        return adapter.dialog;
    }

    @Override
    public int getCount()
    {
        return podcasts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PodcastViewHolder podcastViewHolder;
        // Fetched before the recycle check so new and reused rows both bind the item at this
        // position.
        final PodcastValues podcast = podcasts.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_trending_seeall, parent, false);
            podcastViewHolder = new PodcastViewHolder();
            podcastViewHolder.menuButton = convertView.findViewById(R.id.menu_btn);
            podcastViewHolder.titleText = convertView.findViewById(R.id.podcast_title);
            podcastViewHolder.timeText = convertView.findViewById(R.id.podcast_time);
            podcastViewHolder.playLayout = convertView.findViewById(R.id.play_podcast);
            podcastViewHolder.userImage = convertView.findViewById(R.id.user_image);
            podcastViewHolder.authorText = convertView.findViewById(R.id.author_name);

            convertView.setTag(podcastViewHolder);
        } else {
            podcastViewHolder = (PodcastViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats null and "" alike. With either, nothing is loaded and userImage
        // shows the placeholder instead of what it showed before.
        if (!TextUtils.isEmpty(podcast.getPodcastImage())) {
            RoundedCornersTransform transform = new RoundedCornersTransform(17, 0);
            Picasso.with(context).load(podcast.getPodcastImage()).fit().centerCrop().transform(transform)
                    .into(podcastViewHolder.userImage, null);
        } else {
            Picasso.with(context).cancelRequest(podcastViewHolder.userImage);
            podcastViewHolder.userImage.setImageResource(R.drawable.placeholder_image);
        }

        podcastViewHolder.titleText.setText(podcast.getTitle());
        // getMediaTime must be non-null here; trim only strips surrounding whitespace.
        podcastViewHolder.timeText.setText(podcast.getMediaTime().trim());
        // With an empty author name the text is not set, so a recycled row keeps the author name
        // it showed before.
        if (!TextUtils.isEmpty(podcast.getUserPodcastData().getName()))
            podcastViewHolder.authorText.setText(podcast.getUserPodcastData().getName());

        // New listeners on each bind keep recycled rows tied to the current podcast and position.
        podcastViewHolder.playLayout.setOnClickListener(new PodcastPlayListener(this, podcast, position));

        podcastViewHolder.menuButton.setOnClickListener(new PodcastActionListener(this, podcast));

        return convertView;
    }

    /**
     * Builds a new menu dialog for one podcast on each call: no title, cancelable, centered at
     * wrap-content size on a transparent window background.
     */
    public final void showPodcastMenuDialog(PodcastValues podcast) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_profile_tab_one_menu);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.CENTER;
            window.setAttributes(wmlp);

            Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        LinearLayout relativeLayout = dialog.findViewById(R.id.main_layout);
        // The 20 px side margins apply only when the manufacturer lacks the checked text. setMargins
        // takes pixels, and the cast requires main_layout's parent to be a FrameLayout.
        if (!common.util.NetworkUtils.getManufacturer().contains("Xiaomi")) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            relativeLayout.setLayoutParams(params);
        }

        // Ids and listener names do not line up: download_podcast gets TrendingDownloadClickListener,
        // save_offline_podcast gets TrendingSaveOfflineClickListener, and add_to_playlist gets
        // TrendingAddToPlaylistMenuClickListener. Go by the listener classes.
        TextView shareText = dialog.findViewById(R.id.share_podcast);
        TextView deleteText = dialog.findViewById(R.id.download_podcast);
        TextView reportText = dialog.findViewById(R.id.report_podcast);
        TextView addPlaylist = dialog.findViewById(R.id.add_to_playlist);
        TextView saveOffline = dialog.findViewById(R.id.save_offline_podcast);
        View line3 = dialog.findViewById(R.id.delete_podcast_line);

        // The shared menu layout also holds report and delete rows; report, delete and the delete
        // divider are hidden, leaving the four rows wired below.
        reportText.setVisibility(View.GONE);
        dialog.findViewById(R.id.delete_podcast).setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        shareText.setOnClickListener(new SharePodcastListener(this, podcast));
 
        saveOffline.setOnClickListener(new TrendingSaveOfflineClickListener(this, podcast));

        deleteText.setOnClickListener(new TrendingDownloadClickListener(this, podcast));

        addPlaylist.setOnClickListener(new TrendingAddToPlaylistMenuClickListener(this, podcast));

        // The dialog field already points at this dialog, so getDialog returns it while it is
        // open.
        dialog.show();
    }

    /**
     * Builds a new playlist dialog for one podcast: a dropdown of saved playlists led by a Create
     * New entry, a name field for a new playlist, and save, create and close controls.
     */
    public final void showAddToPlaylistDialog(final PodcastValues podcast) {
        final ArrayList<String> playlists = new ArrayList<String>();
        final HashMap<String, Long> playlistIds = new HashMap<String, Long>();
        // A one-element array serves as a mutable index holder; it starts at 0 and is handed to
        // the item-click listener.
        final int[] position = new int[1];
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_add_playlist);

        Window window = dialog.getWindow();
        if (window != null) {
            // FILL_PARENT is the older name of MATCH_PARENT, so the dialog spans the window's
            // width.
            window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.CENTER;
            window.setAttributes(wmlp);
        }

        RelativeLayout createPlaylist = dialog.findViewById(R.id.save_playlist_layout);
        EditText playlistName = dialog.findViewById(R.id.playlist_name_text);
        TextView createText = dialog.findViewById(R.id.save_playlist_btn);
        PenmythTextView saveText = dialog.findViewById(R.id.save_btn);
        AutoCompleteTextView playlistText = dialog.findViewById(R.id.select_playlist);
        ImageView closeImage = dialog.findViewById(R.id.close_dialog);

        // Create New is added first, so saved playlists start at dropdown index 1, and Create New
        // itself has no entry in playlistIds.
        playlists.add("Create New");
        // The stored value is comma-separated name-id pairs. For example, "Morning-12,Road-7"
        // gives Morning→12 and Road→7. Each token is split at its last '-', so a name may hold
        // '-'; a token without a numeric id after it makes parsing throw. For duplicate names the dropdown lists both but the map keeps
        // the last id.
        String playlistList = AppPreferences.getInstance(context).getPlaylistList();
        // A null or empty stored list leaves Create New as the only entry.
        if (!TextUtils.isEmpty(playlistList)) {
            List<String> tokens = Arrays.asList(playlistList.split(","));
            for (String token : tokens) {
                String[] subTokens = token.split("-(?=[^-]*$)");
                playlists.add(subTokens[0]);
                playlistIds.put(subTokens[0], Long.parseLong(subTokens[1]));
            }
        }
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, R.layout.dropdown_layout, playlists);
        listAdapter.setDropDownViewResource(R.layout.dropdown_layout);

        playlistText.setAdapter(listAdapter);
        playlistText.setOnTouchListener(new AutoCompleteTouchListener(this, playlistText));

        // The item listener receives the index holder, the save button and the create-playlist
        // layout.
        playlistText.setOnItemClickListener(new TrendingPlaylistItemClickListener(this, position, saveText, createPlaylist));

        closeImage.setOnClickListener(new TrendingDialogDismissClickListener(this));

        // Saving works from playlistIds, so a name missing from the map, such as Create New or
        // typed text, has no id there.
        saveText.setOnClickListener(new TrendingAddToPlaylistClickListener(this, playlistIds, playlistText, podcast));

        createText.setOnClickListener(new TrendingCreatePlaylistClickListener(this, playlistName, podcast));

        // dialog now points to this playlist dialog, replacing any menu dialog reference held
        // before.
        dialog.show();
    }
}
