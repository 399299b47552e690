/*
 * Opens the suggestion list of an AutoCompleteTextView on each touch event, even when no text has
 * been typed.
 */
package app.nowplaying.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.android.penmyth.custom.NowPlayingView;

public class DropDownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropDown;

    public DropDownTouchListener(NowPlayingView nowPlayingView, AutoCompleteTextView dropDown) {
        this.dropDown = dropDown;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dropDown.showDropDown();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
