/*
 * Builds explore screen rows from Map.Entry items whose String key picks the row kind.
 * "top_podcasters" shows a horizontal profile list, "channels_list" shows a horizontal wallpaper
 * list, and any key containing "hash_tags_list_" shows a category block with its name, count and
 * up to 20 podcasts. Each row inflates layout_explore once and caches its views in an
 * ExploreHolder tag. Each bind toggles section visibility and builds a fresh nested adapter. The
 * "see all" button and the category count open screens through the click listeners, and onAction
 * calls from ProfileListAdapter are passed up to the constructor's ActionListener.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.penmyth.custom.HorizontalListView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.HashTagsValues;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.WallpaperResponse;
import com.android.penmyth.network.response.WallpapersData;
import com.penmyth.app.R;

import app.listener.ActionListener;

import java.util.ArrayList;
import java.util.Map;

public class ExploreAdapter extends BaseAdapter implements ActionListener {

    public Context context;
    /**
     * Raw list: each element must be a Map.Entry with a String key, because getItem and getView
     * cast both.
     */
    public ArrayList items;
    public ActionListener listener;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Any element that is not a Map.Entry makes this cast throw ClassCastException.
        return (Map.Entry) items.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Map.Entry entrySet = (Map.Entry) items.get(position);
        ExploreHolder exploreHolder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            exploreHolder = new ExploreHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_explore, parent, false);
            exploreHolder.trendingPodcastsLayout = convertView.findViewById(R.id.trending_podcasts_layout);
            exploreHolder.categoryLayout = convertView.findViewById(R.id.category_layout);
            exploreHolder.trendingPodcastsList = convertView.findViewById(R.id.trending_podcasts);
            exploreHolder.trendingChannelsList = convertView.findViewById(R.id.trending_channels);
            exploreHolder.categoryList = convertView.findViewById(R.id.category_list);
            exploreHolder.categoryName = convertView.findViewById(R.id.category_name);
            exploreHolder.categoryCount = convertView.findViewById(R.id.category_count);
            exploreHolder.seeAllButton = convertView.findViewById(R.id.trending_see_all);
            convertView.setTag(exploreHolder);
        } else {
            exploreHolder = (ExploreHolder) convertView.getTag();
        }

        // The three key checks are separate ifs. A key that matches none leaves the row with the
        // visibility and content of its previous binding, or with the layout defaults for a new
        // row.
        if (((String) entrySet.getKey()).equals("top_podcasters")) {
            exploreHolder.trendingPodcastsLayout.setVisibility(View.VISIBLE);
            exploreHolder.trendingChannelsList.setVisibility(View.GONE);
            exploreHolder.categoryLayout.setVisibility(View.GONE);
            TopPodacstersData podacstersData = (TopPodacstersData) entrySet.getValue();
            // The "see all" button opens SeeAllActivity with the full profile list of this entry.
            exploreHolder.seeAllButton.setOnClickListener(new TopPodcastersClickListener(this, podacstersData));
            // The holder's list is cleared before refilling, so a recycled row drops profiles from
            // an earlier binding. A new ProfileListAdapter is then built over it, with this
            // adapter as its ActionListener.
            exploreHolder.podcasters.clear();
            exploreHolder.podcasters.addAll(podacstersData.getProfileResponses());
            exploreHolder.podcasterAdapter = new ProfileListAdapter(context, exploreHolder.podcasters, this);
            exploreHolder.trendingPodcastsList.setAdapter(exploreHolder.podcasterAdapter);
        }

        if (((String) entrySet.getKey()).equals("channels_list")) {
            exploreHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            exploreHolder.trendingChannelsList.setVisibility(View.VISIBLE);
            exploreHolder.categoryLayout.setVisibility(View.GONE);
            WallpaperResponse response = (WallpaperResponse) entrySet.getValue();
            // Same clear-and-refill step for channels; the "explore" string is passed through to
            // WallpaperAdapter unchanged.
            exploreHolder.channels.clear();
            exploreHolder.channels.addAll(response.getWallpapersData());
            exploreHolder.channelsAdapter = new WallpaperAdapter(context, exploreHolder.channels, "explore");
            exploreHolder.trendingChannelsList.setAdapter(exploreHolder.channelsAdapter);
        }

        // Uses contains rather than equals, so any key with this text inside it, for example
        // "hash_tags_list_3", selects this branch.
        if (((String) entrySet.getKey()).contains("hash_tags_list_")) {
            exploreHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            exploreHolder.trendingChannelsList.setVisibility(View.GONE);
            exploreHolder.categoryLayout.setVisibility(View.VISIBLE);
            HashTagsValues value = (HashTagsValues) entrySet.getValue();
            // A null value leaves the category block visible, but with the name, count, list and
            // click listener from the row's earlier binding.
            if (value != null) {
                exploreHolder.categoryName.setText(value.getHashTagNames());
                exploreHolder.categoryCount.setText(String.valueOf(value.getTotalCount()));
                // Show at most the first 20 podcasts of the hash tag
                ArrayList<PodcastValues> podcastValues = new ArrayList<>();
                // count starts at 1 and is checked before each add, so items 1 to 20 are copied
                // and the 21st triggers the break; a list of 5 podcasts yields all 5.
                int count = 1;
                for (PodcastValues values : value.getPodcastValues()) {
                    if (count > 20) {
                        break;
                    }
                    podcastValues.add(values);
                    count += 1;
                }
                // Tapping the count opens HashTagsPodcastsActivity with the tag's full podcast
                // list, not only the first 20 shown here.
                exploreHolder.categoryCount.setOnClickListener(new HashTagClickListener(this, value));
                exploreHolder.categoryAdapter = new HashTagCategoryPodcastAdapter(context, podcastValues);
                exploreHolder.categoryList.setAdapter(exploreHolder.categoryAdapter);
            }
        }

        return convertView;
    }

    public ExploreAdapter(Context context, ArrayList items, ActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static accessor that the click listeners use to build and start Intents from this adapter's
     * Context.
     */
    public static Context getContext(ExploreAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onAction() {
        listener.onAction();
    }

    /**
     * Cached in a row's tag. Its channels and podcasters lists live as long as the row view, which
     * is why each bind clears them before refilling.
     */
    private class ExploreHolder {
        public View trendingPodcastsLayout;
        public View categoryLayout;
        public HorizontalListView trendingPodcastsList;
        public HorizontalListView trendingChannelsList;
        public HorizontalListView categoryList;
        public PenmythTextView categoryName;
        public PenmythTextView categoryCount;
        public ArrayList<WallpapersData> channels = new ArrayList<>();
        public ArrayList<ProfileResponse> podcasters = new ArrayList<>();
        public PenmythTextView seeAllButton;
        public HashTagCategoryPodcastAdapter categoryAdapter;
        public WallpaperAdapter channelsAdapter;
        public ProfileListAdapter podcasterAdapter;
    }
}
