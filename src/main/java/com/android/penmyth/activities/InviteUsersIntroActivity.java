/*
 * Shows the screen for inviting friends: it builds a referral message from the stored customer id
 * and user name, and offers copy, share and contact-invite actions. onCreate assembles shareText
 * once and sets up the comment-style title bar. The invite button opens a bottom dialog from
 * showInviteDialog, where each share icon passes that same shareText to a NetworkUtils helper. The
 * dialog's own invite entry checks contacts permission and opens InviteContactsActivity either
 * directly or after the permission prompt returns through onRequestPermissionsResult.
 */
package com.android.penmyth.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.util.NetworkUtils;

import com.android.penmyth.custom.PenmythTextView;
import com.facebook.share.widget.ShareDialog;
import com.penmyth.app.R;

import app.database.AppPreferences;

public class InviteUsersIntroActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout inviteButton;
    private TextView headerText;
    private View backButton;
    /**
     * A new dialog is created on each showInviteDialog call; the field keeps the latest one so its
     * invite handler can dismiss it.
     */
    private Dialog inviteDialog;
    private ShareDialog shareDialog;
    /**
     * Built once in onCreate from the preferences of that moment; a later change of user name
     * shows up only after the activity is recreated.
     */
    private String shareText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inviteuserintro;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout contains two header bars; the dashboard bar is hidden and the comment bar is
        // reused as this screen's title bar.
        View dashboardBar = findViewById(R.id.dashboard_bar);
        View commentBar = findViewById(R.id.comment_bar);
        dashboardBar.setVisibility(View.GONE);
        commentBar.setVisibility(View.VISIBLE);
        // Created with this activity and later passed into the Facebook share helper.
        shareDialog = new ShareDialog(this);
        backButton = findViewById(R.id.comment_back_btn);
        headerText = findViewById(R.id.comment_header);
        inviteButton = findViewById(R.id.invite_btn);
        headerText.setText("Share with your friends");
        backButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        // The code point is turned into a string by NetworkUtils; it is repeated six times,
        // separated by spaces, as the message's last line.
        final String unique_hash_code = NetworkUtils.getEmojiByUnicode(128159);
        // The message has two lines of promo text, a referral link whose path ends with
        // customerId/userName, and the emoji line; for example, customer id 42 and user name
        // "reader" give a path ending "/ref/42/reader".
        shareText = "Tunevale - 100% Free Music, Audio Stories and Podcasts !!!\n" +
                "Install Tunevale App for Free and Listen music, poetry, podcasts and many more." +
                "\n" +
                "http://tunevale.example/ref/" +
                AppPreferences.getInstance(this).getCustomerId()
                + "/" + AppPreferences.getInstance(this).getUserName()
                + "\n" +
                unique_hash_code + " " +
                unique_hash_code + " " +
                unique_hash_code + " " +
                unique_hash_code + " " +
                unique_hash_code + " "
                + unique_hash_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_btn:
                // Back in the title bar behaves like the system Back key.
                onBackPressed();
                break;
            case R.id.invite_btn:
                showInviteDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        switch (requestCode) {
            case 1:
                Intent intent = new Intent(InviteUsersIntroActivity.this, InviteContactsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Prompts and returns false only when neither READ_CONTACTS nor WRITE_CONTACTS is granted; if
     * either one is granted, it returns true without prompting.
     */
    private boolean checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(InviteUsersIntroActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(InviteUsersIntroActivity.this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InviteUsersIntroActivity.this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, 1);
            return false;
        } else {
            return true;
        }
    }

    public void showInviteDialog() {
        // The dialog has no title, can be dismissed by Back or an outside tap, and is laid out
        // full width and anchored to the bottom of the screen.
        inviteDialog = new Dialog(this, R.style.set_view_dialog);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setCancelable(true);
        inviteDialog.setContentView(R.layout.dialoag_invite_users);
        Window mDialogWindow = inviteDialog.getWindow();
        // If the dialog has no window the layout tweaks are skipped and the dialog shows with its
        // style defaults.
        if (mDialogWindow != null) {
            mDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = mDialogWindow.getAttributes();
            params.gravity = Gravity.BOTTOM;
            mDialogWindow.setAttributes(params);
        }
        PenmythTextView userNameText = inviteDialog.findViewById(R.id.user_name_txt);
        PenmythTextView copyButton = inviteDialog.findViewById(R.id.copy_btn);
        ImageView whatsappImage = inviteDialog.findViewById(R.id.whatsapp_share_btn);
        ImageView messengerImage = inviteDialog.findViewById(R.id.messenger_btn);
        ImageView gmailImage = inviteDialog.findViewById(R.id.gmail_share_btn);
        ImageView instaImage = inviteDialog.findViewById(R.id.insta_share_btn);
        ImageView fbImage = inviteDialog.findViewById(R.id.fb_share_btn);
        View inviteButton = inviteDialog.findViewById(R.id.invite_btn);

        // Shows the user name with an "@" prefix, read from preferences each time the dialog
        // opens.
        userNameText.setText("@" + AppPreferences.getInstance(InviteUsersIntroActivity.this).getUserName());
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is built from the user name alone, unlike the link inside
                // shareText, which also carries the customer id.
                ClipData clip = ClipData.newPlainText("share_txt", "http://www.tunevale.example/ref/" + AppPreferences.getInstance(InviteUsersIntroActivity.this).getUserName());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // The toast appears even when no clipboard service was available and nothing was
                // copied.
                Toast.makeText(InviteUsersIntroActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });
        // Every share icon hands the same prebuilt shareText to its NetworkUtils helper; the email
        // helper also gets a subject line.
        whatsappImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.shareToWhatsApp(shareText, InviteUsersIntroActivity.this);
            }
        });
        instaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.shareToInstagram(shareText, InviteUsersIntroActivity.this);
            }
        });
        fbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.shareToFacebook(shareText, InviteUsersIntroActivity.this, shareDialog);
            }
        });
        messengerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.shareToMessenger(shareText, InviteUsersIntroActivity.this);
            }
        });
        gmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.shareByGmail("Tunevale App Link", shareText, InviteUsersIntroActivity.this);
            }
        });
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the permission check, whatever that check returns.
                inviteDialog.dismiss();
                if (checkContactsPermission()) {
                    Intent in = new Intent(InviteUsersIntroActivity.this, InviteContactsActivity.class);
                    startActivity(in);
                }
            }
        });

        // Listeners are all attached before show(), so the icons work from the first frame.
        inviteDialog.show();
    }
}
