/*
 * Besides recording the choice, it switches two groups of views in opposite directions:
 * resetButton on one side, and each direct child of itemsLayout on the other.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.penmyth.custom.PenmythTextView;

/**
 * Item handler for the playlist dropdown. The chosen position goes into selection[0], a
 * one-element array shared with the caller, which reads the choice from it.
 */
public class HomePlaylistItemClickListener implements AdapterView.OnItemClickListener {

    public final int[] selection;
    public final PenmythTextView resetButton;
    public final RelativeLayout itemsLayout;

    public HomePlaylistItemClickListener(PodcastAdapter homeAdapter, int[] searchSelection, PenmythTextView cancelButton, RelativeLayout layout) {
        this.selection = searchSelection;
        this.resetButton = cancelButton;
        this.itemsLayout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only index 0 of the array is written, so the caller has to keep the same array instance
        // to read the choice.
        selection[0] = position;

        // Example: position 0 disables resetButton and enables all children, while position 2
        // enables resetButton and disables all children. Only direct children are changed, because
        // setEnabled on a layout does not reach its descendants.
        if (position == 0) {
            resetButton.setEnabled(false);
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                // The view parameter is reused here as the loop variable; the clicked row itself
                // is not used after this point.
                view = itemsLayout.getChildAt(i);
                view.setEnabled(true);
            }
        } else {
            resetButton.setEnabled(true);
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                view = itemsLayout.getChildAt(i);
                view.setEnabled(false);
            }
        }
    }
}
