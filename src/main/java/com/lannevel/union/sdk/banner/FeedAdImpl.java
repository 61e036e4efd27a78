/*
 * Wraps one feed ad from any of several ad providers behind the UnionFeedAd interface: each
 * constructor fills one provider field and sets the source tag ("adx", "tt", "gdt", "ssp", "ks" or
 * "noah") that every method checks before reading that field. getView builds or fetches the ad's
 * view. For self-drawn native ads it inflates a local list-item layout and caches it in adView or
 * gdtView with a holder. render then fills the holder's texts and registers provider listeners
 * that forward click, show, download, video and dislike events to the stored interactionListener
 * and dislikeCallback. For native ads getView must therefore run before render, and render acts at
 * most once; isValid combines an age limit with the provider's own check, and release destroys or
 * drops the held objects.
 */
package com.lannevel.union.sdk.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance starts with one provider object set by its constructor; the setters below can
 * attach others, but getView and render consult only the field that matches the source string.
 */
public final class FeedAdImpl implements UnionFeedAd {

    /**
     * Provider ad objects, at most one non-null after construction. An object attached through a
     * setter under a different source is returned by its getter but never shown or rendered.
     */
    private ExpressResponse sspExpressResponse;
    private NativeResponse sspFeedAd;

    private TTFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsFeedAd ksFeedAd;
    private LiquidFeedAd adxFeedAd;
    private NativeAd noahAd;
    private NativeExpressADView gdtExpressView;
    private NativeUnifiedADData gdtFeedAd;

    /**
     * Package-private and read at the moment each provider callback fires, not copied at
     * registration, so setting a listener after render still reaches later events.
     */
    UnionFeedAd.InteractionListener interactionListener;
    UnionFeedAd.DislikeCallback dislikeCallback;

    /**
     * Provider tag; every constructor overwrites the "ssp" default. getView, render and resume
     * compare it with equalsIgnoreCase, isValid with case-sensitive equals; the constructors only
     * ever store lower-case tags.
     */
    private String source = "ssp";

    /**
     * View caches filled by getView: adView and viewHolder serve adx, tt native and ssp native
     * ads, gdtView and gdtViewHolder serve gdt native ads. render reads them and release clears
     * them.
     */
    private AdViewHolder viewHolder;
    private GDTAdViewHolder gdtViewHolder;
    private ViewGroup adView;
    private ViewGroup gdtView;
    /**
     * List gathered through setClickViews; release drops it, and the render branches build their
     * own local click lists instead of reading it.
     */
    private List<View> clickViews;
    /**
     * Creation time in epoch milliseconds, the base for getCacheTime and for the age limit in
     * isValid.
     */
    private long createTime = 0L;
    AdInfo2 adInfo;
    /**
     * Latest view the ks provider returned from getView; each ks getView call asks the provider
     * again and overwrites it.
     */
    View ksView;
    boolean slotFlag;
    /**
     * Set at the end of every render call whichever branch ran, so a second render does nothing
     * even when the first found no view or holder to fill.
     */
    private boolean rendered;
    /**
     * Read only on the ssp native path, where slot type 0 switches to the provider's own view and
     * dislike listener.
     */
    UnionAdSlot adSlot;

    /**
     * Express gdt views carry no AdInfo2, so getCpm gives "0", getTitle gives "", source() gives
     * null and isValid uses the 20-minute default age limit.
     */
    public FeedAdImpl(NativeExpressADView gdtExpressView) {
        this.source = "gdt";
        this.gdtExpressView = gdtExpressView;
        this.adInfo = null;
        createTime = System.currentTimeMillis();
    }

    /**
     * Native gdt ads keep their AdInfo2, which getView uses for pixel size and style type.
     */
    public FeedAdImpl(NativeUnifiedADData gdtFeedAd , AdInfo2 adInfo) {
        this.source = "gdt";
        this.gdtFeedAd = gdtFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
    }

    /**
     * Native tt ads get no slot, so the slot-type switch used for ssp never applies to them.
     */
    public FeedAdImpl(TTFeedAd ttFeedAd  , AdInfo2 adInfo) {
        this.source = "tt";
        this.ttFeedAd = ttFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
    }

    /**
     * Native adx ads; getTitle and getType read from this object rather than from AdInfo2.
     */
    public FeedAdImpl(LiquidFeedAd adxFeedAd  , AdInfo2 adInfo) {
        this.source = "adx";
        this.adxFeedAd = adxFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
    }

    /**
     * The ssp, tt express, ks and noah constructors also take a slot and flag; the adx, tt native
     * and gdt native ones leave adSlot null.
     */
    public FeedAdImpl(ExpressResponse feedAd , AdInfo2 adInfo , boolean slotFlag , UnionAdSlot adSlot) {
        this.source = "ssp";
        this.sspExpressResponse = feedAd;
        this.adInfo = adInfo;
        this.slotFlag = slotFlag;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    public FeedAdImpl(NativeResponse feedAd , AdInfo2 adInfo , boolean slotFlag , UnionAdSlot adSlot) {
        this.source = "ssp";
        this.sspFeedAd = feedAd;
        this.adInfo = adInfo;
        this.slotFlag = slotFlag;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    public FeedAdImpl(TTNativeExpressAd ttExpressAd , AdInfo2 adInfo , boolean slotFlag , UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.slotFlag = slotFlag;
        this.adSlot = adSlot;
    }

    public FeedAdImpl(KsFeedAd ksFeedAd , AdInfo2 adInfo , boolean slotFlag , UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksFeedAd = ksFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.slotFlag = slotFlag;
        this.adSlot = adSlot;
    }

    public FeedAdImpl(NativeAd feedAd , AdInfo2 adInfo , boolean slotFlag , UnionAdSlot adSlot) {
        this.source = "noah";
        this.noahAd = feedAd;
        this.adInfo = adInfo;
        this.slotFlag = slotFlag;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }


    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds, truncated by integer division: an ad created 2,750 ms ago gives
        // "2", one created 999 ms ago gives "0".
        return "" + (System.currentTimeMillis() - createTime)/1000;
    }

    @Override
    public String getCpm() {

        // Returns the cpm string exactly as stored in AdInfo2; without AdInfo2 the fallback is
        // "0".
        if (adInfo != null) {
            return adInfo.cpm;
        } else {
            return "0";
        }
    }

    @Override
    public DislikeCallback getDislikeCallback() {
        return dislikeCallback;
    }

    /**
     * These getters return provider objects as currently held, without checking source; objects
     * that release clears read as null afterwards.
     */
    @Override
    public NativeExpressADView getGdtExpressFeedAd() {
        return gdtExpressView;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    @Override
    public NativeAd getNoahFeedAd() {
        return noahAd;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public ExpressResponse getSspExpressFeedAd() {
        return sspExpressResponse;
    }

    @Override
    public NativeResponse getSspFeedAd() {
        return sspFeedAd;
    }

    @Override
    public String getTitle() {

        // Only adx reads the title from the ad object itself; every other source, and adx without
        // an ad, use the AdInfo2 title, or "" when there is no AdInfo2.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getTitle();
            }
        }
        return adInfo != null ? adInfo.title : "";
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttExpressAd;
    }

    @Override
    public int getType() {

        // Returns a provider-specific number with no shared meaning: the adx type, the tt express
        // interaction type or the gdt pattern type. tt native, ssp, ks and noah ads, and any
        // branch whose object is null, give 0.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getType();
            }
        }

        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getInteractionType();
            }
        }

        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtFeedAd != null) {
                return gdtFeedAd.getAdPatternType();
            }
        }

        return 0;
    }

    @Override
    public View getView() {

        // The native adx view is built on the first call and cached in adView; later calls return
        // that same instance until release clears it.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {

                if (adView != null) {
                    return adView;
                }

                if (adxFeedAd == null) {
                    return null;
                }

                // Layouts are inflated and images loaded with the SDK-wide context from
                // AdUnionTool, not with an activity.
                Context context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int styleType = 0;
                if (adInfo != null) {
                    // AdInfo2 width and height are treated as dp and turned into pixels with
                    // densityDpi/160: at 480 dpi a width of 360 becomes 360 × 3 = 1080 px. Without
                    // AdInfo2 both stay 0 and styleType stays 0.
                    width = (int)(adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    height = (int)(adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    styleType = adInfo.styleType;
                }

                // Style types 101 to 104 pick a fixed template regardless of the ad's own mode,
                // each filled through the large-image holder.
                if (styleType == 101 || styleType == 102 || styleType == 103 || styleType == 104) {
                    int resId = 0;
                    if (styleType == 101) {
                        resId = R.layout.listitem_ad_template_a;
                    } else if (styleType == 102) {
                        resId = R.layout.listitem_ad_template_b;
                    } else if (styleType == 103) {
                        resId = R.layout.listitem_ad_template_c;
                    } else {
                        // Any style type reaching this else is 104, given the check above.
                        resId = R.layout.listitem_ad_template_d;
                    }
                    adView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);
                    // A zero pixel size falls back: width 0 gives MATCH_PARENT and height 0 gives
                    // WRAP_CONTENT. Because inflate got no parent, these params are the only
                    // layout params the root carries.
                    adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                    String img = adxFeedAd.getImageUrl();
                    // Glide loads the picture asynchronously, so the view is returned before the
                    // image appears.
                    Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);

                    if (styleType == 104) {
                        LotteryView lotteryView = adView.findViewById(R.id.lottery);
                        // The LotteryView receives the raw AdInfo2 width, not the pixel value
                        // computed above.
                        lotteryView.setExpressViewWidth((int)adInfo.width);
                    }
                } else {

                    // Outside the templates, mode 1 or style type 100 gives the large-picture
                    // layout, mode 5 the three-picture group and any other mode the small-picture
                    // layout.
                    if (adxFeedAd.getMode() == 1 || styleType == 100) {
                        //大图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                        String img = adxFeedAd.getImageUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                    } else if (adxFeedAd.getMode() == 5) {
                        //多图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.GroupAdViewHolder(adView);
                        String img1 = adxFeedAd.getImageUrl();
                        // The second URL getter is spelled getimageUrl2 on the adx ad object and
                        // must be called by that name.
                        String img2 = adxFeedAd.getimageUrl2();
                        String img3 = adxFeedAd.getImageUrl3();
                        Glide.with(context).load(img1).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage1);
                        Glide.with(context).load(img2).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage2);
                        Glide.with(context).load(img3).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage3);
                    } else {
                        //小图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.SmallAdViewHolder(adView);
                        String img = adxFeedAd.getImageUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.SmallAdViewHolder) viewHolder).mSmallImage);
                    }
                }

                // The adx logo is shown only when the ad has a logo bitmap and the adx manager
                // allows logos; otherwise the logo view keeps the visibility the layout gave it.
                if (adxFeedAd.getLogo() != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
                    viewHolder.mLogo.setImageBitmap(adxFeedAd.getLogo());
                    viewHolder.mLogo.setVisibility(View.VISIBLE);
                }
                return adView;
            }
        }

        // Native tt ads follow the same layout choice as adx, but pictures come from the ad's
        // image list.
        if ("tt".equalsIgnoreCase(source)) {
            if (ttFeedAd != null) {

                if (adView != null) {
                    return adView;
                }

                if (ttFeedAd == null) {
                    return null;
                }

                Context context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int styleType = 0;
                if (adInfo != null) {
                    width = (int)(adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    height = (int)(adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    styleType = adInfo.styleType;
                }

                if (styleType == 101 || styleType == 102 || styleType == 103 || styleType == 104) {
                    int resId = 0;
                    if (styleType == 101) {
                        resId = R.layout.listitem_ad_template_a;
                    } else if (styleType == 102) {
                        resId = R.layout.listitem_ad_template_b;
                    } else if (styleType == 103) {
                        resId = R.layout.listitem_ad_template_c;
                    } else {
                        resId = R.layout.listitem_ad_template_d;
                    }
                    adView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);
                    adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                    // Templates and the large and small layouts all use the first entry of the
                    // image list.
                    String img = ttFeedAd.getImageList().get(0).getImageUrl();
                    Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);

                    if (styleType == 104) {
                        LotteryView lotteryView = adView.findViewById(R.id.lottery);
                        lotteryView.setExpressViewWidth((int)adInfo.width);
                    }
                } else {

                    // Image mode 3 or style type 100 gives the large layout, mode 4 the group
                    // layout filled from list entries 0, 1 and 2, and any other mode the small
                    // layout.
                    if (ttFeedAd.getImageMode() == 3 || (styleType == 100)) {
                        //大图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                        String img = ttFeedAd.getImageList().get(0).getImageUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                    } else if (ttFeedAd.getImageMode() == 4) {
                        //多图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.GroupAdViewHolder(adView);
                        String img1 = ttFeedAd.getImageList().get(0).getImageUrl();
                        String img2 = ttFeedAd.getImageList().get(1).getImageUrl();
                        String img3 = ttFeedAd.getImageList().get(2).getImageUrl();
                        Glide.with(context).load(img1).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage1);
                        Glide.with(context).load(img2).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage2);
                        Glide.with(context).load(img3).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage3);
                    } else {
                        //小图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.SmallAdViewHolder(adView);
                        String img = ttFeedAd.getImageList().get(0).getImageUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.SmallAdViewHolder) viewHolder).mSmallImage);
                    }
                }

                // Unlike adx, the tt logo bitmap is always set and made visible.
                viewHolder.mLogo.setImageBitmap(ttFeedAd.getAdLogo());
                viewHolder.mLogo.setVisibility(View.VISIBLE);
                return adView;
            }
        }

        // Reached for tt only when ttFeedAd is null; the express ad hands back the provider's own
        // view with no caching or sizing.
        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }

        // Native gdt ads use their own gdt layouts and holder type and cache into gdtView, kept
        // apart from adView.
        if ("gdt".equalsIgnoreCase(source)) {

            if (gdtFeedAd != null) {

                if (gdtView != null) {
                    return gdtView;
                }

                if (gdtFeedAd == null) {
                    return null;
                }

                Context context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int styleType = 0;
                if (adInfo != null) {
                    width = (int)(adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    height = (int)(adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    styleType = adInfo.styleType;
                }

                if (styleType == 101 || styleType == 102 || styleType == 103 || styleType == 104) {
                    int resId = 0;
                    if (styleType == 101) {
                        resId = R.layout.listitem_gdt_ad_template_a;
                    } else if (styleType == 102) {
                        resId = R.layout.listitem_gdt_ad_template_b;
                    } else if (styleType == 103) {
                        resId = R.layout.listitem_gdt_ad_template_c;
                    } else {
                        resId = R.layout.listitem_gdt_ad_template_d;
                    }
                    // Same template rule as adx and tt, with the single image taken from
                    // getImgUrl.
                    gdtView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);
                    gdtView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtView);
                    String img = gdtFeedAd.getImgUrl();
                    Glide.with(context).load(img).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);

                    if (styleType == 104) {
                        LotteryView lotteryView = gdtView.findViewById(R.id.lottery);
                        lotteryView.setExpressViewWidth((int)adInfo.width);
                    }
                } else {

                    // Pattern types 4 and 1 give the large layout, 3 the group of the first three
                    // list URLs, a native-video pattern the video layout unless style type is 105,
                    // and anything else the small layout.
                    if (gdtFeedAd.getAdPatternType() == 4 || gdtFeedAd.getAdPatternType() == 1) {
                        //大图
                        gdtView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_large_pic, null);
                        gdtView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtView);
                        String img = gdtFeedAd.getImgUrl();
                        Glide.with(context).load(img).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);
                    } else if (gdtFeedAd.getAdPatternType() == 3) {
                        //多图
                        gdtView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_group_pic, null);
                        gdtView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        gdtViewHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtView);
                        List<String> imgList = gdtFeedAd.getImgList();
                        String img1 = imgList.get(0);
                        String img2 = imgList.get(1);
                        String img3 = imgList.get(2);
                        Glide.with(context).load(img1).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage1);
                        Glide.with(context).load(img2).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage2);
                        Glide.with(context).load(img3).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage3);
                    } else if (gdtFeedAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO && (adInfo.styleType != 105)) {
                        //视频
                        gdtView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_video, null);
                        gdtView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        // The video branch loads no picture; its media is bound later in render.
                        gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtView);
                    } else {
                        //小图
                        gdtView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_small_pic, null);
                        gdtView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        gdtViewHolder = new GDTAdViewHolder.SmallAdViewHolder(gdtView);
                        String img = gdtFeedAd.getImgUrl();
                        Glide.with(context).load(img).into(((GDTAdViewHolder.SmallAdViewHolder) gdtViewHolder).mSmallImage);
                    }
                }
                // No logo is set on gdt views here; render passes logo placement params to
                // bindAdToView instead.
                return gdtView;
            }
        }

        // An express gdt view is returned as given, without caching or sizing.
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtExpressView != null) {
                return gdtExpressView;
            }
        }


        // For ssp native ads with slot type 0, each call creates a fresh FeedNativeView on the
        // current activity and fills it from the response; nothing is cached, so adView stays null
        // in that mode.
        if ("ssp".equalsIgnoreCase(source)) {
            if (sspFeedAd != null) {

                if (adSlot != null && adSlot.getSlotType() == 0) {
                    FeedNativeView nativeView = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                    }
                    // Precondition for slot type 0: the response must be an XAdNativeResponse, or
                    // this cast throws ClassCastException.
                    nativeView.setAdData((XAdNativeResponse) sspFeedAd);
                    return nativeView;
                }

                if (adView != null) {
                    return adView;
                }

                if (sspFeedAd == null) {
                    return null;
                }

                Context context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int styleType = 0;
                if (adInfo != null) {
                    width = (int)(adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    height = (int)(adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160f));
                    styleType = adInfo.styleType;
                }

                // Only 101 to 103 are templates for ssp; style type 104 falls through to the
                // picture-based choice below.
                if (styleType == 101 || styleType == 102 || styleType == 103) {
                    int resId = 0;
                    if (styleType == 101) {
                        resId = R.layout.listitem_ad_template_a;
                    } else if (styleType == 102) {
                        resId = R.layout.listitem_ad_template_b;
                    } else if (styleType == 103) {
                        resId = R.layout.listitem_ad_template_c;
                    }
                    adView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);
                    adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                    String img = sspFeedAd.getImageUrl();
                    Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                } else {

                    // A non-empty main image URL or style type 100 picks the large layout. Only
                    // when the main URL is empty do three or more multi-picture URLs pick the
                    // group; otherwise the small layout shows the icon URL.
                    if ((!TextUtils.isEmpty(sspFeedAd.getImageUrl())) || (styleType == 100)) {
                        //大图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.LargeAdViewHolder(adView);
                        String img = sspFeedAd.getImageUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                    } else if ((sspFeedAd.getMultiPicUrls() != null && sspFeedAd.getMultiPicUrls().size() >= 3)) {
                        //多图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.GroupAdViewHolder(adView);
                        String img1 = sspFeedAd.getMultiPicUrls().get(0);
                        String img2 = sspFeedAd.getMultiPicUrls().get(1);
                        String img3 = sspFeedAd.getMultiPicUrls().get(2);
                        Glide.with(context).load(img1).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage1);
                        Glide.with(context).load(img2).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage2);
                        Glide.with(context).load(img3).into(((AdViewHolder.GroupAdViewHolder) viewHolder).mGroupImage3);
                    } else {
                        //小图
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        viewHolder = new AdViewHolder.SmallAdViewHolder(adView);
                        String img = sspFeedAd.getIconUrl();
                        Glide.with(context).load(img).into(((AdViewHolder.SmallAdViewHolder) viewHolder).mSmallImage);
                    }
                }

                // The ssp logo is loaded by Glide from the response's logo URL instead of being
                // set as a bitmap.
                Glide.with(context).load(sspFeedAd.getBaiduLogoUrl()).into(viewHolder.mLogo);
                viewHolder.mLogo.setVisibility(View.VISIBLE);
                return adView;
            }
        }

        // An express ssp response hands back its own view, reached only when no ssp native
        // response is held.
        if ("ssp".equalsIgnoreCase(source)) {
            if (sspExpressResponse != null) {
                return sspExpressResponse.getExpressAdView();
            }
        }

        if ("ks".equalsIgnoreCase(source)) {
            if (ksFeedAd != null) {
                // A new feed view bound to the current activity is requested on every call.
                ksView = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
                return ksView;
            }
        }

        if ("noah".equalsIgnoreCase(source)) {
            if (noahAd != null) {
                // The noah view is built from the current activity on every call and not cached.
                return noahAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        }

        // Null when the source has no matching non-null ad object, as for adx, tt express and gdt
        // ads after release.
        return null;

    }

    @Override
    public String getWfSort() {
        // The waterfall sort string as stored, or "" without AdInfo2.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {

        // The age limit defaults to 20 minutes, 1,200,000 ms; a positive AdInfo2 validDuration
        // replaces it, while zero or negative keeps the default. With validDuration 300000, an ad
        // 300 s old is invalid even if its provider would still accept it.
        long validDuration = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.validDuration > 0) {
            validDuration = adInfo.validDuration;
        }
        if (System.currentTimeMillis() - createTime >= validDuration) {
            return false;
        }

        // Within the age limit, gdt express, gdt native, noah and ssp express ads defer to the
        // provider's own check; every other case counts as valid.
        if ("gdt".equals(source)) {
            if (gdtExpressView != null) {
                return gdtExpressView.isValid();
            }
        }

        if ("gdt".equals(source)) {
            if (gdtFeedAd != null) {
                return gdtFeedAd.isValid();
            }
        }

        if ("noah".equals(source)) {
            if (noahAd != null) {
                return noahAd.isValid();
            }
        }

        if ("ssp".equals(source)) {
            if (sspExpressResponse != null) {
                return sspExpressResponse.isAdAvailable();
            }
        }
        return true;
    }

    @Override
    public void release() {

        // Drops the adx object and all view caches, destroys the tt express ad and both gdt
        // objects, and clears the click list. tt native, ks, noah and ssp objects and both
        // listeners are kept, and rendered stays true, so render will not run again.
        if (adxFeedAd != null) {
            adxFeedAd = null;
        }

        if (adView != null) {
            adView = null;
        }

        if (viewHolder != null) {
            viewHolder = null;
        }

        if (ttExpressAd != null) {
            // destroy is called while the reference is still held; the field is nulled only
            // afterwards.
            ttExpressAd.destroy();
            ttExpressAd = null;
        }

        if (gdtFeedAd != null) {
            gdtFeedAd.destroy();
            gdtFeedAd = null;
        }

        if (gdtExpressView != null) {
            gdtExpressView.destroy();
            gdtExpressView = null;
        }

        if (gdtView != null) {
            gdtView = null;
        }

        if (gdtViewHolder != null) {
            gdtViewHolder = null;
        }

        // Only the field is dropped; a list passed in through setClickViews is not cleared.
        if (clickViews != null) {
            clickViews = null;
        }
    }

    @Override
    public void render() {

        // Every native branch expects getView to have built the view and holder first; a branch
        // that finds none skips the filling, yet the ad is still marked rendered below.
        if (!rendered) {
            if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {

                // Locals shadow the fields so the anonymous listeners below use these captured
                // values.
                ViewGroup viewGroup = adView;
                AdViewHolder viewHolder = this.viewHolder;

                if (viewHolder != null && adxFeedAd != null) {
                    // mTitle shows the ad's description and mDescription its title; the tt and gdt
                    // branches do the same, while ssp puts the title in mTitle.
                    if (viewHolder.mTitle != null) {
                        viewHolder.mTitle.setText(adxFeedAd.getDescreption());
                    }
                    if (viewHolder.mDescription != null) {
                        viewHolder.mDescription.setText(adxFeedAd.getTitle());
                    }
                    if (viewHolder.mAction != null) {
                        // Type 5 is handled as a download ad: it gets the download label here and,
                        // below, is the only adx case that receives a download listener.
                        viewHolder.mAction.setText(adxFeedAd.getType() == 5 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }

                    // The cached root view is passed in both positions. Each callback forwards
                    // this wrapper, not the provider object, and close supplies a fixed reason
                    // string.
                    adxFeedAd.registerInteraction(viewGroup, viewGroup, new LiquidFeedAd.LiquidNativeEventListener() {
                        @Override
                        public void onAdClick(View view) {
                            //广告点击
                            if (interactionListener != null) { interactionListener.onAdClick(FeedAdImpl.this); }
                        }

                        @Override
                        public void onAdShow() {
                            //广告展示
                            if (interactionListener != null) { interactionListener.onAdShow(FeedAdImpl.this); }
                        }

                        @Override
                        public void onAdClose(View view) {
                            //关闭广告
                            if (interactionListener != null) { interactionListener.onAdClose(FeedAdImpl.this, "ADX SDK Close"); }
                        }
                    });
                    if (adxFeedAd.getType() == 5) {
                        adxFeedAd.setDownloadListener(new LiquidFeedAd.LiquidAppDownloadListener() {
                            @Override
                            public void onAppDownloadSuccess() {
                                // Success, progress and pause are forwarded; idle and the other
                                // store-specific states are ignored.
                                if (interactionListener != null) { interactionListener.onDownloadFinish(FeedAdImpl.this); }
                            }

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onIdleYingYongBao(String packageName) {

                            }

                            @Override
                            public void onDownloading(int progress) {
                                if (interactionListener != null) { interactionListener.onDownloadProgress(FeedAdImpl.this, progress); }
                            }

                            @Override
                            public void onDownloadPause() {
                                if (interactionListener != null) { interactionListener.onDownloadPause(FeedAdImpl.this); }
                            }

                            @Override
                            public void onDownloadCNHB() {

                            }

                            @Override
                            public void onDownloadCGAppStore() {

                            }
                        });
                    }
                }

            } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {

                ViewGroup viewGroup = adView;
                AdViewHolder viewHolder = this.viewHolder;

                // Skipped when getView was not called first, because the holder is then null.
                if (viewHolder != null && ttFeedAd != null) {
                    if (viewHolder.mTitle != null) {
                        viewHolder.mTitle.setText(ttFeedAd.getDescription());
                    }
                    if (viewHolder.mDescription != null) {
                        viewHolder.mDescription.setText(ttFeedAd.getTitle());
                    }
                    if (viewHolder.mAction != null) {
                        viewHolder.mAction.setText(ttFeedAd.getButtonText());
                    }

                    // The root view is the only creative view and the only click view, so both
                    // provider click callbacks below are reported as the same plain click.
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(viewGroup);
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(viewGroup);

                    ttFeedAd.registerViewForInteraction(viewGroup, creativeViews, clickViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            //广告点击
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            //广告点击
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            //广告展示
                            if (interactionListener != null) {
                                interactionListener.onAdShow(FeedAdImpl.this);
                            }
                        }
                    });
                    // An app download ad is the only case that gets download progress, pause and
                    // finish callbacks.
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    // A whole percent computed in long arithmetic before the int
                                    // cast: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                                    // 12,000,000 = 25.
                                    interactionListener.onDownloadProgress(FeedAdImpl.this, (int) (currBytes * 100 / totalBytes));
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    interactionListener.onDownloadPause(FeedAdImpl.this);
                                }
                            }

                            // Failed and installed states are not forwarded.
                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    interactionListener.onDownloadFinish(FeedAdImpl.this);
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
                if (ttExpressAd != null) {
                    // Dislike choices go to dislikeCallback with position, value and the enforce
                    // flag unchanged; show, refuse and cancel are dropped. The dialog is tied to
                    // the activity current at render time.
                    ttExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(position,value,enforce);
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    // Clicks and shows are forwarded; render failure and success are not.
                    ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }                              //点击

                        @Override
                        public void onAdShow(View view, int type) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(FeedAdImpl.this);
                            }
                        }                               //展示

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }                 //渲染失败

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }               //渲染成功
                    });
                    // Same whole-percent download forwarding as the tt native branch, attached
                    // only to download-type express ads.
                    if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    interactionListener.onDownloadProgress(FeedAdImpl.this, (int) (currBytes * 100 / totalBytes));
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    interactionListener.onDownloadPause(FeedAdImpl.this);
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (interactionListener != null) {
                                    interactionListener.onDownloadFinish(FeedAdImpl.this);
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }

                // The express ad renders after every listener above is attached, so its callbacks
                // find them in place.
                ttExpressAd.render();
            } else if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {

                GDTAdViewHolder viewHolder = gdtViewHolder;

                // Skipped when getView was not called first, because gdtViewHolder is then null.
                if (viewHolder != null && gdtFeedAd != null) {
                    if (viewHolder.mTitle != null) {
                        viewHolder.mTitle.setText(gdtFeedAd.getDesc());
                    }
                    if (viewHolder.mDescription != null) {
                        viewHolder.mDescription.setText(gdtFeedAd.getTitle());
                    }
                    if (viewHolder.mAction != null) {
                        // The button label is the download text for app ads and the landing text
                        // otherwise.
                        viewHolder.mAction.setText(gdtFeedAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }

                    // Exposure and clicks are forwarded; status changes, errors and card events
                    // are not.
                    gdtFeedAd.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            //广告展示
                            if (interactionListener != null) {
                                interactionListener.onAdShow(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onADStatusChanged() {

                        }

                        @Override
                        public void onADError(AdError error) {

                        }

                        @Override
                        public void onADClicked() {
                            //广告点击
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onADCardShow() {

                        }

                        @Override
                        public void onADCardClick() {

                        }
                    });

                    // The action button is a click target when the layout has one, and the
                    // holder's ad group view always is.
                    List<View> clickViews = new ArrayList<>();
                    if (viewHolder.mAction != null) {
                        clickViews.add(viewHolder.mAction);
                    }
                    clickViews.add(viewHolder.mAdGroup);

                    Context context = AdUnionTool.getAdTool().getContext();
                    // These params place the provider's logo at the bottom right of mContainer,
                    // with margins read from dimension resources.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params.rightMargin = (int)context.getResources().getDimension(R.dimen.ad_logo_margin_right);
                    params.bottomMargin = (int)context.getResources().getDimension(R.dimen.ad_logo_margin_bottom);
                    // Binding uses the current activity, while the layout itself was inflated with
                    // the SDK context.
                    gdtFeedAd.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(),viewHolder.mContainer,params,clickViews);

                    // Media is bound only when getView took the video layout branch for this ad.
                    if (viewHolder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                        GDTAdViewHolder.VideoAdViewHolder videoAdViewHolder = (GDTAdViewHolder.VideoAdViewHolder) viewHolder;
                        final VideoOption.Builder builder = new VideoOption.Builder();
                        // Playback starts muted under autoplay policy 1, with cover image,
                        // progress bar and detail page on and user control off.
                        builder.setAutoPlayPolicy(1)
                                // 视频在播放时不会有声音
                                .setAutoPlayMuted(true)
                                .setNeedCoverImage(true)
                                // 在视频下方会加一个进度条
                                .setNeedProgressBar(true)
                                .setEnableDetailPage(true)
                                .setEnableUserControl(false);
                        final VideoOption option = builder.build();
                        // Only completion and video clicks are forwarded; the other media states
                        // are ignored.
                        gdtFeedAd.bindMediaView(videoAdViewHolder.mVideo, option, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {

                            }

                            @Override
                            public void onVideoReady(long duration) {

                            }

                            @Override
                            public void onVideoLoaded(int duration) {

                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoCompleted() {
                                if (interactionListener != null) {
                                    interactionListener.onPlayComplete(FeedAdImpl.this);
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {

                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoClicked() {
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(FeedAdImpl.this);
                                }
                            }
                        });
                        // Playback is started explicitly right after the media view is bound.
                        gdtFeedAd.startVideo();
                    }
                }

            } else if ("gdt".equalsIgnoreCase(source) && gdtExpressView != null) {
                // A gdt express view needs only its own render call: its events come through the
                // listener that the load gave it.
                gdtExpressView.render();
            } else if ("ssp".equalsIgnoreCase(source) && sspFeedAd != null) {

                // Both are null in slot type 0, because getView then returns the provider view
                // without caching.
                ViewGroup viewGroup = adView;
                AdViewHolder viewHolder = this.viewHolder;

                // Slot type 0 keeps no view or holder here, as getView hands out the provider's.
                if ((viewGroup != null && viewHolder != null || adSlot != null && adSlot.getSlotType() == 0)
                        && sspFeedAd != null) {
                    // Slot type 0 only attaches a dislike listener to the provider response; it
                    // has no reason to pass, so position is -1, value "" and enforce false.
                    if (adSlot != null && adSlot.getSlotType() == 0) {
                        ((XAdNativeResponse) sspFeedAd).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                            @Override
                            public void onDislikeClick() {
                                if (dislikeCallback != null) {
                                    dislikeCallback.onSelected(-1,"",false);
                                }
                            }
                        });
                    } else {
                        // Here the title goes to mTitle and the description to mDescription, and
                        // action type 2 gets the download label.
                        if (viewHolder.mTitle != null) {
                            viewHolder.mTitle.setText(sspFeedAd.getTitle());
                        }
                        if (viewHolder.mDescription != null) {
                            viewHolder.mDescription.setText(sspFeedAd.getDesc());
                        }
                        if (viewHolder.mAction != null) {
                            viewHolder.mAction.setText(sspFeedAd.getAdActionType() == 2 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        }
                        // The impression is recorded inside render, which runs once per instance
                        // because of rendered.
                        sspFeedAd.recordImpression(viewGroup);
                        // The listener tells interactionListener first and then hands the click to
                        // the response; it replaces any click listener already on the root view.
                        viewGroup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(FeedAdImpl.this);
                                }
                                sspFeedAd.handleClick(view);
                            }
                        });
                    }
                }
            } else if ("ssp".equalsIgnoreCase(source) && sspExpressResponse != null) {

                if (sspExpressResponse != null) {
                    // Close and privacy or download-window callbacks are left empty; only dislike
                    // items, clicks, exposure and union clicks are forwarded.
                    sspExpressResponse.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                        @Override
                        public void onAdClose(ExpressResponse expressResponse) {

                        }
                    });
                    sspExpressResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                        @Override
                        public void onADPrivacyClick() {

                        }

                        @Override
                        public void onADPermissionShow() {

                        }

                        @Override
                        public void onADPermissionClose() {

                        }

                        @Override
                        public void adDownloadWindowShow() {

                        }

                        @Override
                        public void adDownloadWindowClose() {

                        }

                        @Override
                        public void onADFunctionClick() {

                        }
                    });
                    sspExpressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                        @Override
                        public void onDislikeWindowShow() {

                        }

                        @Override
                        public void onDislikeItemClick(String reason) {
                            // Dislike items carry only a reason text, so position is reported as
                            // -1 and enforce as false.
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(-1,reason,false);
                            }
                        }

                        @Override
                        public void onDislikeWindowClose() {

                        }
                    });
                    sspExpressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(FeedAdImpl.this);
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String reason, int code) {

                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {

                        }

                        // A union click is reported as an ordinary click.
                        @Override
                        public void onAdUnionClick() {
                            if (interactionListener != null) {
                                interactionListener.onAdClick(FeedAdImpl.this);
                            }
                        }
                    });
                }

                // The express response renders after all its listeners are set.
                sspExpressResponse.render();
            } else {
                if ("ks".equalsIgnoreCase(source)) {
                    if (ksFeedAd != null) {

                        if (ksFeedAd != null) {
                            // Clicks and shows are forwarded; dislike and download-tip dialog
                            // events are ignored. This branch needs nothing from getView.
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    if (interactionListener != null) {
                                        interactionListener.onAdClick(FeedAdImpl.this);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    if (interactionListener != null) {
                                        interactionListener.onAdShow(FeedAdImpl.this);
                                    }
                                }

                                @Override
                                public void onDislikeClicked() {

                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public void onDownloadTipsDialogCancel() {

                                }
                            });
                        }
                    }
                }
            }
        }
        rendered = true;
    }

    @Override
    public void resume() {
        // Only native gdt ads act on resume; the adx and tt branches do nothing and the other
        // sources are not handled.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {

            }
        } else if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {

            }
        } else if ("gdt".equalsIgnoreCase(source)) {
            if (gdtFeedAd != null) {
                gdtFeedAd.resume();
            }
        }
    }

    @Override
    public void setAdInfo(AdInfo2 adInfo) {
        // Replacing AdInfo2 changes cpm, title, sort, source and the age limit at once, but does
        // not resize or restyle a view getView already cached.
        this.adInfo = adInfo;
    }

    @Override
    public void setClickViews(List<View> clickViews) {
        // Null or empty input is ignored. If a non-empty list is already held the new views are
        // appended to it; otherwise the caller's list object itself is stored, so later calls
        // append into that object.
        if (clickViews == null || clickViews.size() == 0) {
            return;
        }

        if (this.clickViews != null && this.clickViews.size() != 0) {
            this.clickViews.addAll(clickViews);
        } else {
            this.clickViews = clickViews;
        }
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public void setGdtExpressFeedAd(NativeExpressADView gdtExpressFeedAd) {
        // Source is not changed, so the view is used only when source is already "gdt" and no
        // native gdt ad is held.
        this.gdtExpressView = gdtExpressFeedAd;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        // Source is not changed, so getView and render use this ad only when source is already
        // "ks".
        this.ksFeedAd = ksFeedAd;
    }

    @Override
    public void setSspFeedAd(NativeResponse sspFeedAd) {
        // If getView has already cached adView, the new response is not shown until release clears
        // that cache.
        this.sspFeedAd = sspFeedAd;
    }


    @Override
    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        // getView and render check the tt native ad first, so this express ad is used only when
        // ttFeedAd is null.
        ttExpressAd = ttNativeExpressAd;
    }

    @Override
    public String source() {
        // AdInfo2's own source string, separate from the provider tag getSource returns; null
        // without AdInfo2.
        if (adInfo != null) {
            return adInfo.source;
        } else {
            return null;
        }
    }

}
