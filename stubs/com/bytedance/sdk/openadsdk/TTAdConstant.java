package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's constants, not its code: the one the project reads.
 */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
