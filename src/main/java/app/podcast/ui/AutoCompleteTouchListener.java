/*
 * Opens an autocomplete field's suggestion list as soon as the field is touched.
 */
package app.podcast.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class AutoCompleteTouchListener implements View.OnTouchListener {
    private final AutoCompleteTextView dropdownView;

    /**
     * The adapter argument is not stored; only the text view is kept.
     */
    AutoCompleteTouchListener(TrendingPodcastAdapter trendingPodcastAdapter, AutoCompleteTextView autoCompleteTextView) {
        dropdownView = autoCompleteTextView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dropdownView.showDropDown();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
