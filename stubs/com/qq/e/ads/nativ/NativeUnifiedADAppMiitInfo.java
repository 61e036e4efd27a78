package com.qq.e.ads.nativ;

/** Stand-in for the gdt ad network's app info of a native ad: a plain holder. */
public class NativeUnifiedADAppMiitInfo {
    public String appName;

    public String getAppName() {
        return appName;
    }
}
