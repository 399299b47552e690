// Stand-in for mobile-ffmpeg's Config (no registry here serves mobile-ffmpeg): prints what the last
// FFmpeg.execute command wrote.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public final class Config {

    static volatile String lastCommandOutput = "";

    private Config() {
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }
}
