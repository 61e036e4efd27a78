/*
 * Drives the SDK end to end under Robolectric. run sets up app ids, gives the adx manager unit
 * ids, a backup list and a draw waterfall, and hands each network an ad under a unit id. It then
 * loads a splash, a feed, a full-screen video and a draw-video ad in turn, and prints what each
 * one returned. The slot and unit ids set in run must match the ones each load asks for, because
 * that is how the filed ads are found. The splash and full-screen loads idle the main looper after
 * starting, so their callbacks print before the next load begins.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.FeedAdLoader;
import com.lannevel.union.sdk.fallback.RewardVideoBackupLoader;
import com.lannevel.union.sdk.fallback.SplashAdLoader;
import com.lannevel.union.sdk.load.AdLoadManager;
import com.lannevel.union.sdk.platform.AdReporter;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.AdNetwork;

/**
 * An app's part, run under Robolectric: set the SDK up, give the stand-in networks their ads (gdt
 * has no splash, tt no feed and ks no draw ad), then load one ad of each kind and print what came
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * The same slot constants are used both when configuring the adx manager and when building
     * slots, so the two sides cannot drift apart.
     */
    static final String SPLASH_SLOT = "splash-home";
    static final String FEED_SLOT = "feed-list";
    static final String VIDEO_SLOT = "video-reward";
    static final String DRAW_SLOT = "draw-video";
    static final String TITLE_FEED = "A game worth a try";
    static final String TITLE_DRAW = "A short film";
    static final String REPORT_URL = "";

    @Test
    public void run() {
        // Every network gets an app id of the form name plus -app-id, e.g. tt-app-id; the feed
        // load reads tt's back through getAppId.
        Map<String, String> appIds = new HashMap<>();
        for (String sdk : new String[]{"tt", "gdt", "ks", "noah", "smb"}) {
            appIds.put(sdk, sdk + "-app-id");
        }
        // Must run first: it hands the application context to AdTool, whose manager is configured
        // right after.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // A started Activity gives the network ad objects and the ad views a context, and is where
        // the splash and draw views are shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdxManager adx = AdTool.getAdTool().getAdxManager();
        adx.setDownloadReportUrl(REPORT_URL);
        adx.setAdUnitId(FEED_SLOT, "gdt", "gdt-feed");
        adx.setAdUnitId(FEED_SLOT, "tt", "tt-feed");
        adx.setAdUnitId(VIDEO_SLOT, "ks", "fs", "ks-video");
        adx.setFullScreenBackupSdkList(VIDEO_SLOT, Arrays.asList("__sdk__tt", "__sdk__ks"));
        // AdLoadManager walks this list in list order, so the ks entry is tried before the tt one.
        adx.setDrawWaterfall(DRAW_SLOT, Arrays.asList(new AdSetting.Data.As.Wf.So("ks", "ks-draw", 1, 0, "30"),
                new AdSetting.Data.As.Wf.So("tt", "tt-draw", 2, 600000, "25")));

        // Each ad is filed under the unit id that a load will ask for: tt-splash and tt-draw on
        // tt, gdt-feed on gdt, ks-video on ks.
        CSJSplashAd splash = new CSJSplashAd(activity);
        AdNetwork.of("tt").fill("tt-splash", splash);
        NativeUnifiedADData feed = new NativeUnifiedADData();
        feed.title = TITLE_FEED;
        feed.desc = "Feed ad from gdt";
        AdNetwork.of("gdt").fill("gdt-feed", feed);
        AdNetwork.of("ks").fill("ks-video", "ks full-screen video");
        TTDrawFeedAd draw = new TTDrawFeedAd(activity);
        draw.title = TITLE_DRAW;
        draw.videoDuration = 15;
        AdNetwork.of("tt").fill("tt-draw", draw);

        splash(activity);
        feed(activity);
        fullScreen();
        drawVideo(activity);
    }

    private void splash(final Activity activity) {
        // A resizable copy, since Arrays.asList alone gives a fixed-size list; gdt comes first
        // even though no gdt splash ad was filed, and tt-splash comes second.
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(Arrays.asList(
                new AdSetting.Data.As.Wf.So("gdt", "gdt-splash", 1, 0, "12"),
                new AdSetting.Data.As.Wf.So("tt", "tt-splash", 2, 0, "10")));
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(SPLASH_SLOT);
        new SplashAdLoader(slot, waterfall, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd ad) {
                FrameLayout container = new FrameLayout(activity);
                activity.setContentView(container);
                // The container is made the content view first, so the ad renders into a view
                // attached to the activity; render reports whether the ad was shown.
                boolean shown = ad.render(container);
                // The cast to SplashAdImpl is needed for source(), which UnionSplashAd lacks; both
                // splash loaders in this code hand back a SplashAdImpl.
                System.out.println("splash: loaded from " + ((SplashAdImpl) ad).source() + " (wf " + ad.getWfSort()
                        + ", cpm " + ad.getCpm() + "), rendered=" + shown + ", view " + describe(container.getChildAt(0)));
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("splash: error " + code + " " + msg);
            }
        }, 3000).tryNextSdk("splash-token");
        // Runs all tasks queued on the main looper, so the splash callback prints before the feed
        // load starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void feed(Activity activity) {
        UnionAdSlot slot = new UnionAdSlot();
        // No slot type is set, so it stays 0 and AdReporter.loadFeedAd takes its self-rendered
        // TTFeedAd branch rather than the express one kept for type 1.
        slot.setSlotId(FEED_SLOT);
        slot.setUnitId("tt-feed");
        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
        UnionFeedAd.UnionFeedAdListener listener = new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onLoad(List<UnionFeedAd> ads) {
                for (UnionFeedAd ad : ads) {
                    // The view is taken before render; describe then lists the visible text found
                    // under it.
                    View view = ad.getView();
                    ad.render();
                    System.out.println("feed: loaded from " + ad.getSource() + ", title \"" + ad.getTitle()
                            + "\", view " + describe(view));
                }
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("feed: error " + code + " " + msg);
            }
        };
        // The same listener goes to AdReporter and to the FeedAdLoader, so a result from tt or
        // from a later network reports to one place.
        AdReporter.loadFeedAd(slot, listener, new FeedAdLoader(slot, listener), "feed-token", false);
    }

    private void fullScreen() {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(VIDEO_SLOT);
        AdInfo info = AdInfo.create(false, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                System.out.println("full screen: loaded from " + ad.getSource() + " (unit " + ad.getAdInfo().id + ")");
            }
        }, (code, msg) -> System.out.println("full screen: error " + code + " " + msg), null, "video-1");
        RewardVideoBackupLoader loader = new RewardVideoBackupLoader(slot, info, VIDEO_SLOT);
        info.sourceInfo = loader;
        loader.tryNextSdk("gdt");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawVideo(Activity activity) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(DRAW_SLOT);
        // getDrawAd is called right after preloading, so it returns an ad only if one was kept by
        // then; it also removes the ad, so a second call would return null.
        AdLoadManager.getInstance().preloadDrawAdWf(slot);
        UnionDrawVideoAd ad = AdLoadManager.getInstance().getDrawAd(DRAW_SLOT);
        if (ad == null) {
            System.out.println("draw video: nothing loaded");
            return;
        }
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("draw video: click");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("draw video: show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("draw video: render failed " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("draw video: rendered");
            }
        });
        // The draw view becomes the content before it is described, so its text is read where it
        // is shown.
        activity.setContentView(ad.getDrawView());
        System.out.println("draw video: loaded from " + ad.getSource() + " (wf " + ad.getWfSort() + ", cpm "
                + ad.getCpm() + "), title \"" + ad.getTitle() + "\", " + ad.getVideoDuration() + " s, view "
                + describe(ad.getDrawView()));
    }

    /**
     * Gives the view's class name and its visible text, e.g. a FrameLayout holding a TextView
     * reading Hi gives FrameLayout [Hi |]; a null view gives none.
     */
    private static String describe(View view) {
        if (view == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return view.getClass().getSimpleName() + " [" + text.toString().trim() + "]";
    }

    /**
     * Walks depth first, in child order: a visible TextView with text adds that text and a
     * separator. Visibility is checked only on the TextView itself, so text under a hidden group
     * is still collected.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
