// Stand-in for the NetEase IM UIKit's StickerManager: stickers are images under assets/sticker/,
// loaded with Universal Image Loader.
package com.netease.nim.uikit.session.emoji;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class StickerManager {

    private static final StickerManager instance = new StickerManager();

    public static StickerManager getInstance() {
        return instance;
    }

    public String getStickerBitmapUri(String category, String stickerName) {
        return "assets://sticker/" + category + "/" + stickerName + ".png";
    }

    public DisplayImageOptions getStickerImageOptions(int defaultImageResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(defaultImageResId)
                .cacheInMemory(true)
                .build();
    }
}
