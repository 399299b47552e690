package app.podcast.ui;

import android.view.View;

/**
 * Closes HomeAdapter's dialog if it exists and is showing; nothing else.
 */
public class DismissClickListener3 implements View.OnClickListener{

    public final HomeAdapter fragment;

    public DismissClickListener3(HomeAdapter homeAdapter) {
        this.fragment = homeAdapter;
    }

    @Override
    public void onClick(View v) {
        if (HomeAdapter.getDialog(fragment) != null && HomeAdapter.getDialog(fragment).isShowing()) {
            HomeAdapter.getDialog(fragment).dismiss();
        }
    }
}
