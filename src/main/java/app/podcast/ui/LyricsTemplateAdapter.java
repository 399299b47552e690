/*
 * Lists lyrics templates, each row showing a title, a logo loaded with Picasso and a record
 * button. A click on the button goes through a LyricsTemplateClickListener built for that row's
 * template, which uses the static getContext accessor to start the recording screen. Each position
 * reports its own view type, which ties the type count to the list size.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.LyricsTemplate;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LyricsTemplateAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ArrayList<LyricsTemplate> templates;

    public LyricsTemplateAdapter(Context context, ArrayList<LyricsTemplate> templates) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int i) {
        return templates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The number of view types follows the list size, so the type returned for position i
        // always falls within 0..size-1; an empty list still has one, as a ListView needs one.
        return Math.max(1, templates.size());
    }

    @Override
    public int getItemViewType(int i) {
        // Giving each position its own type, such as type 2 for the third row, means the ListView
        // only hands back a recycled view that was made for that same position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LyricsTemplate template = templates.get(position);
        LyricsTemplateViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new LyricsTemplateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_template, parent, false);
            viewHolder.recordButton = view.findViewById(R.id.record_btn);
            viewHolder.logo = view.findViewById(R.id.logo);
            viewHolder.title = view.findViewById(R.id.title);
            view.setTag(viewHolder);
        } else {
            viewHolder = new LyricsTemplateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_template, parent, false);
            viewHolder.recordButton = view.findViewById(R.id.record_btn);
            viewHolder.logo = view.findViewById(R.id.logo);
            viewHolder.title = view.findViewById(R.id.title);
            view.setTag(viewHolder);
        }

        viewHolder.title.setText(template.getTitle());
        // Picasso loads the image asynchronously; the second argument is the completion callback,
        // here none.
        Picasso.with(context).load(template.getImageUrl()).into(viewHolder.logo, null);

        // The listener captures this row's template, so a click opens the recording screen for
        // exactly that entry.
        viewHolder.recordButton.setOnClickListener(new LyricsTemplateClickListener(this, template));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
        }
    }

    /**
     * Static accessor that LyricsTemplateClickListener uses to reach the adapter's context when
     * starting an activity.
     */
    public static Context getContext(final LyricsTemplateAdapter owner) {
        return owner.context;
    }

    private class LyricsTemplateViewHolder {
        public TextView recordButton;
        public ImageView logo;
        public PenmythTextView title;

    }
}
