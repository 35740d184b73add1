/*
 * Builds a footer view for paged lists from an inflated layout and switches which child views are
 * shown according to a State value. setState is the one place that applies a state. The show
 * helpers first store contentText or imageResId and then call it, so those fields must be set
 * before ShowContent or ShowImage is entered. setStateDelayed posts the same call to the root
 * view's queue. In NoMore and TheEndHint, taps on the other-info view are forwarded to an optional
 * OnFooterClickListener.
 */
package cn.velvatra.framework.views;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velvatra.framework.R;

/**
 * 文件描述: 用于分页加载的footer
 */
public class CategoryLoadingFooter {

    /**
     * Starts as Idle, which the constructor's setState(Idle) relies on: state already equals Idle,
     * so that call returns early and leaves the inflated layout's own visibilities untouched.
     */
    protected State state = State.Idle;

    protected View rootView;

    private ProgressBar progressBar;
    protected TextView hintText;
    protected View otherInfo;
    protected Context context;

    /**
     * Shown in emptyText when Error is entered; nothing in the class changes it.
     */
    private String errorText = "加载失败,点击重试";
    /**
     * Read by the ShowContent and ShowImage branches; null until setContentText runs.
     */
    private String contentText;

    /**
     * Set as emptyImage's background in ShowImage; 0 until setImageResId is called.
     */
    private int imageResId;

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * May be null; each forwarding listener checks it before calling.
     */
    OnFooterClickListener clickListener;

    public CategoryLoadingFooter(Context context) {
        // Inflated with a null parent, so the caller must attach getRootView() to a container
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);

        this.context = context;
        progressBar = rootView.findViewById(R.id.progressBar);
        hintText = rootView.findViewById(R.id.textView);
        otherInfo = rootView.findViewById(R.id.other_info);
        emptyImage = rootView.findViewById(R.id.empty_imageview);
        emptyText = rootView.findViewById(R.id.empty_text);
        setState(State.Idle);
    }

    public View getRootView() {
        return rootView;
    }

    public State getState() {
        return state;
    }

    /**
     * Applies status after delay milliseconds through the root view's queue; if the state changes
     * in the meantime, the delayed call still applies status afterwards.
     */
    public void setStateDelayed(final State status, long delay) {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(status);
            }
        }, delay);
    }

    public void setState(final State status) {
        // Same-state calls return early, except ShowContent and ShowImage, which re-apply the
        // current contentText and imageResId when entered again.
        if (this.state == status && status != State.ShowContent && status != State.ShowImage) {
            return;
        }

        this.state = status;
        // Every branch starts from a visible root; only the default branch hides it again.
        rootView.setVisibility(View.VISIBLE);

        switch (status) {
            case Loading:
                hintText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                // Replaces any earlier root listener with one that does nothing, so a listener
                // from a previous state no longer fires.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case TheEnd:
                hintText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case NoMore:
                hintText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                // Other branches leave otherInfo's visibility as it is, so it stays shown after a
                // later state is set.
                otherInfo.setVisibility(View.VISIBLE);
                otherInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener set after entering this
                        // state is still used.
                        if (clickListener != null) clickListener.onClick();
                    }
                });
                break;
            case Error:
                hintText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                // The Error branch leaves the previous root listener in place; showError replaces
                // it with an empty one.
                emptyText.setText(errorText);
                break;
            case TheEndHint:
                hintText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                otherInfo.setVisibility(View.VISIBLE);
                otherInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onClick();
                    }
                });
                break;
            case ShowContent:
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(contentText);
                hintText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Uses a fixed drawable, unlike ShowImage, which uses imageResId.
                emptyImage.setBackgroundResource(R.drawable.no_error);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case ShowImage:
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setBackgroundResource(imageResId);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(contentText);
                hintText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Only Idle reaches this branch, since every other constant has its own case.
            default:
                hintText.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                break;
        }
    }

    public void setContentText(String text) {
        this.contentText = text;
    }

    public void setImageResId(int resId) {
        this.imageResId = resId;
    }

    /**
     * Hides the same views as the Idle branch but leaves state unchanged. For example, after
     * hideViews while in Loading, setState(Loading) returns early and the footer stays hidden
     * until a different state is set.
     */
    public void hideViews() {
        hintText.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * text must not be null, since toString is called on it before the state change.
     */
    public void showContent(CharSequence text) {
        setContentText(text.toString());
        setState(State.ShowContent);
    }

    public void showImage(int resId, CharSequence text) {
        setImageResId(resId);
        setContentText(text.toString());
        setState(State.ShowImage);
    }

    /**
     * The Spannable is flattened with toString, so its spans are dropped before the text reaches
     * emptyText.
     */
    public void showSpannableImage(int resId, Spannable str) {
        setImageResId(resId);
        setContentText(str.toString());
        setState(State.ShowImage);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, "" leads to showError, which shows
     * errorText instead of an empty line.
     */
    public void showTextOrError(String text) {
        if(TextUtils.isEmpty(text)) {
            showError();
        } else {
            showContent(text);
            // Runs after showContent so the root ends with an empty click listener.
            resetRootClickListener();
        }
    }

    public void showError() {
        setState(State.Error);
        resetRootClickListener();
    }

    private void resetRootClick() {
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void resetRootClickListener() {
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void showTheEndHint() {
        setState(State.TheEndHint);
    }

    public enum State {
        Idle,
        Loading,
        NoMore,
        TheEnd,
        Error,
        ShowContent,// 显示某些内容
        ShowImage,// 显示提示性图片
        TheEndHint,// 显示加载结束提示
    }

    /**
     * Passing null stops forwarding; the NoMore and TheEndHint listeners pick up a change without
     * those states being entered again.
     */
    public void setClickListener(OnFooterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFooterClickListener {
        void onClick();
    }

}
