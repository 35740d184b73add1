/*
 * Shows a title line and a subtitle line inside a LinearLayout. Each setter writes the given text
 * into its TextView, or sets that view to GONE when the text is null or empty.
 */
package youmi.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

/**
 * Both TextViews are null until onFinishInflate has bound them, so the setters may only be called
 * after inflation.
 */
public class HeaderView extends LinearLayout {
    @Bind(R.id.header_view_title)
    TextView title;

    @Bind(R.id.header_view_sub_title)
    TextView subTitle;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views from the XML exist only once inflation has
        // finished.
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        // The empty subtitle makes setTextOrHide hide the subtitle line, leaving only the title
        // shown.
        setTitles(title, "");
    }

    public void setTitles(String title, String subTitle) {
        setTextOrHide(this.title, title);
        setTextOrHide(this.subTitle, subTitle);
    }

    /**
     * Null and "" are handled the same way: both set the view to GONE instead of writing text.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (text == null || text.equals("")) textView.setVisibility(GONE);
        else textView.setText(text);
    }
}
