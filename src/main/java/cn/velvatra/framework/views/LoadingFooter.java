package cn.velvatra.framework.views;

import android.content.Context;
import android.view.View;

/**
 * The list footer of the list screens; its states and texts are those of HomeLoadingFooter.
 */
public class LoadingFooter extends HomeLoadingFooter {

    public LoadingFooter(Context context) {
        super(context);
    }

    /**
     * A tap on the footer (the empty view it shows) calls the listener.
     */
    public void setOnEmptyClickListener(final OnMoreClickListener listener) {
        // Replaces any earlier click listener on that view. listener must not be null: it runs on
        // each tap.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
