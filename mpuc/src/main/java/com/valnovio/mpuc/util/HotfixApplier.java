/*
 * Runs one download batch at a time on a daemon thread. Volatile fields share its state with the
 * getters, which any thread may call. The handler hears of each file before it is fetched, then of
 * the finished batch, then of Hotfixes.init; on a failure it gets onError instead.
 */
package com.valnovio.mpuc.util;

import com.valnovio.mpuc.Hotfix;
import com.valnovio.mpuc.Hotfixes;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;

import java.util.List;

/**
 * Downloads hotfix files on a background thread and writes them into the game dir.
 */
public class HotfixApplier {
    private static volatile boolean downloading = false;
    private static volatile double progress = 0;
    private static volatile long startTime;

    /**
     * Returns false without starting when a download is already running.
     */
    public static boolean applyHotfixes(List<String> files, HotfixEventHandler handler) {
        if (downloading) return false;
        downloading = true;
        progress = 0;
        startTime = System.currentTimeMillis();
        // Read on the caller's thread. Each file comes from updateCheckerId + files/ +
        // currentVersion + / + name.
        MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
        Thread thread = new Thread(() -> {
            try {
                for (int i = 0; i < files.size(); i++) {
                    String file = files.get(i);
                    // The percentage covers files already written: before the second of three
                    // files it is 33.
                    handler.beforeDownload(i, files.size(), file, (int) (progress * 100));
                    byte[] bytes = Hotfixes.fetchUrlAsBytes(config.updateCheckerId + "files/" + config.currentVersion + "/" + file);
                    new Hotfix(Platform.getGameDir().resolve(file), bytes).apply();
                    progress = (i + 1) / (double) files.size();
                }
                handler.afterDownload();
                // The flag is cleared before Hotfixes.init and afterHotfixInit run.
                downloading = false;
                Hotfixes.init();
                handler.afterHotfixInit();
            } catch (Exception e) {
                // A failure ends the batch. Files written before it stay written, and progress
                // keeps their share.
                e.printStackTrace();
                downloading = false;
                handler.onError();
            }
        }, "Hotfix download");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static double getProgress() {
        return progress;
    }

    /**
     * Seconds left at the rate so far; 0 before the first file is done.
     */
    public static long getEstimatedTimeRemaining() {
        if (progress <= 0) return 0;
        double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
        // Example: 30 s elapsed at progress 0.25 gives 30 / 0.25 * 0.75 = 90 seconds.
        return (long) (elapsed / progress * (1 - progress));
    }
}
