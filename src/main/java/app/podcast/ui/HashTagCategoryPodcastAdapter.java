/*
 * ListView adapter that shows each podcast in a hashtag category as a cover image, a small round
 * avatar and a play count. Rows are reused through a view holder stored in each view's tag. Both
 * images load the uploader's profile picture through Picasso, and the cover gets rounded corners.
 * Each row's track icon gets a HashTagCategoryPlayClickListener holding the adapter, the podcast
 * and its position; that listener reads context and podcasts back from this adapter's public
 * fields.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.nowplaying.listeners.RoundedCornersTransform;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class HashTagCategoryPodcastAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PodcastValues> podcasts;

    public HashTagCategoryPodcastAdapter(Context context, ArrayList<PodcastValues> podcasts) {
        this.context = context;
        this.podcasts = podcasts;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int i) {
        return podcasts.get(i);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PodcastValues podcastValues = podcasts.get(position);
        PodcastViewHolder viewHolder;
        // New rows inflate layout_category_list and cache their child views in the holder;
        // recycled rows take the holder back from the tag, so viewHolder is set in both branches.
        if (convertView == null) {
            viewHolder = new PodcastViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_category_list, parent, false);
            viewHolder.image = view.findViewById(R.id.base_podcastImage);
            viewHolder.circleImage = view.findViewById(R.id.small_podcast_image);
            viewHolder.playCount = view.findViewById(R.id.total_play_count);
            viewHolder.trackIcon = view.findViewById(R.id.track_icon);
            view.findViewById(R.id.play);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PodcastViewHolder) view.getTag();
        }

        // Images are requested on every bind, recycled row or not, so a reused row gets this
        // position's picture loaded into it.
        RequestCreator request = Picasso.with(context).load(podcastValues.getUserPodcastData().getProfilePicture());
        // round the corners of the cover image
        request.transform(new RoundedCornersTransform(7, 0));
        request.into(viewHolder.image, null);

        Picasso.with(context).load(podcastValues.getUserPodcastData().getProfilePicture()).into(viewHolder.circleImage, null);

        viewHolder.playCount.setText(String.valueOf(podcastValues.getPlay()));

        // A new listener is attached on every bind so that a recycled row's icon plays its current
        // podcast, not the one the row was first built for.
        viewHolder.trackIcon.setOnClickListener(new HashTagCategoryPlayClickListener(this, podcastValues, position));

        return view;

    }

    private class PodcastViewHolder {
        public ImageView image;
        public CircularImageView circleImage;
        public PenmythTextView playCount;
        public View trackIcon;


    }
}
