/*
 * Item-click handler for a filter list. It stores the chosen position in a shared one-element
 * array and switches which controls are enabled, depending on whether the first entry was picked.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.penmyth.custom.PenmythTextView;

public class PodcastFilterItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * One-element array, so the chosen position written at index 0 can be read by whoever passed
     * the array in.
     */
    public final int[] selection;
    public final PenmythTextView resetView;
    public final RelativeLayout optionsLayout;

    public PodcastFilterItemClickListener(DownloadListAdapter host, int[] selection, PenmythTextView resetView, RelativeLayout optionsLayout) {

        this.selection = selection;
        this.resetView = resetView;
        this.optionsLayout = optionsLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        selection[0] = position;
        // Position 0 disables the reset view and enables every child of the options layout. Any
        // other position, for example 2, enables reset and disables all of those children.
        if (position == 0) {
            resetView.setEnabled(false);
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                optionsLayout.getChildAt(i).setEnabled(true);
            }
        } else {
            resetView.setEnabled(true);
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                optionsLayout.getChildAt(i).setEnabled(false);
            }
        }

    }
}
