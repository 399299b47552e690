/*
 * Click handler that dismisses NavigationAdapter's logout dialog only when one exists and is
 * showing, so a click with no open dialog does nothing.
 */
package app.podcast.ui;

import android.view.View;

public class SettingsMenuDismissListener implements View.OnClickListener {
    public final NavigationAdapter adapter;

    public SettingsMenuDismissListener(NavigationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (NavigationAdapter.getLogoutDialog(this.adapter) != null && NavigationAdapter.getLogoutDialog(this.adapter).isShowing()) {
            NavigationAdapter.getLogoutDialog(this.adapter).dismiss();
        }
    }
}
