/*
 * Drop-down adapter for search suggestions. Every element of the Object list must be a
 * UserProfileListData, shown as its name in layout_dropdown_text. Each bind sets a new
 * SuggestionClickListener on the text view, so tapping a row opens that profile. The constructor
 * gives the list to ArrayAdapter and also keeps it in profiles, which getCount and getItem read
 * directly.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.UserProfileListData;
import com.penmyth.app.R;

import java.util.ArrayList;

public class SuggestionAdapter extends ArrayAdapter<Object> implements Filterable {

    public Context context;
    public ArrayList<Object> profiles;

    @Override
    public int getCount() {
        // Count and items come from profiles, not from ArrayAdapter's internal list, so results of
        // ArrayAdapter's own filter do not show up here.
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A single view type, matching getItemViewType, since every row uses the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        // An element that is not a UserProfileListData makes this cast throw ClassCastException.
        UserProfileListData data = (UserProfileListData) profiles.get(position);
        SuggestionHolder suggestionHolder;
        if (convertView == null) {
            suggestionHolder = new SuggestionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dropdown_text, parent, false);
            suggestionHolder.suggestionText = convertView.findViewById(R.id.search_suggestion_txt);
            convertView.setTag(suggestionHolder);
        } else {
            suggestionHolder = (SuggestionHolder) convertView.getTag();
        }


        suggestionHolder.suggestionText.setText(data.getName());
        // The listener is replaced on each bind, so a recycled row opens the profile it now shows,
        // not the one it showed before.
        suggestionHolder.suggestionText.setOnClickListener(new SuggestionClickListener(this, data));
        return convertView;
    }

    public SuggestionAdapter(Context context, int textViewResourceId,
                             ArrayList<Object> objects) {
        // The resource id goes only to ArrayAdapter; getView inflates layout_dropdown_text itself.
        super(context, textViewResourceId, objects);
        this.context = context;
        this.profiles = objects;
    }

    /**
     * Static accessor that SuggestionClickListener uses to reach this adapter's Context.
     */
    public static Context getContext(SuggestionAdapter adapter) {
        return adapter.context;
    }

    public class SuggestionHolder {
        public PenmythTextView suggestionText;
    }
}
