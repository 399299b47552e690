/*
 * Records which row of a list was picked and switches two sets of controls to match. The pick is
 * written into a one-slot array that the caller also holds, so the caller can read it later.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.penmyth.custom.PenmythTextView;

public class TrendingPlaylistItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * A one-element array, so the position written at index 0 is visible to whoever created it.
     * Positions are zero-based, so 0 is the first row.
     */
    public final int[] selection;
    public final PenmythTextView toggleView;
    public final RelativeLayout container;

    public TrendingPlaylistItemClickListener(TrendingPodcastAdapter listener, int[] selection, PenmythTextView textView,
                                    RelativeLayout barLayout) {
        this.selection = selection;
        this.toggleView = textView;
        this.container = barLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selection[0] = position;
        // The first item enables the container's children and disables the toggle; any other item does the reverse.
        if (position == 0) {
            toggleView.setEnabled(false);
            for (int n = 0; n < container.getChildCount(); n++) {
                View container = this.container.getChildAt(n);
                container.setEnabled(true);
            }
        } else {
            toggleView.setEnabled(true);
            for (int n = 0; n < container.getChildCount(); n++) {
                View container = this.container.getChildAt(n);
                container.setEnabled(false);
            }
        }
    }
}
