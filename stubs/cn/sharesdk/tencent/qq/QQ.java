// Stand-in for ShareSDK's QQ platform (its NAME).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
