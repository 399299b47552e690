/*
 * Click handler for a draft row that opens the post editor for that draft, using the owning drafts
 * adapter's context to build and start the intent.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.EditPostActivity;
import com.android.penmyth.models.DraftsData;

public class EditDraftClickListener implements View.OnClickListener {
    public final DraftsData draft;

    public EditDraftClickListener(DraftsListAdapter owner, DraftsData draft) {
        this.owner = owner;
        this.draft = draft;
    }

    public final DraftsListAdapter owner;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DraftsListAdapter.getContext(owner),
                EditPostActivity.class);
        // The editor receives only the draft's recording path, under the "media_file_path" key.
        intent.putExtra("media_file_path", draft.getRecPath());
        DraftsListAdapter.getContext(owner).startActivity(intent);
    }
}
