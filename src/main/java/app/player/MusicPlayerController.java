/*
 * Gives activities one entry point to the playback service: bindService starts MusicService and
 * binds a ServiceConnectionWrapper, which stores the service's IPlaybackService proxy in the
 * static player field once connected. Command methods forward to that proxy and do nothing while
 * it is null. Bindings are tracked per context wrapper in connections; unbind removes one, stops
 * and unbinds the service, and drops player once none remain. Calls must run bind, connect, use,
 * unbind in that order; commands issued before onServiceConnected are lost.
 */
package app.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.playback.ipc.IPlaybackService;

import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A class that abstracts access to the player service and offers a
 * centralized way of accessing its commands.
 */
public class MusicPlayerController {
    /**
     * Shared instance used by PlayerControl; the player state itself is static, so it is common to
     * every instance.
     */
    public static final MusicPlayerController INSTANCE = new MusicPlayerController();
    public static IPlaybackService player = null;
    /**
     * Weak keys: an entry stays while its ServiceBinding holds the wrapper, and may vanish once
     * that wrapper is collected.
     */
    public static WeakHashMap<Context, ServiceConnectionWrapper> connections = new WeakHashMap<>();
    /**
     * Overwritten by each bindService call; unbind stops the service using whichever intent was
     * built last.
     */
    public Intent serviceIntent;

    /**
     * Starts the music service and binds to it, using the parent activity if there is one.
     */
    public ServiceBinding bindService(Context context, ServiceConnection callback) {

        // The context must be an Activity or this cast throws ClassCastException; getParent is
        // non-null only for an embedded child activity.
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) {
            realActivity = (Activity) context;
        }
        ContextWrapper contextWrapper = new ContextWrapper(realActivity);
        serviceIntent = new Intent(contextWrapper, MusicService.class);
        // Started explicitly because bindService below passes flags 0, without BIND_AUTO_CREATE,
        // so binding alone would not create the service.
        contextWrapper.startService(serviceIntent);

        ServiceConnectionWrapper conn = new ServiceConnectionWrapper(callback, contextWrapper.getApplicationContext());
        // On failure nothing is recorded and null is returned; unbind accepts that null and does
        // nothing.
        if (contextWrapper.bindService(serviceIntent, conn, 0)) {
            connections.put(contextWrapper, conn);
            // A new wrapper is made per call, so this binding's wrapper is the exact key unbind
            // looks up.
            return new ServiceBinding(contextWrapper);
        } else {
            return null;
        }
    }

    /**
     * Like every command here, skips the call until a connection has set player, and logs
     * RemoteException instead of passing it on.
     */
    public void reset() {
        try {
            if (player != null) {
                player.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float volume) {
        try {
            if (player != null) {
                player.setVolume(volume);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seek to the given position in the current file.
     *
     * @param position The desired position
     */
    public void seekTo(long position) {
        try {
            if (player != null) {
                player.seekTo(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void followAuthor(long currentUserId, long podcastAuthorId, long podcastId) {
        try {
            if (player != null) {
                player.followAuthor(currentUserId, podcastAuthorId, podcastId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and unbinds the service.
     *
     * @see #bindService(Context, ServiceConnection)
     */
    public void unbind(ServiceBinding binding) {
        if (binding != null) {
            ContextWrapper contextWrapper = binding.wrapper;
            // Null when this binding was already unbound or its entry was collected, which makes
            // repeated unbind calls no-ops.
            ServiceConnectionWrapper conn = connections.remove(contextWrapper);
            if (conn != null) {
                contextWrapper.stopService(serviceIntent);
                contextWrapper.unbindService(conn);
                // Player is shared by all bindings, so it is dropped only when the last tracked
                // connection is gone.
                if (connections.isEmpty())
                    player = null;
            }
        }
    }

    public void playList(ArrayList<PodcastValues> list, PodcastValues start, int position, String playlistName) {
        try {
            if (player != null) {
                // List, start item and position go to the service unchecked; how they combine is
                // decided there.
                player.setQueue(list, start, position, playlistName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void jumpForward() {
        try {
            if (player != null) {
                player.jumpForward();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when not connected and when the remote call fails, so callers cannot tell
     * the two apart.
     */
    public PodcastValues getCurrentPodcast() {
        try {
            if (player != null) {
                return player.getCurrentPodcast();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void broadcastPlayPosition() {
        try {
            if (player != null) {
                player.broadcastPlayPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-broadcasts the play position, like broadcastPlayPosition().
     */
    public void refreshState() {
        broadcastPlayPosition();
    }

    /**
     * @return whether the service holds a non-empty queue
     */
    public boolean hasPlaylist() {
        // False when not connected or when the remote call fails, not only when the queue is
        // empty.
        try {
            if (player != null) {
                return player.hasPlaylist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void togglePlayback() {
        try {
            if (player != null) {
                player.togglePlayback();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips to the next track in the list.
     */
    public void skipToNext() {
        try {
            if (player != null) {
                player.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        try {
            if (player != null) {
                player.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void skipToPrevious() {
        try {
            if (player != null) {
                player.previous();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void jumpBackward() {
        try {
            if (player != null) {
                player.jumpBackward();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void toggleRepeat() {
        try {
            if (player != null) {
                player.toggleRepeat();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static shortcut over INSTANCE; has effect only while some binding has connected and set
     * player.
     */
    public static final class PlayerControl {
        /**
         * Follows or unfollows the author through the service, which then refetches the podcast.
         */
        public static void toggleFavorite(long customerId, long authorId, long podcastId) {
            INSTANCE.followAuthor(customerId, authorId, podcastId);
        }
    }

    /**
     * Holds a context wrapper in a binding with which this player has been
     * bound.
     * Can be used to retrieve the activity where this player has a binding.
     */
    public static final class ServiceBinding {
        public ContextWrapper wrapper;

        public ServiceBinding(ContextWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }

    /**
     * Wraps a caller's callback so that the static player field follows the connection state
     * around each forwarded event.
     */
    public static final class ServiceConnectionWrapper implements ServiceConnection {
        public final ServiceConnection delegate;


        public ServiceConnectionWrapper(ServiceConnection delegate, Context applicationContext) {
            this.delegate = delegate;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // Set before forwarding, so the delegate's onServiceConnected can already issue
            // commands through this controller.
            player = IPlaybackService.Stub.asInterface(service);

            if (delegate != null) {
                delegate.onServiceConnected(name, service);
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            if (delegate != null) {
                delegate.onServiceDisconnected(name);
            }

            // Cleared after forwarding, so player is still set while the delegate's
            // onServiceDisconnected runs.
            player = null;
        }
    }

}
