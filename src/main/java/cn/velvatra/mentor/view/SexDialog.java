/*
 * Shows a dialog without a title bar, built from dialog_sex, with two buttons that share one click
 * handler. Each click is passed to the OnSexClickListener as the clicked View, so the receiver
 * tells the two choices apart by that view.
 */
package cn.velvatra.mentor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.velvatra.taonao.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    Context context;
    Button manButton;

    public SexDialog(Context context, OnSexClickListener onSexClickListener) {
        super(context);
        this.context = context;
        this.listener = onSexClickListener;
    }

    /**
     * This constructor sets no listener, so a click on a dialog built with it is ignored.
     */
    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests after the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sex);
        initViews();
    }

    Button womanButton;

    /**
     * Runs from onCreate after setContentView, because findViewById returns views only once the
     * layout is installed.
     */
    void initViews() {
        manButton = (Button) findViewById(R.id.man);
        womanButton = (Button) findViewById(R.id.woman);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
    }

    public interface OnSexClickListener {
        void onSexSelected(View view);
    }

    OnSexClickListener listener;



    @Override
    public void onClick(View view) {
        // With no listener set, a click closes nothing and reports nothing.
        if (listener != null) {
            listener.onSexSelected(view);
        }
    }
}
