/*
 * Handles the reply to a follow request made from ContactListAdapter. When the body has response
 * code 200 and a true status, it restyles the follow button and its text to the "Following" look
 * and disables the view returned by getFollowAbove. Any other reply, and any failure, leaves the
 * views unchanged.
 */
package app.podcast.ui;

import com.android.penmyth.network.response.BaseResponse;
import com.penmyth.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowResponseCallback implements Callback<BaseResponse> {

    public final ContactListAdapter fragment;

    public FollowResponseCallback(ContactListAdapter contactAdapter) {
        this.fragment = contactAdapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Retrofit gives a null body for a non-2xx HTTP status, so such replies change nothing.
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200 && status) {
                // These are the views ContactFollowConfirmClickListener stored most recently before this
                // reply arrived.
                ContactListAdapter.getFollowButton(fragment).setBackground(ContactListAdapter.getContext(fragment).getResources().getDrawable(R.drawable.image_alternative_xml));
                // The drawable and the white text color are loaded from the resources of the
                // adapter's Context.
                ContactListAdapter.getFollowButtonText(fragment).setTextColor(ContactListAdapter.getContext(fragment).getResources().getColor(R.color.colorWhite));
                ContactListAdapter.getFollowAbove(fragment).setEnabled(false);
                ContactListAdapter.getFollowButtonText(fragment).setText("Following");
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
