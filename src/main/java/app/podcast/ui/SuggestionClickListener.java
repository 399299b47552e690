/*
 * Opens UsersProfileActivity for a suggested profile, passing its customer id as "profile_id",
 * after showing that id in a toast. The Context comes from the SuggestionAdapter given to the
 * constructor.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.UserProfileListData;

public class SuggestionClickListener implements View.OnClickListener {

    public final UserProfileListData profile;
    public final SuggestionAdapter adapter;

    public SuggestionClickListener(SuggestionAdapter adapter, UserProfileListData data) {
        this.adapter = adapter;
        this.profile = data;
    }

    @Override
    public void onClick(View v) {
        // The toast text is the customer id as a string, for example "42" for id 42.
        Toast.makeText(SuggestionAdapter.getContext(adapter), String.valueOf(profile.getCustomerId()), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(SuggestionAdapter.getContext(adapter), UsersProfileActivity.class);
        intent.putExtra("profile_id", profile.getCustomerId());
        SuggestionAdapter.getContext(adapter).startActivity(intent);
    }
}
