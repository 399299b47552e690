/*
 * Shows the now-playing screen on a layout shared with other screens: onCreate hides every top bar
 * except the now-playing one and sends clicks on its minimize and menu buttons to onClick.
 * Minimize opens the dashboard with a slide transition, and the menu button builds a centred,
 * cancelable dialog.
 */
package com.android.penmyth.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.penmyth.app.R;

public class NowPlayingActivity extends BaseActivity implements View.OnClickListener {

    public ImageView minimizeBtn, playingMenuBtn, nowPlayingBtn;
    public Dialog menuDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nowplaying;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dashboardBar = findViewById(R.id.dashboard_bar);
        View notificationBar = findViewById(R.id.notification_bar);
        View uploadManagerBar = findViewById(R.id.upload_manager_bar);
        View recorderBar = findViewById(R.id.original_voice_recorder_bar);
        View nowPlayingBar = findViewById(R.id.now_playing_bar);
        // The layout contains bars for several screens, so the four that do not belong here are
        // hidden and only the now-playing bar stays visible.
        dashboardBar.setVisibility(View.GONE);
        notificationBar.setVisibility(View.GONE);
        uploadManagerBar.setVisibility(View.GONE);
        recorderBar.setVisibility(View.GONE);
        nowPlayingBar.setVisibility(View.VISIBLE);
        minimizeBtn = findViewById(R.id.minimize_btn);
        playingMenuBtn = findViewById(R.id.playing_menu_btn);
        minimizeBtn.setOnClickListener(this);
        playingMenuBtn.setOnClickListener(this);
        if (nowPlayingBtn != null) {
            nowPlayingBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minimize_btn:
                // This activity is not finished here, so it stays on the back stack beneath the
                // dashboard.
                Intent intent = new Intent(NowPlayingActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                break;
            case R.id.playing_menu_btn:
                // A new dialog is built on every tap, and the reference in menuDialog is replaced
                // each time.
                menuDialog = new Dialog(this, R.style.now_playing_menu);
                menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                menuDialog.setCancelable(true);
                menuDialog.setContentView(R.layout.dialog_nowplaying_menu);
                Window window = menuDialog.getWindow();
                // The window can be null, so sizing to wrap-content and centring are applied only
                // when it exists.
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                }
                menuDialog.show();
                break;
        }
    }
}
