/*
 * Opens the reply screen for a posted comment and passes the comment's id as comment_id. This
 * happens only while a network is available; otherwise a short toast is shown and nothing starts.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import common.util.NetworkUtils;
import com.android.penmyth.activities.ReplyCommentActivity;
import com.android.penmyth.network.response.PostedCommentsData;

class ReplyCommentClickListener implements View.OnClickListener {
    private final CommentsExpandableAdapter adapter;
    private final PostedCommentsData comment;

    /**
     * The adapter supplies the Context for the network check, the intent and the toast.
     */
    ReplyCommentClickListener(CommentsExpandableAdapter adapter, PostedCommentsData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The check runs on every tap, so a connection lost after the list loaded still blocks
        // navigation.
        if (NetworkUtils.isNetworkAvailable(adapter.getContext())) {
            Intent intent = new Intent(adapter.getContext(), ReplyCommentActivity.class);
            intent.putExtra("comment_id", comment.getCommentId());
            adapter.getContext().startActivity(intent);
        } else {
            Toast.makeText(adapter.getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
