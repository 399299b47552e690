/*
 * Shows a list of background audio entries as layout_availablesongs rows, where position 0 is a
 * special restrict row and each later position is a song tile. getView reuses an AudioViewHolder
 * stored as the row's tag and picks the restrict branch or the song branch. For song tiles it sets
 * the status icon, background and margins from the entry's downloaded and merged flags. Every bind
 * attaches new listener objects that hold this adapter, and the static accessors let them reach
 * its context and callback.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.listener.BackgroundAudiosListener;
import app.nowplaying.listeners.RoundedCornersTransform;
import com.android.penmyth.network.response.BackgroundAudios;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class BackgroundAudiosAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor, so the caller's later changes to the list show up on
     * the next refresh.
     */
    public ArrayList<BackgroundAudios> audios;
    public Context context;
    public BackgroundAudiosListener listener;

    public BackgroundAudiosAdapter(Context context, ArrayList<BackgroundAudios> values, BackgroundAudiosListener listener) {
        this.context = context;
        audios = values;
        this.listener = listener;
    }

    /**
     * Static accessor that lets code holding only an adapter reference reach its context.
     */
    public static Context getContext(BackgroundAudiosAdapter adapter) {
        return adapter.context;
    }

    public static BackgroundAudiosListener getListener(BackgroundAudiosAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Each position is its own view type, so the list only hands back a recycled view that was
     * built for the same position.
     */
    @Override
    public int getViewTypeCount() {
        return audios.size();
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    @Override
    public Object getItem(int position) {
        return audios.get(position);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final BackgroundAudios audio = audios.get(position);
        final AudioViewHolder audioViewHolder;

        // Child views are inflated and looked up once per row view; later binds read them back
        // from the tag.
        if (view == null) {
            audioViewHolder = new AudioViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_availablesongs, viewGroup, false);
            audioViewHolder.restrictItem = view.findViewById(R.id.restrict_item);
            audioViewHolder.songItem = view.findViewById(R.id.song_item);
            audioViewHolder.songBg = view.findViewById(R.id.song_bg);
            audioViewHolder.downloadStatus = view.findViewById(R.id.download_status);
            audioViewHolder.progressBar = view.findViewById(R.id.progress_bar);
            audioViewHolder.upperLayout = view.findViewById(R.id.upper_layout);
            view.setTag(audioViewHolder);
        } else {
            audioViewHolder = (AudioViewHolder) view.getTag();
        }

        // The first position shows the restrict item instead of a song.
        if (position == 0) {
            audioViewHolder.restrictItem.setVisibility(View.VISIBLE);
            audioViewHolder.songItem.setVisibility(View.GONE);
            audioViewHolder.progressBar.setVisibility(View.GONE);
            audioViewHolder.downloadStatus.setVisibility(View.VISIBLE);
            // The restrict row's background shows whether any entry is merged. The loop stops at
            // the first merged entry with available_song_default_bg; if none is merged, every pass
            // sets selected_default_audio_background. Example: flags [false, true, false] give the
            // first drawable after two passes, and [false, false] end on the second. The scan
            // includes index 0 itself.
            for (int i = 0; i < audios.size(); i++) {
                if (audios.get(i).isMerged()) {
                    audioViewHolder.restrictItem.setBackground(context.getResources().getDrawable(R.drawable.available_song_default_bg));
                    break;
                } else audioViewHolder.restrictItem.setBackground(context.getResources().getDrawable(R.drawable.selected_default_audio_background));
            }

        } else {
            audioViewHolder.restrictItem.setVisibility(View.GONE);
            audioViewHolder.songItem.setVisibility(View.VISIBLE);
            audioViewHolder.progressBar.setVisibility(View.GONE);
            audioViewHolder.downloadStatus.setVisibility(View.VISIBLE);
            // Picasso loads the tile image asynchronously into songBg with the rounded-corners
            // transform; the null argument means no completion callback.
            RequestCreator request = Picasso.with(context).load(audio.getImageUrl());
            request.transform(new RoundedCornersTransform(8, 0));
            request.into(audioViewHolder.songBg, null);

            // There are three cases. Downloaded and merged gives the completed icon, the framed
            // background and 5-pixel margins. Downloaded but not merged hides the icon and removes
            // the frame and margins. Not downloaded shows the pending icon and leaves the
            // background and margins as this view already had them.
            if (audio.isDownloaded()) {
                if (audio.isMerged()) {
                    audioViewHolder.downloadStatus.setVisibility(View.VISIBLE);
                    audioViewHolder.downloadStatus.setImageResource(R.drawable.ic_download_completed);
                    audioViewHolder.songItem.setBackground(context.getResources().getDrawable(R.drawable.background_availablesong));
                    // setMargins takes raw pixels, so the inset does not scale with screen
                    // density.
                    RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParms.setMargins(5, 5, 5, 5);
                    audioViewHolder.songBg.setLayoutParams(layoutParms);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(5, 5, 5, 5);
                    audioViewHolder.upperLayout.setLayoutParams(params);
                } else {
                    audioViewHolder.downloadStatus.setVisibility(View.GONE);
                    audioViewHolder.songItem.setBackground(null);
                    RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParms.setMargins(0, 0, 0, 0);
                    audioViewHolder.songBg.setLayoutParams(layoutParms);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    audioViewHolder.upperLayout.setLayoutParams(params);
                }

            } else {
                audioViewHolder.downloadStatus.setVisibility(View.VISIBLE);
                audioViewHolder.downloadStatus.setImageResource(R.drawable.ic_download_pending);
            }
        }
        // Both listeners are replaced on every bind so a reused view acts on the entry now at this
        // position. The restrict listener is set on song rows too, where the restrict view is
        // hidden.
        audioViewHolder.songItem.setOnClickListener(new AudioDownloadClickListener(this, audio, audioViewHolder));
        audioViewHolder.restrictItem.setOnClickListener(new SelectedAudioClickListener(this, audioViewHolder));

        return view;
    }

    /**
     * Caches one row's views. songItem and restrictItem are the two alternating areas, and songBg
     * and upperLayout get their layout params replaced for downloaded songs.
     */
    class AudioViewHolder {
        public View songItem, restrictItem, upperLayout;
        public ImageView songBg, downloadStatus;
        public ProgressBar progressBar;
    }

}
