/*
 * Names the JavaScript object that WebFragment registers its native bridge under.
 */
package cn.velvatra.mentor.ui;

public class WebToNativeEvent {
    public static final String JS_HANDLER_NAME = "hh_handle";
}
