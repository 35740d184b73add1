/*
 * An edit screen for an existing address, passed in as a MeetAddressModel in the host activity's
 * intent. initViews copies the model's level ids, area names and detail into the form. It also
 * registers addressPickListener, so a newly picked area replaces the shown name and both ids.
 * Saving validates the form and sends the id together with lev1, lev2 and detail through
 * updateAddress. Deleting first asks for confirmation and then sends only the id through
 * deleteAddress. Both callbacks hide the loading indicator; on success each posts the same
 * MentorAddressAddNewEvent and finishes the activity.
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
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.db.AddressInfoEvent;
import cn.velvatra.mentor.db.AddressInfoEventManager;
import cn.velvatra.mentor.models.MeetAddressModel;
import cn.velvatra.taonao.R;

import org.greenrobot.eventbus.EventBus;

import network.AppraiseRequestParser;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class EditAddressFragment extends BaseFragment {
    /**
     * The launching intent must carry a Serializable MeetAddressModel under this key.
     */
    public static final String ADDRESS_MODEL_KEY = "key.address_model";

    @Bind(R.id.address_city)
    TextView addressCity;
    @Bind(R.id.address_detail)
    AppCompatEditText addressDetail;
    @Bind(R.id.address_delete)
    TextView addressDelete;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Read once in initViews; its id is sent with both update and delete requests.
     */
    MeetAddressModel addressModel;


    /**
     * These are seeded from the model in initViews and change only when a new area is picked.
     */
    private String lev1Id = "";
    private String lev2Id = "";

    /**
     * Closing the dialog does nothing. Confirming shows the loading indicator and starts the
     * delete request; the string argument is not used.
     */
    DialogClickListener deleteDialogListener = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View view) {

        }

        @Override
        public void setConfirmClickListener(View view, String mRealPeople) {
            ViewLoadingActions.showLoadingWithText("");
            deleteAddress();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_edit_address;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("编辑地址");

        // The model must be present in the intent, because the lines below read from it directly.
        addressModel = (MeetAddressModel) getActivity().getIntent().getSerializableExtra(ADDRESS_MODEL_KEY);

        // Seeding the ids means an unchanged area passes the empty check in onClick and is sent
        // back as is.
        lev1Id = addressModel.getLev1id();
        lev2Id = addressModel.getLev2id();

        // The two names are joined with no separator, so "A" and "B" show as "AB". A later pick
        // replaces this with the picker's own display name.
        addressCity.setText(addressModel.getLev1name() + addressModel.getLev2name());
        addressDetail.setText(addressModel.getDetail());

        AddressInfoEventManager.getInstance().register(addressPickListener);

        // This touch listener uses scrollView, so initViews depends on ButterKnife.bind in
        // onCreateView having already filled the bound fields.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_UP hides the keyboard, and returning false lets the ScrollView still
                // handle the touch.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The listener is unregistered after the fields are cleared, pairing with the register
        // call in initViews.
        AddressInfoEventManager.getInstance().unregister(addressPickListener);
    }

    public void deleteAddress() {
        HashMap<String, String> params = new HashMap<>();
        // Only the model's id identifies the address to delete; the form contents are not sent.
        params.put("id", addressModel.getId());

        HttpRequest<ApiResponse2> request = new HttpRequest<ApiResponse2>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class).deleteAddress(params));
        request.setCallback(deleteCallback);
        request.execute();


    }

    public void updateAddress() {
        HashMap<String, String> params = new HashMap<>();
        // The id selects the address, and the other three values are the current form state, which
        // uses the model's ids unless a new area was picked.
        params.put("id", addressModel.getId());
        params.put("lev1", lev1Id);
        params.put("lev2", lev2Id);
        params.put("detail", addressDetail.getText().toString());

        HttpRequest<ApiResponse2> request = new HttpRequest<ApiResponse2>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class).updateAddress(params));
        request.setCallback(updateCallback);
        request.execute();


    }

    /**
     * On success it posts the shared change event and finishes the activity; otherwise it shows
     * the server's message. The loading indicator is hidden in both cases.
     */
    ResponseCallback<ApiResponse2> deleteCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorAddressAddNewEvent("action_mentor_address_add_new", "succ"));
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.show(getActivity(), e.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
    /**
     * This has the same shape as deleteCallback and posts an identical event, so subscribers
     * cannot tell an edit from a delete by the event alone.
     */
    ResponseCallback<ApiResponse2> updateCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorAddressAddNewEvent("action_mentor_address_add_new", "succ"));
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.show(getActivity(), e.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    private BaseEventManager.UserEventListener<AddressInfoEvent, String> addressPickListener = new BaseEventManager.UserEventListener<AddressInfoEvent, String>() {
        @Override
        public void onEvent(AddressInfoEvent id, String area) {
            // Only WHEEL events change the form.
            switch (id) {
                case WHEEL:
                    // area is "name;lev1Id;lev2Id"
                    addressCity.setText(area.split(";")[0] + "");
                    // "A;10;1001" sets the city text to "A", lev1Id to "10" and lev2Id to "1001";
                    // fewer than three parts throws at the index access.
                    lev1Id = area.split(";")[1];
                    lev2Id = area.split(";")[2];
                    break;
            }

        }

    };

    @OnClick({R.id.address_layout, R.id.address_delete, R.id.add_new_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                KeyboardUtils.hideKeyboard(getActivity());
                AddressPickerDialog.show(getActivity());
                break;
            // On this screen the add_new_address button saves the edit through updateAddress; it
            // does not create a new address.
            case R.id.add_new_address:
                if (TextUtils.isEmpty(lev1Id)) {
                    ToastUtils.show(getActivity(), "所在地区不能为空");
                    return;
                }
                // The detail is checked after the area, and the first empty field stops the
                // request with a toast.
                if (TextUtils.isEmpty(addressDetail.getText().toString())) {
                    ToastUtils.show(getActivity(), "详细地址不能为空");
                    return;
                }
                ViewLoadingActions.showLoadingWithText("");
                updateAddress();
                break;
            // Deleting only opens a confirmation dialog here; the request is sent from
            // deleteDialogListener once the user confirms.
            case R.id.address_delete:
                KeyboardUtils.hideKeyboard(getActivity());
                DialogHelper.showDialog(getActivity(),
                        getActivity().getString(R.string.dialog_hint_title), "确定要删除这个地址？")
                        .setDialogListener(deleteDialogListener);
                break;
        }

    }


}
