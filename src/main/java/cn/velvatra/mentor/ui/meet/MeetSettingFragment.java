/*
 * Shows the screen for setting meeting times, using fragment_mentor_meet_setting as its layout
 * through BaseFragment. onCreateView binds the same view ids as the meet screen, plus a submit
 * view. The binder routes taps on submit_order to onClick. onDestroyView clears the bindings after
 * the base class has torn down the view.
 */
package cn.velvatra.mentor.ui.meet;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

import youmi.views.calendar.CalendarCard;

/**
 * 设置约见时间
 */
public class MeetSettingFragment extends BaseFragment {

    /**
     * Same view ids as the meet screen, bound from the setting layout; valid only between
     * onCreateView and onDestroyView().
     */
    @Bind(R.id.people_number)
    TextView peopleNumber;
    @Bind(R.id.price)
    TextView price;
    @Bind(cn.velvatra.pay.R.id.time)
    TextView time;
    @Bind(R.id.address_container)
    LinearLayout addressContainer;
    @Bind(R.id.calendar_time)
    CalendarCard calendarTime;
    /**
     * Bound together with a debounced click listener that calls onClick.
     */
    @Bind(R.id.submit_order)
    TextView submitOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_meet_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super.onCreateView, so the lookups run against the layout that the base
        // class inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Must not become private and must keep this no-argument signature, because the binder calls
     * target.onClick() directly from the same package.
     */
    @OnClick(R.id.submit_order)
    public void onClick() {
    }

}
