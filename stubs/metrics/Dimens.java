// Stand-in for a UnionPay SDK internal: the pixel sizes nocard/ui lays out with.
package metrics;

public class Dimens {
    public static int padding = 20;
    public static int sideMargin = 20;
    public static int titleTopMargin = 30;
    public static int buttonHeight = 90;
    public static int listItemPadding = 20;
    public static int listItemSize = 100;
}
