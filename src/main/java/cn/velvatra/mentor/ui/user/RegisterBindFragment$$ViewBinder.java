/*
 * Binds the views of a registration and password-reset screen into the fields of a
 * RegisterBindFragment and later clears them. The bind method runs once per inflated view
 * hierarchy: it finds each required view by resource id in source, casts it to its field's type
 * and assigns it. Five of those views (the image code, commit, agreement, resend and new-password
 * submit controls) also send their clicks to the fragment's single onClick(View) method. The
 * unbind method must be called only after bind, so the fragment stops holding views it no longer
 * displays.
 */
package cn.velvatra.mentor.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class RegisterBindFragment$$ViewBinder<T extends RegisterBindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds 19 fields in a fixed order. Each lookup uses findRequiredView, so a missing id stops
   * binding with an exception that carries the quoted description. castView then checks that the
   * found view fits the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup. Each setOnClickListener call therefore attaches
    // to the view found on the line just before it. Moving a listener block below the next lookup
    // would attach it to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
    view = finder.findRequiredView(source, R.id.code_image, "field 'codeImage' and method 'onClick'");
    target.codeImage = finder.castView(view, R.id.code_image, "field 'codeImage'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // produces one onClick call. The fragment's onClick has to tell the five sources apart by the
    // view it receives, for example by its id.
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
    // The progress bar's id comes from the cn.velvatra.pay resource class, not the local R. The
    // layout passed as source must therefore contain a view with that id.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, cn.velvatra.pay.R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.phone_number_text, "field 'phoneNumberText'");
    target.phoneNumberText = finder.castView(view, R.id.phone_number_text, "field 'phoneNumberText'");
    view = finder.findRequiredView(source, R.id.register_commit, "field 'registerCommit' and method 'onClick'");
    target.registerCommit = finder.castView(view, R.id.register_commit, "field 'registerCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_consent, "field 'agreementConsent' and method 'onClick'");
    target.agreementConsent = finder.castView(view, R.id.agreement_consent, "field 'agreementConsent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_code, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.phone_code, "field 'phoneCode'");
    // The resend control's field is codeResend, while its id is code_resend_tv. Renaming either
    // one means updating both the lookup and the cast description.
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
    view = finder.findRequiredView(source, R.id.code_time_layout, "field 'codeTimeLayout'");
    target.codeTimeLayout = finder.castView(view, R.id.code_time_layout, "field 'codeTimeLayout'");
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
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.register_phone_layout, "field 'registerPhoneLayout'");
    target.registerPhoneLayout = finder.castView(view, R.id.register_phone_layout, "field 'registerPhoneLayout'");
    view = finder.findRequiredView(source, R.id.new_password_layout, "field 'newPasswordLayout'");
    target.newPasswordLayout = finder.castView(view, R.id.new_password_layout, "field 'newPasswordLayout'");
    view = finder.findRequiredView(source, R.id.repeat_password_layout, "field 'repeatPasswordLayout'");
    target.repeatPasswordLayout = finder.castView(view, R.id.repeat_password_layout, "field 'repeatPasswordLayout'");
  }

  /**
   * Nulls the same 19 fields that bind assigned. It does not remove the click listeners. Fragment
   * code that runs after unbind must not touch these fields, because they are now null.
   */
  @Override
  public void unbind(T target) {
    target.registerPhone = null;
    target.codeImage = null;
    target.codeNumber = null;
    target.imagecodeLayout = null;
    target.progressBar = null;
    target.phoneNumberText = null;
    target.registerCommit = null;
    target.agreementConsent = null;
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
