/*
 * Lists playlists with a letter badge, a title and a fixed "Playlist" label, and handles deletion
 * through a confirmation dialog. Row taps and delete taps go to listener objects built on each
 * bind from this adapter and the row's PlaylistValues. showDeleteDialog builds the dialog and
 * stores it in the dialog field, and its cancel and continue buttons get their own listeners. The
 * static getters let those classes reach the context, the current dialog and the RefreshListener,
 * and removePlaylist sends the server call whose result goes to the shared
 * RefreshResponseCallback.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.RefreshListener;
import app.network.ApiClient;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PlaylistValues;
import com.penmyth.app.R;

import java.util.ArrayList;

import retrofit2.Callback;

public class PlaylistAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PlaylistValues> playlists;
    /**
     * Holds only the most recently shown delete dialog; it is null until showDeleteDialog first
     * runs.
     */
    public Dialog dialog;
    public RefreshListener listener;
    public Callback<BaseResponse> responseCallback = new RefreshResponseCallback(this);

    public PlaylistAdapter(Context context, ArrayList<PlaylistValues> songs, RefreshListener listener) {
        this.context = context;
        this.playlists = songs;
        this.listener = listener;
    }

    public static Context getContext(PlaylistAdapter owner) { return owner.context; }
    public static Dialog getDialog(PlaylistAdapter owner) { return owner.dialog; }
    public static RefreshListener getListener(PlaylistAdapter owner) { return owner.listener; }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final PlaylistValues values = playlists.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_newplaylist, parent, false);
            // The holder names do not follow the ids: titleText is the song_image view that shows
            // the letter, timeText is song_title and typeText is time_txt.
            holder.titleText = convertView.findViewById(R.id.song_image);
            holder.timeText = convertView.findViewById(R.id.song_title);
            holder.typeText = convertView.findViewById(R.id.time_txt);
            holder.songLayout = convertView.findViewById(R.id.song_layout);
            holder.deleteButton = convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeText.setText(values.getTitle());
        holder.typeText.setText("Playlist");
        // The image slot shows the first letter of the playlist title
        holder.titleText.setText(String.valueOf(values.getTitle().toUpperCase().charAt(0)));
        holder.songLayout.setOnClickListener(new PlaylistClickListener(this,values));
        holder.deleteButton.setOnClickListener(new PlaylistDeleteButtonClickListener(this,values));
        return convertView;
    }

    private class ViewHolder {
        public PenmythTextView titleText, timeText, typeText;
        public RelativeLayout songLayout;
        public ImageView deleteButton;
    }

    /**
     * The request is enqueued, so this returns at once; the outcome reaches the shared
     * RefreshResponseCallback.
     */
    public final void removePlaylist(long id) {
        ApiClient.getInstance().getApi().removePlaylist(id)
                .enqueue(responseCallback);
    }

    /**
     * requestWindowFeature is called before setContentView, as the platform requires.
     * setCancelable(false) means back presses and outside taps do not close the dialog, so only
     * its buttons can.
     */
    public final void showDeleteDialog(final long id, String title) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_common_layout);
        TextView descriptionText = dialog.findViewById(R.id.description);
        PenmythTextView cancelBtn = dialog.findViewById(R.id.cancel);
        PenmythTextView continueBtn = dialog.findViewById(R.id.continue_btn);
        PenmythTextView heading = dialog.findViewById(R.id.header_dialog);
        heading.setText("Delete Playlist");
        // A title of "Gym" gives "Are you sure you want to delete Gym playlist?".
        descriptionText.setText("Are you sure you want to delete " + title + " playlist?");
        cancelBtn.setOnClickListener(new DismissPlaylistDialogListener(this));
        continueBtn.setOnClickListener(new PlaylistDeleteListener(this,id));
        dialog.show();
    }
}
