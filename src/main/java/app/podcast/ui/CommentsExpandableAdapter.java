/*
 * Feeds an expandable list in which each top-level posted comment is a group and its reply
 * comments are that group's children. Group rows use layout_comments with a rounded avatar and a
 * reply button. That button's listener receives this adapter and the group's comment. Child rows
 * use layout_sub_comments with a plain avatar. Both kinds of row cache their views in the same
 * CommentViewHolder type, each filling only its own fields.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import app.nowplaying.listeners.RoundedCornersTransform;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PostedCommentsData;
import com.android.penmyth.network.response.SubPostedCommentsData;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class CommentsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Each entry's getReplyComments list supplies that group's children, so every entry must
     * return a non-null reply list for getChildrenCount and getChild.
     */
    public ArrayList<PostedCommentsData> comments;
    public Context context;

    public CommentsExpandableAdapter(Context context, ArrayList<PostedCommentsData> values) {
        this.context = context;
        comments = values;
    }

    public static Context getContext(CommentsExpandableAdapter adapter) {
        return adapter.context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group first, then its reply list; the cast in getChildView relies on these
        // elements being SubPostedCommentsData.
        return comments.get(groupPosition).getReplyComments()
                .get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        final SubPostedCommentsData child = (SubPostedCommentsData) getChild(groupPosition, childPosition);
        CommentViewHolder holder;
        // A reused view is expected to come from this same method, so its tag holds a holder whose
        // child fields are set.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_sub_comments, parent, false);
            holder = new CommentViewHolder();
            holder.childCommentorPic = view.findViewById(R.id.commentor_pic);
            holder.childUsernameText = view.findViewById(R.id.username_txt);
            holder.childCommentText = view.findViewById(R.id.comment_txt);
            holder.childDateTimeText = view.findViewById(R.id.comment_date_time_txt);
            view.setTag(holder);
        } else
            holder = (CommentViewHolder) view.getTag();

        // Child avatars load without the rounded-corners transform used for group avatars.
        Picasso.with(context).load(child.getUserPodcastData().getUrl()).into(holder.childCommentorPic, null);
        holder.childDateTimeText.setText(child.getPostedDate());
        holder.childCommentText.setText(child.getCommentMsg());
        holder.childUsernameText.setText(child.getUserPodcastData().getUserName());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return comments.get(groupPosition).getReplyComments()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        final PostedCommentsData group = (PostedCommentsData) getGroup(groupPosition);
        CommentViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_comments, parent, false);
            holder = new CommentViewHolder();
            holder.commentorPic = view.findViewById(R.id.commentor_pic);
            holder.usernameText = view.findViewById(R.id.username_txt);
            holder.commentText = view.findViewById(R.id.comment_txt);
            holder.dateTimeText = view.findViewById(R.id.comment_date_time_txt);
            holder.replyButton = view.findViewById(R.id.reply_btn);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        // The group avatar loads asynchronously with a rounded-corners transform and no completion
        // callback.
        RequestCreator request = Picasso.with(context).load(group.getUserPodcastData().getUrl());
        request.transform(new RoundedCornersTransform(15, 0));
        request.into(holder.commentorPic, null);
        holder.dateTimeText.setText(group.getPostedDate());
        holder.commentText.setText(group.getCommentMsg());
        holder.usernameText.setText(group.getUserPodcastData().getUserName());
        // A new listener is attached on every bind so a recycled row's reply button targets the
        // comment now shown.
        holder.replyButton.setOnClickListener(new ReplyCommentClickListener(this, group));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every reply row can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder type for both row kinds. Group views fill commentText, dateTimeText, replyButton,
     * usernameText and commentorPic, while child views fill only the child-prefixed fields and
     * leave the rest null.
     */
    private class CommentViewHolder {
        public PenmythTextView commentText, dateTimeText, replyButton, usernameText, childCommentText, childUsernameText, childDateTimeText;
        public ImageView commentorPic, childCommentorPic;
    }
}
