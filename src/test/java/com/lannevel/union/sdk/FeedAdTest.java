/*
 * Exercises FeedAdImpl through the platform loaders. Each test fills network ads, loads them with
 * a FeedAdLoader as fallback, and checks which source answers, which layout the view comes from,
 * what its texts say and which events reach the Recorder. A failing tt load turns to gdt and any
 * other network's failure turns to tt, and each loader falls back at most once before the error
 * reaches the app. Sizes are checked against the display density.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.fallback.FeedAdLoader;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import network.AdNetwork;

public class FeedAdTest extends SdkTestBase {

    /**
     * Keeps every ad delivered by onLoad and records each other callback as a short string, so
     * whole sequences compare in one assertion.
     */
    static class Recorder implements UnionFeedAd.UnionFeedAdListener, UnionFeedAd.InteractionListener {
        final List<UnionFeedAd> loaded = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        @Override public void onLoad(List<UnionFeedAd> ads) { loaded.addAll(ads); }
        @Override public void onError(int code, String msg) { events.add("error " + code); }
        @Override public void onAdClick(UnionFeedAd ad) { events.add("click"); }
        @Override public void onAdShow(UnionFeedAd ad) { events.add("show"); }
        @Override public void onAdClose(UnionFeedAd ad, String reason) { events.add("close"); }
        @Override public void onDownloadProgress(UnionFeedAd ad, int progress) { events.add("progress " + progress); }
        @Override public void onDownloadPause(UnionFeedAd ad) { events.add("pause"); }
        @Override public void onDownloadFinish(UnionFeedAd ad) { events.add("finish"); }
        @Override public void onPlayComplete(UnionFeedAd ad) { events.add("complete"); }
    }

    /**
     * One Recorder per test instance is shared by every load in that test, so loaded grows across
     * loads.
     */
    private final Recorder recorder = new Recorder();

    private static UnionAdSlot feedSlot(int type, String unitId, int styleType) {
        UnionAdSlot slot = slot("feed", type);
        slot.setUnitId(unitId);
        slot.setAppId("tt-app");
        // Three ads are asked for, but the tests fill one at a time and take the last one
        // delivered.
        slot.setAdCount(3);
        slot.setStyleType(styleType);
        return slot;
    }

    /**
     * The app's load of one filled ad through the network's platform load, with the feed fallback
     * in hand; gdt slot type 1 takes the four-argument express call, as FeedAdLoader does.
     */
    private FeedAdImpl load(String sdk, UnionAdSlot slot, Object ad) {
        AdNetwork.of(sdk).fill(slot.getUnitId(), ad);
        FeedAdLoader loader = new FeedAdLoader(slot, recorder);
        if (sdk.equals("tt")) {
            AdReporter.loadFeedAd(slot, recorder, loader, "token", false);
        } else if (sdk.equals("gdt") && slot.getSlotType() == 1) {
            GdtAdLoader.loadFeedAd(slot, recorder, loader, "token");
        } else if (sdk.equals("gdt")) {
            GdtAdLoader.loadFeedAd(slot, recorder, loader, "token", false);
        } else {
            SspAdLoader.loadFeedAd(slot, recorder, loader, "token", false);
        }
        // The newest delivered ad is the one just loaded, since the Recorder keeps every earlier
        // one.
        FeedAdImpl feedAd = (FeedAdImpl) recorder.loaded.get(recorder.loaded.size() - 1);
        feedAd.setInteractionListener(recorder);
        return feedAd;
    }

    private static TTFeedAd ttAd(Context context, int imageMode) {
        TTFeedAd ad = new TTFeedAd(context);
        ad.title = "title";
        ad.description = "desc";
        ad.buttonText = "Install";
        ad.imageMode = imageMode;
        for (int i = 0; i < 3; i++) {
            // With three images the image count never rules out the three-image layout, so the
            // image mode decides.
            ad.imageList.add(new TTImage(null));
        }
        return ad;
    }

    private static NativeUnifiedADData gdtAd(int patternType) {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.title = "title";
        ad.desc = "desc";
        ad.adPatternType = patternType;
        // Three null image urls, for the same reason as in the tt helper.
        ad.imgList = Collections.nCopies(3, (String) null);
        return ad;
    }

    /** The layout a feed view was inflated from, told apart by the views only it has. */
    private static String layout(View view) {
        if (view.findViewById(R.id.lottery) != null) {
            return "template";
        } else if (view.findViewById(R.id.video_layout) != null) {
            return "video";
        } else if (view.findViewById(R.id.iv_image1) != null) {
            return "three";
        }
        // Both remaining layouts have iv_image; the large one stretches it to the parent's width.
        return view.findViewById(R.id.iv_image).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? "large" : "small";
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ttFailureFallsBackToGdtOncePerLoader() {
        // tt-unit has no fill, so tt fails and the loader loads the feed slot's gdt unit as an
        // express ad, as slot type 1 asks.
        adx.setAdUnitId("feed", "gdt", "gdt-unit");
        AdNetwork.of("gdt").fill("gdt-unit", new NativeExpressADView(app));
        AdNetwork.of("gdt").fill("gdt-unit", new NativeExpressADView(app));
        UnionAdSlot slot = feedSlot(1, "tt-unit", 0);
        FeedAdLoader loader = new FeedAdLoader(slot, recorder);

        AdReporter.loadFeedAd(slot, recorder, loader, "token", false);

        assertEquals(1, recorder.loaded.size());
        FeedAdImpl ad = (FeedAdImpl) recorder.loaded.get(0);
        assertEquals("gdt", ad.getSource());
        assertNotNull(ad.getGdtExpressFeedAd());
        assertEquals("gdt-unit", ad.getAdInfo().id);
        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        // The fallback answers without an error: one ad is delivered and no error is recorded.
        assertTrue(recorder.events.isEmpty());

        // The loader is spent: the next tt failure through it reaches the app, gdt's second ad stays.
        slot.setUnitId("tt-unit");
        AdReporter.loadFeedAd(slot, recorder, loader, "token", false);
        assertEquals(1, recorder.loaded.size());
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), recorder.events);
    }

    @Test
    public void otherNetworkFallsBackToTtAndASecondFailureReachesTheApp() {
        adx.setAdUnitId("feed", "tt", "tt-unit");
        adx.setAdUnitId("feed", "gdt", "gdt-unit");
        // Only the tt unit is filled, so the gdt load fails and falls back to tt.
        AdNetwork.of("tt").fill("tt-unit", new TTFeedAd(app));
        UnionAdSlot slot = feedSlot(0, "gdt-unit", 0);

        GdtAdLoader.loadFeedAd(slot, recorder, new FeedAdLoader(slot, recorder), "token", false);

        assertEquals(1, recorder.loaded.size());
        assertEquals("tt", recorder.loaded.get(0).getSource());
        assertEquals("tt-unit", recorder.loaded.get(0).getAdInfo().id);

        // tt has nothing left and gdt nothing at all: the app hears of it once.
        UnionAdSlot next = feedSlot(0, "tt-unit", 0);
        // gdt is still asked, as lastAppId shows, but the two failures produce only one error.
        AdReporter.loadFeedAd(next, recorder, new FeedAdLoader(next, recorder), "token", false);
        assertEquals(1, recorder.loaded.size());
        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), recorder.events);
    }

    @Test
    public void ttFeedViewBindsItsTextsAndHandsClickAndDownloadToTheApp() {
        Activity activity = startActivity();
        TTFeedAd tt = ttAd(activity, 3);
        tt.interactionType = 4;
        UnionAdSlot slot = feedSlot(0, "tt-unit", 0);
        // Sizes are in dp, so a 300 by 200 slot becomes the px sizes checked below.
        slot.setWidth(300);
        slot.setHeight(200);
        FeedAdImpl ad = load("tt", slot, tt);

        View view = ad.getView();
        activity.setContentView(view, view.getLayoutParams());
        ad.render();
        view.performClick();
        // 200 total bytes with 100 done comes out as progress 50.
        tt.getDownloadListener().onDownloadActive(200, 100, "app.apk", "App");

        assertSame(view, ad.getView());
        assertEquals("large", layout(view));
        float px = app.getResources().getDisplayMetrics().densityDpi / 160f;
        // The dp to px factor is densityDpi / 160 and the product is truncated: at 440 dpi, 300 dp
        // gives (int) 825.0 = 825.
        assertEquals((int) (300 * px), view.getLayoutParams().width);
        assertEquals((int) (200 * px), view.getLayoutParams().height);
        // The title line shows the description and the second line the title, as on every bound network but ssp.
        assertEquals("desc", text(view, R.id.tv_title));
        assertEquals("title", text(view, R.id.tv_desc));
        assertEquals("Install", text(view, R.id.tv_action));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(Arrays.asList("click", "progress 50"), recorder.events);
    }

    @Test
    public void ttViewTakesTheStyleTypeBeforeTheImageMode() {
        startActivity();
        // Style type 104 picks the template even though image mode 4 would pick three images, and
        // 100 picks the large layout over mode 2.
        UnionAdSlot lottery = feedSlot(0, "tt-unit", 104);
        lottery.setWidth(120);
        View template = load("tt", lottery, ttAd(app, 4)).getView();
        View large = load("tt", feedSlot(0, "tt-unit", 100), ttAd(app, 2)).getView();
        // With style type 0 the image mode decides: 4 gives three images and 2 gives the small
        // layout.
        View three = load("tt", feedSlot(0, "tt-unit", 0), ttAd(app, 4)).getView();
        View small = load("tt", feedSlot(0, "tt-unit", 0), ttAd(app, 2)).getView();

        assertEquals("template", layout(template));
        // The template width here is rounded, not truncated: 120 dp at density 2.75 gives 330.
        assertEquals(Math.round(120 * app.getResources().getDisplayMetrics().density),
                template.findViewById(R.id.lottery).getLayoutParams().width);
        assertEquals("large", layout(large));
        assertEquals("three", layout(three));
        assertEquals("small", layout(small));
        // With no slot size set, the small view takes the parent's width and wraps its height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, small.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, small.getLayoutParams().height);
    }

    @Test
    public void gdtViewFollowsThePatternTypeAndItsVideoBindsMediaAndClicks() {
        startActivity();
        // For gdt the style type again comes first: 101 gives large and 105 gives small whatever
        // the pattern.
        assertEquals("large", layout(load("gdt", feedSlot(0, "gdt-unit", 101), gdtAd(2)).getView()));
        assertEquals("three", layout(load("gdt", feedSlot(0, "gdt-unit", 0), gdtAd(3)).getView()));
        assertEquals("small", layout(load("gdt", feedSlot(0, "gdt-unit", 105), gdtAd(2)).getView()));
        NativeUnifiedADData template = gdtAd(2);
        FeedAdImpl templateAd = load("gdt", feedSlot(0, "gdt-unit", 104), template);
        assertEquals("template", layout(templateAd.getView()));
        // Rendering a template binds no media listener.
        templateAd.render();
        assertNull(template.getMediaListener());
        NativeUnifiedADData video = gdtAd(2);
        video.appAd = true;
        // Pattern type 2 with style 0 gives the video layout, and an app ad gets the download
        // wording.
        FeedAdImpl ad = load("gdt", feedSlot(0, "gdt-unit", 0), video);

        View view = ad.getView();
        // render binds the video into video_layout and starts it, as videoStarted shows.
        ad.render();
        view.findViewById(R.id.tv_action).performClick();
        video.getMediaListener().onVideoCompleted();

        assertEquals("video", layout(view));
        assertEquals("desc", text(view, R.id.tv_title));
        assertEquals("title", text(view, R.id.tv_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.tv_action));
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.video_layout)).getChildCount());
        assertTrue(video.videoStarted);
        assertEquals(Arrays.asList("click", "complete"), recorder.events);
    }

    @Test
    public void sspViewIsTheNetworksOwnForSlotType0ElseChosenByItsImages() {
        Activity activity = startActivity();
        XAdNativeResponse ownAd = new XAdNativeResponse();
        FeedAdImpl ownFeed = load("ssp", feedSlot(0, "ssp-unit", 0), ownAd);
        // The dislike reaches the callback with position -1.
        ownFeed.setDislikeCallback((position, value, enforce) -> recorder.events.add("dislike " + position));
        // For slot type 0 the view is the network's own FeedNativeView, built on the current
        // activity.
        View own = ownFeed.getView();
        ownFeed.render();
        ownAd.getAdDislikeListener().onDislikeClick();
        XAdNativeResponse three = new XAdNativeResponse();
        three.multiPicUrls = Collections.nCopies(3, (String) null);
        XAdNativeResponse large = new XAdNativeResponse();
        large.imageUrl = "http://127.0.0.1/x.png";
        large.title = "title";
        large.desc = "desc";
        large.adActionType = 2;
        // Slot type 2 binds the ssp ad into this SDK's layouts according to its images; style 104
        // with a single image still gives large, not the template.
        FeedAdImpl ad = load("ssp", feedSlot(2, "ssp-unit", 104), large);

        View view = ad.getView();
        ad.render();
        // render counts one impression and the click counts one click on the network ad, and the
        // click also reaches the app.
        view.performClick();

        assertTrue(own instanceof FeedNativeView);
        assertSame(activity, own.getContext());
        assertEquals("three", layout(load("ssp", feedSlot(2, "ssp-unit", 0), three).getView()));
        assertEquals("small", layout(load("ssp", feedSlot(2, "ssp-unit", 0), new XAdNativeResponse()).getView()));
        assertEquals("large", layout(view));
        assertEquals("title", text(view, R.id.tv_title));
        assertEquals("desc", text(view, R.id.tv_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.tv_action));
        assertEquals(1, large.impressions);
        assertEquals(1, large.clicks);
        assertEquals(Arrays.asList("dislike -1", "click"), recorder.events);
    }

    @Test
    public void ttExpressAdRendersAndHandsClickDownloadAndDislikeOn() {
        startActivity();
        TTNativeExpressAd express = new TTNativeExpressAd(app);
        express.interactionType = 4;
        FeedAdImpl ad = load("tt", feedSlot(1, "tt-unit", 0), express);
        // The dislike callback receives the network's reason text as its value.
        ad.setDislikeCallback((position, value, enforce) -> recorder.events.add("dislike " + value));

        View view = ad.getView();
        ad.render();
        view.performClick();
        express.getDownloadListener().onDownloadActive(200, 100, "app.apk", "App");
        express.getDislikeCallback().onSelected(1, "seen", false);
        // release destroys the express ad.
        ad.release();

        assertSame(express.getExpressAdView(), view);
        assertEquals(Arrays.asList("click", "progress 50", "dislike seen"), recorder.events);
        assertTrue(express.destroyed);
    }

    @Test
    public void gdtExpressAdHandsShowClickAndCloseToTheApp() {
        Activity activity = startActivity();
        NativeExpressADView express = new NativeExpressADView(app);
        FeedAdImpl ad = load("gdt", feedSlot(1, "gdt-unit", 0), express);

        activity.setContentView(ad.getView());
        // render tells the gdt express view to render; its exposure, click and close then arrive
        // as show, click and close.
        ad.render();
        express.getListener().onADExposure();
        express.performClick();
        express.getListener().onADClosed();

        assertTrue(express.rendered);
        assertEquals(Arrays.asList("show", "click", "close"), recorder.events);
    }

    @Test
    public void validityChecksAgeBeforeTheNetworkAndReleaseDropsTheGdtAd() throws InterruptedException {
        startActivity();
        UnionAdSlot shortLived = feedSlot(0, "gdt-unit", 0);
        // Valid time 1 makes this ad expire within the sleep below, while the default slot keeps
        // its ad valid.
        shortLived.setValid_time(1);
        FeedAdImpl expired = load("gdt", shortLived, gdtAd(1));
        NativeUnifiedADData gdt = gdtAd(1);
        FeedAdImpl ad = load("gdt", feedSlot(0, "gdt-unit", 0), gdt);
        Thread.sleep(5);

        assertFalse(expired.isValid());
        assertTrue(ad.isValid());
        // Once the age check passes, the network's own validity decides.
        gdt.valid = false;
        assertFalse(ad.isValid());

        ad.getView();
        // release destroys the gdt ad and leaves no view to hand out.
        ad.release();
        assertTrue(gdt.destroyed);
        assertNull(ad.getView());
    }
}
