/*
 * Shows a loaded smb splash ad inside the container the caller passes in.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Shows a loaded smb splash ad in the app's container.
 */
public final class SmbSplashRenderer {
    private SmbSplashRenderer() {
    }

    public static void render(WindSplashAD windSplashAD, ViewGroup container) {
        windSplashAD.show(container);
    }
}
