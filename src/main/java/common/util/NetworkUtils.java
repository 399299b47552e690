package common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's static helpers: connectivity, device and time text, picked and saved files, and the
 * share targets of the share dialog (WhatsApp, Instagram, Messenger, Facebook, Gmail).
 */
public class NetworkUtils {

    // The link the Facebook share points at, the same one InviteContactsActivity shares.
    private static final String APP_LINK = "https://tunebrook.example/profile/c0697131c91e88f96baa7693f657817b/Install";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * True on a connected network that is not metered (Wi-Fi), where downloads need no mobile data.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return isNetworkAvailable(context) && !manager.isActiveNetworkMetered();
    }

    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The file-system path of a picked content Uri. Where the provider gives no readable file, the
     * content is copied into the cache folder and that copy's path is returned; null if it can't be
     * read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked_audio";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no DATA column; the content is copied below.
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // Keeps the default name.
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * Opens a podcast saved under Tunecast/DownloadedPodcast on external storage (the folder
     * DownloadClickListener saves into) with an audio player app.
     */
    public static void openFile(String fileName, Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Tunecast/DownloadedPodcast/" + fileName);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to play this file.", Toast.LENGTH_SHORT).show();
        }
    }

    public static CallbackManager createCallbackManager() {
        return CallbackManager.Factory.create();
    }

    /** WhatsApp share. */
    public static void shareToWhatsApp(String text, Context context) {
        sendToApp(text, context, "com.whatsapp", "Whatsapp have not been installed.");
    }

    /** Instagram share. */
    public static void shareToInstagram(String text, Context context) {
        sendToApp(text, context, "com.instagram.android", "Instagram have not been installed.");
    }

    /** Messenger share. */
    public static void shareToMessenger(String text, Context context) {
        sendToApp(text, context, "com.facebook.orca", "Please Install Facebook Messenger");
    }

    /** Facebook share of the text as the quote of a link post, through the caller's ShareDialog. */
    public static void shareToFacebook(String text, Context context, ShareDialog shareDialog) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(text)
                    .setContentUrl(Uri.parse(APP_LINK))
                    .build();
            shareDialog.show(content);
        } else {
            Toast.makeText(context, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /** Gmail share with a subject. */
    public static void shareByGmail(String subject, String text, Context context) {
        Intent gmail = new Intent(Intent.ACTION_SEND);
        gmail.putExtra(Intent.EXTRA_SUBJECT, subject);
        gmail.putExtra(Intent.EXTRA_TEXT, text);
        gmail.setType("text/html");
        gmail.setPackage("com.google.android.gm");
        context.startActivity(Intent.createChooser(gmail, "Send mail").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void sendToApp(String text, Context context, String packageName, String missingMessage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, missingMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
