/*
 * Sticker message attachment holding a category and a sticker name. toJson serialises both into
 * one JSON object for the IM SDK.
 */
package cn.velvatra.im.session.extension;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A sticker message: the sticker's category and name.
 */
public class StickerAttachment implements MsgAttachment {

    private String category;
    private String stickerName;

    public StickerAttachment(String category, String stickerName) {
        this.category = category;
        this.stickerName = stickerName;
    }

    public String getCategory() {
        return category;
    }

    public String getStickerName() {
        return stickerName;
    }

    /**
     * The send flag is ignored: for example, category "a" and name "b" always give
     * {"category":"a","stickerName":"b"}.
     */
    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("category", category);
        json.addProperty("stickerName", stickerName);
        return json.toString();
    }
}
