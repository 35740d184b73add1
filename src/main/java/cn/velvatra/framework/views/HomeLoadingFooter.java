/*
 * Builds a list footer from the loading_footer layout and switches its child views among loading,
 * end, error and content displays according to a State value. The constructor inflates the layout,
 * looks up each child view and calls setState(State.Idle). Callers change the display through
 * setState, either directly or after a delay, or through the show helpers. Those helpers first
 * store text or an image resource and then set ShowContent or ShowImage, so that setState reads
 * the stored fields. In the NoMore state, clicks on moreDataView are forwarded to a listener
 * registered with setMoreClickListener.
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
 * Not a View itself; callers place the view returned by getRootView into their own layout.
 */
public class HomeLoadingFooter {

    protected TextView footerText;

    protected View moreDataView;

    /**
     * Starts as Idle, so the constructor's setState(State.Idle) fails the equality check and
     * changes nothing; the layout's own initial visibilities apply until the first real state
     * change.
     */
    protected State state = State.Idle;

    protected View rootView;
    protected Context context;
    private ImageView emptyImage;
    private TextView emptyText;
    private ProgressBar progressBar;
    /**
     * Null until first set; setState reads it for ShowContent and ShowImage, so it must be stored
     * before those states are applied.
     */
    private String contentText;
    /**
     * Background resource applied to emptyImage by ShowImage; store it before entering that state.
     */
    private int imageResId;

    public HomeLoadingFooter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root has no layout params until the caller adds it
        // to a container.
        rootView = inflater.inflate(R.layout.loading_footer, null);
        this.context = context;
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        footerText = (TextView) rootView.findViewById(R.id.textView);
        moreDataView = rootView.findViewById(R.id.more_data);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_imageview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        setState(State.Idle);
    }

    public View getRootView() {
        return rootView;
    }

    public State getState() {
        return state;
    }
    /**
     * Posts to the root view, so the change runs on the UI thread after delay milliseconds;
     * nothing cancels a pending post, so if it runs after a direct setState, the delayed state
     * wins.
     */
    public void setStateDelayed(final State state, long delay){
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        }, delay);
    }
    /**
     * Nothing changes when the state equals the current one, except ShowContent and ShowImage,
     * which are applied again so new text or image shows. hideAll() also leaves the state alone, so
     * a later setState with that same state (other than ShowContent or ShowImage) does nothing and
     * the views stay hidden.
     */
    public void setState(State state) {
        if (this.state != state || state == State.ShowContent || state == State.ShowImage) {
            this.state = state;
            // Every applied state first shows the root and hides moreDataView; the cases then
            // adjust, and Idle turns the root back to GONE.
            rootView.setVisibility(View.VISIBLE);
            moreDataView.setVisibility(View.GONE);
            switch (state) {
                case Idle:
                    footerText.setVisibility(View.GONE);
                    rootView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    break;
                case Loading:
                    // INVISIBLE rather than GONE keeps the text's layout space while the spinner
                    // shows.
                    footerText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    // Replaces any earlier root listener with one that does nothing, which makes
                    // the root clickable without any action.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case NoMore:
                    footerText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    // Only NoMore shows moreDataView. Other states hide it.
                    moreDataView.setVisibility(View.VISIBLE);
                    // moreClickListener is checked at click time, so a listener registered after
                    // entering NoMore still receives the click.
                    moreDataView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreClickListener != null) {
                                moreClickListener.onClick();
                            }
                        }
                    });

                    break;
                case TheEnd:
                    footerText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case TheEndHint:
                    footerText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    // Writes a fixed hint; this is the only case that makes footerText visible.
                    footerText.setText("到底啦～");
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                // Sets no root listener, so the previous one stays until showError replaces it;
                // emptyImage keeps whatever background an earlier content state or the layout gave
                // it.
                case Error:
                    footerText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(errorText);
                    break;
                case ShowContent:
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(contentText);
                    footerText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Always uses the no_error drawable, overwriting any image an earlier
                    // ShowImage applied.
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
                    footerText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
            }
        }
    }
    public void setContentText(String contextText){
        this.contentText = contextText;
    }
    public void setImageResId(int resId){
        this.imageResId = resId;
    }
    /**
     * Hides everything as Idle does, but state is left unchanged, so getState still reports the
     * old state and moreDataView keeps its own visibility under the hidden root.
     */
    public void hideAll(){
        footerText.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }
    /**
     * text must be non-null, because toString is called on it before any state change.
     */
    public void showContent(CharSequence text){
        setContentText(text.toString());
        setState(State.ShowContent);
    }
    public void showImage(int resId,CharSequence text){
        setImageResId(resId);
        setContentText(text.toString());
        setState(State.ShowImage);
    }
    /**
     * Same path as the CharSequence overload; toString drops the spans, so only the plain
     * characters are shown.
     */
    public void showImage(int resId, Spannable text){
        setImageResId(resId);
        setContentText(text.toString());
        setState(State.ShowImage);
    }
    /**
     * TextUtils.isEmpty treats both null and "" as empty. For example, showText("") ends in Error
     * showing errorText, while showText("ok") ends in ShowContent showing "ok".
     */
    public void showText(String text) {
        if (TextUtils.isEmpty(text)) {
            showError();
        } else {
            showContent(text);
            clearRootClick();;
        }
    }
    /**
     * The Error case sets no root listener, so one is installed here after the state change.
     */
    public void showError(){
        setState(State.Error);
        clearRootClick();
    }
    private void resetRootClick() {
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    private void clearRootClick() {
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Uses TheEndHint, which shows the hint text, not TheEnd, which leaves footerText invisible.
     */
    public void showTheEnd() {
        setState(State.TheEndHint);
    }

    public enum State {
        Idle, Loading, NoMore, TheEnd, Error, ShowContent, ShowImage, TheEndHint
    }

    /**
     * Displayed in emptyText by the Error case; there is no setter, so this text is fixed.
     */
    private String errorText = "加载失败,点击重试";

    /**
     * Null until set, and in that case a click in NoMore does nothing.
     */
    OnMoreClickListener moreClickListener;

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public interface OnMoreClickListener {
        void onClick();
    }
}
