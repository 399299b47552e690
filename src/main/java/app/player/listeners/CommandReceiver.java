package app.player.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.penmyth.service.MusicService;

/**
 * Runs arbitrary code when the {@link MusicService} receives an {@link Intent} which
 * asks it to perform some task.
 */
public class CommandReceiver extends BroadcastReceiver {

    public final MusicService service;
    public CommandReceiver(MusicService service) {
        this.service = service;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        // The whole intent is passed on, so the service reads the command and any other extras
        // itself.
        service.handleCommandIntent(intent);
    }
}
