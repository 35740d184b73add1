/*
 * Binds the fragment's views to its fields. bind looks up each required view by resource id in the
 * source, casts it into the matching field of the target, and gives the buy button a debounced
 * click listener that forwards to the target's onClick. unbind sets every field bound here back to
 * null, so the target keeps no views after its hierarchy is gone. findRequiredView throws with the
 * given description when a view is missing, so the layout must contain all twelve ids.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * The type parameter lets one binder serve ServicePreBuyDetailFragment and any subclass of it.
 */
public class ServicePreBuyDetailFragment$$ViewBinder<T extends ServicePreBuyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.question_one, "field 'questionOne'");
    target.questionOne = finder.castView(view, R.id.question_one, "field 'questionOne'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // The description names both the field and the method, so a missing button reports that both
    // bindings failed.
    view = finder.findRequiredView(source, R.id.service_order_buy, "field 'serviceOrderBuy' and method 'onClick'");
    target.serviceOrderBuy = finder.castView(view, R.id.service_order_buy, "field 'serviceOrderBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.s_title_one, "field 'sTitleOne'");
    target.sTitleOne = finder.castView(view, R.id.s_title_one, "field 'sTitleOne'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'serviceTitle'");
    target.serviceTitle = finder.castView(view, R.id.service_title, "field 'serviceTitle'");
    view = finder.findRequiredView(source, R.id.question_one_num, "field 'questionOneNum'");
    target.questionOneNum = finder.castView(view, R.id.question_one_num, "field 'questionOneNum'");
    view = finder.findRequiredView(source, R.id.question_one_layout, "field 'questionOneLayout'");
    target.questionOneLayout = finder.castView(view, R.id.question_one_layout, "field 'questionOneLayout'");
    view = finder.findRequiredView(source, R.id.service_type_new, "field 'serviceTypeNew'");
    target.serviceTypeNew = finder.castView(view, R.id.service_type_new, "field 'serviceTypeNew'");
    view = finder.findRequiredView(source, R.id.order_memo, "field 'orderMemo'");
    target.orderMemo = finder.castView(view, R.id.order_memo, "field 'orderMemo'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.questionOne = null;
    target.price = null;
    target.serviceOrderBuy = null;
    target.sTitleOne = null;
    target.productPrice = null;
    target.serviceTitle = null;
    target.questionOneNum = null;
    target.questionOneLayout = null;
    target.serviceTypeNew = null;
    target.orderMemo = null;
    target.scrollView = null;
  }
}
