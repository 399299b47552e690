// Stand-in for mobile-ffmpeg's FFmpeg (no registry here serves mobile-ffmpeg). It hands the
// arguments to Debian's ffmpeg (/usr/bin/ffmpeg, apt package ffmpeg), waits for it and returns its
// exit code; its output is kept for Config.printLastCommandOutput. cancel() stops the running
// command, which then returns 255.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static volatile Process running;

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        } catch (IOException e) {
            Config.lastCommandOutput = e.toString();
            return 1;
        }
        running = process;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // cancel() closes the stream; the exit code tells the rest
        }
        Config.lastCommandOutput = output.toString();
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            return 255;
        } finally {
            running = null;
        }
    }

    public static void cancel() {
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }
}
