/*
 * Callbacks DialogHelper fires for footer close and confirm clicks.
 */
package cn.velvatra.framework.utils;

import android.view.View;

public interface DialogClickListener {
    public void setConfirmClickListener(View view,String args);
    public void setCloseClickListener(View view);
}
