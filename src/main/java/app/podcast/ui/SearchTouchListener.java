/*
 * Opens the suggestion drop-down of an AutoCompleteTextView whenever the view is touched.
 */
package app.podcast.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class SearchTouchListener implements View.OnTouchListener {

    public final AutoCompleteTextView dropDownView;

    public SearchTouchListener(PodcastAdapter homeAdapter, AutoCompleteTextView searchView) {
        this.dropDownView = searchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dropDownView.showDropDown();
        // Returning false leaves the event unconsumed, so the view still handles the touch itself,
        // for example to place the cursor.
        return false;
    }
}
