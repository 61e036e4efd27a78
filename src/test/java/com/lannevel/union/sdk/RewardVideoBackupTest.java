/*
 * Tests the reward-video backup path. A loader gets a slot's backup list and the network that
 * already failed, then tries the remaining networks in order. Each test reads the outcome from
 * what the AdInfo callbacks collected. A last test checks that an AdInfo built by AdInfoBuilder
 * shares the builder's counters.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.RewardVideoAdImpl;
import com.lannevel.union.sdk.fallback.RewardVideoBackupLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import network.AdNetwork;

public class RewardVideoBackupTest extends SdkTestBase {
    private final List<UnionRewardVideoAd> loaded = new ArrayList<>();
    /**
     * Only error codes are kept, so assertions compare against codes such as AdNetwork.NO_FILL.
     */
    private final List<Integer> errors = new ArrayList<>();

    private void backUp(String slotId, String failed, String... backups) {
        adx.setFullScreenBackupSdkList(slotId, Arrays.asList(backups));
        AdInfo info = AdInfo.create(false, loaded::add, (code, msg) -> errors.add(code), null, "ad-1");
        RewardVideoBackupLoader loader = new RewardVideoBackupLoader(slot(slotId, 0), info, slotId);
        // The link from info back to its loader can only be set after construction, because the
        // loader takes the info as an argument.
        info.sourceInfo = loader;
        loader.tryNextSdk(failed);
        // Drains the main looper so that callbacks the loader posts reach loaded and errors before
        // any assertion runs.
        idle();
    }

    @Test
    public void backupSkipsTheFailedNetworkAndMovesPastNoFill() {
        for (String sdk : new String[]{"tt", "gdt", "ks"}) {
            adx.setAdUnitId("fs-1", sdk, "fs", sdk + "-fs");
        }
        Object ksAd = new Object();
        AdNetwork.of("tt").fill("tt-fs", new Object());
        AdNetwork.of("ks").fill("ks-fs", ksAd);

        // tt is passed as the failed network, so the ad must come from a backup even though tt has
        // a fill. gdt has a unit id but no fill, so its app id gets set and loading goes on to ks.
        backUp("fs-1", "tt", "__sdk__tt", "__sdk__gdt", "__sdk__ks");

        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        assertEquals(1, loaded.size());
        RewardVideoAdImpl ad = (RewardVideoAdImpl) loaded.get(0);
        assertEquals("ks", ad.getSource());
        assertSame(ksAd, ad.getAd());
        assertEquals("ks-fs", ad.getAdInfo().id);
        assertEquals("ks-app", AdNetwork.of("ks").lastAppId);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void fullScreenListenerHearsOnceWhenNoBackupIsLeft() {
        // fs-2 has no unit ids or fills, so gdt and ks are both tried and both fail. An error list
        // equal to a single NO_FILL shows one report for the whole list, not one per network.
        backUp("fs-2", "tt", "__sdk__gdt", "__sdk__ks");

        assertEquals("gdt-app", AdNetwork.of("gdt").lastAppId);
        assertEquals("ks-app", AdNetwork.of("ks").lastAppId);
        assertTrue(loaded.isEmpty());
        assertEquals(Arrays.asList(AdNetwork.NO_FILL), errors);
    }

    @Test
    public void builtInfoCountsClicksAndShowsOnTheirOwnCounters() {
        AdInfo.AdInfoBuilder builder = new AdInfo.AdInfoBuilder();
        builder.clickCount = new AtomicInteger();
        builder.showCount = new AtomicInteger();
        AdInfo info = builder.build();

        // Changes made to the builder's counters after build() show up in info, so build hands
        // over the same AtomicInteger objects.
        builder.clickCount.incrementAndGet();
        builder.showCount.addAndGet(2);

        assertEquals(1, info.clickCount.get());
        assertEquals(2, info.showCount.get());
    }
}
