/*
 * Backs a list of saved drafts and drives a two-step delete flow. getView builds each row,
 * attaching EditDraftClickListener to the title and DraftMenuClickListener to the menu button; the
 * menu listener stores the draft's path in selectedPath and calls showMenu. The menu's delete
 * button routes back to this adapter's onClick, which replaces the menu with a Yes/No confirmation
 * stored in the same menuDialog field. The Yes and No listeners read menuDialog and selectedPath
 * through the static accessors, so both fields must be set before those dialogs act.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.models.DraftsData;
import com.penmyth.app.R;
import common.util.NetworkUtils;

import java.util.List;

public class DraftsListAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<DraftsData> drafts;
    public DraftsCallback callback;
    /**
     * Holds the dialog currently in use: first the menu, then the confirmation that replaces it;
     * null until showMenu runs.
     */
    public Dialog menuDialog;
    /**
     * Recording path of the draft whose menu was opened last; read when a delete is confirmed.
     */
    public String selectedPath;

    public DraftsListAdapter(Context context, List<DraftsData> drafts, DraftsCallback callback) {
        this.context = context;
        this.drafts = drafts;
        this.callback = callback;
    }

    public static Context getContext(DraftsListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the stored path so the assignment can be used as an expression.
     */
    public static String setSelectedPath(DraftsListAdapter adapter, String path) {
        adapter.selectedPath = path;
        return path;
    }

    public static String getSelectedPath(DraftsListAdapter adapter) {
        return adapter.selectedPath;
    }

    public static void openMenu(DraftsListAdapter adapter) {
        adapter.showMenu();
    }

    public static Dialog getMenuDialog(DraftsListAdapter adapter) {
        return adapter.menuDialog;
    }

    public static DraftsCallback getCallback(DraftsListAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int i) {
        return drafts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DraftsData data = drafts.get(i);
        DraftViewHolder holder;
        // Both branches create a fresh holder, and the row layout is inflated again below, so each
        // call builds a new row view.
        if (view == null) {
            holder = new DraftViewHolder();
        } else {
            holder = new DraftViewHolder();
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_drafts, viewGroup, false);
        holder.menuButton = view.findViewById(R.id.menu_btn);
        holder.timeText = view.findViewById(R.id.recording_time);
        holder.titleText = view.findViewById(R.id.recording_title);
        view.setTag(holder);
        holder.titleText.setText(data.getRecTitle());
        holder.timeText.setText(data.getRecTime());
        // Listeners are created on each bind and capture this row's DraftsData, so taps act on the
        // draft shown at bind time.
        holder.titleText.setOnClickListener(new EditDraftClickListener(this, data));
        holder.menuButton.setOnClickListener(new DraftMenuClickListener(this, data));
        return view;
    }


    private class DraftViewHolder {
        PenmythTextView timeText;
        PenmythTextView titleText;
        ImageView menuButton;
    }

    @Override
    public void onClick(View view) {
        // Only the menu's delete button reaches here, because showMenu registers this adapter as
        // that button's listener.
        if (view.getId() == R.id.delete_btn) {
            // The menu is dismissed before the field is overwritten, because after that the
            // adapter no longer holds a reference to it.
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = new Dialog(context);
            menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the confirmation can only be left through Yes or No.
            menuDialog.setCancelable(false);
            menuDialog.setContentView(R.layout.dialog_common_layout);
            TextView cancel = menuDialog.findViewById(R.id.cancel);
            TextView done = menuDialog.findViewById(R.id.continue_btn);
            TextView title = menuDialog.findViewById(R.id.header_dialog);
            TextView desc = menuDialog.findViewById(R.id.description);
            cancel.setText("No");
            done.setText("Yes");
            title.setText("Delete Draft Podcast");
            desc.setText("Are you sure to delete this Drafts Podcasts");
            cancel.setOnClickListener(new DismissMenuClickListener(this));
            done.setOnClickListener(new ConfirmDeleteDraftClickListener(this));
            menuDialog.show();
        }
    }

    /**
     * Each call builds a new cancelable menu dialog, centered and sized to its content on a
     * transparent background, and stores it in menuDialog.
     */
    public final void showMenu() {
        menuDialog = new Dialog(context);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setCancelable(true);
        menuDialog.setContentView(R.layout.dialog_drafts_menu);
        Window dialogWindow = menuDialog.getWindow();
        // The window is adjusted only when getWindow returns one.
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            ColorDrawable cd = new ColorDrawable(0);
            dialogWindow.setBackgroundDrawable(cd);
        }
        LinearLayout layout = menuDialog.findViewById(R.id.main_layout);
        String deviceName = NetworkUtils.getManufacturer();
        // When the manufacturer string does not contain one specific vendor name, main_layout gets
        // 20-pixel left and right margins; the cast needs that layout's parent to be a
        // FrameLayout.
        if (!deviceName.contains("Xiaomi")) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            layout.setLayoutParams(params);
        }
        PenmythTextView deleteButton = menuDialog.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        menuDialog.show();
    }

    /**
     * Declares no methods; the confirm listener casts the callback to DraftsFragment to reach its
     * handler.
     */
    public interface DraftsCallback {

    }
}
