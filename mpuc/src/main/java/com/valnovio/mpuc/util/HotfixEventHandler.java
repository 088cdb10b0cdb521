/*
 * Callbacks for a hotfix download: before and after each file, on failure, and once the hotfixes
 * are in place.
 */
package com.valnovio.mpuc.util;

public interface HotfixEventHandler {
    void beforeDownload(int alreadyDownloaded, int totalFileAmount, String fileName, int progressPercentage);

    void afterDownload();

    void onError();

    void afterHotfixInit();
}
