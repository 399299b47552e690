/*
 * Routes a tap on a top listener's image by comparing the signed-in customer id from
 * AppPreferences with the tapped profile id. For other users it starts UsersProfileActivity with
 * that id under "profile_id"; for the user's own entry it calls the adapter's ActionListener.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.TopListenersValues;

public class TopListenerClickListener implements View.OnClickListener {

    public final TopListenersAdapter adapter;

    public final TopListenersValues values;

    public TopListenerClickListener(final TopListenersAdapter adapter,
                                    final TopListenersValues values) {
        this.adapter = adapter;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        // Another user's profile opens in its own screen; the own profile goes to the listener
        if (AppPreferences.getInstance(adapter.context).getCustomerId() != values.getProfileResponse().getId()) {
            Intent intent = new Intent(adapter.context, UsersProfileActivity.class);
            intent.putExtra("profile_id", values.getProfileResponse().getId());
            adapter.context.startActivity(intent);
        } else {
            // onAction takes no arguments, so the listener must know on its own what to show.
            adapter.listener.onAction();
        }
    }
}
