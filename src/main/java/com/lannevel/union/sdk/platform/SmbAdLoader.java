/*
 * Starts an smb splash load through Loads. On success the smb ad is put in a SplashAdImpl tagged
 * smb along with its record. A failure follows the shared splash path: fallback loader first, then
 * the app's listener.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Loads splash ads through the smb network.
 */
public final class SmbAdLoader {
    private SmbAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, long timeout, boolean isBidding) {
        Loads.load("smb", slot, WindSplashAD.class, new Loads.SplashLoad<WindSplashAD>(slot, "smb", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(WindSplashAD ad, AdInfo2 info) {
                SplashAdImpl splashAd = new SplashAdImpl("smb");
                splashAd.setAdInfo(info);
                // The smb ad is stored straight into the wrapper's field rather than through a
                // setter. SplashEvents is then attached so its events are reported and forwarded
                // to the wrapper's interaction listener.
                splashAd.smbSplashAd = ad;
                ad.setListener(new SplashEvents(splashAd));
                return splashAd;
            }
        });
    }
}
