/*
 * Shows centered DialogPlus dialogs built from shared header, content and footer layouts, then
 * fills in the title and message after creation. Each show method builds and displays its dialog
 * at once and returns a fresh DialogHelper, which is useful only for setting the listener. That
 * listener lives in a static field, so every dialog shares it and reads it at click time. Setting
 * it after show returns still takes effect, and a later call replaces it for dialogs already open.
 * The variants differ only in what they attach to the confirm button and what that button passes
 * back.
 */
package cn.velvatra.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.velvatra.framework.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Map;

public class DialogHelper {
    /**
     * Static, so the last listener set applies to every dialog this class shows; while it is null,
     * clicks only dismiss.
     */
    static DialogClickListener listener;

    /**
     * Instance method that writes the shared static field; the instance itself holds no state.
     */
    public void setDialogListener(DialogClickListener dialogListener) {
        listener = dialogListener;
    }

    /**
     * No tag is set on the confirm button here, so a confirm click hands the listener
     * String.valueOf of a null tag, the text "null", unless a tag is set elsewhere.
     */
    public static DialogHelper showDialog(Context context, String title, String content) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_content_layout))
                .setHeader(R.layout.dialog_header_layout)
                .setFooter(R.layout.dialog_footer_layout)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        int id = view.getId();
                        // Clicks on views other than the two footer buttons are ignored and leave
                        // the dialog open.
                        if (id == R.id.footer_close) {
                            if (null != listener){
                                listener.setCloseClickListener(view);
                            }
                            // The listener runs before dismissal, so it can still read the clicked
                            // view while the dialog is showing.
                            dialog.dismiss();
                        } else if (id == R.id.footer_confirm) {
                            if (null != listener){
                                // The tag is read at click time, so a tag changed after show is
                                // the one reported.
                                listener.setConfirmClickListener(view, String.valueOf(view.getTag()));
                            }
                            dialog.dismiss();
                        }

                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        // 设置内容文案
        TextView cancel = (TextView) dialog.getHolderView().findViewById(R.id.content_text);
        // Text is filled in after create() because the content, header and footer views are taken
        // from the built dialog.
        cancel.setText(content);
        // 设置标题文案
        TextView confirm = (TextView) dialog.getHeaderView().findViewById(R.id.header_title);
        confirm.setText(title);

        dialog.show();
        return new DialogHelper();
    }


    /**
     * Stores tag on the confirm button; the click handler reads it back from the clicked view and
     * passes it to the listener as a string.
     */
    public static DialogHelper showDialogWithTag(Context context, String title, String content,String tag) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_content_layout))
                .setHeader(R.layout.dialog_header_layout)
                .setFooter(R.layout.dialog_footer_layout)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        int id = view.getId();
                        if (id == R.id.footer_close) {
                            if (null != listener){
                                listener.setCloseClickListener(view);
                            }
                            dialog.dismiss();
                        } else if (id == R.id.footer_confirm) {
                            if (null != listener){
                                listener.setConfirmClickListener(view, String.valueOf(view.getTag()));
                            }
                            dialog.dismiss();
                        }

                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        // 设置内容文案
        TextView cancel = (TextView) dialog.getHolderView().findViewById(R.id.content_text);
        cancel.setText(content);
        // 设置标题文案
        TextView confirm = (TextView) dialog.getHeaderView().findViewById(R.id.header_title);
        confirm.setText(title);
        // 设置确定按钮tag
        TextView confirmBtn = (TextView) dialog.getFooterView().findViewById(R.id.footer_confirm);
        confirmBtn.setTag(tag);

        // The dialog is shown before returning, so the caller can affect it afterwards only
        // through the shared listener.
        dialog.show();
        return new DialogHelper();
    }


    /**
     * The map is stored as the confirm button's tag, but the confirm callback always receives
     * "--"; a listener that needs the map must read view.getTag() itself and cast it.
     */
    public static DialogHelper showDialogWithData(Context context, String title, String content,Map<Integer,String> tag) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_content_layout))
                .setHeader(R.layout.dialog_header_layout)
                .setFooter(R.layout.dialog_footer_layout)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        int id = view.getId();
                        if (id == R.id.footer_close) {
                            if (null != listener){
                                listener.setCloseClickListener(view);
                            }
                            dialog.dismiss();
                        } else if (id == R.id.footer_confirm) {
                            if (null != listener){
                                listener.setConfirmClickListener(view, "--");
                            }
                            dialog.dismiss();
                        }

                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        // 设置内容文案
        TextView cancel = (TextView) dialog.getHolderView().findViewById(R.id.content_text);
        cancel.setText(content);
        // 设置标题文案
        TextView confirm = (TextView) dialog.getHeaderView().findViewById(R.id.header_title);
        confirm.setText(title);
        // 设置确定按钮tag
        TextView confirmBtn = (TextView) dialog.getFooterView().findViewById(R.id.footer_confirm);
        // setTag keeps a reference to the map, so later changes to the caller's map are visible
        // through the button's tag.
        confirmBtn.setTag(tag);

        dialog.show();
        return new DialogHelper();
    }



    /**
     * Like showDialogWithTag, but also relabels the confirm button; it takes an Activity rather
     * than any Context.
     */
    public static DialogHelper showDialogWithButton(Activity context, String title, String content, String btnText,String tag) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_content_layout))
                .setHeader(R.layout.dialog_header_layout)
                .setFooter(R.layout.dialog_footer_layout)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        int id = view.getId();
                        if (id == R.id.footer_close) {
                            if (null != listener){
                                listener.setCloseClickListener(view);
                            }
                            dialog.dismiss();
                        } else if (id == R.id.footer_confirm) {
                            if (null != listener){
                                listener.setConfirmClickListener(view, String.valueOf(view.getTag()));
                            }
                            dialog.dismiss();
                        }

                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        // 设置内容文案
        TextView cancel = (TextView) dialog.getHolderView().findViewById(R.id.content_text);
        cancel.setText(content);
        // 设置标题文案
        TextView confirm = (TextView) dialog.getHeaderView().findViewById(R.id.header_title);
        confirm.setText(title);
        // 设置确定按钮tag
        TextView confirmBtn = (TextView) dialog.getFooterView().findViewById(R.id.footer_confirm);
        confirmBtn.setTag(tag);
        // Replaces whatever label the footer layout gave the confirm button.
        confirmBtn.setText(btnText);

        dialog.show();
        return new DialogHelper();
    }

}
