package app.podcast.ui;

import app.database.AppPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public class SessionTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final LogoutClickListener listener;

    public SessionTokenListener(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // The token is read and stored only when the task succeeded. The application context is used
        // so no activity is held.
        if (task.isSuccessful()) {
            String newToken = task.getResult().getToken();
            AppPreferences.getInstance(NavigationAdapter.getContext(this.listener.adapter).getApplicationContext()).setPenmythFcmToken(newToken);
        }
    }
}
