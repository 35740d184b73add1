// Stand-in for ShareSDK's OnekeyShare: keeps what is to be shared; show() opens nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    /**
     * show() does nothing in this stub, so the values set above are only kept in params;
     * ShareSDK's OnekeyShare instead opens its share menu or editor here.
     */
    public void show(Context context) {
    }
}
