/*
 * Connects a SettingFragment to its layout. It looks up three required views in the source, stores
 * the logout frame in the target's loginLogout field, and routes clicks on all three views to the
 * target's single onClick. Debouncing listeners suppress rapid repeated clicks.
 */
package cn.velvatra.mentor.ui.setting;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.login_logout, "field 'loginLogout' and method 'onClick'");
    target.loginLogout = finder.castView(view, R.id.login_logout, "field 'loginLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the stored field is cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.loginLogout = null;
  }
}
