/*
 * Binds a list of SubPostedCommentsData entries to rows of a list widget. getView inflates
 * layout_comments only for a row that has no recycled view. It caches that row's child views in a
 * CommentHolder stored as the row's tag. It then fills the avatar through Picasso and sets the
 * date, message and user name from the entry at that position. The context and list come from the
 * constructor, and the list is held by reference and read on every call.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.SubPostedCommentsData;
import com.penmyth.app.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<SubPostedCommentsData> comments;

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubPostedCommentsData data = comments.get(position);
        CommentHolder commentHolder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments, parent, false);
            commentHolder = new CommentHolder();
            commentHolder.commentorPic = convertView.findViewById(R.id.commentor_pic);
            commentHolder.usernameText = convertView.findViewById(R.id.username_txt);
            commentHolder.commentText = convertView.findViewById(R.id.comment_txt);
            commentHolder.commentDateTimeText = convertView.findViewById(R.id.comment_date_time_txt);
            commentHolder.replyButton = convertView.findViewById(R.id.reply_btn);
            // The reply button is hidden once at inflation, and nothing in getView shows it again,
            // so recycled rows keep it hidden.
            commentHolder.replyButton.setVisibility(View.GONE);
            convertView.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) convertView.getTag();
        }

        // The avatar URL and the user name both come from the entry's user podcast data; passing
        // null as the second argument to into registers no load callback.
        Picasso.with(context).load(data.getUserPodcastData().getUrl()).into(commentHolder.commentorPic, null);
        commentHolder.commentDateTimeText.setText(data.getPostedDate());
        commentHolder.commentText.setText(data.getCommentMsg());
        commentHolder.usernameText.setText(data.getUserPodcastData().getUserName());

        return convertView;
    }

    public CommentsAdapter(Context context, ArrayList<SubPostedCommentsData> comments) {
        this.context = context;
        this.comments = comments;
    }

    private class CommentHolder {
        public ImageView commentorPic;
        public PenmythTextView usernameText;
        public PenmythTextView commentText;
        public PenmythTextView commentDateTimeText;
        public PenmythTextView replyButton;
    }
}
