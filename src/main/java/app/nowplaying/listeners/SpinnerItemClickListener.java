/*
 * Records the chosen list position and toggles which controls are enabled: the first item enables
 * the layout's children and disables the text view, and any other item does the reverse.
 */
package app.nowplaying.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.custom.PenmythTextView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final RelativeLayout layout;
    public final PenmythTextView textView;
    /**
     * One-element array shared with the creator, so the position written to index 0 can be read
     * outside this listener.
     */
    public final int[] selected;

    public SpinnerItemClickListener(NowPlayingView nowPlayingView, int[] selected, PenmythTextView textView, RelativeLayout layout) {
        this.selected = selected;
        this.textView = textView;
        this.layout = layout;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected[0] = position;
        if (position == 0) {
            textView.setEnabled(false);
            // Only the direct children of the layout are toggled; setEnabled on a child does not
            // reach views nested inside it.
            for (int i = 0; i < layout.getChildCount(); i++)
                layout.getChildAt(i).setEnabled(true);
        } else {
            textView.setEnabled(true);
            for (int i = 0; i < layout.getChildCount(); i++)
                layout.getChildAt(i).setEnabled(false);
        }
    }
}
