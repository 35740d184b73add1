/*
 * Wires a RegisterShowFragment's inflated layout to its fields. bind looks up twenty required
 * views by id in the given source, casts each one to its field's declared type, and stores it on
 * the target. It also attaches debounced click handlers to five of those views, and all five
 * forward to the same target.onClick. unbind clears the same twenty fields, so bind must run again
 * before the fields are read.
 */
package cn.velvatra.mentor.ui.user;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * RegisterShowFragment 控件绑定
 */

public class RegisterShowFragment$$ViewBinder<T extends RegisterShowFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs each step as a lookup, then a cast, then an assignment. The description string is the
     * text ButterKnife reports when a required id is absent from source or the view cannot be
     * cast, so a layout missing any of these ids fails here instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.registerPhone = finder.castView(finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'"), R.id.register_phone, "field 'registerPhone'");
        // Holds the raw view only for the bindings that also need a click listener, so it is
        // reassigned before each of those.
        View view;
        view = finder.findRequiredView(source, R.id.code_image, "field 'codeImage' and method 'onClick'");
        target.codeImage = finder.castView(view, R.id.code_image, "field 'codeImage'");
        // The listener is set on the looked-up view itself. It forwards the clicked view
        // unchanged, so target.onClick has to branch on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeNumber = finder.castView(finder.findRequiredView(source, R.id.code_number, "field 'codeNumber'"), R.id.code_number, "field 'codeNumber'");
        target.imagecodeLayout = finder.castView(finder.findRequiredView(source, R.id.imagecode_layout, "field 'imagecodeLayout'"), R.id.imagecode_layout, "field 'imagecodeLayout'");
        // This id comes from cn.velvatra.pay.R rather than the app's own R, so the progress bar
        // must exist in the inflated layout under that module's resource id.
        target.progressBar = finder.castView(finder.findRequiredView(source, cn.velvatra.pay.R.id.progressBar, "field 'progressBar'"), cn.velvatra.pay.R.id.progressBar, "field 'progressBar'");
        target.phoneNumberText = finder.castView(finder.findRequiredView(source, R.id.phone_number_text, "field 'phoneNumberText'"), R.id.phone_number_text, "field 'phoneNumberText'");
        view = finder.findRequiredView(source, R.id.register_commit, "field 'registerCommit' and method 'onClick'");
        target.registerCommit = finder.castView(view, R.id.register_commit, "field 'registerCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agreement checkbox both fills a field and routes its clicks to the shared onClick
        // handler.
        view = finder.findRequiredView(source, R.id.agreement_consent, "field 'agreementConsent' and method 'onClick'");
        target.agreementConsent = finder.castView(view, R.id.agreement_consent, "field 'agreementConsent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.agreementConsentTitle = finder.castView(finder.findRequiredView(source, R.id.agreement_consent_title, "field 'agreementConsentTitle'"), R.id.agreement_consent_title, "field 'agreementConsentTitle'");
        target.phoneCode = finder.castView(finder.findRequiredView(source, R.id.phone_code, "field 'phoneCode'"), R.id.phone_code, "field 'phoneCode'");
        // The id code_resend_tv is bound to the field codeResend, so the id and field names differ
        // here and in the next binding.
        view = finder.findRequiredView(source, R.id.code_resend_tv, "field 'codeResend' and method 'onClick'");
        target.codeResend = finder.castView(view, R.id.code_resend_tv, "field 'codeResend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeTime = finder.castView(finder.findRequiredView(source, R.id.code_time_tv, "field 'codeTime'"), R.id.code_time_tv, "field 'codeTime'");
        target.codeTimeLayout = finder.castView(finder.findRequiredView(source, R.id.code_time_layout, "field 'codeTimeLayout'"), R.id.code_time_layout, "field 'codeTimeLayout'");
        target.newPassword = finder.castView(finder.findRequiredView(source, R.id.new_password, "field 'newPassword'"), R.id.new_password, "field 'newPassword'");
        target.repeatPassword = finder.castView(finder.findRequiredView(source, R.id.repeat_password, "field 'repeatPassword'"), R.id.repeat_password, "field 'repeatPassword'");
        // This is the fifth and last view given a click listener. Each listener is a separate
        // DebouncingOnClickListener instance, but all of them call the same target method.
        view = finder.findRequiredView(source, R.id.submit_new_password, "field 'submitNewPassword' and method 'onClick'");
        target.submitNewPassword = finder.castView(view, R.id.submit_new_password, "field 'submitNewPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining bindings are field-only, with no listeners attached.
        target.phoneNumber = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
        target.registerPhoneLayout = finder.castView(finder.findRequiredView(source, R.id.register_phone_layout, "field 'registerPhoneLayout'"), R.id.register_phone_layout, "field 'registerPhoneLayout'");
        target.newPasswordLayout = finder.castView(finder.findRequiredView(source, R.id.new_password_layout, "field 'newPasswordLayout'"), R.id.new_password_layout, "field 'newPasswordLayout'");
        target.repeatPasswordLayout = finder.castView(finder.findRequiredView(source, R.id.repeat_password_layout, "field 'repeatPasswordLayout'"), R.id.repeat_password_layout, "field 'repeatPasswordLayout'");

    }

    /**
     * Drops the references to the views so the fragment does not keep a destroyed view hierarchy
     * alive. The click listeners stay attached to those views and are discarded with them.
     */
    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind assigned them. Any field bind sets must also
        // appear here, or it will keep its old view after unbinding.
        target.registerPhone = null;
        target.codeImage = null;
        target.codeNumber = null;
        target.imagecodeLayout = null;
        target.progressBar = null;
        target.phoneNumberText = null;
        target.registerCommit = null;
        target.agreementConsent = null;
        target.agreementConsentTitle = null;
        target.phoneCode = null;
        target.codeResend = null;
        target.codeTime = null;
        target.codeTimeLayout = null;
        target.newPassword = null;
        target.repeatPassword = null;
        target.submitNewPassword = null;
        target.phoneNumber = null;
        target.registerPhoneLayout = null;
        target.newPasswordLayout = null;
        target.repeatPasswordLayout = null;
    }
}
