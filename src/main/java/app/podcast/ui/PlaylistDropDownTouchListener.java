/*
 * Touch handler that opens an AutoCompleteTextView's suggestion list as soon as the view is
 * touched, so the choices appear without typing.
 */
package app.podcast.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class PlaylistDropDownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropDownView;

    public PlaylistDropDownTouchListener(CommonPodcastListAdapter listAdapter2, AutoCompleteTextView dropDownView) {

        this.dropDownView = dropDownView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dropDownView.showDropDown();
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }
}
