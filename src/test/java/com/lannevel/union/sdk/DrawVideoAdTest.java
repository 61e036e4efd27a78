/*
 * Exercises DrawVideoAdImpl from preload to release. Each test hands network ads to AdNetwork,
 * sets a waterfall of So entries, preloads through AdLoadManager, then drives the network's
 * listeners by hand and checks what reaches a Recorder and which UAD_REPORT lines appear. Time is
 * Robolectric's main-looper clock, moved with advance or, for animations, frame by frame with
 * play, so countdowns, delays and expiry are exact to the millisecond. Per the assertions, an So's
 * third argument comes back as the waterfall sort, its fourth as validDuration and its fifth as
 * cpm.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.load.AdLoadManager;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.AdNetwork;

/** Instrumenting the wrappers puts their System.currentTimeMillis() on Robolectric's clock. */
@Config(instrumentedPackages = "com.lannevel.union.sdk.banner")
public class DrawVideoAdTest extends SdkTestBase {

    /**
     * Collects the wrapper's callbacks as short strings in arrival order, so a whole sequence is
     * compared in one assertion. onRenderSuccess also keeps the view and the size it was given.
     * Load and progress callbacks are left out of the list.
     */
    static class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        final List<String> events = new ArrayList<>();
        View rendered;
        float width;
        float height;

        public void onAdClick(View view, int type) { events.add("click"); }
        public void onAdShow(View view, int type) { events.add("show"); }
        public void onRenderFail(View view, String msg, int code) { events.add("fail " + code); }
        public void onRenderSuccess(View view, float w, float h) {
            rendered = view;
            width = w;
            height = h;
            events.add("render");
        }
        public void onVideoLoad() { }
        public void onVideoError(int code, int extra) { events.add("error " + code + "/" + extra); }
        public void onVideoAdStartPlay() { events.add("start"); }
        public void onVideoAdPaused() { events.add("pause"); }
        public void onVideoAdContinuePlay() { events.add("resume"); }
        public void onProgressUpdate(long current, long duration) { }
        public void onVideoAdComplete() { events.add("complete"); }
        public void onTitleClick(int type) { events.add("title " + type); }
        public void onCancel() { events.add("cancel"); }
        public void onDownload() { events.add("download"); }
    }

    /**
     * Builds the slot for one waterfall, preloads it and takes the cached ad. getDrawAd hands the
     * ad out of the cache, so a second call returns null until another preload fills it.
     */
    private DrawVideoAdImpl preload(String slotId, int slotType, int scene, So... waterfall) {
        adx.setDrawWaterfall(slotId, Arrays.asList(waterfall));
        UnionAdSlot slot = slot(slotId, slotType);
        slot.setScene(scene);
        loads().preloadDrawAdWf(slot);
        return (DrawVideoAdImpl) loads().getDrawAd(slotId);
    }

    private TTDrawFeedAd ttAd(String unitId, String title, double seconds, int interactionType) {
        TTDrawFeedAd ad = new TTDrawFeedAd(app);
        ad.title = title;
        ad.videoDuration = seconds;
        ad.interactionType = interactionType;
        // Each fill gives the network one more ad for that unit, handed out in fill order; the
        // exposure and replacement tests rely on that order.
        AdNetwork.of("tt").fill(unitId, ad);
        return ad;
    }

    private static void advance(long millis) {
        // Runs every main-looper task that falls due within the given time and leaves the clock at
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock frame by frame, so that a paused Choreographer draws each frame on the way. */
    private static void play(long millis) {
        // For 2900 ms this makes 181 steps of 16 and a last one of 4.
        for (long left = millis; left > 0; left -= 16) {
            advance(Math.min(16, left));
        }
    }

    private static void assertReported(String... prefixes) {
        for (String prefix : prefixes) {
            // Each prefix must start at least one logged line; neither order nor extra lines are
            // checked.
            assertTrue(prefix, ShadowLog.getLogsForTag("UAD_REPORT").stream().anyMatch(l -> l.msg.startsWith(prefix)));
        }
    }

    private static AdLoadManager loads() {
        return AdLoadManager.getInstance();
    }

    @Test
    public void preloadSkipsNoFillKeepsTheEntryAndExposurePreloadsTheNext() {
        // Nothing is filled for gdt-draw, so the gdt entry gives no fill and the waterfall falls
        // through to tt, taking first and leaving second.
        TTDrawFeedAd first = ttAd("tt-draw", "first", 15, 0);
        ttAd("tt-draw", "second", 10, 0);

        DrawVideoAdImpl ad = preload("draw-wf", 0, 0,
                new So("gdt", "gdt-draw", 1, 60000, "9"), new So("tt", "tt-draw", 2, 90000, "7"));

        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        // These values come from the tt entry, the one that filled, not from the first entry in
        // the list.
        assertEquals("2", ad.getWfSort());
        assertEquals("7", ad.getCpm());
        assertEquals(90000, ad.getAdInfo().validDuration);
        assertNull(loads().getDrawAd("draw-wf"));
        ad.setInteractionListener(new Recorder());
        startActivity().setContentView(ad.getDrawView());
        // Exposure starts the next preload, which takes the second tt ad into the cache.
        first.getAdInteractionListener().onAdShow(first);

        DrawVideoAdImpl next = (DrawVideoAdImpl) loads().getDrawAd("draw-wf");
        assertEquals("second", next.getTitle());
    }

    @Test
    public void preloadKeepsAValidAdReplacesAnExpiredOneAndLoadsExpressForSlotType1() {
        TTNativeExpressAd firstAd = new TTNativeExpressAd(app);
        TTNativeExpressAd secondAd = new TTNativeExpressAd(app);
        AdNetwork.of("tt").fill("tt-express", firstAd);
        AdNetwork.of("tt").fill("tt-express", secondAd);
        // Neither vivo-draw nor ks-none is filled, so only the tt entry, with a 1000 ms lifetime,
        // can fill; slot type 1 asks it for express ads.
        adx.setDrawWaterfall("draw-keep", Arrays.asList(new So("vivo", "vivo-draw", 1, 1000, "1"),
                new So("ks", "ks-none", 2, 1000, "2"), new So("tt", "tt-express", 3, 1000, "3")));
        UnionAdSlot slot = slot("draw-keep", 1);

        loads().preloadDrawAdWf(slot);
        // The second preload finds the first ad still valid and keeps it, so secondAd stays with
        // the network.
        loads().preloadDrawAdWf(slot);
        // 1500 ms is past the 1000 ms lifetime, so the third preload replaces the expired ad with
        // secondAd.
        advance(1500);
        loads().preloadDrawAdWf(slot);

        UnionDrawVideoAd ad = loads().getDrawAd("draw-keep");
        assertSame(secondAd.getExpressAdView(), ad.getDrawView());
        assertTrue(ad.isValid());
    }

    @Test
    public void detailCardViewRendersAndRelaysShowClickAndVideoEvents() {
        TTDrawFeedAd tt = ttAd("tt-card", "Game", 15, 0);
        // With this button text the action button shows it with " >" appended, as asserted below.
        tt.buttonText = app.getString(R.string.view_detail);
        DrawVideoAdImpl ad = preload("draw-card", 0, 0, new So("tt", "tt-card", 1, 0, "5"));
        Recorder recorder = new Recorder();

        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        View view = ad.getDrawView();
        startActivity().setContentView(view);
        // A listener set after rendering does not take over: click and show below still arrive at
        // recorder.
        ad.setInteractionListener(new Recorder());

        assertSame(view, ad.getDrawView());
        assertSame(view, recorder.rendered);
        assertSame(tt.getAdView(), ((ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals(app.getString(R.string.view_detail) + " >",
                ((TextView) view.findViewById(R.id.btn_video_ad_action)).getText().toString());
        tt.getAdView().performClick();
        tt.getAdInteractionListener().onAdShow(tt);
        TTFeedAd.VideoAdListener video = tt.getVideoAdListener();
        video.onVideoAdStartPlay(tt);
        video.onVideoAdPaused(tt);
        video.onVideoAdContinuePlay(tt);
        // The three seconds between resume and the second pause are what the played=3000 report
        // asserts.
        advance(3000);
        video.onVideoAdPaused(tt);
        video.onVideoAdComplete(tt);
        // A video error reaches the listener with both codes, and the report gives code 60009 with
        // the two codes joined as its message.
        video.onVideoError(3, 4);

        assertEquals(Arrays.asList("render", "click", "show", "start", "pause", "resume", "pause", "complete",
                "error 3/4"), recorder.events);
        assertReported("click source=tt id=tt-card cpm=5 wf=1",
                "show source=tt id=tt-card",
                "expose source=tt id=tt-card",
                "video_pause source=tt id=tt-card cpm=5 wf=1 played=3000",
                "video_complete source=tt",
                "error request=null source=tt code=60009 msg=3:4");
    }

    @Test
    public void scene1CountsDownUntilPausedAndRenderLeavesCompactViewsAlone() {
        TTDrawFeedAd tt = ttAd("tt-s1", "Quest", 15, 0);
        DrawVideoAdImpl ad = preload("draw-s1", 0, 1, new So("tt", "tt-s1", 1, 0, "5"));
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        View view = ad.getDrawView();
        startActivity().setContentView(view);
        TextView time = view.findViewById(R.id.ad_video_time);

        // Scene 1 inflates a layout without the detail card, shows the countdown and uses the
        // reward description.
        assertNull(view.findViewById(R.id.rl_ad_detail_card));
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(app.getString(R.string.ad_draw_reward_desc),
                ((TextView) view.findViewById(R.id.tv_ad_desc)).getText().toString());
        // render leaves this layout as it is; the countdown waits for the video to start.
        ad.render();
        tt.getVideoAdListener().onVideoAdStartPlay(tt);
        idle();
        // The countdown starts at the video length of 15 seconds and loses one per second, so 2000
        // ms later it reads 13s.
        assertEquals("15s", time.getText().toString());
        advance(2000);
        assertEquals("13s", time.getText().toString());
        tt.getVideoAdListener().onVideoAdPaused(tt);
        // While paused the count stays at 13s however much time passes.
        advance(3000);
        assertEquals("13s", time.getText().toString());
        assertEquals(Arrays.asList("render", "start", "pause"), recorder.events);
    }

    @Test
    public void scene3DownloadTitleOpensDialogWhoseButtonsReachTheApp() {
        TTDrawFeedAd tt = ttAd("tt-s3", "App", 15, 4);
        DrawVideoAdImpl ad = preload("draw-s3", 0, 3, new So("tt", "tt-s3", 1, 0, "5"));
        ttAd("tt-s3", "Next", 15, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        View view = ad.getDrawView();
        startActivity().setContentView(view);
        View info = view.findViewById(R.id.adInfoContainer);

        // Scene 3 hides the info container and the countdown until exposure.
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        tt.getAdInteractionListener().onAdShow(tt);
        // Exposure here also preloads the next ad, titled Next.
        assertEquals("Next", loads().getDrawAd("draw-s3").getTitle());
        // The info container appears between 3400 and 3600 ms after exposure; the two checks
        // bracket that delay.
        advance(3400);
        assertEquals(View.GONE, info.getVisibility());
        advance(200);
        assertEquals(View.VISIBLE, info.getVisibility());

        // For this ad a title click opens a dialog instead of counting as a click, and
        // onTitleClick gets interaction type 4.
        view.findViewById(R.id.layoutTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("App", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancel closes the dialog and tells the listener. Download, on a second opening, counts
        // as a click and then as a download.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        view.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();

        assertEquals(Arrays.asList("render", "show", "title 4", "cancel", "title 4", "click", "download"),
                recorder.events);
    }

    @Test
    public void gdtViewRendersAndRelaysEventsAndErrors() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.appAd = true;
        gdt.adPatternType = AdPatternType.NATIVE_VIDEO;
        AdNetwork.of("gdt").fill("gdt-draw", gdt);
        DrawVideoAdImpl ad = preload("draw-gdt", 0, 0, new So("gdt", "gdt-draw", 1, 0, "4"));
        Recorder recorder = new Recorder();
        // A null listener is accepted and is simply replaced by the next one.
        ad.setInteractionListener(null);
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        View view = ad.getDrawView();
        startActivity().setContentView(view);

        assertSame(view, recorder.rendered);
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.video_layout)).getChildCount());
        TextView action = view.findViewById(R.id.tv_video_ad_action);
        // An app ad gets the download wording on its action text.
        assertEquals(app.getString(R.string.feed_ad_action_download), action.getText().toString());
        action.performClick();
        gdt.getNativeAdEventListener().onADExposed();
        NativeADMediaListener media = gdt.getMediaListener();
        media.onVideoStart();
        media.onVideoPause();
        media.onVideoCompleted();
        // The gdt media error carries a single code, which the Recorder sees in both positions as
        // 6/6, while the report keeps code and message as 6:broken.
        media.onVideoError(new AdError(6, "broken"));
        // An ad error after rendering is passed on as a render failure with its code.
        gdt.getNativeAdEventListener().onADError(new AdError(7, "bad"));

        assertEquals(Arrays.asList("render", "click", "show", "start", "pause", "complete", "error 6/6", "fail 7"),
                recorder.events);
        assertReported("click source=gdt id=gdt-draw",
                "show source=gdt id=gdt-draw",
                "error request=null source=gdt code=60009 msg=6:broken");

        NativeUnifiedADData timed = new NativeUnifiedADData();
        timed.adPatternType = AdPatternType.NATIVE_VIDEO;
        // gdt gives the duration in milliseconds, so 9000 shows as 9s, whereas the tt ads above
        // give seconds.
        timed.videoDuration = 9000;
        AdNetwork.of("gdt").fill("gdt-s1", timed);
        DrawVideoAdImpl timedAd = preload("draw-gdt-s1", 0, 1, new So("gdt", "gdt-s1", 1, 0, "4"));
        timedAd.setInteractionListener(new Recorder());
        View timedView = timedAd.getDrawView();
        TextView time = timedView.findViewById(R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        timed.getMediaListener().onVideoStart();
        idle();
        assertEquals("9s", time.getText().toString());
        advance(2000);
        assertEquals("7s", time.getText().toString());
    }

    @Test
    public void networkRenderedSourcesReportTheirRenderResult() {
        TTNativeExpressAd express = new TTNativeExpressAd(app);
        // The express ad's own size is what onRenderSuccess reports, as the 640 height shows.
        express.width = 360;
        express.height = 640;
        AdNetwork.of("tt").fill("tt-ex", express);
        // The ks ad has no size of its own, so its render reports the screen in dp, the pixel
        // sizes divided by density.
        KsDrawAd ks = new KsDrawAd();
        AdNetwork.of("ks").fill("ks-draw", ks);
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(app);
        AdNetwork.of("adx").fill("adx-draw", liquid);
        DrawVideoAdImpl expressAd = preload("draw-ex", 1, 0, new So("tt", "tt-ex", 1, 0, "4"));
        DrawVideoAdImpl ksAd = preload("draw-ks", 0, 0, new So("ks", "ks-draw", 1, 0, "3"));
        DrawVideoAdImpl adxAd = preload("draw-adx", 0, 0, new So("adx", "adx-draw", 1, 0, "2"));
        Activity activity = startActivity();
        Recorder onExpress = new Recorder();
        Recorder onKs = new Recorder();
        Recorder onAdx = new Recorder();

        expressAd.setInteractionListener(onExpress);
        // The render success was already delivered when the listener was set, and this later
        // render failure is relayed after it.
        express.getExpressInteractionListener().onRenderFail(null, "bad", 7);
        express.getExpressAdView().performClick();
        express.getExpressInteractionListener().onAdShow(express.getExpressAdView(), 0);
        ksAd.setInteractionListener(onKs);
        ks.getDrawView(activity).performClick();
        ks.getAdInteractionListener().onAdShow();
        adxAd.setInteractionListener(null);
        adxAd.setInteractionListener(onAdx);
        // Of the adx ad's click, render failure and explicit render, only a single render reaches
        // onAdx.
        liquid.getView().performClick();
        liquid.getInteractionListener().onRenderFail(null, "bad", 8);
        adxAd.render();

        assertSame(express.getExpressAdView(), onExpress.rendered);
        assertEquals(640f, onExpress.height, 0f);
        assertEquals(Arrays.asList("render", "fail 7", "click", "show"), onExpress.events);
        assertReported("click source=tt id=tt-ex");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertSame(ks.getDrawView(activity), onKs.rendered);
        assertSame(onKs.rendered, ksAd.getDrawView());
        assertEquals(metrics.widthPixels / metrics.density, onKs.width, 0.01f);
        assertEquals(metrics.heightPixels / metrics.density, onKs.height, 0.01f);
        assertEquals(Arrays.asList("render", "click", "show"), onKs.events);
        assertReported("show source=ks id=ks-draw");
        assertSame(liquid.getView(), onAdx.rendered);
        assertSame(liquid.getView(), adxAd.getDrawView());
        assertEquals(Arrays.asList("render"), onAdx.events);
        // render posts the video start to the main looper, so the video begins only once the
        // looper is idled.
        assertFalse(liquid.videoStarted);
        idle();
        assertTrue(liquid.videoStarted);
    }

    @Test
    public void renderRunsTheDetailAnimationAndCloseSlidesTheCardOut() {
        // Frames come as the clock moves, not all at once, so the animation keeps a device's timing.
        ShadowChoreographer.setPaused(true);
        ttAd("tt-anim", "Game", 15, 0);
        DrawVideoAdImpl ad = preload("draw-anim", 0, 0, new So("tt", "tt-anim", 1, 0, "5"));
        ad.setInteractionListener(new Recorder());
        View view = ad.getDrawView();
        startActivity().setContentView(view);
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View detail = view.findViewById(R.id.ll_ad_detail);

        // render hides the card and parks it off screen at -1000 before the sequence starts.
        ad.render();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(-1000f, card.getTranslationX(), 0f);
        // The action button appears between 2900 and 3000 ms after render and is selected by 5000
        // ms.
        play(2900);
        assertEquals(View.GONE, button.getVisibility());
        play(100);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        play(2000);
        assertTrue(button.isSelected());
        // At 5000 ms the detail is still in place and the card still hidden; by 6200 ms the card
        // has slid in to 0 and the detail out to -1000.
        assertEquals(0f, detail.getTranslationX(), 0f);
        assertEquals(View.GONE, card.getVisibility());
        play(1200);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(-1000f, detail.getTranslationX(), 0f);

        // Close reverses the slide within a second, moving the card back to -1000 and the detail
        // back to 0.
        view.findViewById(R.id.iv_close).performClick();
        play(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, detail.getTranslationX(), 0f);
        // A second render starts over from the beginning, with the button hidden and unselected
        // and the card hidden.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        play(1000);
        // After release the remaining steps never run, so five more seconds leave the button
        // hidden.
        ad.release();
        play(5000);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void lifetimeDurationIdsDestroyAndReleaseFollowTheirRules() {
        TTDrawFeedAd tt = ttAd("tt-rule", "Title", 15.5, 4);
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(app);
        liquid.id = "adx-own-id";
        // The adx ad reports its own id and duration, whereas the tt ad's id is the waterfall unit
        // id.
        liquid.duration = 12;
        AdNetwork.of("adx").fill("adx-rule", liquid);
        DrawVideoAdImpl ttDraw = preload("draw-rule-tt", 0, 0, new So("tt", "tt-rule", 1, 60000, "6"));
        DrawVideoAdImpl adxDraw = preload("draw-rule-adx", 0, 0, new So("adx", "adx-rule", 1, 0, "2"));

        assertEquals("tt-rule", ttDraw.getId());
        assertEquals("Title", ttDraw.getTitle());
        assertEquals(4, ttDraw.getProType());
        assertEquals(15.5, ttDraw.getVideoDuration(), 0);
        assertEquals("adx-own-id", adxDraw.getId());
        assertEquals(12, adxDraw.getVideoDuration(), 0);
        // The tt entry's 60000 ms lifetime ends exactly at 60000: the ad is valid one millisecond
        // before and invalid at that point.
        advance(59999);
        assertTrue(ttDraw.isValid());
        advance(1);
        assertFalse(ttDraw.isValid());
        // The adx entry's lifetime of 0 comes out as twenty minutes: 60000 + 1139999 = 1199999 ms
        // is still valid, and one more millisecond is not.
        advance(20 * 60000 - 60001);
        assertTrue(adxDraw.isValid());
        advance(1);
        assertFalse(adxDraw.isValid());

        // Even with a null listener, the ad still hands out a view.
        ttDraw.setInteractionListener(null);
        assertNotNull(ttDraw.getDrawView());
        // destroy passes through to the network ad.
        ttDraw.destroy();
        assertTrue(tt.destroyed);
        TTDrawFeedAd kept = ttAd("tt-rule2", "Kept", 15, 0);
        DrawVideoAdImpl released = preload("draw-rule2", 0, 0, new So("tt", "tt-rule2", 1, 0, "6"));
        Recorder recorder = new Recorder();
        released.setInteractionListener(recorder);
        released.setVideoListener(recorder);
        // release drops the view and stops relaying video events but leaves a tt ad undestroyed;
        // for the adx ad it destroys the network ad as well.
        released.release();
        assertNull(released.getDrawView());
        assertFalse(kept.destroyed);
        kept.getVideoAdListener().onVideoAdStartPlay(kept);
        assertEquals(Arrays.asList("render"), recorder.events);
        adxDraw.release();
        assertTrue(liquid.destroyed);
        assertNull(adxDraw.getDrawView());
    }
}
