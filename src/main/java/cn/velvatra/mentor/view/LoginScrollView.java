/*
 * Scroll view that passes each scroll offset change to one optional listener, then runs the normal
 * ScrollView handling.
 */
package cn.velvatra.mentor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ScrollView;

public class LoginScrollView extends ScrollView {

    private OnScrollViewListener scrollListener;//滑动监听回调
    GestureDetector gestureDetector;

    public LoginScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LoginScrollView(Context context) {
        super(context);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            // Called before the superclass so the listener sees new and old offsets first.
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);//一定要保留源滚动方法
    }

    // 使用该方法设置监听
    public void setOnScrollViewListener(OnScrollViewListener listener) {
        // Replaces any earlier listener; null stops the callbacks.
        scrollListener = listener;
    }

    // 滚动回调接口
    public interface OnScrollViewListener {
        /**
         * x and y are the new scroll offsets, oldx and oldy the previous ones.
         */
        public void onScrollChanged2(LoginScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
