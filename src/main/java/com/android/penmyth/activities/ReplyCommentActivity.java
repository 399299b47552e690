/*
 * Shows the replies to one comment, identified by the comment_id extra, and lets the user post a
 * new reply. onResume fetches the replies each time the screen comes to the front. The send button
 * posts a reply through postReply, and when postCallback sees success it clears the box and
 * fetches again. replyCallback either fills the shared subComments list and shows it, or shows the
 * no-data layout in its place.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ReplyCommentData;
import com.android.penmyth.network.response.ReplyCommentResponse;
import com.android.penmyth.network.response.SubPostedCommentsData;
import com.penmyth.app.R;

import app.podcast.ui.CommentsAdapter;
import app.nowplaying.listeners.RoundedCornersTransform;
import app.database.AppPreferences;
import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener {


    private ListView replyList;
    private ImageView sendButton, profilePic;
    private EditText commentBox;
    private long commentId;
    private ArrayList<SubPostedCommentsData> subComments;
    private CommentsAdapter replyAdapter;
    private String profilePicUrl;
    private View backButton, noDataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replycomment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing extra reads as 0, and that id is used both to fetch and to post replies.
        commentId = getIntent().getLongExtra("comment_id", 0l);
        profilePicUrl = AppPreferences.getInstance(ReplyCommentActivity.this).getProfileImage();
        View dashBarView = findViewById(R.id.dashboard_bar);
        View commentBarView = findViewById(R.id.comment_bar);
        dashBarView.setVisibility(View.GONE);
        commentBarView.setVisibility(View.VISIBLE);

        // Starts empty and is handed to the adapter; replyCallback later replaces its contents in
        // place so the adapter sees them.
        subComments = new ArrayList<>();

        replyList = findViewById(R.id.reply_comments);
        profilePic = findViewById(R.id.profile_pic);
        commentBox = findViewById(R.id.comment_box);
        sendButton = findViewById(R.id.send_comment_btn);
        backButton = findViewById(R.id.comment_back_btn);
        noDataLayout = findViewById(R.id.no_data_layout);
        replyAdapter = new CommentsAdapter(this, subComments);
        replyList.setAdapter(replyAdapter);


        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The profile picture is loaded only when a URL is stored; with none, the view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(profilePicUrl)) {
            RequestCreator requestCreator = Picasso.with(this).load(profilePicUrl);
            RoundedCornersTransform cornersTransform = new RoundedCornersTransform(20, 0);
            // The transform has to be set on the request before into() starts the load.
            requestCreator.transform(cornersTransform);
            requestCreator.into(profilePic, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_comment_btn:
                String comment = commentBox.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text, so a reply made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(comment)) {
                    postReply(commentId, comment);
                } else {
                    Toast.makeText(this, "Please enter comment", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.comment_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Success needs a non-null body, response code 200 and status true, and then the list's
     * contents are replaced by the returned replies. Every other outcome, including a transport
     * failure, hides the list and shows the no-data layout without clearing the old entries.
     */
    Callback<ReplyCommentResponse> replyCallback = new Callback<ReplyCommentResponse>() {
        @Override
        public void onResponse(Call<ReplyCommentResponse> call, Response<ReplyCommentResponse> response) {

            if (response.body() != null) {
                ReplyCommentResponse commentResponse = response.body();
                boolean status = commentResponse.isStatus();
                if (commentResponse.getResponse() == 200 && status) {
                    noDataLayout.setVisibility(View.GONE);
                    replyList.setVisibility(View.VISIBLE);

                    ReplyCommentData commentsData = commentResponse.getReplyCommentsData();
                    subComments.clear();
                    subComments.addAll(commentsData.getCommentsValues());
                    replyAdapter.notifyDataSetChanged();


                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    replyList.setVisibility(View.GONE);
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                replyList.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<ReplyCommentResponse> call, Throwable t) {
            noDataLayout.setVisibility(View.VISIBLE);
            replyList.setVisibility(View.GONE);
        }
    };


    Callback<BaseResponse> postCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            // A null body ends here with no toast, and the typed text stays in the box.
            if (response.body() != null) {
                BaseResponse postResponse = response.body();
                boolean status = postResponse.isStatus();
                if (postResponse.getResponse() == 200 && status) {
                    // The box is emptied only once the post succeeds. This also clears
                    // anything typed while the request was pending.
                    commentBox.setText("");
                    Toast.makeText(ReplyCommentActivity.this, "Comment posted successfully!!", Toast.LENGTH_SHORT).show();

                    // Refetches so the new reply appears in the list as the server returns it.
                    fetchReplies();

                } else {
                    Toast.makeText(ReplyCommentActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(ReplyCommentActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Offline, nothing is sent and the box keeps its text. Online, the reply goes out with the
     * stored customer id and postCallback handles the result.
     */
    public void postReply(long commentId, String reply) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Call<BaseResponse> postSubComments = ApiClient.getInstance().getApi().postCommentReply(AppPreferences.getInstance(ReplyCommentActivity.this).getCustomerId(), commentId, reply);
            postSubComments.enqueue(postCallback);
        } else {
            Toast.makeText(this, "Unable to post comment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No network check is done here; the callers are onResume and postCallback after a successful
     * post.
     */
    private void fetchReplies() {
        Call<ReplyCommentResponse> debugLogin = ApiClient.getInstance().getApi().getCommentReply(commentId);
        debugLogin.enqueue(replyCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is shown as soon as the request is sent, before any reply arrives;
        // replyCallback switches to the no-data layout if the fetch does not succeed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            noDataLayout.setVisibility(View.GONE);
            replyList.setVisibility(View.VISIBLE);
            fetchReplies();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            replyList.setVisibility(View.GONE);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
