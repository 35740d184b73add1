/*
 * Connects a ForgetPasswordFragment to its inflated layout through ButterKnife. bind looks up each
 * required view by resource id and stores it in the matching field of the fragment. It also
 * attaches a debouncing click listener to six of those views, and all six forward to the
 * fragment's single onClick(View). unbind later clears the same twenty fields, so bind must run
 * before the fragment reads any view field, and the fields stay null after unbind until bind runs
 * again.
 */
package cn.velvatra.mentor.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * The type parameter lets this binder serve the fragment or any subclass of it; because fields are
 * assigned directly, each bound field must be visible from this package rather than private.
 */
public class ForgetPasswordFragment$$ViewBinder<T extends ForgetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source object is the view or container that the finder searches, and the finder decides
   * how each id is resolved against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the description string when the id is missing
    // from the layout, so a removed or renamed view fails at bind time rather than leaving a null
    // field. castView then casts the view to the declared type of the field being assigned.
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.code_image, "field 'codeImage' and method 'onClick'");
    target.codeImage = finder.castView(view, R.id.code_image, "field 'codeImage'");
    // Every click listener here calls the same target.onClick, so the fragment must branch on
    // v.getId() to tell the six views apart; the debouncing base class ignores a repeat click that
    // arrives before clicks are re-enabled after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.code_number, "field 'codeNumber'");
    target.codeNumber = finder.castView(view, R.id.code_number, "field 'codeNumber'");
    view = finder.findRequiredView(source, R.id.imagecode_layout, "field 'imagecodeLayout'");
    target.imagecodeLayout = finder.castView(view, R.id.imagecode_layout, "field 'imagecodeLayout'");
    view = finder.findRequiredView(source, R.id.submit_next, "field 'submitNext' and method 'onClick'");
    target.submitNext = finder.castView(view, R.id.submit_next, "field 'submitNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_code, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.phone_code, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.code_resend_tv, "field 'codeResend' and method 'onClick'");
    target.codeResend = finder.castView(view, R.id.code_resend_tv, "field 'codeResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.code_time_tv, "field 'codeTime'");
    target.codeTime = finder.castView(view, R.id.code_time_tv, "field 'codeTime'");
    view = finder.findRequiredView(source, R.id.phone_number_text, "field 'phoneNumberText'");
    target.phoneNumberText = finder.castView(view, R.id.phone_number_text, "field 'phoneNumberText'");
    view = finder.findRequiredView(source, R.id.submit_phone_code, "field 'submitPhoneCode' and method 'onClick'");
    target.submitPhoneCode = finder.castView(view, R.id.submit_phone_code, "field 'submitPhoneCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.repeat_password, "field 'repeatPassword'");
    target.repeatPassword = finder.castView(view, R.id.repeat_password, "field 'repeatPassword'");
    view = finder.findRequiredView(source, R.id.submit_new_password, "field 'submitNewPassword' and method 'onClick'");
    target.submitNewPassword = finder.castView(view, R.id.submit_new_password, "field 'submitNewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id comes from the R class of the cn.velvatra.pay package instead of the local R, so the
    // progress bar is looked up with that package's resource id.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, cn.velvatra.pay.R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.code_time_layout, "field 'codeTimeLayout'");
    target.codeTimeLayout = finder.castView(view, R.id.code_time_layout, "field 'codeTimeLayout'");
    view = finder.findRequiredView(source, R.id.phone_number_title, "field 'phoneNumberTitle'");
    target.phoneNumberTitle = finder.castView(view, R.id.phone_number_title, "field 'phoneNumberTitle'");
    view = finder.findRequiredView(source, R.id.new_password_layout, "field 'newPasswordLayout'");
    target.newPasswordLayout = finder.castView(view, R.id.new_password_layout, "field 'newPasswordLayout'");
    view = finder.findRequiredView(source, R.id.repeat_password_layout, "field 'repeatPasswordLayout'");
    target.repeatPasswordLayout = finder.castView(view, R.id.repeat_password_layout, "field 'repeatPasswordLayout'");
    view = finder.findRequiredView(source, R.id.phone_number_layout, "field 'phoneNumberLayout'");
    target.phoneNumberLayout = finder.castView(view, R.id.phone_number_layout, "field 'phoneNumberLayout'");
    view = finder.findRequiredView(source, R.id.service_call, "field 'service_call' and method 'onClick'");
    target.service_call = finder.castView(view, R.id.service_call, "field 'service_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views,
   * so a handler that reads a field after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.phoneNumber = null;
    target.codeImage = null;
    target.codeNumber = null;
    target.imagecodeLayout = null;
    target.submitNext = null;
    target.phoneCode = null;
    target.codeResend = null;
    target.codeTime = null;
    target.phoneNumberText = null;
    target.submitPhoneCode = null;
    target.newPassword = null;
    target.repeatPassword = null;
    target.submitNewPassword = null;
    target.progressBar = null;
    target.codeTimeLayout = null;
    target.phoneNumberTitle = null;
    target.newPasswordLayout = null;
    target.repeatPasswordLayout = null;
    target.phoneNumberLayout = null;
    target.service_call = null;
  }
}
