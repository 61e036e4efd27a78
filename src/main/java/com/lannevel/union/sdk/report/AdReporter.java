/*
 * Turns ad events into debug log lines under TAG. Each public method names one event and passes
 * the ad's record to report, which prints the source, id, cpm and waterfall place and then appends
 * any extra text. Errors carry no record, so reportError logs the request id and source it is
 * given instead.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo2;

/**
 * Reports each ad event as one log line with the ad's source, id, cpm and waterfall place.
 */
public final class AdReporter {
    /**
     * The one tag every line is logged under, so all reports can be filtered together.
     */
    public static final String TAG = "UAD_REPORT";

    private AdReporter() {
    }

    public static void reportRender(AdInfo2 info) {
        report("render", info, "");
    }

    public static void reportShow(AdInfo2 info) {
        report("show", info, "");
    }

    public static void reportExpose(AdInfo2 info) {
        report("expose", info, "");
    }

    public static void reportClick(AdInfo2 info) {
        report("click", info, "");
    }

    public static void reportClose(AdInfo2 info) {
        report("close", info, "");
    }

    public static void reportSkip(AdInfo2 info) {
        report("skip", info, "");
    }

    public static void reportVideoPause(AdInfo2 info, long playedMillis) {
        // extra begins with a space so it follows the waterfall field. For example, a pause after
        // 4500 ms on a ks ad with id u1, cpm 12 and wf 3 logs video_pause source=ks id=u1 cpm=12
        // wf=3 played=4500.
        report("video_pause", info, " played=" + playedMillis);
    }

    public static void reportVideoComplete(AdInfo2 info) {
        report("video_complete", info, "");
    }

    public static void reportDownloadStart(AdInfo2 info) {
        report("download_start", info, "");
    }

    public static void reportDownloadFinish(AdInfo2 info) {
        report("download_finish", info, "");
    }

    public static void reportError(String requestId, String sdk, int code, String msg) {
        BLogger.d(TAG, "error request=" + requestId + " source=" + sdk + " code=" + code + " msg=" + msg);
    }

    private static void report(String event, AdInfo2 info, String extra) {
        // A missing record still logs the event name and any extra, so the event is not dropped
        // from the log.
        if (info == null) {
            BLogger.d(TAG, event + " (no ad record)" + extra);
            return;
        }
        BLogger.d(TAG, event + " source=" + info.source + " id=" + info.id + " cpm=" + info.cpm
                + " wf=" + info.wfSort + extra);
    }
}
