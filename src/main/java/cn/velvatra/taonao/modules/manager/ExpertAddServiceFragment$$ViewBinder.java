/*
 * Binds the fragment's views and click handlers for the ButterKnife library. bind looks up seven
 * required views in the inflated source and stores each in the matching target field, then routes
 * taps on four more views to the target's single onClick method. unbind clears only those seven
 * field references, so bind must run before the fields are read and unbind after the views are no
 * longer used.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ExpertAddServiceFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.manager.ExpertAddServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from the layout, using the quoted
   * description in its message, so a layout without any of these eleven ids fails here rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'service_name'");
    target.service_name = finder.castView(view, R.id.service_name, "field 'service_name'");
    view = finder.findRequiredView(source, R.id.service_price_num, "field 'service_price_num'");
    target.service_price_num = finder.castView(view, R.id.service_price_num, "field 'service_price_num'");
    view = finder.findRequiredView(source, R.id.basic_info_image, "field 'basic_info_image'");
    target.basic_info_image = finder.castView(view, R.id.basic_info_image, "field 'basic_info_image'");
    view = finder.findRequiredView(source, R.id.service_price_type, "field 'service_price_type'");
    target.service_price_type = finder.castView(view, R.id.service_price_type, "field 'service_price_type'");
    // The field is named gridViewServiceType while the view id is service_type_gridview; the
    // description string names the field so binding errors point at the Java member.
    view = finder.findRequiredView(source, R.id.service_type_gridview, "field 'gridViewServiceType'");
    target.gridViewServiceType = finder.castView(view, R.id.service_type_gridview, "field 'gridViewServiceType'");
    view = finder.findRequiredView(source, R.id.service_time_gridview, "field 'service_time_gridview'");
    target.service_time_gridview = finder.castView(view, R.id.service_time_gridview, "field 'service_time_gridview'");
    // The four click targets share one handler in the target, which tells them apart by view id;
    // the debouncing listener collapses rapid repeat taps into a single doClick.
    view = finder.findRequiredView(source, R.id.pre_view_content, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.expert_addservice_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_sample, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.about_me_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the view fields are set to null here; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.scroll_view = null;
    target.service_name = null;
    target.service_price_num = null;
    target.basic_info_image = null;
    target.service_price_type = null;
    target.gridViewServiceType = null;
    target.service_time_gridview = null;
  }
}
