// Stand-in for ShareSDK's Wechat platform (its NAME).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
