/*
 * Shows the screen for arranging a meeting with a mentor, built on BaseFragment's getLayoutId,
 * initViews and loadData hooks. onCreateView binds the annotated views through ButterKnife.
 * initViews then reads a mentor model and a calendar model from the host activity's intent and
 * shows the calendar. Tapping a calendar cell shows a toast with that cell's meeting date.
 * initViews dereferences calendarTime and addressContainer, so both must already be bound when it
 * runs.
 */
package cn.velvatra.mentor.ui.meet;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.mentor.models.MentorDetailModel;
import cn.velvatra.taonao.R;

import youmi.views.calendar.CalendarCard;
import youmi.views.calendar.CalendarModel;
import youmi.views.calendar.CellItem;
import youmi.views.calendar.OnCellItemClickListener;

/**
 * 约见行家
 */
public class MeetMentorFargment extends BaseFragment {

    /**
     * Bound by the generated view binder in onCreateView and set back to null in onDestroyView(), so these
     * fields are usable only between those two calls.
     */
    @Bind(R.id.people_number)
    TextView peopleNumber;
    @Bind(R.id.price)
    TextView price;
    @Bind(cn.velvatra.pay.R.id.time)
    TextView time;
    @Bind(R.id.address_container)
    LinearLayout addressContainer;
    @Bind(R.id.message)
    EditText message;
    @Bind(R.id.calendar_time)
    CalendarCard calendarTime;

    /**
     * Holds the mentor passed under MEET_MODEL_KEY; it is null when the intent has no such extra,
     * because getSerializableExtra then returns null.
     */
    MentorDetailModel mentor;
    /**
     * Intent extra keys that the launching code must use for the mentor model and the calendar of
     * meeting times.
     */
    public static final String MEET_MODEL_KEY = "key.meet.model";
    public static final String MEET_TIMES_KEY = "key.meet.times";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_meet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle((CharSequence) "约见行家");
        mentor = (MentorDetailModel) getActivity().getIntent().getSerializableExtra(MEET_MODEL_KEY);
        // If the extra is absent, this is null and is passed straight to setDateDisplay.
        CalendarModel meetTimes = (CalendarModel) getActivity().getIntent().getSerializableExtra(MEET_TIMES_KEY);
        calendarTime.setDateDisplay(meetTimes);
        calendarTime.setOnCellItemClick(new OnCellItemClickListener() {
            @Override
            public void onCellItemClick(View view, CellItem item) {
                // The empty-string prefix turns the date value into a String for the toast text.
                Toast.makeText(getActivity(), "" + item.getMeetTime().getDate(), Toast.LENGTH_LONG).show();
            }
        });
        addressContainer.setBackgroundResource(R.drawable.card_item_bg);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView means the fields are filled from the view that the base
        // class built from getLayoutId.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view, and leaves every bound field null.
        ButterKnife.unbind(this);
    }


}
