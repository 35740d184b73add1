package youmi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cn.velvatra.framework.utils.SingletonFactory;

public class DrawableHelper {

    public static DrawableHelper getInstance() {
        return SingletonFactory.getInstance(DrawableHelper.class);
    }

    /**
     * The drawable with its bounds set to its own size, as setCompoundDrawables needs.
     */
    public Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables draws nothing without bounds; these take the drawable's minimum
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
