/*
 * Static entry points for the global loading indicator. Each posts a ViewLoadingEvent to the
 * default EventBus, so callers need no reference to the view; the text variant sends its message
 * as payload.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局loading，这个类是各种实现的入口
 *
 */
public class ViewLoadingActions {

    public static void showLoading() {
        EventBus.getDefault().post(new ViewLoadingEvent(ViewLoadingEvent.LOADING_SHOW, "show"));
    }
    public static void showLoadingWithText(String msg) {
        EventBus.getDefault().post(new ViewLoadingEvent(ViewLoadingEvent.LOADING_SHOW_WITH_STRING, msg));
    }

    public static void hideLoading() {
        EventBus.getDefault().post(new ViewLoadingEvent(ViewLoadingEvent.LOADING_HIDE, "hide"));
    }

}
