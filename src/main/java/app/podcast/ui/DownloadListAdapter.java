/*
 * Backs a list of downloaded podcasts in which each row shows the title, the posted date and the
 * uploader's avatar, with a menu button and a play button. The adapter owns one Dialog field that
 * every builder method overwrites. The separate listener classes reach that field, the context and
 * the callbacks through static accessors so they can dismiss the dialog or send requests. The
 * options menu leads to the delete confirmation, report and playlist dialogs, and network results
 * return through the three callback fields.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.database.AppPreferences;
import app.nowplaying.listeners.RoundedCornersTransform;
import common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Callback;

public class DownloadListAdapter extends BaseAdapter {
    public PodcastActionListener listener;
    public ArrayList<PodcastValues> podcasts;
    public Context context;
    /**
     * Holds only the most recently built dialog, because each show method assigns a new one
     * without dismissing the old. The delete and playlist menu listeners therefore dismiss the
     * current dialog before asking for the next one.
     */
    public Dialog dialog;
    /**
     * Each callback is created once per adapter and reused for every request of its kind, so all
     * responses report back to this instance.
     */
    public Callback<BaseResponse> reportCallback = new DownloadReportCallback(this);
    public Callback<BaseResponse> createPlaylistCallback = new DownloadCreatePlaylistCallback(this);
    public Callback<BaseResponse> addToPlaylistCallback = new DownloadAddToPlaylistCallback(this);

    public DownloadListAdapter(Context context, ArrayList<PodcastValues> podcasts,
                          PodcastActionListener listener) {
        this.context = context;
        this.podcasts = podcasts;
        this.listener = listener;
    }

    /**
     * Each static accessor forwards to the given owner, which lets listener classes in this
     * package use this adapter's fields and builder methods.
     */
    public static Context getContext(DownloadListAdapter owner) {
        return owner.context;
    }

    public static void showReportPodcastDialog(DownloadListAdapter owner, PodcastValues values) {
        owner.showReportPodcastDialog(values);
    }

    public static void showDeleteDraftDialog(DownloadListAdapter owner, String filePath) {
        owner.showDeleteDraftDialog(filePath);
    }

    public static Callback getReportCallback(DownloadListAdapter owner) {
        return owner.reportCallback;
    }

    public static void showAddToPlaylistDialog(DownloadListAdapter owner, PodcastValues values) {
        owner.showAddToPlaylistDialog(values);
    }

    public static Callback getCreatePlaylistCallback(DownloadListAdapter owner) {
        return owner.createPlaylistCallback;
    }

    public static void showPodcastMenu(DownloadListAdapter owner, PodcastValues values) {
        owner.showPodcastMenu(values);
    }

    public static Callback getAddToPlaylistCallback(DownloadListAdapter owner) {
        return owner.addToPlaylistCallback;
    }

    public static PodcastActionListener getListener(DownloadListAdapter owner) {
        return owner.listener;
    }

    public static ArrayList getPodcasts(DownloadListAdapter owner) {
        return owner.podcasts;
    }

    public static Dialog getDialog(DownloadListAdapter owner) {
        return owner.dialog;
    }

    /**
     * Declares no methods. The delete confirmation casts the stored listener to
     * DownloadPodcastFragment, so for deletions to work the object passed in must be that
     * fragment.
     */
    public interface PodcastActionListener {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views are looked up only when convertView is null.
        // A recycled row takes its ViewHolder back from the view's tag.
        final ViewHolder viewHolder;
        // position must be within podcasts, since getCount reports podcasts.size().
        final PodcastValues podcast = podcasts.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_downloadlist,
                    parent, false);
            viewHolder.menuButton = convertView.findViewById(R.id.menu_btn);
            viewHolder.titleText = convertView.findViewById(R.id.podcast_title);
            viewHolder.timeText = convertView.findViewById(R.id.podcast_time);
            viewHolder.playButton = convertView.findViewById(R.id.play_podcast);
            viewHolder.avatarImage = convertView.findViewById(R.id.user_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(podcast.getTitle());
        viewHolder.timeText.setText(podcast.getPostedDate());
        // A non-empty picture url is loaded with RoundedCornersTransform(10, 0). An empty or null
        // url cancels any pending Picasso load into this recycled ImageView before the placeholder
        // is set, so an earlier row's image cannot arrive late. getUserPodcastData must not be
        // null.
        if (!TextUtils.isEmpty(podcast.getUserPodcastData().getProfilePicture())) {
            RequestCreator imageRequest = Picasso.with(context).load(podcast.getUserPodcastData().
                    getProfilePicture());
            RoundedCornersTransform transformation = new RoundedCornersTransform(10, 0);
            imageRequest.transform(transformation);
            imageRequest.into(viewHolder.avatarImage, null);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.avatarImage);
            viewHolder.avatarImage.setImageResource(R.drawable.placeholder_image);
        }

        // Both listeners are replaced on every bind, so a recycled row acts on the podcast now at
        // its position rather than the one it first showed.
        viewHolder.menuButton.setOnClickListener(new DownloadMenuClickListener(this, podcast));
        viewHolder.playButton.setOnClickListener(new DownloadPlayClickListener(this, podcast, position));
        return convertView;
    }

    private class ViewHolder {
        public PenmythTextView titleText;
        public PenmythTextView timeText;
        public ImageView menuButton;
        public ImageView avatarImage;
        public RelativeLayout playButton;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return podcasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds the options dialog for one podcast and stores it in dialog, replacing any earlier
     * reference. It is cancelable, so back press or an outside tap closes it.
     */
    public final void showPodcastMenu(final PodcastValues values) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_profile_tab_fourth_menu);
        Window window = dialog.getWindow();
        // getWindow can return null. Sizing, centring and the transparent background are applied
        // only when a window exists.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LinearLayout linearLayout = dialog.findViewById(R.id.main_layout);

        // Margins of 20 px left and right are set unless the reported manufacturer string contains
        // one particular vendor name. The layout's params must be FrameLayout params or the cast
        // throws.
        if (!NetworkUtils.getManufacturer().contains("Xiaomi")) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            linearLayout.setLayoutParams(params);
        }
        View divider = dialog.findViewById(R.id.report_divider);
        View downloadDivider = dialog.findViewById(R.id.add_to_playlist_divider);
        TextView deleteText = dialog.findViewById(R.id.delete_podcast);
        TextView followText = dialog.findViewById(R.id.share_audio);
        TextView reportText = dialog.findViewById(R.id.report_audio);
        TextView downloadText = dialog.findViewById(R.id.add_to_playlist);
        // Report and playlist options need a connection
        int visibility = NetworkUtils.isNetworkAvailable(context) ? View.VISIBLE : View.GONE;
        divider.setVisibility(visibility);
        downloadDivider.setVisibility(visibility);
        reportText.setVisibility(visibility);
        downloadText.setVisibility(visibility);

        // Each entry gets its own listener bound to this podcast. The delete and playlist entries
        // close this dialog before they open their follow-up dialog.
        deleteText.setOnClickListener(new DownloadDeleteClickListener(this, values));
        followText.setOnClickListener(new ShareAppClickListener(this));
        reportText.setOnClickListener(new DownloadReportClickListener(this, values));
        downloadText.setOnClickListener(new DownloadAddToPlaylistMenuClickListener(this, values));
        dialog.show();
    }

    /**
     * Builds the report form and stores it in dialog. Because it is not cancelable, back press and
     * outside taps leave it open, and closing depends on the cancel and save listeners.
     */
    public final void showReportPodcastDialog(final PodcastValues values) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_podcast);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        EditText reason = dialog.findViewById(R.id.reason_text);
        TextView saveBtn = dialog.findViewById(R.id.save_btn);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissPodcastDialogListener(this));

        // The save listener receives the reason field itself, not its text, so it reads whatever
        // is typed when save is tapped.
        saveBtn.setOnClickListener(new ReportPodcastListener(this, reason, values));
        dialog.show();
    }

    /**
     * Builds a Yes/No confirmation and stores it in dialog. filePath goes to
     * DeleteDownloadConfirmClickListener, which deletes the file and dismisses this dialog only if
     * the deletion succeeds.
     */
    public final void showDeleteDraftDialog(final String filePath) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_common_layout);
        TextView cancelBtn = dialog.findViewById(R.id.cancel);
        TextView deleteBtn = dialog.findViewById(R.id.continue_btn);
        TextView headerText = dialog.findViewById(R.id.header_dialog);
        TextView descriptionText = dialog.findViewById(R.id.description);
        cancelBtn.setText("No");
        deleteBtn.setText("Yes");
        headerText.setText("Delete Draft Podcast");
        descriptionText.setText("Are you sure to delete this Drafts Podcasts");
        // "No" closes the dialog through its listener. The file is untouched.
        cancelBtn.setOnClickListener(new DismissPodcastOptionsListener(this));
        deleteBtn.setOnClickListener(new DeleteDownloadConfirmClickListener(this, filePath));
        dialog.show();
    }

    /**
     * Builds the playlist picker: a dropdown filled from the stored playlist string, an add button
     * for the chosen playlist, and a name field with a save button for creating a new one.
     */
    public final void showAddToPlaylistDialog(final PodcastValues values) {
        // arrayList holds the dropdown labels. playlistMap maps each name to its id so that
        // DownloadAddToPlaylistClickListener can turn the field's text into an id.
        ArrayList<String> arrayList = new ArrayList<>();
        final HashMap<String, Long> playlistMap = new HashMap<>();
        // One-element array that serves as a mutable holder, passed to
        // PodcastFilterItemClickListener together with the add button and the create-form layout.
        final int[] selectedPosition = new int[1];
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_add_playlist);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        RelativeLayout saveLayout = dialog.findViewById(R.id.save_playlist_layout);
        EditText editText = dialog.findViewById(R.id.playlist_name_text);
        TextView saveButton = dialog.findViewById(R.id.save_playlist_btn);
        PenmythTextView addButton = dialog.findViewById(R.id.save_btn);
        AutoCompleteTextView dropdownButton = dialog.findViewById(R.id.select_playlist);
        ImageView closeIndicator = dialog.findViewById(R.id.close_dialog);
        // "Create New" is the first label and gets no map entry. Adding while it is selected finds
        // no id and does nothing, unless a stored playlist also carries that name.
        arrayList.add("Create New");
        AppPreferences preferences = AppPreferences.getInstance(context);
        String playlistString = preferences.getPlaylistList();
        // Stored as comma-separated "name-id" pairs
        if (!TextUtils.isEmpty(playlistString)) {
            String[] playlists = playlistString.split(",");
            for (int i = 0; i < playlists.length; i++) {
                // Each entry needs a '-' followed by a number and is split at its last '-'. For
                // example, "Lo-fi-12" gives the name "Lo-fi" and the id 12. An entry without a '-'
                // throws on index [1], and a non-numeric id throws NumberFormatException.
                String[] playlistVal = playlists[i].split("-(?=[^-]*$)");
                arrayList.add(playlistVal[0]);
                // If two entries share a name, both appear in the dropdown but the map keeps the
                // id of the later one. For "Mix-3,Mix-7", both labels map to 7.
                playlistMap.put(playlistVal[0], Long.parseLong(playlistVal[1]));
            }
        }

        // The same dropdown_layout resource is used for the field's item view and for the
        // drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dropdown_layout, arrayList);
        adapter.setDropDownViewResource(R.layout.dropdown_layout);
        dropdownButton.setAdapter(adapter);

        dropdownButton.setOnTouchListener(new PodcastDropDownTouchListener(this, dropdownButton));
        dropdownButton.setOnItemClickListener(new PodcastFilterItemClickListener(this, selectedPosition, addButton, saveLayout));
        closeIndicator.setOnClickListener(new DismissPodcastDialogClickListener(this));
        // The add and create listeners are given this dialog's own views and the podcast, so each
        // click reads the input of the dialog it belongs to.
        addButton.setOnClickListener(new DownloadAddToPlaylistClickListener(this, playlistMap,
                dropdownButton, values));
        saveButton.setOnClickListener(new DownloadCreatePlaylistClickListener(this, editText, values));
        dialog.show();
    }
}
