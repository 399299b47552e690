/*
 * Queues podcast audio downloads through the system DownloadManager and turns completion
 * broadcasts for tracked ones into stored DownloadedPodcast rows. downloadPodcast and
 * saveToDownloads check the mobile-data preference and Wi-Fi state, start one background
 * HandlerThread, and post message 1 or 2 to DownloadHandler, which builds a folder-checked file
 * name and enqueues a request. Message 1 goes through enqueueDownload, which records the id in
 * pendingDownloads and registers this receiver when the first entry appears. onReceive takes the
 * entry back, checks the final status, copies the file out of the temporary folder and inserts the
 * row.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.LongSparseArray;

import com.android.penmyth.network.response.PodcastValues;

import app.database.DatabaseClient;
import app.database.AppPreferences;
import app.database.dao.PodcastDao;
import app.model.DownloadedPodcast;

import common.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Singleton that queues podcast downloads through DownloadManager on a background thread. For
 * tracked downloads, once the download completes, it stores an DownloadedPodcast row and moves the file out
 * of the temporary folder. It listens for completion broadcasts only while tracked downloads are
 * pending.
 */
public class DownloadReceiver extends BroadcastReceiver {

    public static final String TAG = "DownloadReceiver";

    /**
     * Application context set in the constructor; used for registering this receiver, toasts,
     * preferences and building package-specific paths.
     */
    public Context context;
    /**
     * Maps each tracked DownloadManager id to its podcast and also serves as the lock for every
     * map access and for register and unregister calls. Its size drives registration: going from 0
     * to 1 registers, and reaching 0 after a found removal unregisters.
     */
    public final LongSparseArray<PodcastValues> pendingDownloads;
    /**
     * Lazily created by getInstance; case 1 of DownloadHandler enqueues through this instance, so
     * tracking and the completion receiver live on it.
     */
    public static DownloadReceiver instance;
    public DownloadManager downloadManager;

    /**
     * Null until startHandlerThread creates it; both public download methods call that first, so
     * their messages go to the DownloadThread looper.
     */
    public Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A missing extra yields 0, which matches no entry unless a download was stored under
            // that id, so such broadcasts return at the next check.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // The entry is removed before the status is checked, so a failed download is also
            // dropped from tracking and can trigger unregistration.
            PodcastValues podcast = removePendingPodcast(downloadId);
            if (podcast == null) {
                Log.d(TAG, "DOWNLOAD Id =" + downloadId + " not found. returning!!");
                return;
            }
            Log.d(TAG, "DOWNLOAD Id =" + downloadId + "has been processed and removed.");
            if (downloadFailed(downloadManager, downloadId)) {
                Log.d(TAG, "DOWNLOAD Id =" + downloadId + " did not complete successfully. returning!!");
                return;
            }
            // Both paths are rebuilt from the file name DownloadHandler stored on this same
            // PodcastValues object, so they must keep the folders and .amr suffix used in case 1
            // or the copy will not find its source.
            String path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/DownloadPodcastFolder/" + podcast.getDownloadedFileName() + ".amr";
            String tempPathFile = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/TempDownloadPodcastFolder/" + podcast.getDownloadedFileName() + ".amr";

            DownloadedPodcast episode = new DownloadedPodcast();

            episode.comments = podcast.getComments();
            episode.createDate = podcast.getCreateDate();
            episode.userId = podcast.getUserPodcastData().getId();
            episode.fileName = podcast.getDownloadedFileName() + ".amr";
            episode.youFollowing = podcast.getUserPodcastData().isYourFollowing();
            episode.yourFollower = podcast.getUserPodcastData().isYourFollower();
            episode.likedByMe = podcast.isLikeByMe();
            episode.sharedByMe = podcast.isShareByMe();
            episode.likes = podcast.getLikes();
            episode.loopPlay = podcast.getLoopPlay();
            episode.mediaSeconds = podcast.getMediaSeconds();
            episode.mediaTime = podcast.getMediaTime();
            episode.filePath = path;
            episode.phone = podcast.getUserPodcastData().getPhone();
            // getPlay() is boxed into a Long for the entity field.
            episode.plays = Long.valueOf(podcast.getPlay());
            episode.podcastId = podcast.getPodcastId();
            episode.postedDate = podcast.getPostedDate();
            episode.shares = podcast.getSharers();
            episode.title = podcast.getTitle();
            episode.profilePicture = podcast.getUserPodcastData().getProfilePicture();
            episode.userName = podcast.getUserPodcastData().getUsername();

            // The row is inserted only after the copy succeeds.
            PodcastDao podcastDao = DatabaseClient.getInstance(context).appDatabase.podcastDao();

            // If copyFile throws, the IOException is only printed: the temporary file may remain
            // and no row is inserted.
            try {
                File source = new File(tempPathFile);
                File dest = new File(path);
                copyFile(source, dest);
                podcastDao.insert(episode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the entry for the id out of the pending map under its lock, and returns null for an
     * unknown id. When an entry was found and size() then reports zero, the receiver unregisters
     * itself. This mirrors the registration made in enqueueDownload.
     */
    public PodcastValues removePendingPodcast(long downloadId) {
        synchronized(pendingDownloads) {
            // get with a null default makes an unknown id return null, and the following remove
            // then changes nothing.
            PodcastValues podcast = pendingDownloads.get(downloadId, null);
            pendingDownloads.remove(downloadId);
            if (podcast != null && pendingDownloads.size() == 0) {
                context.unregisterReceiver(this);
                Log.d(TAG, "Receiver unregistered");
            }
            return podcast;
        }
    }

    /**
     * Synchronized on the class so concurrent first calls build one instance; later calls ignore
     * their context argument.
     */
    public static synchronized DownloadReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadReceiver(context);
        }
        return instance;
    }

    public DownloadReceiver(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the calling
        // component.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Initial capacity 10; the array grows if more downloads are pending.
        pendingDownloads = new LongSparseArray<PodcastValues>(10);
    }

    /**
     * Creates the background thread and its DownloadHandler once; later calls reuse the existing
     * handler and the thread keeps running.
     */
    public final void startHandlerThread() {
        if (handler == null) {

                HandlerThread handlerThread = new HandlerThread("DownloadThread", Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();
                handler = new DownloadHandler(handlerThread.getLooper());

        }
    }

    /**
     * Queues message 2, an untracked save to shared storage. With mobile saving off, isWifiConnected must
     * pass, otherwise a toast asks for a settings change. A null podcast is dropped only after
     * that check.
     */
    public void saveToDownloads(PodcastValues podcast) {
        // Defaults to false when the preference was never written, so without an explicit opt-in
        // only downloads on Wi-Fi proceed.
        boolean saveDataOnMobile = AppPreferences.getInstance(context).preferences.getBoolean("save_data_on_mobile", false);

        if (saveDataOnMobile) {

            if (podcast == null) {
                return;
            }
        } else {

            if (NetworkUtils.isWifiConnected(context)) {

                if (podcast == null) {
                    return;
                }
            } else {
                Toast.makeText(context, "Please change settings to download over mobile network!!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startHandlerThread();
        handler.obtainMessage(2, podcast).sendToTarget();
    }

    /**
     * Same network gate as saveToDownloads, but posts message 1, the tracked path whose completion
     * creates a DownloadedPodcast row. A null podcast passes the gate and is dropped only
     * afterwards; on mobile data without the preference a toast is shown and nothing is queued.
     */
    public void downloadPodcast(PodcastValues podcast) {
        boolean saveDataOnMobile = AppPreferences.getInstance(context).preferences.getBoolean("save_data_on_mobile", false);

        if (saveDataOnMobile) {

            if (podcast == null) {
                return;
            }
        } else {

            if (NetworkUtils.isWifiConnected(context)) {

                if (podcast == null) {
                    return;
                }
            } else {
                Toast.makeText(context, "Please change settings to save over mobile network!!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startHandlerThread();
        handler.obtainMessage(1, podcast).sendToTarget();
    }


    /**
     * Message 1 downloads into the app's temporary folder and is tracked until completion;
     * message 2 downloads straight into the shared storage folder.
     */
    public class DownloadHandler extends Handler {

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    PodcastValues podcast = (PodcastValues) msg.obj;
                    // Both app folders are created first because DownloadManager writes into the
                    // temporary one and onReceive later copies into the other.
                    File tempFileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/TempDownloadPodcastFolder");
                    if (!tempFileDir.exists()) {
                        tempFileDir.mkdirs();
                    }

                    File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/DownloadPodcastFolder");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    String fileName;
                    // Titles of 40 or more characters are cut to their first 40, e.g. a
                    // 55-character title by username U gives those 40 characters followed by "-U".
                    if (podcast.getTitle().length() >= 40) {
                        fileName = podcast.getTitle().substring(0, 40) + "-" + podcast.getUserPodcastData().getUsername();
                    } else {
                        fileName = podcast.getTitle() + "-" + podcast.getUserPodcastData().getUsername();
                    }
                    File path = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/DownloadPodcastFolder/" + fileName + ".amr");
                    // The canonical-path check rejects names that resolve outside the folder, such
                    // as a title containing ../ segments.
                    if (!isInsideFolder(fileDir, path)) {
                        Log.e(TAG, "Invalid download file name");
                        return;
                    }

                    // An existing finished file skips the download and reaches the "already exist"
                    // toast through the break.
                    if (!path.exists()) {
                        File tempPathFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/TempDownloadPodcastFolder/" + fileName + ".amr");
                        if (!isInsideFolder(tempFileDir, tempPathFile)) {
                            Log.e(TAG, "Invalid download file name");
                            return;
                        }
                        // The name is stored on the podcast object itself because onReceive reads
                        // it back to locate the temporary file and fill the row.
                        podcast.setDownloadedFileName(fileName);
                        // Metered and roaming networks are allowed here because the network
                        // preference was already enforced before the message was posted.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(podcast.getMediaUrl()))
                                .setTitle(podcast.getTitle())
                                .setDescription("Downloading")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                .setDestinationUri(Uri.fromFile(tempPathFile))
                                .setAllowedOverMetered(true)
                                .setAllowedOverRoaming(true);
                        // Goes through the singleton so the id is tracked by the instance whose
                        // receiver gets registered.
                        DownloadReceiver.getInstance(context).enqueueDownload(request, podcast);
                        return;
                    }
                    break;
                }
                case 2: {
                    PodcastValues podcast = (PodcastValues) msg.obj;
                    // Message 2 writes straight to shared storage and is enqueued without
                    // tracking, so no DownloadedPodcast row and no copy follow.
                    File fileDir = new File(Environment.getExternalStorageDirectory() + "/Tunecast/DownloadedPodcast");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    String fileName;
                    if (podcast.getTitle().length() >= 40) {
                        fileName = podcast.getTitle().substring(0, 40) + "-" + podcast.getUserPodcastData().getUsername();
                    } else {
                        fileName = podcast.getTitle() + "-" + podcast.getUserPodcastData().getUsername();
                    }
                    File path = new File(Environment.getExternalStorageDirectory() + "/Tunecast/DownloadedPodcast/" + fileName + ".amr");
                    if (!isInsideFolder(fileDir, path)) {
                        Log.e(TAG, "Invalid download file name");
                        return;
                    }

                    if (!path.exists()) {
                        podcast.setDownloadedFileName(fileName);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(podcast.getMediaUrl()))
                                .setTitle(podcast.getTitle())
                                .setDescription("Downloading")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                .setDestinationUri(Uri.fromFile(path))
                                .setAllowedOverMetered(true)
                                .setAllowedOverRoaming(true);
                        // The returned id is not kept, so no completion broadcast for it is ever
                        // matched.
                        downloadManager.enqueue(request);
                        return;
                    }
                    break;
                }
                // Unknown message codes return without a toast.
                default:
                    return;
            }
            // Reached only through a break, meaning the target file already exists.
            Toast.makeText(context, "Download already exist!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the completed download's row is gone (removed or cancelled) or its status is
     * STATUS_FAILED.
     */
    public static boolean downloadFailed(DownloadManager downloadManager, long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            // A null cursor counts as success, so onReceive goes on to copy.
            return false;
        }
        try {
            // An empty cursor means the row is gone; otherwise only STATUS_FAILED counts, so any
            // other status, such as successful, returns false.
            return !cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED;
        } finally {
            cursor.close();
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // Appending the separator keeps a sibling such as .../DownloadPodcastFolderX from
            // matching the prefix .../DownloadPodcastFolder.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the caller logs and skips the
            // download.
            return false;
        }
    }

    public void enqueueDownload(DownloadManager.Request request, PodcastValues podcast) {
        if (podcast == null) {
            // Rejected before enqueue so no download starts that could never be matched to its
            // data.
            throw new IllegalArgumentException("Podcast data must not be null");
        }
        long downloadId = 0;
        try {
            // The id from enqueue is the key later delivered as EXTRA_DOWNLOAD_ID in the
            // completion broadcast.
            downloadId = downloadManager.enqueue(request);
        } catch (IllegalArgumentException e) {
            // On rejection nothing is stored and the receiver is not registered.
            Log.e(TAG, e.getMessage());
            return;
        }
        // Registration when size() reaches one happens under the same lock that unregisters at zero,
        // so the two cannot interleave.
        synchronized (pendingDownloads) {
            // A repeated id replaces the stored podcast without changing size, so registration is
            // not repeated.
            pendingDownloads.put(downloadId, podcast);
            if (pendingDownloads.size() == 1) {
                context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                Log.d(TAG, "Receiver registered");
            }
        }
    }

    /**
     * Moves a finished download out of the temporary folder and asks the download list to refresh.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // The input stream is opened before the try, so a missing source throws before any output
        // file is created.
        FileInputStream fileInputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            int length;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read signals end of stream with -1.
            while ((length = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // Both streams are closed before delete so the source is not held open; the finally
            // block closes them again, which has no effect on already closed file streams.
            outputStream.close();
            fileInputStream.close();
            // The refresh broadcast, limited to this package, is sent only when the temporary file
            // was deleted; a failed delete leaves the source in place and sends nothing.
            if (sourceFile.delete()) {
                Intent refreshDownloadList = new Intent("refresh_download_list");
                refreshDownloadList.setPackage(context.getPackageName());
                context.sendBroadcast(refreshDownloadList);
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            fileInputStream.close();
        }
    }
}
