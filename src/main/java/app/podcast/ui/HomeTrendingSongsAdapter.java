/*
 * ListView adapter for trending podcasts. Each row shows the cover through a Fresco
 * SimpleDraweeView, the title, the author's name, and a download button whose icon shows whether a
 * matching file already exists in the app's external download folder. Row views are cached in a
 * holder stored in the view's tag. Taps on the image start playback through
 * HomeTrendingSongPlayClickListener, and taps on the download button go to
 * PodcastSaveClickListener. The static getContext and getPodcasts methods give other classes
 * access to the two fields.
 */
package app.podcast.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PodcastValues;
import com.facebook.drawee.view.SimpleDraweeView;
import com.penmyth.app.R;

import java.io.File;
import java.util.ArrayList;

public class HomeTrendingSongsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<PodcastValues> podcasts;

    public HomeTrendingSongsAdapter(Context context, ArrayList<PodcastValues> podcasts) {
        this.context = context;
        this.podcasts = podcasts;
    }

    public static Context getContext(HomeTrendingSongsAdapter adapter) {
        return adapter.context;
    }

    public static ArrayList getPodcasts(HomeTrendingSongsAdapter adapter) {
        return adapter.podcasts;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return podcasts.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Together with getItemViewType returning the position, every item has its own view type, so
     * ListView only hands a recycled row back to the position it was built for.
     */
    @Override
    public int getViewTypeCount() {
        return podcasts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PodcastValues podcast = podcasts.get(position);

        PodcastViewHolder holder;
        View itemView;
        // New rows inflate layout_trending_songs and fill the holder; recycled rows read the
        // holder back from the tag.
        if (convertView == null) {
            holder = new PodcastViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_trending_songs, parent, false);
            RelativeLayout songLayout = itemView.findViewById(R.id.trend_song_layout);
            holder.authorView = itemView.findViewById(R.id.author_name);
            holder.titleView = itemView.findViewById(R.id.title_txt);
            holder.imageView = itemView.findViewById(R.id.podcast_image);
            holder.downloadButton = itemView.findViewById(R.id.download);
            itemView.setTag(holder);
        } else {
            holder = (PodcastViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Empty or null image strings are skipped, so in that case the view keeps whatever image
        // it already showed.
        if (!TextUtils.isEmpty(podcast.getPodcastImage())) {
            Uri uri = Uri.parse(podcast.getPodcastImage());
            holder.imageView.setImageURI(uri);
        }

        holder.titleView.setText(podcast.getTitle());
        holder.authorView.setText(podcast.getUserPodcastData().getName());

        // Titles of 40 or more characters are cut to their first 40: a 55-character title keeps
        // characters 0 to 39, while a 12-character title is used whole.
        String podcastName = podcast.getTitle().length() >= 40 ? podcast.getTitle().substring(0, 40) : podcast.getTitle();
        String ext = ".amr";
        // File name is the title, "-", the username, then ".amr", and must match the
        // name used when saving.
        String finalSong = new StringBuilder(podcastName).append("-").append(podcast.getUserPodcastData().getUsername()).append(ext).toString();
        // Example: for title "Morning Talk" and username "user1", the file checked is <external
        // storage>/Android/data/<package>/DownloadPodcastFolder/Morning Talk-user1.amr.
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        String folderName = "DownloadPodcastFolder";
        String packageName = context.getApplicationContext().getPackageName();
        File downloadFile = new File(path + "/Android/data/" + packageName + "/" + folderName + "/" + finalSong);

        // Only whether the file exists is checked. The icon is set in both branches, so a row
        // never keeps the state it showed on an earlier bind.
        if (!downloadFile.exists()) {
            holder.downloadButton.setImageResource(R.drawable.ic_download);
        } else {
            holder.downloadButton.setImageResource(R.drawable.ic_downloaded);
        }

        // New listeners are attached on every bind so the handlers always carry this position's
        // podcast.
        holder.imageView.setOnClickListener(new HomeTrendingSongPlayClickListener(this, podcast, position));
        holder.downloadButton.setOnClickListener(new PodcastSaveClickListener(this, podcast));

        return itemView;
    }

    /**
     * The fields are filled once, when a row is inflated, and are read back later through the
     * view's tag.
     */
    class PodcastViewHolder {
        public PenmythTextView authorView, titleView;
        public SimpleDraweeView imageView;
        public ImageView downloadButton;

        public PodcastViewHolder() {}
    }

}
