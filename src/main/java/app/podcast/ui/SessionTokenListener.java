package app.podcast.ui;

import app.database.AppPreferences;
import d.g.a.c.k.OnCompleteListener;
import d.g.a.c.k.Task;
import d.g.b.g.InstanceIdResult;

public class SessionTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final LogoutClickListener listener;

    public SessionTokenListener(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // The token is read and stored only when task.d() is true. The application context is used
        // so no activity is held.
        if (task.d()) {
            String newToken = ((d.g.b.g.d_2) task.getResult()).a;
            AppPreferences.getInstance(NavigationAdapter.getContext(this.listener.adapter).getApplicationContext()).setFcmToken(newToken);
        }
    }
}
