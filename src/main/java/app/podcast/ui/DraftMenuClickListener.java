/*
 * Handles a draft row's menu button: it stores that row's recording path as the adapter's selected
 * path before opening the menu, so a later confirmed delete targets this draft.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.models.DraftsData;

public class DraftMenuClickListener implements View.OnClickListener {
    private final DraftsListAdapter adapter;
    private final DraftsData draft;

    public DraftMenuClickListener(DraftsListAdapter adapter, DraftsData draft) {
        this.adapter = adapter;
        this.draft = draft;
    }

    @Override
    public void onClick(View view) {
        DraftsListAdapter.setSelectedPath(adapter, draft.getRecPath());
        DraftsListAdapter.openMenu(adapter);
    }
}
