/*
 * Builds a dialog fragment from a shared base layout holding a title, a content frame and two
 * buttons, and subclasses fill the frame through onInflateContent. The setters for title, button
 * text and listeners store their value and, once the views exist, also push it to them.
 * onCreateView replays the stored values after inflating, so these setters work before or after
 * the view is built. An application lifecycle listener is registered at construction and removed
 * in onDestroy. Subclasses may override the DialogCallbacks hooks.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.DialogCallbacks;
import cn.velvatra.framework.R;
import cn.velvatra.framework.views.StrokeButton;

public class BaseDialog extends DialogFragment implements DialogCallbacks {

    private boolean cancelableFlag = true;
    private boolean dismissable = true;
    private TextView titleView;
    protected StrokeButton negativeButton;
    protected StrokeButton positiveButton;
    private String title;
    private View.OnClickListener positiveListener, negativeListener;
    private String positiveText, negativeText;

    /**
     * Registration happens in the constructor, so each instance is registered with the Application
     * as soon as it is created, before any view exists.
     */
    public BaseDialog() {
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same lifecycleCallbacks instance that the constructor registered, which is
        // what lets the Application find and remove it.
        AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Stores the listener so onCreateView can reapply it, and updates the button at once if it
     * already exists. Passing null removes any click action from an existing button.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveListener = listener;
        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeListener = listener;
        if (negativeButton != null) {
            negativeButton.setOnClickListener(listener);
        }
    }

    /**
     * Acts only on an existing button and nothing is stored. Calling it before the view is built
     * has no effect, and a rebuilt view shows the button again.
     */
    public void hidePositiveButton() {
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
    }

    public void hideNegativeButton() {
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * onCreateView reapplies this field when it is set. If it was never set, the default label stays.
     */
    public void setPositiveText(String text) {
        positiveText = text;
        if (positiveButton != null) {
            positiveButton.setText(text);
        }
    }

    /**
     * Resolves the resource through the application context and then goes through the String
     * overload, so the resolved text is stored as well.
     */
    public void setPositiveText(int id) {
        setPositiveText(AppContextHolder.getContext().getResources().getString(id));
    }

    /**
     * Same store-then-apply pattern as setPositiveText. When nothing is stored, onCreateView falls
     * back to the R.string.cancel resource.
     */
    public void setNegativeText(String text) {
        negativeText = text;
        if (negativeButton != null) {
            negativeButton.setText(text);
        }
    }

    public void setNegativeText(int id) {
        setNegativeText(AppContextHolder.getContext().getResources().getString(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog window is created. It
        // gives no title bar and a translucent theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }


    /**
     * Visibility and color are not stored. They affect only the current title view and are lost
     * when the view is rebuilt.
     */
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int id) {
        setTitle(AppContextHolder.getContext().getResources().getString(id));
    }

    public boolean isCancelableFlag() {
        return cancelableFlag;
    }

    public void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the layout params on the base layout's root element are
        // not applied.
        View baseView = inflater.inflate(R.layout.dialog_base, null);
        // Consume all touches on the dialog body
        baseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        titleView = (TextView) baseView.findViewById(R.id.title_text_view);
        // Returning true here too marks touches on the title as handled, so they do not reach the
        // parent view.
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        positiveButton = (StrokeButton) baseView.findViewById(R.id.positive_button);
        negativeButton = (StrokeButton) baseView.findViewById(R.id.negative_button);

        // Placeholder labels; the text calls below overwrite the negative one, and the positive one when text is stored.
        positiveButton.setText("Okay");
        negativeButton.setText("Cancle");
        // The default negative action calls dismissAllowingStateLoss(). It stays unless a negative listener was stored
        // before the view was built.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.dismissAllowingStateLoss();
            }
        });

        FrameLayout contentContainer = (FrameLayout) baseView.findViewById(R.id.content_view_container);
        // Subclass content is inflated before the stored title, texts and listeners are applied,
        // so the steps below win over anything the subclass set on the title or buttons.
        onInflateContent(inflater, baseView, contentContainer);

        // A null title hides both the title text and its divider line. For example, calling
        // setTitle("Rename") before the view is built keeps both visible, with that text.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
            baseView.findViewById(R.id.title_line_view).setVisibility(View.GONE);
        }

        // Runs even when the stored listener is null, which leaves the positive button with no
        // click action. Unlike the negative button, it has no default dismissal.
        setPositiveClickListener(positiveListener);

        // Only a non-null stored listener replaces the default dismissal set above.
        if (negativeListener != null) {
            setNegativeClickListener(negativeListener);
        }

        if (positiveText != null) {
            setPositiveText(positiveText);
        }

        if (negativeText != null) {
            setNegativeText(negativeText);
        } else {
            setNegativeText(R.string.cancel);
        }

        return baseView;
    }

    /**
     * Hook for subclasses to add views to contentContainer, with baseView giving access to the
     * rest of the layout. It runs on every onCreateView, so content is rebuilt with the view.
     */
    protected void onInflateContent(LayoutInflater inflater, View baseView, FrameLayout contentContainer) {

    }

    @Override
    public void onCreated(AppCompatActivity event) {

    }

    @Override
    public void onStarted(AppCompatActivity event) {

    }

    @Override
    public void onResumed(AppCompatActivity event) {

    }

    @Override
    public void onPaused(AppCompatActivity event) {

    }

    @Override
    public void onStopped(AppCompatActivity event) {

    }

    @Override
    public void onDestroyed(AppCompatActivity event) {

    }

    @Override
    public boolean onBackPressed(AppCompatActivity event) {
        return false;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
