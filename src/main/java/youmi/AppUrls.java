package youmi;

import android.content.Context;

/**
 * Web pages the lists link to, and a cache folder that each user of this class names.
 */
public abstract class AppUrls {

    public static final String FOOTER_LINK_URL = "http://app.example/help/findexpert";
    public static final String noResultUrl = "http://app.example/help/noresult";

    /**
     * The context is not kept; subclasses supply getCachePath.
     */
    public AppUrls(Context context) {
    }

    public abstract String getCachePath();
}
