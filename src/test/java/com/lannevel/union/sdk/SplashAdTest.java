/*
 * Tests splash loading and showing. SplashAdLoader walks a waterfall of So entries (network, unit
 * id, sort, valid duration, cpm), or loads one network by its adx unit id, and reports to a
 * UnionSplashAdListener. SplashAdImpl then renders the loaded ad into a container. It turns each
 * network's own listener calls into the app's InteractionListener events and UAD_REPORT log lines.
 * Recorder captures both listeners as ordered strings, so each test can compare the exact event
 * sequence.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.SplashAdLoader;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.AdNetwork;

public class SplashAdTest extends SdkTestBase {

    /**
     * onAdTimeOver is recorded as close; the networks' close callbacks in these tests end up
     * there.
     */
    static class Recorder implements UnionSplashAd.UnionSplashAdListener, UnionSplashAd.InteractionListener {
        final List<UnionSplashAd> loaded = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoad(UnionSplashAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onError(int code, String msg) {
            // Only the code is kept.
            events.add("error " + code);
        }

        @Override
        public void onAdShow(View view) {
            events.add("show");
        }

        @Override
        public void onAdClick(View view) {
            events.add("click");
        }

        @Override
        public void onAdSkip() {
            events.add("skip");
        }

        @Override
        public void onAdTimeOver() {
            events.add("close");
        }
    }

    /**
     * Copies the entries into a resizable ArrayList rather than passing the fixed-size
     * Arrays.asList view.
     */
    private static List<AdSetting.Data.As.Wf.So> waterfall(AdSetting.Data.As.Wf.So... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    @Test
    public void waterfallMovesPastNoFillAndCarriesTheEntryThatLoaded() {
        AdNetwork.of("tt").fill("tt-unit", new CSJSplashAd(app));
        Recorder recorder = new Recorder();
        // gdt is listed first but has no fill, so the loader moves on to tt. The ad then carries
        // the tt entry's values: sort 2 becomes wfSort "2", with cpm "8", id tt-unit and
        // validDuration 90000, and none of the gdt entry's.
        SplashAdLoader loader = new SplashAdLoader(slot("splash", 0), waterfall(
                new AdSetting.Data.As.Wf.So("gdt", "gdt-unit", 1, 60000, "12.5"),
                new AdSetting.Data.As.Wf.So("tt", "tt-unit", 2, 90000, "8")), recorder, 3000);

        loader.tryNextSdk("token-1");
        idle();

        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        assertEquals("tt-app", AdNetwork.of("tt").lastAppId);
        assertEquals(1, recorder.loaded.size());
        SplashAdImpl ad = (SplashAdImpl) recorder.loaded.get(0);
        assertEquals("tt", ad.source());
        assertEquals("2", ad.getWfSort());
        assertEquals("8", ad.getCpm());
        assertEquals("tt-unit", ad.getId());
        assertEquals(90000, ad.getAdInfo().validDuration);
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void waterfallReportsOneErrorWhenEveryEntryFails() {
        Recorder recorder = new Recorder();
        // Neither ks nor noah has a fill. A single error event shows the loader reports once,
        // after the last entry fails, not once per entry.
        SplashAdLoader loader = new SplashAdLoader(slot("splash", 0), waterfall(
                new AdSetting.Data.As.Wf.So("ks", "ks-unit", 1, 0, "5"),
                new AdSetting.Data.As.Wf.So("noah", "noah-unit", 2, 0, "4")), recorder, 3000);

        loader.tryNextSdk("token-2");
        idle();

        assertTrue(recorder.loaded.isEmpty());
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), recorder.events);
    }

    @Test
    public void loadSdkTakesTheUnitIdFromAdx() {
        adx.setAdUnitId("splash-adx", "gdt", "gdt-adx-unit");
        AdNetwork.of("gdt").fill("gdt-adx-unit", new SplashAD());
        Recorder recorder = new Recorder();
        // A null waterfall works here because loadSdk names the network directly. No idle()
        // follows, so the test expects onLoad within the call.
        SplashAdLoader loader = new SplashAdLoader(slot("splash-adx", 0), null, recorder, 3000);

        loader.loadSdk("__sdk__gdt", "token-3");

        assertEquals(1, recorder.loaded.size());
        assertEquals("gdt", ((SplashAdImpl) recorder.loaded.get(0)).source());
    }

    @Test
    public void renderedSplashShowsAndHandsEventsToTheApp() {
        SplashAD gdtAd = new SplashAD();
        gdtAd.title = "gdt splash";
        AdNetwork.of("gdt").fill("gdt-unit", gdtAd);
        Recorder recorder = new Recorder();
        SplashAdLoader loader = new SplashAdLoader(slot("splash", 0), waterfall(
                new AdSetting.Data.As.Wf.So("gdt", "gdt-unit", 1, 60000, "3")), recorder, 3000);
        loader.tryNextSdk("token-4");
        idle();
        SplashAdImpl ad = (SplashAdImpl) recorder.loaded.get(0);
        ad.setInteractionListener(recorder);
        FrameLayout container = new FrameLayout(startActivity());

        // render adds the ad's view as the container's only child. A click on it reaches the app
        // and is logged under UAD_REPORT with source and unit id; show, skip and close arrive
        // through the gdt ad's own listener.
        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        gdtAd.getListener().onAdShow();
        gdtAd.getListener().onAdSkip();
        gdtAd.getListener().onAdClose();

        assertEquals(Arrays.asList("click", "show", "skip", "close"), recorder.events);
        assertTrue(ShadowLog.getLogsForTag("UAD_REPORT").stream().anyMatch(l -> l.msg.startsWith("click source=gdt id=gdt-unit")));
        // Validity follows the network ad's valid flag while the 60000 duration has not run out.
        assertTrue(ad.isValid());
        gdtAd.valid = false;
        assertFalse(ad.isValid());
    }

    @Test
    public void ttAdxAndKsSplashesForwardTheirOwnListeners() throws InterruptedException {
        Recorder recorder = new Recorder();
        CSJSplashAd ttAd = new CSJSplashAd(app);
        // 4 is TTAdConstant.INTERACTION_TYPE_DOWNLOAD. The download calls below need SplashAdImpl
        // to have set a download listener on ttAd by then.
        ttAd.interactionType = 4;
        AdInfo2 info = new AdInfo2();
        info.source = "tt";
        // With 50 here, sleeping 60 ms below makes isValid false, so validDuration is read as
        // milliseconds.
        info.validDuration = 50;
        SplashAdImpl tt = new SplashAdImpl(ttAd, info);
        tt.setInteractionListener(recorder);
        FrameLayout container = new FrameLayout(startActivity());
        assertTrue(tt.render(container));
        assertSame(ttAd.getSplashView(), container.getChildAt(0));
        ttAd.getSplashAdListener().onSplashAdShow(ttAd);
        ttAd.getSplashView().performClick();
        ttAd.getSplashAdListener().onSplashAdClose(ttAd, 2);
        // Two progress events give one download_start line, so the start is reported only on the
        // first.
        ttAd.getDownloadListener().onDownloadActive(100, 10, "a.apk", "A");
        ttAd.getDownloadListener().onDownloadActive(100, 20, "a.apk", "A");
        ttAd.getDownloadListener().onDownloadFinished(100, "a.apk", "A");
        assertEquals(Arrays.asList("show", "click", "close"), recorder.events);
        assertEquals(1, ShadowLog.getLogsForTag("UAD_REPORT").stream().filter(l -> l.msg.startsWith("download_start")).count());
        assertTrue(ShadowLog.getLogsForTag("UAD_REPORT").stream().anyMatch(l -> l.msg.startsWith("download_finish source=tt")));
        Thread.sleep(60);
        assertFalse(tt.isValid());

        // Built with only a source, it has nothing to render, and render returns false until
        // setAdxSplashAd supplies the ad.
        SplashAdImpl adx = new SplashAdImpl("adx");
        assertFalse(adx.render(container));
        LiquidSplashAd adxAd = new LiquidSplashAd(app);
        adx.setAdxSplashAd(adxAd);
        adx.setInteractionListener(recorder);
        assertTrue(adx.render(container));
        assertSame(adxAd.getView(), container.getChildAt(0));
        adxAd.getInteractionListener().onAdSkip();
        // The index is 3 because recorder is shared and the three tt events come first.
        assertEquals("skip", recorder.events.get(3));

        KsSplashScreenAd ksAd = new KsSplashScreenAd();
        // The same info is reused with source still tt, yet the log says source=ks, so the ks
        // report does not take its source from info.source.
        info.requestId = "req-9";
        SplashAdImpl ks = new SplashAdImpl(ksAd, info);
        ks.setInteractionListener(recorder);
        assertTrue(ks.render(container));
        ksAd.getInteractionListener().onAdShowStart();
        // A show error reaches the app as a skip and is logged with the request id, code and
        // message.
        ksAd.getInteractionListener().onAdShowError(3, "bad");
        assertEquals(Arrays.asList("show", "skip"), recorder.events.subList(4, 6));
        assertTrue(ShadowLog.getLogsForTag("UAD_REPORT").stream().anyMatch(l -> l.msg.equals("error request=req-9 source=ks code=3 msg=bad")));
    }
}
