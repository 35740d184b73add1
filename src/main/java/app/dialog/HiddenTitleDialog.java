/*
 * Builds the same base dialog as BaseDialog: the title, texts and listeners are stored by the
 * setters and replayed when the view is built. The difference is that the title text view is
 * hidden during onCreateView whatever title was stored. Only a later setTitleVisibility call on
 * the live view can show it. Subclasses such as EditDialog supply the body through
 * onInflateContent. An application lifecycle listener is registered at construction and removed in
 * onDestroy.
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

public class HiddenTitleDialog extends DialogFragment implements DialogCallbacks {

    private boolean cancelableFlag = true;
    private boolean dismissable = true;
    private TextView titleView;
    protected StrokeButton negativeButton;
    protected StrokeButton positiveButton;
    private String title;
    private View.OnClickListener positiveListener, negativeListener;
    private String positiveText, negativeText;

    /**
     * Registers at construction, so every instance is registered with the Application before its
     * view or dialog exists.
     */
    public HiddenTitleDialog() {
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
        // Removes the same lifecycleCallbacks object that the constructor registered.
        AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Stores the listener for onCreateView to replay and sets it on the button if the view exists.
     * Null clears the click action on a live button.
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
     * Not stored, so it only works once the view exists, and a rebuilt view shows the button
     * again.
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
     * onCreateView reapplies this field when it was set; otherwise the default positive label
     * stays.
     */
    public void setPositiveText(String text) {
        positiveText = text;
        if (positiveButton != null) {
            positiveButton.setText(text);
        }
    }

    /**
     * Resolves the string through the application context, then stores it through the String
     * overload.
     */
    public void setPositiveText(int id) {
        setPositiveText(AppContextHolder.getContext().getResources().getString(id));
    }

    /**
     * When no negative text is stored, onCreateView uses the R.string.cancel resource instead.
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
        // Set in onCreate so it applies before the dialog window is created: no title bar and a
        // translucent theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }


    /**
     * Affects only the live title view and is not stored. This is the only way to make the title
     * visible, because onCreateView always hides it.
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

    /**
     * Stores and sets the text, but onCreateView hides the title view either way, so the text
     * shows only after setTitleVisibility is called on the built view.
     */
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

        // A null root means the root element's layout params from the layout file are not applied.
        View baseView = inflater.inflate(R.layout.dialog_base, null);
        // Consume all touches on the dialog body
        baseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch on the body as handled, so it does not pass to
                // the parent view.
                return true;
            }
        });

        titleView = (TextView) baseView.findViewById(R.id.title_text_view);
        // Hidden before the stored title is even checked, so both branches below leave the title
        // out of sight.
        titleView.setVisibility(View.GONE);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        positiveButton = (StrokeButton) baseView.findViewById(R.id.positive_button);
        negativeButton = (StrokeButton) baseView.findViewById(R.id.negative_button);

        positiveButton.setText("Okay");
        negativeButton.setText("Cancle");
        // Default negative action calls dismissAllowingStateLoss(). It is kept unless a negative listener was stored.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenTitleDialog.this.dismissAllowingStateLoss();
            }
        });

        FrameLayout contentContainer = (FrameLayout) baseView.findViewById(R.id.content_view_container);
        // Subclass content is added here. The button text and listener steps below may override
        // whatever the subclass set on the buttons.
        onInflateContent(inflater, baseView, contentContainer);

        // With a stored title, the text is set but stays hidden while the divider line stays
        // visible. With none, the divider is hidden too.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            baseView.findViewById(R.id.title_line_view).setVisibility(View.GONE);
        }

        // Runs even with a null stored listener, which leaves the positive button without a click
        // action. It has no default dismissal.
        setPositiveClickListener(positiveListener);

        // Only a non-null stored listener replaces the dismissAllowingStateLoss default.
        if (negativeListener != null) {
            setNegativeClickListener(negativeListener);
        }

        if (positiveText != null) {
            setPositiveText(positiveText);
        }

        if (negativeText != null) {
            setNegativeText(negativeText);
        } else {
            // The placeholder negative label is always replaced, either by the stored text or by
            // this resource.
            setNegativeText(R.string.cancel);
        }

        return baseView;
    }

    /**
     * Subclass hook for filling contentContainer. It runs on every view build, before the stored
     * button settings are applied.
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
