/*
 * Report action in CommonPodcastListAdapter's menu: it closes the adapter's dialog through the
 * dialog field directly when that dialog is showing, then opens the report dialog for the bound
 * podcast.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastListReportClickListener implements View.OnClickListener {
    public final CommonPodcastListAdapter menu;
    public final PodcastValues podcast;

    public PodcastListReportClickListener(final CommonPodcastListAdapter menu,
                                      final PodcastValues podcast) {
        this.menu = menu;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (menu.dialog != null && menu.dialog.isShowing()) {
            menu.dialog.dismiss();
        }
        CommonPodcastListAdapter.openReportDialog(menu, podcast);
    }
}
