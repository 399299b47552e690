package com.android.penmyth.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: sets the layout from getLayoutId (or getLayoutResId), then runs the
 * init hooks. Subclasses look up their views after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST = 100;

    /** Leaves the screen the plain way, past a subclass's own onBackPressed. */
    public final Navigator navigator = new Navigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        setupViews();
        onSetupComplete();
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void onSetupComplete() {
    }

    public void showMessage(View root, String message) {
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Requests the permissions not granted yet. Once storage may be written, createAppFolders runs.
     */
    public void checkPermissions(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            createAppFolders();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createAppFolders();
        }
    }

    /** Creates the app's folders on external storage; LoginActivity fills it in. */
    public void createAppFolders() {
    }

    public class Navigator {
        public void goBack() {
            BaseActivity.super.onBackPressed();
        }
    }
}
