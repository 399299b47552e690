/*
 * Builds navigation-menu rows from parallel lists of titles and drawable ids, and shows the logout
 * confirmation. getView inflates each row, sets its title and icon, shows a separator at one fixed
 * position and gives the row a SettingsMenuClickListener with its position. showLogoutDialog
 * stores its dialog in logoutDialog so the listener classes can reach it through getLogoutDialog;
 * LogoutClickListener carries out the logout. isAppInstalled is a separate lookup of installed
 * packages.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.penmyth.custom.PenmythTextView;
import com.penmyth.app.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    public Context context;
    /**
     * Indexed together with icons: row i shows titles[i] with icons[i]. icons needs an entry for
     * every title, or getView throws IndexOutOfBoundsException.
     */
    public ArrayList<String> titles;
    /**
     * Drawable resource ids, loaded through getResources().getDrawable.
     */
    public ArrayList<Integer> icons;

    public NavigationAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;


    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public Object getItem(int position) {

        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, matching getViewTypeCount. With 8 titles the types
        // run from 0 to 7, so a row is only ever offered its own earlier view.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        String title = titles.get(position);
        int icon = icons.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();

        } else {
            viewHolder = new ViewHolder();
        }


        // A row is inflated on every call whatever convertView holds, so the holder and tag are
        // set on a new view each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_navigation_list, parent, false);
        viewHolder.titleView = convertView.findViewById(R.id.navigation_items);
        viewHolder.iconView = convertView.findViewById(R.id.navigation_icon);
        viewHolder.separatorView = convertView.findViewById(R.id.seperator);
        viewHolder.itemLayout = convertView.findViewById(R.id.layout);

        convertView.setTag(viewHolder);
        // A null or empty title leaves the row's text and icon at their layout defaults, although
        // the icon id was still read above.
        if (!TextUtils.isEmpty(title)) {
            viewHolder.titleView.setText(title);
            viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(icon));

        }
        // Only the seventh row (index 6) shows the separator. Every other row sets it to GONE, so
        // it takes no space.
        if (position == 6) {
            viewHolder.separatorView.setVisibility(View.VISIBLE);

        } else {
            viewHolder.separatorView.setVisibility(View.GONE);
        }
        viewHolder.itemLayout.setOnClickListener(new SettingsMenuClickListener(this, position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return titles.size();
    }

    private class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View separatorView;
        public View itemLayout;
    }

    /**
     * Holds the latest logout dialog and is null until showLogoutDialog first runs.
     * LogoutClickListener reads it through getLogoutDialog.
     */
    public Dialog logoutDialog;

    public static Context getContext(NavigationAdapter adapter) {
        return adapter.context;
    }

    public static void openLogoutDialog(NavigationAdapter adapter) {
        adapter.showLogoutDialog();
    }

    public static Dialog getLogoutDialog(NavigationAdapter adapter) {
        return adapter.logoutDialog;
    }

    public final void showLogoutDialog() {
        logoutDialog = new Dialog(context);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the back button and outside taps do not close it; only its two
        // buttons act.
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(R.layout.dialog_common_layout);
        TextView header = logoutDialog.findViewById(R.id.header_dialog);
        TextView text = logoutDialog.findViewById(R.id.description);
        TextView cancel = logoutDialog.findViewById(R.id.cancel);
        TextView logout = logoutDialog.findViewById(R.id.continue_btn);
        header.setText("Logout");
        text.setText("Do you want to logout?");
        cancel.setOnClickListener(new SettingsMenuDismissListener(this));
        logout.setOnClickListener(new LogoutClickListener(this));
        logoutDialog.show();
    }

    /**
     * Compares the argument exactly with each installed application's package name and returns
     * true on the first match. A non-matching argument or an empty list gives false.
     */
    public boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(uri))
                return true;
        }
        return false;
    }

}
