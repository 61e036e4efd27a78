/*
 * Sends a one-shot GET to a report URL on its own thread, and logs only the response code or the
 * failure.
 */
package com.lannevel.union.sdk.download;

import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo2;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the download-report URL that an ad's app finished downloading.
 */
public final class DownloadReporter {
    private DownloadReporter() {
    }

    /** Sends a GET to the URL on a background thread; an empty URL sends nothing. */
    public static void reportDownloaded(final String url, final AdInfo2 info) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new thread per report keeps the network call off the caller's thread; nothing waits
        // for it or retries it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the request, and the body is never read. The record is
                    // used only for this log line, so it may be null.
                    BLogger.d("UAD_LOG", "download report " + (info != null ? info.source : null) + " -> "
                            + connection.getResponseCode());
                } catch (Exception e) {
                    BLogger.d("UAD_LOG", "download report failed: " + e);
                } finally {
                    // Released in finally whether or not the request worked.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "download-report").start();
    }
}
