package com.android.penmyth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.penmyth.app.R;

/**
 * The upload manager, opened from the dashboard's upload button, which finishes the dashboard.
 * A post is uploaded in the foreground by UploadPostActivity, so no upload is ever queued here;
 * the screen shows its bar and back returns to the dashboard.
 */
public class UploadActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.upload_manager_back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent dashboard = new Intent(this, DashboardActivity.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard);
        finish();
    }
}
