/*
 * Lets the user pick a meeting time and, unless the meeting type is 2, a meeting address for an
 * order, then submits them as an agree or change request. initViews reads the order id, change
 * flag and meeting type from the activity's intent. It fills the address list through
 * AddressAdapter, builds a 31-day time picker and registers for events. Choosing a time enables
 * the confirm view, and onClick checks the time and address state before submitAgreeMeet sends
 * them. The adapter writes the chosen address into the shared addressId field, and a new-address
 * event clears and reloads the list.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.MentorApi;
import app.api.OrderApi;
import base.BaseFragment;
import network.BasicParams;
import network.CompanyParams;
import app.event.MentorAddressAddNewEvent;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;
import api.ApiResponse;
import api.ListResponse;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.models.AccidByOrderIDModel;
import cn.velvatra.mentor.models.AgreeMeetModel;
import cn.velvatra.mentor.models.MeetAddressModel;
import cn.velvatra.mentor.ui.AddAddressFragment;
import cn.velvatra.mentor.ui.EditAddressFragment;
import cn.velvatra.taonao.R;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.AtMostListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ServiceOrderAgreeMeetFragment extends BaseFragment {
    /**
     * Intent extra keys read in initViews: callers starting this screen put the order id, the
     * change flag and the meeting type under these names.
     */
    public static final String KEY_ORDER_ID = "key_order.id";
    public static final String KEY_ORDER_CHANGE_FLAG = "key_order_change_flag";
    public static final String KEY_ORDER_MEET_TYPE = "key_order_meet_type";

    String orderId;
    @Bind(R.id.listView)
    AtMostListView listView;
    @Bind(R.id.add_new_address)
    TextView addNewAddress;
    @Bind(R.id.meet_going)
    FrameLayout meetGoing;
    @Bind(R.id.meet_time)
    FrameLayout meetTime;
    @Bind(R.id.meet_time_value)
    TextView meetTimeValue;
    //    约见地点
    @Bind(R.id.meet_place_layout)
    View meet_place_layout;
    AddressAdapter addressAdapter;
    /**
     * A key's presence marks the row the user picked; the map is cleared before each put, so it
     * holds at most one key, and the stored value is never read.
     */
    Map<Integer, Integer> checkedPositions = new HashMap<>();
    com.bigkoo.pickerview.OptionsPickerView timePicker;
    /**
     * When 2, the place section is hidden and an address is neither required in onClick nor sent
     * in submitAgreeMeet.
     */
    int meetType;
    /**
     * dates and timesByDate are parallel: the picker's first index picks the day label here and
     * the same index picks that day's slot list below.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    private ArrayList<ArrayList<String>> timesByDate = new ArrayList<>();
    /**
     * 1 sends the request through changeMeet; any other value, including the default 0, uses
     * agreeMeet.
     */
    int changeFlag = 0;
    /**
     * Format "MM-dd H:mm", e.g. "03-05 9:30". The year of the chosen date is prefixed both when
     * shown and when sent.
     */
    String selectedMeetTime;
    /**
     * Filled by the adapter, either while rendering the default address or when a row is tapped;
     * while empty, submission is refused unless the type is 2.
     */
    String addressId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_order_agree_meet;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setToolbarTitle("编辑约见信息");
        // Stays disabled until the picker listener records a time.
        meetGoing.setEnabled(false);
        orderId = getActivity().getIntent().getStringExtra(KEY_ORDER_ID);
        changeFlag = getActivity().getIntent().getIntExtra(KEY_ORDER_CHANGE_FLAG, 0);
        meetType = getActivity().getIntent().getIntExtra(KEY_ORDER_MEET_TYPE, 0);
        if (meetType == 2) {
            meet_place_layout.setVisibility(View.GONE);
        } else {
            meet_place_layout.setVisibility(View.VISIBLE);
        }
        addressAdapter = new AddressAdapter();
        listView.setAdapter(addressAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts header views, so they are subtracted before indexing the
                // adapter. Tapping a row opens the edit screen for that address; selection happens
                // only through the row's selection layout.
                MeetAddressModel addr = addressAdapter.getAddress(position - listView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", EditAddressFragment.class);
                intent.putExtra("key.address_model", addr);
                startActivity(intent);
            }
        });
        // Hidden again by addressCallback on both success and failure.
        ViewLoadingActions.showLoadingWithText("");
        loadMeetAddresses();
        // Paired with the unregister in onDestroyView; without it onEvent never receives
        // new-address events.
        EventBus.getDefault().register(this);
        initMeetTimePicker();
        loadAccidByOrderId(orderId);
    }

    private void initMeetTimePicker() {
        Calendar calendar = Calendar.getInstance();
        timePicker = new com.bigkoo.pickerview.OptionsPickerView<>(getActivity());
        synchronized ("") {
            for (int i = 0; i <= 30; i++) {
                // The day i days from today: Calendar rolls over month and year ends.
                Calendar day = (Calendar) calendar.clone();
                day.add(Calendar.DATE, i);
                // Calendar.MONTH is zero-based, hence the +1; month and day are padded to two
                // digits, so the fifth of March becomes "03-05". Hours below are not padded, as in
                // "9:30".
                int month = day.get(Calendar.MONTH) + 1;
                int date = day.get(Calendar.DATE);
                String monthtmp = month + "";
                String datetmp = date + "";
                if (month < 10) {
                    monthtmp = "0" + month;
                }
                if (date < 10) {
                    datetmp = "0" + date;
                }
                dates.add(monthtmp + "-" + datetmp);
            }
        }

        for (int i = 0; i <= 30; i++) {
            ArrayList<String> times = new ArrayList<>();
            if (i == 0) {
                // 当天只列出当前时间之后的时段
//                获取小时，分钟
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minu = calendar.get(Calendar.MINUTE);
                // Worked cases for today: at 14:10 the list is 14:30, then 15:00 through 23:30; at
                // 14:45 it starts at 15:00. Before 6:00, hour becomes 5, so the loop starts at
                // 6:00 as on other days. At 23:40 nothing is added and today's list is empty.
                if (hour >= 6) {
                    if (minu < 30) {
                        times.add((hour) + ":30");
                    }
                } else {
                    hour = 5;
                }
                for (int time = hour + 1; time < 24; time++) {
                    times.add(time + ":00");
                    times.add(time + ":30");
                }
            } else {
                // Every later day gets 36 slots, 6:00 through 23:30 in half-hour steps (18 hours
                // times 2).
                for (int time = 6; time < 24; time++) {
                    times.add(time + ":00");
                    times.add(time + ":30");
                }
            }
            timesByDate.add(times);
        }
        // The nested list gives each day its own slot column, so today's shorter list differs from
        // the rest.
        timePicker.setPicker(dates, timesByDate, true);
        timePicker.setTitle("");
        timePicker.setCyclic(false, false, false);
        // Opens on today and its first slot.
        timePicker.setSelectOptions(0, 0, 0);
        timePicker.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Today's slot list can be empty, for example after 23:30, so the chosen slot
                // index is checked against that day's list before get is called.
                if (options2 >= timesByDate.get(options1).size()) {
                    return;
                }
                selectedMeetTime = dates.get(options1) + " " + timesByDate.get(options1).get(options2);
                // The year comes from today plus options1 days, so a date that crosses the year
                // end shows the next year: a day late in December plus 15 days lands in January.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, options1);
                meetTimeValue.setText(calendar.get(Calendar.YEAR) + "-" + selectedMeetTime);
                // This is the only place the confirm view gets the red background and is enabled,
                // so confirm cannot be pressed before a time exists.
                meetGoing.setBackgroundResource(cn.velvatra.pay.R.drawable.button_red_selector);
                meetGoing.setEnabled(true);
            }
        });
    }


    @Override
    protected void releaseResources() {
    }

    /**
     * While true, rendering checks the default address and copies its id into addressId. The first
     * tap on any row sets it false for the rest of the fragment's life.
     */
    boolean autoSelectDefault = true;

    @OnClick({R.id.meet_going, R.id.meet_time, R.id.add_new_address})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_new_address:
                Intent intent = new Intent(view.getContext(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", AddAddressFragment.class);
                view.getContext().startActivity(intent);
                break;
            // The time is checked first, then the address only when the type is not 2. Either one
            // missing shows a toast and returns without a request.
            case R.id.meet_going:
                if (TextUtils.isEmpty(selectedMeetTime)) {
                    ToastUtils.show(getActivity(), "请选择约见时间");
                    break;
                }
                if (meetType != 2) {
                    if (TextUtils.isEmpty(addressId)) {
                        ToastUtils.show(getActivity(), "请选择约见地点");
                        break;
                    }
                }
                // Hidden again by agreeMeetCallback on both outcomes.
                ViewLoadingActions.showLoadingWithText("");
                submitAgreeMeet();
                break;
            case R.id.meet_time:
                // The picker was built once in initViews, so today's slots reflect the clock when
                // the screen opened, not when it is shown.
                timePicker.show();
                break;
        }
    }


    /**
     * 加载地址
     */
    public void loadMeetAddresses() {
        HttpRequest<ListResponse<MeetAddressModel>> req = new HttpRequest<>();
        // This request uses BasicParams, while submitAgreeMeet and loadAccidByOrderId use
        // CompanyParams.
        req.setParser(new BasicParams());
        MentorApi api = req.create(MentorApi.class);
        req.setCall(api.getAddressList());
        req.setCallback(addressCallback);
        req.execute();
    }

    ResponseCallback<ListResponse<MeetAddressModel>> addressCallback = new ResponseCallback<ListResponse<MeetAddressModel>>() {
        @Override
        public void onResponse(Response<ListResponse<MeetAddressModel>> response) {
            // A null list is tolerated here because the adapter's getCount reports 0 for it.
            addressAdapter.setAddresses(response.body().getList());
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable throwable) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * 提交约见信息
     */
    public void submitAgreeMeet() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", orderId);
        if (meetType != 2) {
            // Sent only when the type is not 2, matching the check in onClick.
            maps.put("addressid", addressId);
        }
        // Sent as year-MM-dd H:mm, as shown.
        maps.put("meet_time", meetTimeValue.getText().toString());
        HttpRequest<ApiResponse<AgreeMeetModel>> req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        MentorApi api = req.create(MentorApi.class);
        if (changeFlag == 1) {
            req.setCall(api.changeMeet(maps));
        } else {
            req.setCall(api.agreeMeet(maps));
        }
        req.setCallback(agreeMeetCallback);
        req.execute();
    }

    ResponseCallback<ApiResponse<AgreeMeetModel>> agreeMeetCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
            ViewLoadingActions.hideLoading();
            // On success, posts a status event whose text embeds the server's meet time and
            // address info between '#' marks, then closes the activity. Otherwise the server's
            // message is shown and the screen stays open.
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet", "你们将于#" + response.body().getData().getMeetTime() + "#在#" + response.body().getData().getAddressInfo() + "#约见，别忘记准时赴约哦。"));
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // The loading indicator is hidden on failure as well, so the user can retry.
            ToastUtils.show(getActivity(), "网络错误,请重试");
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * 按订单 id 加载 accid 信息
     */
    public void loadAccidByOrderId(String orderId) {
        HttpRequest<ApiResponse<AccidByOrderIDModel>> req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        OrderApi orderApi = req.create(OrderApi.class);
        req.setCall(orderApi.getAccidByOrderId(orderId));
        req.setCallback(accidCallback);
        req.execute();
    }

    ResponseCallback<ApiResponse<AccidByOrderIDModel>> accidCallback = new ResponseCallback<ApiResponse<AccidByOrderIDModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<AccidByOrderIDModel>> response) {

        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    /**
     * Renders each address as a radio button plus text. Selection state is kept in the fragment's
     * checkedPositions, autoSelectDefault and addressId, not in the adapter.
     */
    public class AddressAdapter extends BaseAdapter {
        List<MeetAddressModel> addresses = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        public void setAddresses(List<MeetAddressModel> addresses) {
            // The list reference passed in is kept as is and the list redraws at once.
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        public AddressAdapter() {
        }

        @Override
        public int getCount() {
            return addresses == null ? 0 : addresses.size();
        }

        public MeetAddressModel getAddress(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row, so getViewHolder finds no tag and builds a holder for
            // it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_address, null);
            MeetAddressModel addr = addresses.get(position);

            AddressViewHolder holder = getViewHolder(convertView);

            // Short address and detail are joined with no separator.
            holder.addressText.setText(addr.getShortaddr() + addr.getDetail());
            // Example: the default is row 0 and the user taps row 2. autoSelectDefault turns false
            // and checkedPositions holds only 2, so the redraw checks just row 2 and addressId
            // becomes row 2's id.
            if (addr.isIsdefault() && autoSelectDefault) {
                holder.radioButton.setChecked(addr.isIsdefault());
                addressId = addr.getId();
            } else {
                holder.radioButton.setChecked((checkedPositions.get(position) != null));
            }
            // The row position is kept as the tag so the listener knows which address was tapped;
            // it is parsed back through toString.
            holder.selectionLayout.setTag(position);
            holder.selectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoSelectDefault = false;
                    checkedPositions.clear();
                    checkedPositions.put(Integer.valueOf(v.getTag().toString()), 100);
                    addressAdapter.notifyDataSetChanged();
                    addressId = addresses.get(Integer.valueOf(v.getTag().toString())).getId();
                }
            });
            return convertView;
        }

        /**
         * Empties the current list in place so the old rows disappear before a reload.
         */
        public void clear() {
            addresses.clear();
            notifyDataSetChanged();
        }

        /**
         * Caches the holder on the view's tag and reuses it when the same view comes back.
         */
        private AddressViewHolder getViewHolder(View view) {
            AddressViewHolder holder = (AddressViewHolder) view.getTag();
            if (holder == null) {
                holder = new AddressViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound only after the superclass has created the view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception from unregistering is swallowed so the loading indicator below is still
        // hidden.
        try {
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {

        }
        ViewLoadingActions.hideLoading();
    }

    /**
     * Holds the radio button, text and selection layout of one address row.
     */
    class AddressViewHolder {
        public RadioButton radioButton;
        public TextView addressText;
        public FrameLayout selectionLayout;

        public AddressViewHolder(View view) {
            radioButton = (RadioButton) view.findViewById(R.id.address_selection);
            addressText = (TextView) view.findViewById(R.id.address);
            selectionLayout = (FrameLayout) view.findViewById(R.id.address_selection_layout);
        }
    }

    /**
     * Only the add-new action triggers a reload; other actions are ignored. The list is cleared
     * first and stays empty until the reply arrives.
     */
    @Subscribe
    public void onEvent(MentorAddressAddNewEvent event) {
        switch (event.getAction()) {
            case "action_mentor_address_add_new":
                addressAdapter.clear();
                loadMeetAddresses();
                break;
        }
    }

}
