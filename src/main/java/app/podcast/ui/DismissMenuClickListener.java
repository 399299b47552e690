/*
 * Closes the drafts adapter's current dialog on click; it is the No button of the delete
 * confirmation, so choosing it deletes nothing.
 */
package app.podcast.ui;

import android.view.View;

public class DismissMenuClickListener implements View.OnClickListener {
    private final DraftsListAdapter adapter;

    public DismissMenuClickListener(DraftsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (DraftsListAdapter.getMenuDialog(adapter) != null && DraftsListAdapter.getMenuDialog(adapter).isShowing()) {
            DraftsListAdapter.getMenuDialog(adapter).dismiss();
        }
    }
}
