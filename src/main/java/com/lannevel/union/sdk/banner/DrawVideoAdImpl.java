/*
 * Adapts one loaded video ad to the UnionDrawVideoAd interface, whichever of four SDK objects the
 * constructor received, and tags it "tt", "ks", "adx" or "gdt". setInteractionListener does most
 * of the work. It builds or requests the ad's view for that source, wires the SDK's show, click,
 * video and download callbacks to the caller's listeners and to AdReporter, and hands the view to
 * onRenderSuccess. render() then starts adx playback, or, for tt feed ads outside scenes 1 to 3,
 * plays the detail-card animation on views built by setInteractionListener, so it must run after
 * it. The callbacks share videoStartTime, countdownTimer and remainingMillis for pause reporting
 * and the scene-1 seconds label. release() cancels timers and drops references, so later callbacks
 * no longer reach the caller.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadReporter;
import com.lannevel.union.sdk.load.AdLoadManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds exactly one SDK ad object, chosen by its constructor. Every method
 * dispatches on sourceName together with a null check on that object, because "tt" can mean either
 * a feed ad or an express ad.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    KSDrawVideoAdViewHolder ksViewHolder;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Animator loaded from R.animator.draw_video_detail_anim and aimed at ll_ad_detail. Each
     * render() cancels and replaces it. release() strips its listeners before cancelling it.
     */
    private Animator detailAnimator;
    /** Runs the detail animation's delayed button steps; release() removes what is still queued. */
    private Handler detailHandler;
    /**
     * Views for a tt feed ad whose scene is not 1, 2 or 3. They are created in
     * setInteractionListener and read without a null check in render(), so render() depends on
     * that call having run first.
     */
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * Views for a tt feed ad in scene 1, 2 or 3. Its countdown ticks and its delayed slide-in
     * write into these views.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Created by createGdtView. The GDT video and status callbacks write into it, and release()
     * sets it to null.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    private NativeUnifiedADData gdtAdData;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Ad metadata that the AdReporter calls, the download dialogs and most getters read at the
     * moment they run. setAdInfo can replace it after construction.
     */
    AdInfo2 adInfo;
    /**
     * Lowercase tag set once by the constructor. The checks compare it with equalsIgnoreCase and
     * also require that source's SDK object to be non-null.
     */
    private String sourceName;
    /**
     * View built here for tt feed and GDT ads. getDrawView returns it for those sources and
     * onRenderSuccess receives it; the other sources supply their own view.
     */
    private View drawView;
    /**
     * Selects layout and behaviour: 0 gives the GDT detail card, 1 adds the seconds countdown, 3
     * hides the info container until the delayed slide-in. The tt express and adx constructors
     * never set it, so it stays 0.
     */
    int scene;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Wall-clock time of construction in milliseconds. isValid and getCacheTime measure their ages
     * from it.
     */
    private long createTime = 0L;
    /**
     * Passed to AdLoadManager.preloadDrawAdWf on every exposure. The tt feed constructor also
     * reads the scene from it.
     */
    UnionAdSlot adSlot;
    /**
     * This ad's own countdown, so starting, pausing or releasing another ad leaves it running.
     */
    CountDownTimer countdownTimer;
    /**
     * Milliseconds still to count in scene 1, so a countdown can restart from where a pause
     * stopped it. Each tick subtracts 1000. After five ticks of a 15000 ms countdown, 10000
     * remains, and the resume callback starts its new timer from 10000.
     */
    long remainingMillis;

    /**
     * The only constructor that takes its scene from adSlot.getScene(), so adSlot must be non-null
     * here. The others take the scene as a parameter or leave it 0.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo2 adInfo, UnionAdSlot adSlot) {
        sourceName = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Express ads are rendered by the SDK itself in setInteractionListener. scene is left at 0
     * because no branch of the express path reads it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo2 adInfo, UnionAdSlot adSlot) {
        sourceName = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Kuaishou-style ad object, tagged "ks". The scene is given directly, and the ks countdown
     * uses it.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo2 adInfo, int scene, UnionAdSlot adSlot) {
        sourceName = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The adx ad supplies its own view, id, title and duration. setInteractionListener and
     * render() only drive its render and startVideo calls.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawVideoAd, AdInfo2 adInfo, UnionAdSlot adSlot) {
        sourceName = "adx";
        this.adxDrawAd = adxDrawVideoAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * GDT ad data, tagged "gdt". createGdtView builds the view for it, and the scene given here
     * picks which parts of that layout show.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo2 adInfo, int scene, UnionAdSlot adSlot) {
        sourceName = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts density-independent pixels to pixels, rounding halves up through the added 0.5. For
     * example, 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which casts to 28.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 播放开始时间 */
    long videoStartTime = 0;

    /**
     * Inflates the GDT layout, fills it according to scene, registers clickable views with the
     * SDK, and for video ads binds the media view with callbacks that drive reporting and the
     * scene-1 countdown. Returns null only for null input.
     */
    private View createGdtView(final NativeUnifiedADData adData) {
        if (adData == null) {
            return null;
        }
        // Context comes from the shared AdUnionTool rather than an activity. The inflated views
        // and the Glide loads both use it.
        final Context context = AdUnionTool.getAdTool().getContext();
        // No parent is passed, so the view comes back detached and the caller is the one who
        // attaches it.
        View gdtAdView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video,
                null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(gdtAdView);

        // Any exception during view setup is swallowed. The media binding and event listener after
        // this block still run on the same adData.
        try {
            // Scene 3 starts with the info container hidden. The exposure callback slides it in
            // later.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // Only scene 1 shows the seconds label, and only when adInfo has a positive
            // videoDuration. Every other scene, including 3, shows the title as the description.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(adData.getTitle());
            }
            // The SDK treats views in either list as ad click targets once bindAdToView receives
            // them. Which list a view lands in depends on the scene and on whether the ad installs
            // an app.
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 swaps the info container for the detail card. The app name comes from the
            // ad's MIIT info when present and non-empty, and otherwise from adInfo.appName.
            if (scene == 0) {
                String appName = "";
                if(adData.getAppMiitInfo()!=null){
                    appName = adData.getAppMiitInfo().getAppName();
                }
                if(TextUtils.isEmpty(appName)){
                    if(adInfo!=null){
                        appName = adInfo.appName;
                    }
                }
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(adData.getTitle());
                // Download text for app ads, landing text otherwise. onADStatusChanged later
                // overwrites this label as the app status changes.
                gdtViewHolder.tv_video_ad_action.setText(adData
                        .isAppAd() ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(adData.getIconUrl())
                        .into(gdtViewHolder.iv_app_icon);
                // Closing only hides the card. Nothing is reported and no listener is told.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Every scene except 0 uses the title row and action button instead of the detail
                // card.
                gdtViewHolder.ad_title.setText(adData.getTitle());
                gdtViewHolder.ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing);
                // Copies the GDT icon URL into adInfo, which the download confirmation dialog
                // below receives.
                adInfo.iconUrl = adData.getIconUrl();

                // For non-app ads a tap on the title goes straight to the SDK as a creative click.
                // For app ads the title opens a confirmation dialog first, and confirming it
                // clicks layoutAction, which is registered with the SDK.
                if (!adData.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is built on every title tap but shown only below, when a
                            // current activity exists and is neither destroyed nor finishing.
                            Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // Runs whether or not the dialog is shown, and passes the GDT ad
                            // pattern type.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(adData.getAdPatternType());
                            }
                            if(UnionActivityUtils.getInstance().getCurrentActivity()!=null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                downloadDialog.show();
                            }
                        }
                    });
                }
                // The action row is clickable in every scene except 0, whether or not the ad
                // installs an app.
                clickableViews.add(gdtViewHolder.layoutAction);
            }
            // Hands the container and both click lists to the SDK. Exposure, clicks and status
            // changes then arrive through the NativeADEventListener set below.
            adData.bindAdToView(context, gdtViewHolder.layout_container_ad,
                    null,
                    clickableViews,
                    creativeViews);
        } catch (Exception e) {
        }
        // Only ads with the video pattern get a media view and video callbacks. For any other
        // pattern, videoListener receives nothing from this path.
        if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // Video plays with sound in the feed and muted on the detail page, with no progress
            // bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);

            builder.setAutoPlayMuted(false);//是否静音播放
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            VideoOption option = builder.build();
            adData.bindMediaView(gdtViewHolder.video_layout, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // Starting playback restarts the pause-measurement clock and, in scene 1, the
                    // countdown from the full videoDuration.
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // Runs only for scene 1 with a positive videoDuration (ms). This ad's running
                        // countdown is cancelled first, then a new one starts
                        // from the full duration with one tick per second.
                        countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Played time is measured from the last start or resume callback: a start at
                    // T and a pause at T+4200 reports 4200 ms. The start time is then reset to 0.
                    AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // The timer is cancelled but kept, and remainingMillis keeps its value, so the
                    // resume callback can start again from there.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }

                }

                @Override
                public void onVideoResume() {
                    // No scene check here. remainingMillis is set only by the scene-1 start path
                    // and stays 0 otherwise, so other scenes start no timer on resume.
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (remainingMillis > 0) {
                        countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {

                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Completion forces the label to "0s" even if ticks were still pending.
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // Reports against adInfo.requestId with source "gdt", code 60009, and a
                    // message built as errorCode:errorMsg.
                    AdReporter.reportError(adInfo.requestId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // The SDK calls this for exposure, clicks, errors and app status changes once bindAdToView
        // has run.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportExpose(adInfo);
                // Every source's exposure path does the same three steps: report show, report
                // expose, then hand adSlot to AdLoadManager.preloadDrawAdWf.
                AdLoadManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout infoContainer = null;
                if (gdtViewHolder != null) {
                    infoContainer = gdtViewHolder.adInfoContainer;
                }
                if (infoContainer != null) {
                    try {
                        // 奖励信息流场景下延迟滑入广告信息
                        if (scene == 3) {
                            // 3000 ms after exposure the slide animation is built. 500 ms after
                            // that, the container becomes visible and moves up from one own-height
                            // below its place to rest over 400 ms. It appears at 3500 ms and
                            // settles at 3900 ms.
                            final RelativeLayout target = infoContainer;
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (target != null) {
                                        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                                                TranslateAnimation.RELATIVE_TO_SELF, 0,
                                                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                                TranslateAnimation.RELATIVE_TO_SELF, 0f);
                                        translateAnimation.setDuration(400);
                                        target.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                target.setVisibility(View.VISIBLE);
                                                target.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Keeps both action labels in step with the app's download state. Status 0 or 32 shows
            // the download text, 1 shows the open text, 4 shows the progress, for example "下载37%",
            // 8 shows "安装", 16 shows a failure and retry text, and anything else shows the landing
            // text. Non-app ads always get the landing text.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!adData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    int appStatus = adData.getAppStatus();
                    switch (appStatus) {
                        case 0:
                        case 32:
                        {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                        }
                        break;
                        case 1: {
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                        }
                        break;
                        case 4: {
                            gdtViewHolder.ad_action.setText("下载" + adData.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + adData.getProgress() + "%");
                        }
                        break;
                        case 8: {
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                        }
                        break;
                        case 16: {
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                        }
                        break;
                        default: {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                        break;
                    }
                } catch (Exception e) {
                }
            }
        });
        return gdtAdView;
    }

    /**
     * Builds and wires the ad for its source the first time it runs with no listener stored. Once
     * a non-null listener is stored, later calls return at once, so wiring a different listener
     * needs release() first. A call with null stores nothing, so a later call builds and wires
     * everything again.
     */
    @Override
    public void setInteractionListener(UnionDrawVideoAd.InteractionListener interactionListener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = interactionListener;
        // For adx only the render result is forwarded. Its show and click callbacks are empty, and
        // render() here asks the adx ad to draw itself, which leads to onRenderSuccess.
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            // Captures the listener as it was at wiring time, so the adx callback keeps using it
            // after release() sets the field to null.
            UnionDrawVideoAd.InteractionListener finalInteractionListener = this.interactionListener;
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (finalInteractionListener != null) {
                        finalInteractionListener.onRenderSuccess(view, width, height);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }
            });
            adxDrawAd.render();

        } else if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            // Scenes 1, 2 and 3 use the tt layout with an info container. Every other scene uses
            // the generic layout with head icon, detail card and progress bar.
            if (scene == 1
                    || scene == 2
                    || scene == 3) {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    View ttAdView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video,
                            null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(ttAdView);
                    // Scene 3 starts with the container hidden. The exposure callback slides it in
                    // after the same 3000 plus 500 ms delay as the GDT path.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);

                    // The SDK's own video view. It is added to video_layout only after all
                    // listeners are registered.
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (ttDrawFeedAd.getVideoCoverImage() != null
                            && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) { //视频封面图，为空的可能性
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(ttViewHolder.img_thumb);
                    }

                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Download interaction ads get the download text; all others get the landing
                    // text.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ?
                            R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    // The container and the action row are always click targets. The title joins
                    // them only for non-download ads. For download ads the title opens the
                    // confirmation dialog instead.
                    List<View> clickViewList = new ArrayList<>();
                    List<View> creativeViewList = new ArrayList<>();
                    clickViewList.add(ttViewHolder.layout_container_ad);
                    if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViewList.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // layoutAction is in the click list, so this programmatic
                                        // click lets the SDK start the download.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }
                                if(UnionActivityUtils.getInstance().getCurrentActivity()!=null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    downloadDialog.show();
                                }
                            }
                        });
                    }
                    clickViewList.add(ttViewHolder.layoutAction);

                    // The creative list stays empty. Clicks are reported to AdReporter and the
                    // listener only from onAdCreativeClick, and onAdClicked does nothing.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList,
                            creativeViewList, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    AdReporter.reportClick(adInfo);
                                    if (interactionListener != null) {
                                        interactionListener.onAdClick(view, 0);
                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    if (interactionListener != null) {
                                        interactionListener.onAdShow(null, 0);
                                    }
                                    AdReporter.reportShow(adInfo);
                                    AdReporter.reportExpose(adInfo);
                                    AdLoadManager.getInstance().preloadDrawAdWf(adSlot);
                                    RelativeLayout infoContainer = null;
                                    if (ttViewHolder != null) {
                                        infoContainer = ttViewHolder.adInfoContainer;
                                    }
                                    if (infoContainer != null) {
                                        try {
                                            // 奖励信息流场景下延迟滑入广告信息
                                            if (scene == 3) {
                                                // Same delayed slide-in as the GDT path: the
                                                // container appears 3500 ms after exposure and
                                                // finishes moving 400 ms later.
                                                final RelativeLayout target = infoContainer;
                                                target.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (target != null) {
                                                            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                                                                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                                                                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                                                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
                                                            translateAnimation.setDuration(400);
                                                            target.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    target.setVisibility(View.VISIBLE);
                                                                    target.startAnimation(translateAnimation);
                                                                }
                                                            }, 500);
                                                        }
                                                    }
                                                }, 3000);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                }
                            });

                    // Playback callbacks forward to videoListener and report pauses, errors and
                    // completion. Only the start callback runs the scene-1 countdown.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdReporter.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);

                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                remainingMillis = adInfo.videoDuration;
                                countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis = remainingMillis - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countdownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Uses videoStartTime from the last start or continue callback, then
                            // clears it. The countdown stops but remainingMillis is kept.
                            AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Only download interaction ads get a download listener. Its two flags make
                    // each report fire once per listener, so ten progress callbacks still yield
                    // one start report.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean finishReported = false;
                            private boolean activeReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishReported) {
                                    AdReporter.reportDownloadFinish(adInfo);
                                    // The AdReporter call above receives adInfo even when it is
                                    // null. DownloadReporter is skipped in that case because it
                                    // needs adInfo.reportUrl.
                                    if (adInfo != null) {
                                        DownloadReporter.reportDownloaded(adInfo.reportUrl, adInfo);
                                    }
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Clearing first leaves the SDK view as the only child of the video container.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);

                    // drawView is set only after all wiring, and the onRenderSuccess call after
                    // this branch passes it on.
                    drawView = ttAdView;
                }
            } else {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    View ttAdView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video,
                            null);
                    drawViewHolder = new DrawVideoAdViewHolder(ttAdView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Uses the ad's icon URL for both icons when it exists. Otherwise both show
                    // the SDK's ad logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null
                            && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) { //视频封面图，为空的可能性
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }
                    // The title fills both the nickname and app-name fields, and the description
                    // fills both description fields.
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    //非常关键，没有这段代码，图片无法显示
                    drawable.setBounds(0, 0, dip2px(context, 28), dip2px(context, 16));
                    ImageSpan span = new ImageSpan(drawable);
                    //创建一个SpanableString对象
                    SpannableString spannableString = new SpannableString(" ad");
                    //用ImageSpan对象替换你指定的字符串
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Appends the logo span after the description, sized 28 by 16 dp through
                    // dip2px. The leading space in " ad" keeps a gap before it.
                    drawViewHolder.tv_desc.append(spannableString);
                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(adView);
                    // The SDK duration is in seconds; the progress bar maximum is in milliseconds.
                    // 15.5 seconds gives 15500, and any fraction of a millisecond is dropped by
                    // the cast.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(duration);
                    // Closing slides the detail card 1000 px left over 300 ms. When it ends at
                    // exactly -1000, ll_ad_detail slides back to 0 over 300 ms, undoing the
                    // position render() leaves it in.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000)
                                    .setDuration(300)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                                drawViewHolder.ll_ad_detail.animate()
                                                        .translationX(0)
                                                        .setDuration(300)
                                                        .start();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();
                        }
                    });
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the SDK's button text equals the view-detail string, " >" is appended
                    // to both the button and the label. Any other text is shown unchanged.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }
                    // The container, the button and the label are all click targets, with no
                    // creative views. Clicks reach the listener only through onAdCreativeClick.
                    List<View> clickViewList = new ArrayList<>();
                    List<View> creativeViewList = new ArrayList<>();
                    clickViewList.add(drawViewHolder.layout_container_ad);

                    clickViewList.add(drawViewHolder.btn_video_ad_action);
                    clickViewList.add(drawViewHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList,
                            creativeViewList, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    AdReporter.reportClick(adInfo);
                                    if (interactionListener != null) {
                                        interactionListener.onAdClick(view, 0);
                                    }
                                }

                                // This layout's exposure does the show report, the expose report
                                // and the preload, with no slide-in animation.
                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    if (interactionListener != null) {
                                        interactionListener.onAdShow(null, 0);
                                    }
                                    AdReporter.reportShow(adInfo);
                                    AdReporter.reportExpose(adInfo);
                                    AdLoadManager.getInstance().preloadDrawAdWf(adSlot);
                                }
                            });

                    // Same forwarding as the scene 1 to 3 listener, but with no countdown, because
                    // this layout has no seconds label.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdReporter.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);

                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean finishReported = false;
                            private boolean activeReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishReported) {
                                    AdReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadReporter.reportDownloaded(adInfo.reportUrl, adInfo);
                                    }
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    drawView = ttAdView;
                }

            }
            // Both tt feed layouts report success right away with drawView and a zero size. No SDK
            // render callback is awaited.
            if (this.interactionListener != null) {
                this.interactionListener.onRenderSuccess(drawView, 0, 0);
            }
        } else if ("gdt".equalsIgnoreCase(sourceName) && gdtAdData != null) {
            // createGdtView builds synchronously, so success is reported right away with a zero
            // size.
            drawView = createGdtView(gdtAdData);

            if (this.interactionListener != null) {
                this.interactionListener.onRenderSuccess(drawView, 0f, 0f);
            }
        } else if ("tt".equalsIgnoreCase(sourceName) && ttExpressAd != null) {
            // Express ads render inside the SDK. Success and failure arrive through the listener
            // below, which reads interactionListener when each callback fires, so release() stops
            // the forwarding.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onAdClick(view, type);
                    }
                    AdReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onAdShow(view, type);
                    }
                    AdReporter.reportShow(adInfo);
                    AdReporter.reportExpose(adInfo);
                    AdLoadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdReporter.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);

                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean finishReported = false;
                    private boolean activeReported = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdReporter.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            AdReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                DownloadReporter.reportDownloaded(adInfo.reportUrl, adInfo);
                            }
                            finishReported = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Runs after every listener is registered, so the render and video callbacks triggered
            // by it reach them.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(sourceName) && ksDrawAd != null) {
            // The ks view is requested from the SDK with the current activity and reported as
            // rendered at once. The size is the screen width in dp and the height from UIUtils.
            // This happens before the ks interaction listener is set.
            if (interactionListener != null) {
                float[] expect = {UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity()), UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity())};
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), expect[0], expect[1]);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onAdClick(null, 0);
                    }
                    AdReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (DrawVideoAdImpl.this.interactionListener != null) {
                        DrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                    }
                    AdReporter.reportShow(adInfo);
                    AdReporter.reportExpose(adInfo);
                    AdLoadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // Same scene-1 countdown as the GDT and tt paths, restarted from the full
                    // videoDuration on each play start.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = adInfo.videoDuration;
                        countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    AdReporter.reportError(adInfo.requestId, "ks", 60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Played time runs from the last start or resume, as in the other sources. The
                    // timer is cancelled but remainingMillis is kept for the resume below.
                    AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    videoStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Resumes the countdown only in scene 1 with time left. For example, 10000 ms
                    // remaining starts a 10000 ms timer in place of the cancelled one.
                    if (scene == 1 && adInfo != null && remainingMillis > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

            });
        }
    }

    /**
     * Starts playback for adx. For a tt feed ad outside scenes 1 to 3 it resets and replays the
     * detail animation. It does nothing for other sources. It relies on the views
     * setInteractionListener built, and an unset drawViewHolder here throws.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            // Posting to the main looper lets render() be called from any thread, while startVideo
            // runs on the UI thread.
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            adxDrawAd.startVideo();
                        }
                    });
        } else if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            if (scene != 1
                    && scene != 2
                    && scene != 3) {
                // A previous animator is cancelled so repeated render() calls do not run two
                // animations on the same views.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Returns the views to their start state: button hidden and deselected, card
                // hidden and parked 1000 px left, where the close animation also leaves it, and
                // ll_ad_detail at 0.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);
                Context context = AdTool.getAdTool().getContext();
                // Context here comes from AdTool, not from the AdUnionTool used when building the
                // views.
                detailAnimator = AnimatorInflater.loadAnimator(context, R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // new Handler() binds to the calling thread's looper, so this callback
                        // must run on a looper thread. The button appears 3000 ms after the
                        // animation starts and is selected at 5000 ms. Cancelling detailAnimator
                        // does not remove these posts; release() does.
                        if (detailHandler == null) {
                            detailHandler = new Handler();
                        }
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0)
                                .setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    /**
     * Returns adInfo.source, which is separate from the sourceName tag that getSource returns.
     * Null when there is no adInfo.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * adx takes its id from the SDK object; the other three sources take it from adInfo. Returns
     * "" when the matching object or adInfo is null.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }else if ("tt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * Same split as getId: the SDK title for adx, adInfo.title for the rest, and "" when neither
     * applies.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }else if ("tt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * Returns "" with no adInfo, otherwise adInfo.wfSort as stored, which may itself be null.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Returns "0" with no adInfo so callers always get a parseable default. Otherwise adInfo.cpm
     * is returned as stored.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 20 minutes, or 1,200,000 ms, and a positive validDuration
        // replaces it. With the default, an ad created at T is valid until T+1,199,999.
        long validTime = 20 * 60L * 1000L;
        // validDuration is compared with a millisecond difference, so 300000 makes the ad valid
        // for five minutes after construction.
        if (adInfo != null && adInfo.validDuration > 0) {
            validTime = adInfo.validDuration;
        }
        return (System.currentTimeMillis() - createTime) < validTime;
    }

    /**
     * adx returns whatever its SDK reports. The others divide adInfo.videoDuration, in
     * milliseconds, by 1000, so 15500 gives 15.5 seconds. Returns 0 with no adInfo.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }else if ("tt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("ks".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(sourceName) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0;
    }

    /**
     * Destroys only the GDT and tt feed SDK objects and keeps the references. release() handles
     * the other sources.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * Only GDT ad data receives the resume call; other sources ignore it.
     */
    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * Drops references to SDK objects, view holders, views and listeners, and cancels this ad's
     * countdown.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        // The tt feed ad is only dropped here, not destroyed. destroy() is the method that calls
        // the SDK's destroy on it.
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // With the holders and views gone, any countdown tick or pending post that still fired
        // would hit null. The cancels below stop those.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            // Its listener reads drawViewHolder, dropped above, so it goes before the cancel.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Removes every pending button step queued by the detail animation. The handler itself is
        // kept for any later render().
        if (detailHandler != null) {
            detailHandler.removeCallbacksAndMessages(null);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Clearing interactionListener also lets a later setInteractionListener call wire the ad
        // again.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Age in whole seconds, rounded down, as a string. An ad created 125900 ms ago reports "125".
     */
    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    /**
     * Returns -1 when no adInfo is set, otherwise adInfo.proType.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    /**
     * The tt feed check must come before the tt express check, since both share the "tt" tag. ks
     * asks the SDK again with the current activity, while tt feed and GDT return the view built
     * earlier. Returns null once release() has dropped the references.
     */
    @Override
    public View getDrawView() {
        if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }else if ("tt".equalsIgnoreCase(sourceName) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(sourceName) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(sourceName) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    /**
     * Returns the constructor's tag, unlike source(), which reads adInfo.source.
     */
    @Override
    public String getSource() {
        return sourceName;
    }

    /**
     * Every callback and getter reads the field when it runs, so the new metadata applies to all
     * later reports.
     */
    @Override
    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Callbacks read this field when they fire, so it can be set before or after
     * setInteractionListener. Events before it is set are not delivered.
     */
    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Receives the title-tap, cancel and download events from the download confirmation dialogs in
     * the GDT and tt scene 1 to 3 layouts.
     */
    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }
}
