package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's image, not its code: the url of an icon or cover.
 */
public final class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
