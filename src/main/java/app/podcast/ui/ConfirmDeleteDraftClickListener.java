/*
 * Handles the Yes button of the draft delete confirmation: it closes the adapter's current dialog,
 * deletes the file at the adapter's selected path, and on success notifies the drafts fragment.
 */
package app.podcast.ui;

import android.view.View;

import app.fragments.DraftsFragment;

import java.io.File;

public class ConfirmDeleteDraftClickListener implements View.OnClickListener {
    private final DraftsListAdapter adapter;

    public ConfirmDeleteDraftClickListener(DraftsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (DraftsListAdapter.getMenuDialog(adapter) != null && DraftsListAdapter.getMenuDialog(adapter).isShowing()) {
            DraftsListAdapter.getMenuDialog(adapter).dismiss();
        }
        // The selected path was stored by DraftMenuClickListener when this draft's menu button was
        // tapped.
        File file = new File(DraftsListAdapter.getSelectedPath(adapter));
        // Message 1001 is sent only when File.delete returns true; a failed delete leaves the list
        // as it was.
        if (file.delete()) {
            ((DraftsFragment) DraftsListAdapter.getCallback(adapter)).handler.sendEmptyMessage(1001);
        }
    }
}
