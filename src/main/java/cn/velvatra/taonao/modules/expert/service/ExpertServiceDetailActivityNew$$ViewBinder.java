/*
 * Looks up each view the service detail screen needs by resource id in the given source, casts it
 * to the field's declared type and stores it on the target activity. It then gives three of those
 * views click listeners that all forward to the target's single onClick handler. bind must run
 * before the activity touches any of these fields. unbind nulls every field again, which lets the
 * activity's network callbacks spot a torn-down screen by finding a field null. Every lookup is
 * required, so a layout missing any of these ids fails during bind rather than later.
 */
package cn.velvatra.taonao.modules.expert.service;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ExpertServiceDetailActivityNew$$ViewBinder<T extends ExpertServiceDetailActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each description string names the field, and for clickable views the click method too,
        // so a failed lookup or cast reports which binding broke; the id is passed again to
        // castView for the same reason.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'"), R.id.toolbar, "field \'toolbar\'");
        target.toolbarTitile = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_titile, "field \'toolbarTitile\'"), R.id.toolbar_titile, "field \'toolbarTitile\'");
        target.backAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.back_avatar, "field \'backAvatar\'"), R.id.back_avatar, "field \'backAvatar\'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field \'title\'"), R.id.title, "field \'title\'");
        target.servicePlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_place_text, "field \'servicePlace\'"), R.id.service_place_text, "field \'servicePlace\'");
        target.serviceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_type_text, "field \'serviceType\'"), R.id.service_type_text, "field \'serviceType\'");
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field \'price\'"), R.id.price_text, "field \'price\'");
        target.flag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.flag, "field \'flag\'"), R.id.flag, "field \'flag\'");
        target.originalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.original_price, "field \'originalPrice\'"), R.id.original_price, "field \'originalPrice\'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_text, "field \'time\'"), R.id.time_text, "field \'time\'");
        target.serviceDetailContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.service_detail_container, "field \'serviceDetailContainer\'"), R.id.service_detail_container, "field \'serviceDetailContainer\'");
        target.scrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field \'scrollView\'"), R.id.scroll_view, "field \'scrollView\'");
        target.wantGoMeetText = (DrawableCenterTextView) finder.castView((View) finder.findRequiredView(source, R.id.want_go_meet_text, "field \'wantGoMeetText\'"), R.id.want_go_meet_text, "field \'wantGoMeetText\'");
        // For clickable views the lookup is kept in a local so the same View instance is both cast
        // into the field and given the listener; the local is reused for the next clickable view.
        View view = (View) finder.findRequiredView(source, R.id.want_go_meet, "field \'wantGoMeet\' and method \'onClick\'");
        target.wantGoMeet = (LinearLayout) finder.castView(view, R.id.want_go_meet, "field \'wantGoMeet\'");
        // DebouncingOnClickListener drops further clicks until its reset runs, so a fast double
        // tap reaches onClick once; target is final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.customer_service, "field \'customerService\' and method \'onClick\'");
        target.customerService = (LinearLayout) finder.castView(view, R.id.customer_service, "field \'customerService\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.meetGoingContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.meet_going_content, "field \'meetGoingContent\'"), R.id.meet_going_content, "field \'meetGoingContent\'");
        view = (View) finder.findRequiredView(source, R.id.meet_going, "field \'meetGoing\' and method \'onClick\'");
        target.meetGoing = (FrameLayout) finder.castView(view, R.id.meet_going, "field \'meetGoing\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field \'toolbarTitle\'"), R.id.toolbar_title, "field \'toolbarTitle\'");
    }

    /**
     * Clears the same set of fields that bind filled, the three clickable ones included; the
     * listeners stay on the views themselves, and the activity's onDestroy reaches this through
     * ButterKnife.unbind.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.toolbarTitile = null;
        target.backAvatar = null;
        target.title = null;
        target.servicePlace = null;
        target.serviceType = null;
        target.price = null;
        target.flag = null;
        target.originalPrice = null;
        target.time = null;
        target.serviceDetailContainer = null;
        target.scrollView = null;
        target.wantGoMeetText = null;
        target.wantGoMeet = null;
        target.customerService = null;
        target.meetGoingContent = null;
        target.meetGoing = null;
        target.toolbarTitle = null;
    }
}
