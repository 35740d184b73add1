/*
 * A form for entering a new address: the user picks an area in a picker dialog, types a detail
 * line and submits. The picked area arrives asynchronously through addressPickListener, which
 * stores its display name and two level ids. The listener is registered in initViews and
 * unregistered in onDestroyView. On submit, onClick validates the form, shows a loading indicator
 * and calls submitAddress. submitAddress posts lev1, lev2 and detail, and saveCallback hides the
 * indicator again; on success it announces the new address on the EventBus and finishes the host
 * activity.
 */
package cn.velvatra.mentor.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;

import api.ApiResponse2;

import app.event.MentorAddressAddNewEvent;
import app.event.ViewLoadingActions;

import app.api.MentorApi;

import app.dialog.AddressPickerDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.db.AddressInfoEvent;
import cn.velvatra.mentor.db.AddressInfoEventManager;
import cn.velvatra.taonao.R;

import org.greenrobot.eventbus.EventBus;

import network.AppraiseRequestParser;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class AddAddressFragment extends BaseFragment {


    @Bind(R.id.address_city)
    TextView addressCity;
    @Bind(R.id.address_detail)
    AppCompatEditText addressDetail;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Both ids start empty and are filled only by addressPickListener, so the empty check in
     * onClick rejects a form whose area was never picked.
     */
    private String lev1Id = "";
    private String lev2Id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_add_address;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("添加地址");

        // Must stay paired with the unregister call in onDestroyView, or the manager keeps a
        // listener that writes into this fragment's views.
        AddressInfoEventManager.getInstance().register(addressPickListener);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must come before the touch listener is set, because scrollView stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this, rootView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_UP hides the keyboard, so it closes at the end of a tap or drag on
                // the form. Returning false below leaves the event unconsumed, so the ScrollView
                // still scrolls.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        break;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are nulled first and the pick listener is removed next, so no later pick
        // event reaches the cleared views.
        ButterKnife.unbind(this);
        AddressInfoEventManager.getInstance().unregister(addressPickListener);
    }


    @OnClick({R.id.address_layout, R.id.add_new_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // The keyboard is hidden before the picker opens so that it does not sit over the
                // dialog.
                KeyboardUtils.hideKeyboard(getActivity());
                AddressPickerDialog.show(getActivity());
                break;
            case R.id.add_new_address:
                // The checks run area first, then detail, and the first failure shows a toast and
                // returns without sending anything. A detail made only of spaces is not empty to
                // TextUtils.isEmpty and passes.
                if (TextUtils.isEmpty(lev1Id)) {
                    ToastUtils.show(getActivity(), "所在地区不能为空");
                    return;
                }
                if (TextUtils.isEmpty(addressDetail.getText().toString())) {
                    ToastUtils.show(getActivity(), "详细地址不能为空");
                    return;
                }
                // The indicator shown here is hidden in every branch of saveCallback, on success,
                // on a server error and on failure alike.
                ViewLoadingActions.showLoadingWithText("");
                submitAddress();
                break;
        }

    }

    public void submitAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lev1", lev1Id);
        params.put("lev2", lev2Id);
        params.put("detail", addressDetail.getText().toString());

        HttpRequest<ApiResponse2> request = new HttpRequest<ApiResponse2>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class).addAddress(params));
        request.setCallback(saveCallback);
        request.execute();


    }

    ResponseCallback<ApiResponse2> saveCallback = new ResponseCallback<ApiResponse2>() {

        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorAddressAddNewEvent("action_mentor_address_add_new", "succ"));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            // This runs after both the success and the error branch, so the indicator never stays
            // up after a response.
            ViewLoadingActions.hideLoading();

        }

        @Override
        public void onFailure(Throwable e) {
            // The form is left as it is, so the user can submit again after a failure.
            ToastUtils.show(getActivity(), e.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    private BaseEventManager.UserEventListener<AddressInfoEvent, String> addressPickListener = new BaseEventManager.UserEventListener<AddressInfoEvent, String>() {
        @Override
        public void onEvent(AddressInfoEvent id, String area) {
            // Only WHEEL events update the form; any other event type is ignored.
            switch (id) {
                case WHEEL:
                    // area is "name;lev1Id;lev2Id"
                    addressCity.setText(area.split(";")[0] + "");
                    // For example, "A;10;1001" shows "A" and stores lev1Id "10" and lev2Id "1001".
                    // A string with fewer than three parts throws at the index access, after the
                    // city text has already been set.
                    lev1Id = area.split(";")[1];
                    lev2Id = area.split(";")[2];
                    break;
            }

        }

    };
}
