/*
 * Collects an account holder name, card number, bank and city, and submits them to bind a bank
 * card. When the views are set up it reads a cash amount and a preset name from the host
 * activity's intent, registers with EventBus and fetches the bank list. The bank is picked in a
 * BankPickerDialog fed with the fetched list, and the city arrives as an ActionEvent3 after
 * SelectCityActivity. The submit button is enabled only while all four text views have text. After
 * a confirmation dialog the form is posted; on success the screen opens the cash-out fragment with
 * the amount and card number and finishes its activity. A customer-service number can also be
 * called, which needs CALL_PHONE.
 */
package cn.velvatra.taonao.modules.mine.wallet;

import api.ApiResponse;
import api.ApiResponse2;

import app.api.MentorApi;

import app.dialog.MessageDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.login.event.WeixinBindAction;

import base.BaseFragment;

import action.ActionEvent3;

import model.SearchResult;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.pay.WalletCashBankFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.mine.selectCity.SelectCityActivity;
import cn.velvatra.taonao.widget.XEditText;

import network.AppraiseRequestParser;
import network.CompanyParams;

import app.event.ViewLoadingActions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class ExpertWalletBindBankFragment extends BaseFragment {


    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.bank_number)
    XEditText bankNumber;
    @Bind(R.id.bank)
    TextView bankView;
    @Bind(R.id.city)
    TextView cityView;
    @Bind(R.id.service_call)
    TextView service_call;
    /**
     * Kept as a field so callService can dismiss it once the call has started.
     */
    MessageDialog serviceCallDialog;
    @Bind(R.id.bind_submit)
    TextView bindSubmit;

    /**
     * Read from the intent and passed on unchanged to the next screen after a successful bind.
     */
    String cashMoney;
    String presetName;
    /**
     * Set by the bank picker callback and by the city event; submitBind reads their ids.
     */
    SearchResult.BankInfo selectedBank;
    SearchResult.CityInfo selectedCity;

    /**
     * Intent extra key for a name to prefill in userName.
     */
    public static final String KEY_USER_NAME = "key.mine.name";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_wallet_bind_bank;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // init view
        setToolbarTitle("\u7ed1\u5b9a\u94f6\u884c\u5361");

        cashMoney = getActivity().getIntent().getStringExtra("key.cash_money");
        presetName = getActivity().getIntent().getStringExtra(KEY_USER_NAME);

        // Starts disabled even when a name is prefilled, because the bank and city are still
        // unset.
        bindSubmit.setEnabled(false);
        service_call.setText(YoumiApplication.getInstance().getServicePhone());
        // An empty or missing preset leaves the field as it is in the layout.
        if (presetName != null && !presetName.equals("")) {
            userName.setText(presetName);
        }
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The enable rule needs all four views non-empty; the same check sits in both
                // watchers, in the bank callback and in the city event, so all four must be
                // changed together. Example: name and number typed, bank chosen, city empty gives
                // the gray, disabled button.
                if (userName.getText().length() > 0 && bankNumber.getText().length() > 0 && bankView.getText().length() > 0
                        && cityView.getText().length() > 0) {
                    bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    bindSubmit.setEnabled(true);
                } else {
                    bindSubmit.setBackgroundColor(getResources().getColor(R.color.gray_c2));
                    bindSubmit.setEnabled(false);
                }


            }
        });


        // Same rule as for the name field, so deleting the card number disables submit again.
        bankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (userName.getText().length() > 0 && bankNumber.getText().length() > 0 && bankView.getText().length() > 0
                        && cityView.getText().length() > 0) {
                    bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    bindSubmit.setEnabled(true);
                } else {
                    bindSubmit.setBackgroundColor(getResources().getColor(R.color.gray_c2));
                    bindSubmit.setEnabled(false);
                }

            }
        });

        // Sets XEditText to group the card number in six blocks of four, separated by spaces.
        bankNumber.setPattern(new int[]{4, 4, 4, 4, 4, 4});
        bankNumber.setSeparator(" ");

        // Registered here and unregistered in onDestroyView; the city result arrives through this
        // registration.
        EventBus.getDefault().register(this);
        requestBankList();


    }

    @Override
    protected void loadData() {

    }

    /**
     * Stays null until the bank list response succeeds, so opening the bank picker earlier gives
     * an empty dialog.
     */
    private List<SearchResult.BankInfo> bankList;

    private void requestBankList() {
        HttpRequest httpRequest = new HttpRequest<>();
        httpRequest.setParser(new CompanyParams());
        // The endpoint is passed as a full URL, and the response is parsed with CompanyParams.
        Call call = ((MentorApi) httpRequest.create(MentorApi.class)).fetchBankList("http://api.example/card/prebankapi");
        httpRequest.setCall(call);
        httpRequest.setCallback(bankListCallback);
        httpRequest.execute();
    }

    ResponseCallback<ApiResponse<SearchResult>> bankListCallback = new ResponseCallback<ApiResponse<SearchResult>>() {
        @Override
        public void onResponse(Response<ApiResponse<SearchResult>> response) {

            ViewLoadingActions.hideLoading();
            // On a non-success body, bankList keeps its previous value.
            if (response.body().isSuccess()) {

                bankList = response.body().getData().getBankList();

            }

        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception from unregistering is swallowed, so tearing down the view cannot fail
        // here.
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initViews runs, because initViews uses the bound fields.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * ButterKnife routes all four clicks to this one method, so each branch is chosen by view id.
     */
    @OnClick({R.id.card_bank_go, R.id.card_city_go, R.id.bind_submit, R.id.service_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_bank_go:
                // A new dialog is built on each tap with whatever bankList holds at that moment.
                new BankPickerDialog(getActivity(), new BankPickerDialog.BankSelectListener() {
                    @Override
                    public void onBankSelected(SearchResult.BankInfo bank) {
                        if (bank != null) {
                            bankView.setText(bank.getName());
                            bankView.setTextColor(getResources().getColor(R.color.gray_40));
                            selectedBank = bank;
                            // The check has to run again here because the text watchers only watch
                            // the name and number fields, not bankView.
                            if (userName.getText().length() > 0 && bankNumber.getText().length() > 0 && bankView.getText().length() > 0
                                    && cityView.getText().length() > 0) {
                                bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
                                bindSubmit.setEnabled(true);
                            } else {
                                bindSubmit.setBackgroundColor(getResources().getColor(R.color.gray_c2));
                                bindSubmit.setEnabled(false);
                            }

                        }
                    }
                }, bankList).show();
                break;
            case R.id.card_city_go:
                // The chosen city comes back as an EventBus event handled in onEvent, not as an
                // activity result.
                startActivity(new Intent(getActivity(), SelectCityActivity.class));
                break;
            case R.id.bind_submit:


                final MessageDialog dialog = new MessageDialog();
                dialog.setTitle("\u8bf7\u786e\u8ba4\u94f6\u884c\u5361\u7ed1\u5b9a\u4fe1\u606f");

                dialog.setPositiveText(R.string.ok);
                // The message repeats the name, bank and card number exactly as shown in the
                // fields.
                dialog.setMessageAligned("\u8ba4\u8bc1\u540e\u65e0\u6cd5\u4fee\u6539\u8eab\u4efd\u4fe1\u606f\uff01\u4e3a\u4e86\u8d26\u6237\u5b89\u5168\uff0c\u540e\u7eed\u63d0\u73b0\u53ea\u80fd\u63d0\u81f3\u6b64\u4fe1\u606f\u5f00\u6237\u7684\u94f6\u884c\u5361\u3002\n\n\u59d3\u540d:" + userName.getText().toString() + "\n\n\u5f00\u6237\u94f6\u884c:" + bankView.getText().toString() + "\n\n\u94f6\u884c\u5361\u53f7:" + bankNumber.getText().toString()  ,true);
                dialog.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The loading indicator shown here is hidden by bindCallback on both
                        // success and failure.
                        KeyboardUtils.hideKeyboard(getActivity());
                        ViewLoadingActions.showLoadingWithText(" ");
                        submitBind();
                        dialog.dismiss();

                    }
                });


                dialog.show(getFragmentManager(), "dialog");

                break;

            case R.id.service_call:
                // Stored in the field so callService can close this dialog after the call starts;
                // its positive button runs callService.
                serviceCallDialog = new MessageDialog();
                serviceCallDialog.setTitle(R.string.service_call);
                serviceCallDialog.setPositiveText(R.string.call);
                serviceCallDialog.setMessage(service_call.getText().toString());

                serviceCallDialog.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callService();
                    }
                });


                serviceCallDialog.show(getFragmentManager(), "dialog");


                break;

        }
    }


    /**
     * Sends name and card number always, and bank and city ids only when they are non-null. It
     * relies on selectedBank and selectedCity having been set by the picker callback and the city
     * event.
     */
    private void submitBind() {

        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName.getText().toString());
        map.put("cardno", bankNumber.getText().toString());
        if (selectedBank.getId() != null) {
            map.put("bankid", selectedBank.getId());
        }
        if (selectedCity.getId() != null) {
            map.put("cityid", selectedCity.getId());
        }

        HttpRequest httpRequest = new HttpRequest<>();
        // The bind request is parsed with AppraiseRequestParser, unlike the bank list request.
        httpRequest.setParser(new AppraiseRequestParser());
        Call call = ((MentorApi) httpRequest.create(MentorApi.class)).bindBankCard(map);
        httpRequest.setCall(call);
        httpRequest.setCallback(bindCallback);
        httpRequest.execute();

    }

    ResponseCallback<ApiResponse2> bindCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {

            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {

                // Tells other EventBus subscribers that a bind has succeeded.
                EventBus.getDefault().post(new WeixinBindAction("weixin_bind_succ", ""));

                ToastUtils.show(getActivity(), response.body().getMessage());
                Intent wdIntent = new Intent(getActivity(), ContainerActivity.class);
                // ContainerActivity hosts the fragment class named in this extra and receives the
                // amount and the trimmed card number.
                wdIntent.putExtra("key.fragmentClass", WalletCashBankFragment.class);
                wdIntent.putExtra("key.cash_money", cashMoney);
                wdIntent.putExtra("key_bank_number", bankNumber.getText().toString().trim());
                startActivity(wdIntent);
                // Finishing the activity keeps Back from returning to this form after a successful
                // bind.
                getActivity().finish();
            } else {

                ToastUtils.show(getActivity(), response.body().getMessage());

            }

        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    @Subscribe
    public void onEvent(ActionEvent3 event) {

        switch (event.getAction()) {
            // The payload is used as a CityInfo and its name fills cityView; events with other
            // actions are ignored.
            case "action_expert_bank_city":
                if (event.getPayload() != null) {
                    selectedCity = event.getPayload();
                    cityView.setText(selectedCity.getName());
                    cityView.setTextColor(getResources().getColor(R.color.gray_40));
                    // Needed here as well because setting cityView's text does not trigger any of
                    // the text watchers.
                    if (userName.getText().length() > 0 && bankNumber.getText().length() > 0 && bankView.getText().length() > 0
                            && cityView.getText().length() > 0) {
                        bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
                        bindSubmit.setEnabled(true);
                    } else {
                        bindSubmit.setBackgroundColor(getResources().getColor(R.color.gray_c2));
                        bindSubmit.setEnabled(false);
                    }
                }

                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 3 is the one callService uses when it asks for CALL_PHONE.
            case 3:
                // 0 is PackageManager.PERMISSION_GRANTED; an empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    callService();

                } else {
                    ToastUtils.show(getActivity(), "\u6743\u9650\u88ab\u7981\u6b62");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    DialogClickListener serviceCallListener = new DialogClickListener() {

        @Override
        public void setCloseClickListener(View view) {

        }

        @Override
        public void setConfirmClickListener(View view, final String phone) {
            // Waits 1000 ms on the current thread's looper before showing the dial dialog, which
            // then reports to dialListener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    DialogHelper.showDialogWithButton(getActivity(), "\u62e8\u6253\u7535\u8bdd", phone, "\u547c\u53eb", phone)
                            .setDialogListener(dialListener);


                }
            }, 1000);
        }
    };

    DialogClickListener dialListener = new DialogClickListener() {

        @Override
        public void setCloseClickListener(View view) {
        }

        @Override
        public void setConfirmClickListener(View view, String phone) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.toString()));
            // NEW_TASK is set because the view's context is used to start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    };

    /**
     * Without CALL_PHONE it only asks for it, with request code 3, and returns. With the
     * permission it places the call to the number shown in service_call, but only when the SIM is
     * ready.
     */
    public void callService() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);

        } else {
            TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                //呼叫此电话号码
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service_call.getText().toString()));
                // The permission is checked again right before ACTION_CALL, which places the call
                // directly; if it is not granted the method returns silently.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                // Closes the service dialog only after the call activity has been started.
                serviceCallDialog.dismiss();
            } else {
                ToastUtils.show(getActivity(), "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5SIM\u5361");
            }

        }

    }


}
