/*
 * Lists the saved listen-later podcasts, one layout_listenlate row each with title, media time and
 * image. Tapping a row's song layout triggers a listener built with this adapter, the podcast and
 * its row index. That listener plays the whole list from that index, reading it through the static
 * podcasts accessor.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListenLateAdapter extends BaseAdapter {

    /**
     * Held by reference. The click listener reads it at tap time, so the played list is whatever
     * this list holds then.
     */
    public ArrayList<PodcastValues> podcasts;
    public Context context;

    public ListenLateAdapter(Context context, ArrayList<PodcastValues> values) {
        this.context = context;
        podcasts = values;
    }

    /**
     * Static accessor the row click listener uses to hand the full list to the player.
     */
    public static ArrayList<PodcastValues> getPodcasts(ListenLateAdapter adapter) {
        return adapter.podcasts;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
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
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListenLateAdapter.ListenLateViewHolder listenLateViewHolder;
        final PodcastValues podcast = podcasts.get(i);
        if (view == null) {
            listenLateViewHolder = new ListenLateAdapter.ListenLateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_listenlate, viewGroup, false);
            listenLateViewHolder.songImage = view.findViewById(R.id.song_image);
            listenLateViewHolder.songTitle = view.findViewById(R.id.song_title);
            listenLateViewHolder.timeText = view.findViewById(R.id.time_txt);
            listenLateViewHolder.songLayout = view.findViewById(R.id.song_layout);
            view.setTag(listenLateViewHolder);
        } else {
            listenLateViewHolder = (ListenLateAdapter.ListenLateViewHolder) view.getTag();
        }
        listenLateViewHolder.songTitle.setText(podcast.getTitle());
        listenLateViewHolder.timeText.setText(podcast.getMediaTime());
        // A podcast without an image gets the headphone icon set explicitly, so a reused row does
        // not keep the previous podcast's picture.
        if (podcast.getSongImage() != null) {
            Picasso.with(context).load(podcast.getSongImage()).into(listenLateViewHolder.songImage, null);
        } else {
            listenLateViewHolder.songImage.setImageResource(R.drawable.ic_headphone);
        }
        // The row index i is stored in the listener and later passed to the player as the start
        // position, so it must match this podcast's place in podcasts.
        listenLateViewHolder.songLayout.setOnClickListener(new ListenLatePodcastClickListener(this, podcast, i));
        return view;
    }

    private class ListenLateViewHolder {
        public PenmythTextView songTitle, timeText;
        public ImageView songImage;
        public LinearLayout songLayout;
    }
}
