package com.qq.e.comm.constants;

/** Stand-in for the gdt ad network's native ad pattern types. */
public final class AdPatternType {
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
