/*
 * Runs every test under Robolectric and, before each one, initialises the SDK with an app id of
 * the form sdk + "-app" for five networks, which AdNetwork.lastAppId assertions compare against.
 * Subclasses configure the AdxManager through adx and use the helpers to drain the main looper,
 * start an Activity and build slots.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import network.AdNetwork;

/** Sets the SDK up as an app does, with empty ad networks, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected AdxManager adx;

    @Before
    public void setUpSdk() {
        // AdNetwork.of(name) keeps its state between calls (tests fill a network and later read
        // lastAppId), so it is reset before the SDK init.
        AdNetwork.reset();
        app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        for (String sdk : new String[]{"tt", "gdt", "ks", "noah", "smb"}) {
            appIds.put(sdk, sdk + "-app");
        }
        AdUnionTool.getAdTool().init(app, appIds);
        adx = AdTool.getAdTool().getAdxManager();
    }

    protected static void idle() {
        // In Robolectric's paused looper mode, posted tasks wait until idled, so this runs the
        // callbacks the SDK posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static UnionAdSlot slot(String slotId, int slotType) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setSlotType(slotType);
        return slot;
    }
}
