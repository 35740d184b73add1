/*
 * Generated ButterKnife binder that fills each view field of the order-notice row holder from an
 * inflated row and later clears them. bind looks up each id in the source view, casts it to the
 * field's declared type and stores it on the target. unbind sets each of those fields back to
 * null. The holder's constructor calls ButterKnife.bind, so the holder's fields can only be used
 * once that call has returned.
 */
package cn.velvatra.taonao.modules.im.orderNotify;

import android.view.View;

import cn.velvatra.taonao.R;

public class OrderNotifyListAdapter$ViewHolder$$ViewBinder<T extends cn.velvatra.taonao.modules.im.orderNotify.OrderNotifyListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here, with
     * the quoted field description in the message, rather than leaving a null field for getView to
     * hit later. The lookups do not depend on one another, so their order means nothing. A new
     * holder field needs both a lookup pair here and a matching null assignment in unbind.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found view to the declared type of the target field, here a
        // TextView. If the layout's widget and the field type do not match, the failure shows up
        // at this point, with the field description attached.
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        // list_item is cast to the holder's CardView type. It is the view that the adapter gives
        // the row's click listener.
        view = finder.findRequiredView(source, R.id.list_item, "field 'list_item'");
        target.list_item = finder.castView(view, R.id.list_item, "field 'list_item'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
        target.message_content = finder.castView(view, R.id.message_content, "field 'message_content'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.service_name, "field 'service_name'");
        target.service_name = finder.castView(view, R.id.service_name, "field 'service_name'");
        view = finder.findRequiredView(source, R.id.service_name_all, "field 'service_name_all'");
        // The *_all fields are declared as plain View, so the found view is stored without a cast.
        // The adapter only changes their visibility, and it writes text into the paired TextView.
        target.service_name_all = view;
        view = finder.findRequiredView(source, R.id.service_type, "field 'service_type'");
        target.service_type = finder.castView(view, R.id.service_type, "field 'service_type'");
        view = finder.findRequiredView(source, R.id.service_type_all, "field 'service_type_all'");
        target.service_type_all = view;
        view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
        target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
        view = finder.findRequiredView(source, R.id.order_status_all, "field 'order_status_all'");
        target.order_status_all = view;
        view = finder.findRequiredView(source, R.id.order_amount, "field 'order_amount'");
        target.order_amount = finder.castView(view, R.id.order_amount, "field 'order_amount'");
        view = finder.findRequiredView(source, R.id.order_amount_all, "field 'order_amount_all'");
        target.order_amount_all = view;
        view = finder.findRequiredView(source, R.id.user_message, "field 'user_message'");
        target.user_message = finder.castView(view, R.id.user_message, "field 'user_message'");
        view = finder.findRequiredView(source, R.id.user_message_all, "field 'user_message_all'");
        target.user_message_all = view;
        view = finder.findRequiredView(source, R.id.user_question, "field 'user_question'");
        target.user_question = finder.castView(view, R.id.user_question, "field 'user_question'");
        view = finder.findRequiredView(source, R.id.user_question_all, "field 'user_question_all'");
        target.user_question_all = view;
        view = finder.findRequiredView(source, R.id.expert_question, "field 'expert_question'");
        target.expert_question = finder.castView(view, R.id.expert_question, "field 'expert_question'");
        view = finder.findRequiredView(source, R.id.expert_question_all, "field 'expert_question_all'");
        target.expert_question_all = view;
        view = finder.findRequiredView(source, R.id.user_answer, "field 'user_answer'");
        target.user_answer = finder.castView(view, R.id.user_answer, "field 'user_answer'");
        view = finder.findRequiredView(source, R.id.user_answer_all, "field 'user_answer_all'");
        target.user_answer_all = view;
        view = finder.findRequiredView(source, R.id.user_advice_time, "field 'user_advice_time'");
        target.user_advice_time = finder.castView(view, R.id.user_advice_time, "field 'user_advice_time'");
        view = finder.findRequiredView(source, R.id.user_advice_time_all, "field 'user_advice_time_all'");
        target.user_advice_time_all = view;
        view = finder.findRequiredView(source, R.id.user_meet_time, "field 'user_meet_time'");
        target.user_meet_time = finder.castView(view, R.id.user_meet_time, "field 'user_meet_time'");
        view = finder.findRequiredView(source, R.id.user_meet_time_all, "field 'user_meet_time_all'");
        target.user_meet_time_all = view;
        view = finder.findRequiredView(source, R.id.user_meet_place, "field 'user_meet_place'");
        target.user_meet_place = finder.castView(view, R.id.user_meet_place, "field 'user_meet_place'");
        view = finder.findRequiredView(source, R.id.user_meet_place_all, "field 'user_meet_place_all'");
        target.user_meet_place_all = view;
        view = finder.findRequiredView(source, R.id.ext, "field 'ext'");
        target.ext = finder.castView(view, R.id.ext, "field 'ext'");
        // view_or_comment is the last binding. getView sets its label from the notice type.
        view = finder.findRequiredView(source, R.id.view_or_comment, "field 'view_or_comment'");
        target.view_or_comment = finder.castView(view, R.id.view_or_comment, "field 'view_or_comment'");
    }

    /**
     * Nulls every reference that bind set, so the holder no longer keeps the row's views. The
     * views themselves are left as they are.
     */
    @Override public void unbind(T target) {
        target.time = null;
        target.list_item = null;
        target.title = null;
        target.message_content = null;
        target.date = null;
        target.service_name = null;
        target.service_name_all = null;
        target.service_type = null;
        target.service_type_all = null;
        target.order_status = null;
        target.order_status_all = null;
        target.order_amount = null;
        target.order_amount_all = null;
        target.user_message = null;
        target.user_message_all = null;
        target.user_question = null;
        target.user_question_all = null;
        target.expert_question = null;
        target.expert_question_all = null;
        target.user_answer = null;
        target.user_answer_all = null;
        target.user_advice_time = null;
        target.user_advice_time_all = null;
        target.user_meet_time = null;
        target.user_meet_time_all = null;
        target.user_meet_place = null;
        target.user_meet_place_all = null;
        target.ext = null;
        target.view_or_comment = null;
    }
}
