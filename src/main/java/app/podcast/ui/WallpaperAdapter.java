/*
 * Shows wallpaper thumbnails whose banner and see-more button depend on the section type given at
 * construction. getView recycles rows through a holder, loads the thumbnail URI into a
 * SimpleDraweeView and attaches a WallpaperClickListener to the banner. The adapter itself handles
 * see-more taps by starting SeeMoreCategoryActivity. Static accessors expose the context and
 * isInCall, which reports whether the AudioManager is in call mode.
 */
package app.podcast.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.penmyth.activities.SeeMoreCategoryActivity;
import com.android.penmyth.network.response.WallpapersData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.penmyth.app.R;

import java.util.ArrayList;

public class WallpaperAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ArrayList<WallpapersData> wallpapers;
    /**
     * Compared with "dashboard" and "explore" in getView. It must be non-null, and any other value
     * leaves visibility as the layout or a recycled row set it.
     */
    public String sectionType;

    public WallpaperAdapter(Context context, ArrayList<WallpapersData> wallpapers, String type) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.sectionType = type;
    }

    // Accessors for WallpaperClickListener.
    public static Context getContext(WallpaperAdapter a) { return a.context; }
    public static boolean isInCall(WallpaperAdapter a, Context context) { return a.isInCall(context); }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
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
        WallpaperViewHolder holder;
        WallpapersData data = wallpapers.get(position);
        if (convertView == null) {
            holder = new WallpaperViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trending_channels, parent, false);
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            holder.banner = convertView.findViewById(R.id.banner);
            holder.seeMoreButton = convertView.findViewById(R.id.see_more_btn);
            // Set only once at inflation because the action does not depend on the row; onClick
            // tells it apart by view id.
            holder.seeMoreButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (WallpaperViewHolder) convertView.getTag();
        }
        if (sectionType.equals("dashboard")) {
            holder.seeMoreButton.setVisibility(View.GONE);
        } else if (sectionType.equals("explore")) {
            // On the explore screen only the last item shows the see-more button
            if (position == wallpapers.size() - 1) {
                holder.seeMoreButton.setVisibility(View.VISIBLE);
                holder.banner.setVisibility(View.GONE);
            } else {
                holder.seeMoreButton.setVisibility(View.GONE);
                holder.banner.setVisibility(View.VISIBLE);
            }
        }
        // An empty or null source leaves the thumbnail unchanged.
        if (!TextUtils.isEmpty(data.getWallpaperImages().getSrc())) {
            Uri uri = Uri.parse(data.getWallpaperImages().getSrc());
            holder.thumbnail.setImageURI(uri);
        }

        holder.banner.setOnClickListener(new WallpaperClickListener(this,data));
        return convertView;
    }

    private class WallpaperViewHolder {
        public SimpleDraweeView thumbnail;
        public View banner,seeMoreButton;
    }

    public final boolean isInCall(final Context context) {
        AudioManager mgr = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Returns false when the audio service is unavailable, and true only for MODE_IN_CALL, not
        // for other modes such as ringtone or in-communication.
        return mgr != null && mgr.getMode() == AudioManager.MODE_IN_CALL;
    }



    @Override
    public void onClick(View view) {
        // The id check is needed because this adapter is the click listener; only the see-more
        // button is registered with it here.
        if (view.getId() == R.id.see_more_btn) {
            Intent intent = new Intent(context, SeeMoreCategoryActivity.class);
            context.startActivity(intent);
        }
    }
}
