/*
 * Loads adx draw-video ads for a slot through the shared Loads helper. It passes the network name
 * "adx", the slot, the adx ad class and a DrawLoad whose wrap step turns one adx ad and its
 * AdInfo2 into a UnionDrawVideoAd.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.load.AdLoadManager;

/**
 * Loads draw-video ads through adx.
 */
public final class AdxAdLoader {
    private AdxAdLoader() {
    }

    public static void loadDrawAd(final UnionAdSlot slot, AdLoadManager.DrawAdListener listener) {
        Loads.load("adx", slot, LiquidDrawVideoAd.class, new Loads.DrawLoad<LiquidDrawVideoAd>(slot, "adx", listener) {
            @Override
            UnionDrawVideoAd wrap(LiquidDrawVideoAd ad, AdInfo2 info) {
                // Copies the adx ad's title onto the info before that info is wrapped with the ad
                // and the slot.
                info.title = ad.getTitle();
                return new DrawVideoAdImpl(ad, info, slot);
            }
        });
    }
}
