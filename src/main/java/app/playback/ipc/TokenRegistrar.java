package app.playback.ipc;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import app.database.AppPreferences;
import app.network.ApiClient;
import app.player.listeners.EmptyBaseResponseCallback;

/**
 * Receives the push token at start-up, keeps it in the preferences and, when a user is signed in,
 * sends it to the server the same way PenmythFirebaseService.onNewToken does.
 */
public class TokenRegistrar implements OnSuccessListener<InstanceIdResult> {
    public final Context context;

    public TokenRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        String token = result.getToken();
        AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
        preferences.setPenmythFcmToken(token);
        long customerId = preferences.getCustomerId();
        // A customer id of 0 means nobody is signed in, so nothing is uploaded.
        if (customerId != 0)
            ApiClient.getInstance().getApi().updateFirebaseId(token, customerId).enqueue(new EmptyBaseResponseCallback());
    }
}
