/*
 * Lets the user change the meeting time and the address of a service order and then submit them.
 * initViews reads the order id from the host activity's intent, fills the address list from the
 * server, registers for EventBus events and builds a date and time picker covering today plus 30
 * days. A picker choice sets meetTimeText and meetYear. An address is stored in addressId either
 * when the default address row is first drawn or when the user taps a row. The meet going button
 * submits all three through changeMeet; on success an order status event is posted and the
 * activity closes.
 */
package cn.velvatra.taonao.modules.im.modifymeetaddr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import base.BaseFragment;

import app.event.MentorAddressAddNewEvent;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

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

import app.api.MentorApi;
import app.api.OrderApi;

import network.BasicParams;
import network.CompanyParams;

import api.ApiResponse;
import api.ListResponse;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.AtMostListView;

public class ServiceOrderChangeMeetFragment extends BaseFragment {

    @Bind(R.id.add_new_address)
    TextView addNewAddress;
    @Bind(R.id.meet_going)
    FrameLayout meetGoing;

    @Bind(R.id.listView)
    AtMostListView listView;

    /**
     * Read from the host activity's intent under EXTRA_ORDER_ID and sent as the id parameter of
     * changeMeet.
     */
    String orderId;
    public static final String EXTRA_ORDER_ID = "key_order.id";
    /**
     * Null until an address is chosen, either by the default row being drawn or by a tap;
     * submitting is refused while it is empty.
     */
    String addressId;
    AddressAdapter addressAdapter;

    @Bind(R.id.meet_time)
    FrameLayout meetTime;
    @Bind(R.id.meet_time_value)
    TextView meetTimeValue;
    OptionsPickerView timePicker;
    /**
     * Null until the picker reports a choice; onClick checks it before submitting.
     */
    String meetTimeText;
    int meetYear;

    /**
     * Holds at most one key, the position of the row the user tapped, because each tap clears the
     * map first; only the presence of the key is read.
     */
    Map<Integer, Integer> checkedPositions = new HashMap<>();

    //地址列表
    ResponseCallback<ListResponse<MeetAddressModel>> addressCallback = new ResponseCallback<ListResponse<MeetAddressModel>>() {

        @Override
        public void onResponse(Response<ListResponse<MeetAddressModel>> response) {
            addressAdapter.setAddresses(response.body().getList());
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    //同意约见

    ResponseCallback<ApiResponse<AgreeMeetModel>> agreeCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {

        @Override
        public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                //通知订单列表更改状态
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet", ""));
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }


        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    ResponseCallback<ApiResponse<AccidByOrderIDModel>> accidCallback = new ResponseCallback<ApiResponse<AccidByOrderIDModel>>() {

        @Override
        public void onResponse(Response<ApiResponse<AccidByOrderIDModel>> response) {


        }

        @Override
        public void onFailure(Throwable t) {


        }
    };

    public ServiceOrderChangeMeetFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_order_agree_meet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setToolbarTitle("编辑约见信息");
        orderId = getActivity().getIntent().getStringExtra(EXTRA_ORDER_ID);

        addressAdapter = new AddressAdapter();
        listView.setAdapter(addressAdapter);
        listView.setChoiceMode(AtMostListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping a row body opens EditAddressFragment in ContainerActivity for that address,
            // with the position shifted by the header count to index the adapter. Choosing an
            // address is handled by the row's selection layout in getView.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeetAddressModel address = addressAdapter.getAddress(position - listView.getHeaderViewsCount());
                Intent it = new Intent(getActivity(), ContainerActivity.class);
                it.putExtra("key.fragmentClass", EditAddressFragment.class);
                it.putExtra("key.address_model", address);
                startActivity(it);
            }
        });

        // The loading view shown here is hidden by addressCallback on success or failure.
        ViewLoadingActions.showLoadingWithText("");
        loadAddressList();

        // Registration lets onEvent reload the list after a new address is added; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        initTimePicker();

        loadAccidByOrder(orderId);
    }

    /**
     * 月-日
     */
    private ArrayList<String> dates = new ArrayList<>();//通过 Calendar 类获取，
    /**
     * 时-分
     */
    private ArrayList<ArrayList<String>> times = new ArrayList<>();

    /**
     * Fills dates with 31 MM-dd strings from today to today plus 30 days, and fills times with one
     * list of H:mm slots per date at the same index, then hands both lists to the picker.
     */
    private void initTimePicker() {

        Calendar calendar1 = Calendar.getInstance();
        synchronized ("") {//日期列表

            //初始化数据temp
            for (int i = 0; i <= 30; i++) {
                // The day i days from today: Calendar rolls over month and year ends, so the day
                // after 12-31 is 01-01 and 01-31 plus 30 days is 03-02.
                Calendar date = (Calendar) calendar1.clone();
                date.add(Calendar.DATE, i);
                int currentMonth = date.get(Calendar.MONTH) + 1;//注意月份加一
                int currentDay = date.get(Calendar.DATE);

                // Month and day are padded to two digits, so March 5 gives 03-05 and November 12
                // gives 11-12.
                String dateFinal = "";

                if (currentMonth < 10)//如果月份小于10，在月份字符串前拼接一个0
                    dateFinal = dateFinal + "0" + currentMonth;
                else
                    dateFinal = dateFinal + currentMonth;

                if (currentDay < 10)//如果日期小于10，在日期字符串前拼接一个0
                    dateFinal = dateFinal + "-0" + currentDay;
                else
                    dateFinal = dateFinal + "-" + currentDay;

                dates.add(dateFinal);
            }
        }

        for (int i = 0; i <= 30; i++) {
            ArrayList<String> hours = new ArrayList<>();

            // Today starts from the next half-hour slot not yet passed. At 14:10 the list is
            // 14:30, 15:00, 15:30 and so on up to 23:30; at 14:45 it starts at 15:00; before 6:00
            // it starts at 6:00. After 23:30, start is 24 and today's list is empty.
            if (i == 0) {
                int start;
                String add;
                int hour = calendar1.get(Calendar.HOUR_OF_DAY);
                int minute = calendar1.get(Calendar.MINUTE);
                if (hour >= 6) {
                    if (minute < 30) {
                        add = ":30";
                        hours.add(hour + add);
                    }
                    start = hour + 1;
                } else {
                    start = 6;
                }
                for (int j = start; j < 24; j++) {
                    hours.add(j + ":00");
                    hours.add(j + ":30");
                }
            } else {
                // Every later day has 36 slots, from 6:00 to 23:30, one each half hour.
                for (int j = 6; j < 24; j++) {
                    hours.add(j + ":00");
                    hours.add(j + ":30");
                }
            }
            times.add(hours);
        }

        timePicker = new OptionsPickerView<>(getActivity());
        // The lists are linked: the second column shows the times at the index of the chosen date.
        timePicker.setPicker(dates, times, true);
        timePicker.setTitle("");

        timePicker.setCyclic(false, false, false);
        timePicker.setSelectOptions(0, 0, 0);

        timePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // meetTimeText has the form "04-03 9:30". Display and submit prepend meetYear, the
                // year of the chosen date (options1 days from today). A chosen time also enables
                // the submit button.
                if (options2 >= times.get(options1).size()) {
                    // Reached when the chosen day has no slot at that index, such as an empty
                    // today list after 23:30, where options2 of 0 is not below a size of 0; the
                    // earlier choice is kept.
                    return;
                }
                meetTimeText = dates.get(options1) + " " + times.get(options1).get(options2);
                // The year is worked out from today plus options1 days, so on 12-31, choosing
                // 01-01 gives the next year.
                Calendar chosen = Calendar.getInstance();
                chosen.add(Calendar.DATE, options1);
                meetYear = chosen.get(Calendar.YEAR);
                meetTimeValue.setText(meetYear + "-" + meetTimeText);
                // Picking a time enables the submit frame and gives it the red button background.
                meetGoing.setBackgroundResource(R.drawable.button_red_selector);
                meetGoing.setEnabled(true);
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.meet_going, R.id.meet_time, R.id.add_new_address})
    public void onClick(View v) {
        // The submit branch checks the time before the address, so with neither chosen only the
        // date prompt shows; the loading view it shows is hidden by agreeCallback.
        switch (v.getId()) {
            case R.id.meet_going:
                if (TextUtils.isEmpty(meetTimeText)) {
                    ToastUtils.show(getActivity(), "请选择约见日期");
                } else if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.show(getActivity(), "请选择约见地点");
                } else {
                    ViewLoadingActions.showLoadingWithText("");
                    submitMeet();
                }
                break;
            case R.id.meet_time:
                timePicker.show();

                break;
            case R.id.add_new_address:
                // Opens AddAddressFragment in ContainerActivity; onEvent reloads the list when a
                // new-address event with the add-new action arrives.
                Intent it = new Intent(v.getContext(), ContainerActivity.class);
                it.putExtra("key.fragmentClass", AddAddressFragment.class);
                v.getContext().startActivity(it);
                break;
            default:
                break;
        }
    }

    public void loadAddressList() {
        // Requests the address list through MentorApi with BasicParams; the result goes to
        // addressCallback.
        HttpRequest request = new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).getAddressList());
        request.setCallback(addressCallback);
        request.execute();
    }

    /**
     * 提交同意约见
     */
    public void submitMeet() {
        // onClick has made sure addressId and meetTimeText are not empty before this runs; the
        // request uses CompanyParams and changeMeet, and agreeCallback handles the reply.
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("addressid", addressId);
        // meet_time is sent as meetYear, then "-", then meetTimeText, e.g. year + "-04-03 9:30".
        params.put("meet_time", meetYear + "-" + meetTimeText);
        HttpRequest request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).changeMeet(params));
        request.setCallback(agreeCallback);
        request.execute();
    }

    public void loadAccidByOrder(String orderId) {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(((OrderApi) request.create(OrderApi.class)).getAccidByOrderId(orderId));
        request.setCallback(accidCallback);
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null; any exception from unregister is dropped
        // so that hideLoading still runs.
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }

        ViewLoadingActions.hideLoading();
    }

    /**
     * 添加新地址事件
     */
    @Subscribe
    public void onEvent(MentorAddressAddNewEvent event) {
        // On the add-new action the old rows are cleared at once and the list is then fetched
        // again; other actions are ignored.
        switch (event.getAction()) {
            case "action_mentor_address_add_new":
                addressAdapter.clearAddresses();
                loadAddressList();
                break;
        }
    }

    /**
     * True until the user taps a row. While it is true, each drawn row whose address is the
     * default is checked and sets addressId, so a default address can be submitted without a tap.
     */
    boolean defaultAddressPending = true;

    /**
     * Lists the user's meeting addresses, one radio row each, and turns a tap on a row's selection
     * area into addressId and the checked row.
     */
    public class AddressAdapter extends BaseAdapter {

        List<MeetAddressModel> addresses = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        /**
         * Keeps the given list as is, which may be null; getCount then reports 0.
         */
        public void setAddresses(List<MeetAddressModel> addresses1) {
            addresses = addresses1;
            notifyDataSetChanged();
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

            // A fresh row is inflated on every call and convertView is not reused, so
            // getViewHolder always builds a new holder for it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_address, null);
            MeetAddressModel address = addresses.get(position);
            AddressViewHolder avh = getViewHolder(convertView);
            avh.addressText.setText(address.getShortaddr() + address.getDetail());

            // Example: the list is drawn with row 0 as the default, so addressId becomes its id.
            // The user then taps row 2: defaultAddressPending turns false, checkedPositions
            // becomes {2=100}, the redraw checks only row 2, and addressId becomes row 2's id.
            if (address.isIsdefault() && defaultAddressPending) {
                avh.radioButton.setChecked(address.isIsdefault());
                addressId = address.getId();
            } else {
                avh.radioButton.setChecked(checkedPositions.get(position) != null);
            }

            avh.selectionLayout.setTag(position);
            avh.selectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultAddressPending = false;
                    checkedPositions.clear();

                    checkedPositions.put(Integer.valueOf(v.getTag().toString()), 100);
                    addressAdapter.notifyDataSetChanged();
                    addressId = addresses.get(Integer.valueOf(v.getTag().toString())).getId();
                }
            });

            return convertView;
        }

        /**
         * Swaps in a new empty list and redraws; checkedPositions and addressId are left as they
         * are.
         */
        public void clearAddresses() {
            this.addresses = new ArrayList<>();
            notifyDataSetChanged();
        }

        private AddressViewHolder getViewHolder(View v) {
            AddressViewHolder vh = (AddressViewHolder) v.getTag();
            if (vh == null) {
                vh = new AddressViewHolder(v);
                v.setTag(vh);
            }
            return vh;
        }
    }

    class AddressViewHolder {
        public RadioButton radioButton;
        public TextView addressText;
        public FrameLayout selectionLayout;

        public AddressViewHolder(View v) {
            radioButton = (RadioButton) v.findViewById(R.id.address_selection);
            addressText = (TextView) v.findViewById(R.id.address);
            selectionLayout = (FrameLayout) v.findViewById(R.id.address_selection_layout);
        }
    }

}
