/*
 * Lists the comments on one podcast in an always-expanded list and lets the user post new ones.
 * The podcast and profile ids come from the intent. Comments load on each resume and again after
 * each successful post, going through loadComments into commentsCallback. That callback refills
 * the list shared with the adapter and expands each group. Every back press sends a
 * "comment_posted" broadcast, whether or not a comment was posted.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.CommentsData;
import com.android.penmyth.network.response.CommentsResponse;
import com.android.penmyth.network.response.PostedCommentsData;
import com.penmyth.app.R;

import app.podcast.ui.CommentsExpandableAdapter;
import app.nowplaying.listeners.RoundedCornersTransform;
import app.database.AppPreferences;
import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list instance backs the adapter, and commentsCallback clears and refills it in
     * place.
     */
    public ArrayList<PostedCommentsData> comments;
    /**
     * Read from intent extras, with 0 when an extra is missing. loadComments sends both ids, and
     * posting sends only podcastId.
     */
    public long podcastId, profileId;
    public EditText commentBox;
    public ImageView profilePic, sendButton;
    public View backButton, noDataLayout;
    public CommentsExpandableAdapter commentsAdapter;
    /**
     * The URL comes from preferences, and the avatar is loaded only when it is non-empty.
     */
    public String userImageUrl;
    public ExpandableListView commentsList;

    private static final String TAG = CommentActivity.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        podcastId = getIntent().getLongExtra("podcast_id", 0);
        userImageUrl = AppPreferences.getInstance(this).getProfileImage();
        profileId = getIntent().getLongExtra("profile_id", 0);

        View dashboardBar = findViewById(R.id.dashboard_bar);
        View commentBar = findViewById(R.id.comment_bar);

        dashboardBar.setVisibility(View.GONE);
        commentBar.setVisibility(View.VISIBLE);

        comments = new ArrayList<>();

        profilePic = findViewById(R.id.profile_pic);
        commentBox = findViewById(R.id.comment_box);
        sendButton = findViewById(R.id.send_comment_btn);
        backButton = findViewById(R.id.comment_back_btn);
        commentsList = findViewById(R.id.comments_list);
        noDataLayout = findViewById(R.id.no_data_layout);

        commentsAdapter = new CommentsExpandableAdapter(this,comments);
        commentsList.setAdapter(commentsAdapter);
        commentsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // This way the expander cannot be collapsed
            }
        });

        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if(!TextUtils.isEmpty(userImageUrl)){
            RequestCreator request = Picasso.with(this).load(userImageUrl);
            request.transform(new RoundedCornersTransform(20,0));
            request.into(profilePic, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When offline, the empty-state layout and a toast are shown, and nothing retries until
        // the next resume.
        if(NetworkUtils.isNetworkAvailable(this)){
            noDataLayout.setVisibility(View.GONE);
            commentsList.setVisibility(View.VISIBLE);
            loadComments();
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.GONE);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // The broadcast is sent after the activity has started finishing. It also goes out when
        // the on-screen back button is used, since that path calls this method too.
        super.onBackPressed();

        Intent i = new Intent("comment_posted");

        sendBroadcast(i);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.comment_back_btn:
                onBackPressed();
                break;

            case R.id.send_comment_btn:
                String comment = commentBox.getText().toString();
                // Only empty text is refused; text of spaces passes this check and is posted. The
                // box is cleared once the post succeeds.
                if(!TextUtils.isEmpty(comment)){
                    // The arguments are sent in this order: customer id, podcast id, then the
                    // comment text.
                    ApiClient.getInstance().getApi().
                            postComment(AppPreferences.getInstance(this).getCustomerId(),podcastId,comment).
                            enqueue(postCallback);
                }else{
                    Toast.makeText(this, "Please enter comment message", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * On success the text box is cleared, a toast is shown and the list reloads. A non-success
     * body or a network failure shows "Try again later!!", and a null body shows nothing.
     */
    public Callback<BaseResponse> postCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if(response.body() != null){
                boolean status = response.body().isStatus();
                int statusCode = response.body().getResponse();
                if(statusCode == 200 && status){
                    commentBox.setText("");
                    Toast.makeText(CommentActivity.this, "Comment posted successfully!!", Toast.LENGTH_SHORT).show();
                    loadComments();
                }else{
                    Toast.makeText(CommentActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(CommentActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * No connectivity check is made here. onResume checks before calling it, and a successful post
     * calls it directly.
     */
    public final void loadComments(){

        ApiClient.getInstance().getApi().getCommentResponse(profileId, podcastId).enqueue(commentsCallback);

    }

    /**
     * Only a response with code 200 and status true replaces the list. Any other result shows the
     * empty-state layout instead.
     */
    public Callback<CommentsResponse> commentsCallback = new Callback<CommentsResponse>() {
        @Override
        public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {

            if(response.body() != null){
                boolean status = response.body().isStatus();
                int statusCode = response.body().getResponse();
                if(statusCode == 200 && status){
                    noDataLayout.setVisibility(View.GONE);
                    commentsList.setVisibility(View.VISIBLE);

                    CommentsData data = response.body().getCommentsData();
                    comments.clear();
                    comments.addAll(data.getCommentsValues());

                    if(comments.size() != 0) {
                        // The adapter is refreshed before the groups are expanded, so it already
                        // reports the new group count. For example, 3 comments expand groups 0, 1
                        // and 2.
                        commentsAdapter.notifyDataSetChanged();
                        for(int i=0;i<comments.size();i++){
                            commentsList.expandGroup(i);
                        }
                    }else {
                        // With zero comments the adapter is still refreshed, so old rows are
                        // cleared before the empty-state layout is shown.
                        commentsAdapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.VISIBLE);
                        commentsList.setVisibility(View.GONE);
                    }

                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                    commentsList.setVisibility(View.GONE);
                }
            }else{
                noDataLayout.setVisibility(View.VISIBLE);
                commentsList.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(Call<CommentsResponse> call, Throwable t) {

        }
    };

}
