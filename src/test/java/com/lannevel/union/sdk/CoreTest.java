/*
 * Checks three small pieces: the ad reporter's log lines, the download report's background request
 * to a local HTTP server, and the activity tracker's handle as activities resume and are
 * destroyed. Results are read from Robolectric's captured log rather than from return values.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.download.DownloadReporter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class CoreTest extends SdkTestBase {

    private static List<String> logs(String tag) {
        // ShadowLog keeps every Log call made during the test, so only the message texts for one
        // tag are compared.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Fixed field values, so each expected log line can spell them out.
     */
    private static AdInfo2 record() {
        AdInfo2 info = new AdInfo2();
        info.source = "gdt";
        info.id = "unit-7";
        info.cpm = "3.5";
        info.wfSort = "2";
        return info;
    }

    @Test
    public void reporterWritesOneLinePerEventAndCopesWithNoRecord() {
        AdReporter.reportClick(record());
        AdReporter.reportVideoPause(record(), 1500);
        // A null record still produces a line, with a placeholder in place of the fields, instead
        // of failing.
        AdReporter.reportShow(null);

        assertEquals(Arrays.asList("click source=gdt id=unit-7 cpm=3.5 wf=2",
                "video_pause source=gdt id=unit-7 cpm=3.5 wf=2 played=1500",
                "show (no ad record)"), logs(AdReporter.TAG));
    }

    @Test
    public void downloadReportGetsTheUrlOffTheCallersThreadAndSkipsEmptyUrls() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch returned = new CountDownLatch(1);
        CountDownLatch received = new CountDownLatch(1);
        String[] request = new String[2];
        server.createContext("/done", exchange -> {
            try {
                request[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " " + returned.await(5, TimeUnit.SECONDS);
                exchange.sendResponseHeaders(200, -1);
            } catch (InterruptedException e) {
                request[0] = "interrupted";
            }
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            // The empty and null URLs send nothing and log nothing, so exactly one request and one
            // log line are expected.
            DownloadReporter.reportDownloaded("", record());
            DownloadReporter.reportDownloaded(null, record());
            DownloadReporter.reportDownloaded("http://127.0.0.1:" + server.getAddress().getPort() + "/done?ad=7", record());
            returned.countDown();

            assertTrue(received.await(10, TimeUnit.SECONDS));
            assertEquals("GET /done?ad=7 true", request[0]);
            long end = System.currentTimeMillis() + 5000;
            // The log line is written off the test thread after the response, so it is polled for
            // up to five seconds.
            while (logs("UAD_LOG").isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(Arrays.asList("download report gdt -> 200"), logs("UAD_LOG"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void currentActivityFollowsResumeAndClearsWhenItIsDestroyed() {
        UnionActivityUtils utils = UnionActivityUtils.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), utils.getCurrentActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), utils.getCurrentActivity());

        // Resuming the first activity makes it current again, and destroying the second, which is
        // no longer current, leaves the first in place.
        first.pause().resume();
        assertSame(first.get(), utils.getCurrentActivity());
        second.pause().stop().destroy();
        assertSame(first.get(), utils.getCurrentActivity());
        first.pause().stop().destroy();
        assertNull(utils.getCurrentActivity());
    }
}
