/*
 * Shows the form where an expert creates or edits a service: name, price, price unit, a single
 * service type and a single service time, plus a separately edited detail text. onCreateView reads
 * the service id and the calling screen from the host activity's intent, then requests the
 * existing service, and detailCallback fills the form and builds both single-choice grids. Taps go
 * to onClick, which opens the detail editor, a sample page, a URL-based preview, or runs submit;
 * submit validates the same fields the preview needs and posts them, and submitCallback decides
 * where to navigate based on the calling screen. The fragment is registered with EventBus between
 * onCreateView and onDestroyView, and a ServiceDetailEvent is the only way content changes after
 * loading.
 */
package cn.velvatra.taonao.modules.manager;

import api.ApiResponse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import base.PageFragment;

import app.login.event.LoginEvent;

import app.event.ViewLoadingActions;

import youmi.ActionEvent;
import broadcast.ActionEvent2;
import action.ServiceDetailEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.MentorApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.manager.adapter.ExpertAddServiceTypeAdapter;
import cn.velvatra.taonao.modules.manager.model.AddServiceModel;
import cn.velvatra.taonao.modules.manager.model.ExpertAddServiceModel;

import network.CompanyParams;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.utils.ClickUtils;

/**
 * 服务设置
 */
public class ExpertAddServiceFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {


    @Bind(R.id.scroll_view)
    ScrollView scroll_view;

    @Bind(R.id.service_name)
    AppCompatEditText service_name;

    @Bind(R.id.service_price_num)
    AppCompatEditText service_price_num;

    @Bind(R.id.basic_info_image)
    ImageView basic_info_image;

    @Bind(R.id.service_price_type)
    AppCompatEditText service_price_type;

    @Bind(R.id.service_time_gridview)
    GridView service_time_gridview;
    /**
     * Holds the last successful detail response; its id is sent back on submit and preview, and it
     * stays null if loading failed.
     */
    ExpertAddServiceModel serviceModel;

    /**
     * Read from the host intent extra serviceIdKey and passed unchanged to the detail request, so
     * it may be null.
     */
    String serviceId;
    /**
     * Name of the calling screen from extra fromTypeKey; it selects appointFlag here and the
     * navigation after a successful submit.
     */
    String fromType;
    /**
     * Service detail text; set from the loaded model and replaced by ServiceDetailEvent payloads,
     * and required by both preview and submit.
     */
    String content;
    ExpertAddServiceTypeAdapter serviceTypeAdapter;
    @Bind(R.id.service_type_gridview)
    GridView gridViewServiceType;
    ExpertAddServiceTypeAdapter serviceTimeAdapter;
    /**
     * Current single choices from the two grids; each stays null until the server marks an option
     * checked or the user taps one, and preview and submit refuse to proceed while either is null.
     */
    ExpertAddServiceModel.SelectableOption selectedServiceType, selectedServiceTime;
    private ProgressDialog progressDialog;
    /**
     * Sent as the "appt" parameter on submit; "1" only when opened from ApplyExpertFragment,
     * otherwise it keeps "0".
     */
    String appointFlag = "0";
    /**
     * Intent extra keys read from the host activity in onCreateView, not from fragment arguments.
     */
    public static final String serviceIdKey = "key_service_id";
    public static final String fromTypeKey = "key_from_type";

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_add_service, null);
        ButterKnife.bind(this, view);
        // The extras come from the activity intent, so the fragment assumes it is attached to an
        // activity launched with these keys.
        serviceId = getActivity().getIntent().getStringExtra(serviceIdKey);
        fromType = getActivity().getIntent().getStringExtra(fromTypeKey);
        // An empty or unrecognised fromType leaves the image at its layout visibility and
        // appointFlag at its default "0".
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals("ApplyExpertFragment")) {
                basic_info_image.setVisibility(View.VISIBLE);
                appointFlag = "1";
            } else if (fromType.equals("ExpertCenterFragment") || fromType.equals("ManagerServiceFragment")) {
                basic_info_image.setVisibility(View.GONE);
                appointFlag = "0";
            }
        }
        setToolbarTitle("服务介绍");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("图片上传中,请稍候...");
        // Releasing a touch anywhere in the scroll view hides the soft keyboard and moves focus to
        // the time grid so the edit texts lose focus; returning false lets the scroll view still
        // handle the event.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        service_time_gridview.requestFocus();
                        break;

                }
                return false;
            }

        });
        // Registration must come before loadDetail so events posted by other screens reach this
        // fragment; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        loadDetail();
        return view;
    }

    /**
     * Fetches the existing service for serviceId; the result is delivered to detailCallback, which
     * populates the form.
     */
    private void loadDetail() {
        HttpRequest<ApiResponse<ExpertAddServiceModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).getExpertServiceApply(serviceId));
        request.setCallback(detailCallback);
        request.execute();
    }


    ResponseCallback<ApiResponse<ExpertAddServiceModel>> detailCallback = new ResponseCallback<ApiResponse<ExpertAddServiceModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<ExpertAddServiceModel>> response) {
            // The loading indicator is hidden on both success and failure; on failure the form
            // simply stays empty.
            ViewLoadingActions.hideLoading();
            // The form is filled only when the server reports success and returns data; otherwise
            // serviceModel keeps its previous value.
            if (response != null && response.body().isSuccess() && response.body().getData() != null) {
                serviceModel = response.body().getData();
                if (!TextUtils.isEmpty(serviceModel.getTitle())) {
                    service_name.setText(serviceModel.getTitle());
                }
                if (!TextUtils.isEmpty(serviceModel.getContent())) {
                    content = serviceModel.getContent();
                }
                // A price of zero or below leaves the price field as it is.
                if (serviceModel.getPrice() > 0) {
                    // 价格有小数时保留小数，否则按整数显示
                    if ((serviceModel.getPrice() * 100) % 100 > 0) {
                        service_price_num.setText(serviceModel.getPrice() + "");
                    } else {
                        // The cast truncates to an int, and multiplying then dividing by 100
                        // returns the same int, so the text has no decimal part.
                        service_price_num.setText(((int) serviceModel.getPrice()) * 100 / 100 + "");
                    }

                }
                if (!TextUtils.isEmpty(serviceModel.getPriceunit())) {
                    service_price_type.setText(serviceModel.getPriceunit());
                } else {
                    // Without a unit from the server the field falls back to a default unit
                    // string.
                    service_price_type.setText("次");
                }

                // The type grid is built only when the server sends a non-empty list; otherwise
                // selectedServiceType stays null and submit will stop at the type check.
                if (serviceModel.getMeettypeinfo() != null) {
                    final List<ExpertAddServiceModel.SelectableOption> types = serviceModel.getMeettypeinfo();
                    if (types.size() > 0) {

                        serviceTypeAdapter = new ExpertAddServiceTypeAdapter(getActivity(), types);
                        gridViewServiceType.setAdapter(serviceTypeAdapter);
                        gridViewServiceType.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                        gridViewServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The captured list is the one given to the adapter, so the tapped
                                // position indexes the same option the user sees.
                                ExpertAddServiceModel.SelectableOption option = types.get(position);
                                selectedServiceType = option;
                                // Clearing the adapter's checked map before adding the tapped
                                // position keeps at most one entry, which is what makes the grid
                                // single-choice visually.
                                serviceTypeAdapter.getCheckedStates().clear();
                                serviceTypeAdapter.getCheckedStates().put(position, 100);

                                serviceTypeAdapter.notifyDataSetChanged();

                            }
                        });
                        // Preselects the first option the server marks as checked; later checked
                        // options are ignored because the loop breaks on the first match.
                        int count = types.size();
                        for (int i = 0; i < count; i++) {
                            ExpertAddServiceModel.SelectableOption option = types.get(i);
                            boolean isSelectable = option.getChecked();
                            if (isSelectable) {
                                selectedServiceType = option;
                                serviceTypeAdapter.getCheckedStates().clear();
                                serviceTypeAdapter.getCheckedStates().put(i, 100);
                                serviceTypeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                }
                // Mirrors the type grid for meeting times: same adapter class, same single-entry
                // checked map, same first-checked preselection.
                if (serviceModel.getMeettimeinfo() != null) {
                    final List<ExpertAddServiceModel.SelectableOption> times = serviceModel.getMeettimeinfo();
                    if (times.size() > 0) {
                        serviceTimeAdapter = new ExpertAddServiceTypeAdapter(getActivity(), serviceModel.getMeettimeinfo());
                        service_time_gridview.setAdapter(serviceTimeAdapter);
                        service_time_gridview.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                        service_time_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ExpertAddServiceModel.SelectableOption option = times.get(position);
                                selectedServiceTime = option;
                                serviceTimeAdapter.getCheckedStates().clear();
                                serviceTimeAdapter.getCheckedStates().put(position, 100);

                                serviceTimeAdapter.notifyDataSetChanged();

                            }
                        });

                        int count = times.size();
                        for (int i = 0; i < count; i++) {
                            ExpertAddServiceModel.SelectableOption option = times.get(i);
                            boolean isSelectable = option.getChecked();
                            if (isSelectable) {
                                selectedServiceTime = option;
                                serviceTimeAdapter.getCheckedStates().clear();
                                serviceTimeAdapter.getCheckedStates().put(i, 100);
                                serviceTimeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }

    };

    @Override
    public void onPause() {
        // Moving focus to the time grid before pausing takes it off any edit text that currently
        // has it.
        service_time_gridview.requestFocus();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is wrapped so a failure here does not stop the views from being unbound
        // below.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
        // After this the bound view fields are null, so any callback arriving later must not touch
        // the views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.pre_view_content, R.id.expert_addservice_next, R.id.view_sample, R.id.about_me_layout})
    public void onClick(View v) {
        // Every branch first calls ClickUtils.isValidClick, on top of the binder's debouncing,
        // before acting.
        switch (v.getId()) {
            //提交服务
            case R.id.expert_addservice_next:
                if (ClickUtils.isValidClick()) {
                    submit();
                }
                break;
            //服务详情
            case R.id.about_me_layout:
                if (ClickUtils.isValidClick()) {
                    // Opens the detail editor with the current text when there is one; the edited
                    // text comes back as a ServiceDetailEvent handled in onEvent.
                    Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
                    intent.putExtra("key.fragmentClass", ServiceDetailActivity.class);
                    if (!TextUtils.isEmpty(content)) {
                        intent.putExtra("key_service_content", content);
                    }
                    startActivity(intent);
                }
                break;
            //样例
            case R.id.view_sample:
                // The sample page needs a loaded model with a non-empty sample id; if either is
                // missing the tap does nothing.
                if (ClickUtils.isValidClick() && serviceModel != null && !TextUtils.isEmpty(serviceModel.getPresid())) {
                    Intent intent = new Intent(getActivity(), ExpertServiceDetailActivityNew.class);
                    intent.putExtra("key_url", "http://app.example/service/get1Api/?id=" + serviceModel.getPresid() + "&preview=1");
                    // key_pre tells the detail activity which page it shows: 2 for the sample
                    // here, 1 for the preview below.
                    intent.putExtra("key_pre", 2);
                    startActivity(intent);
                }
                break;
            //预览
            case R.id.pre_view_content:
                if (ClickUtils.isValidClick()) {
                    // The preview checks below mirror submit's required fields. Free-text values
                    // are encoded before being appended to the URL, so they cannot change the
                    // query.
                    StringBuffer url = new StringBuffer("http://app.example/service/previewApi?");
                    // Each check returns at the first missing field with the same toast, in the
                    // order name, type, price, unit, time, content.
                    if (TextUtils.isEmpty(service_name.getText().toString())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (selectedServiceType == null) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (TextUtils.isEmpty(service_price_num.getText().toString())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (TextUtils.isEmpty(service_price_type.getText().toString())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (selectedServiceTime == null) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    // With no loaded id the query still starts with an empty "id=" so the
                    // following parameters can all begin with "&".
                    if (serviceModel != null && !TextUtils.isEmpty(serviceModel.getId())) {
                        url.append("id=").append(serviceModel.getId());
                    } else {
                        url.append("id=").append("");
                    }
                    if (service_name != null && !TextUtils.isEmpty(service_name.getText().toString())) {
                        url.append("&title=").append(Uri.encode(service_name.getText().toString()));
                    }
                    if (selectedServiceType != null && !TextUtils.isEmpty(selectedServiceType.getId())) {
                        url.append("&meettype=").append(selectedServiceType.getId());
                    }
                    if (service_price_num != null && !TextUtils.isEmpty(service_price_num.getText().toString())) {
                        url.append("&price=").append(Uri.encode(service_price_num.getText().toString()));
                    }
                    if (service_price_type != null && !TextUtils.isEmpty(service_price_type.getText().toString())) {
                        url.append("&priceunit=").append(Uri.encode(service_price_type.getText().toString()));
                    }
                    if (selectedServiceTime != null && !TextUtils.isEmpty(selectedServiceTime.getId())) {
                        url.append("&meettime=").append(selectedServiceTime.getId());
                    }
                    if (!TextUtils.isEmpty(content)) {
                        url.append("&content=").append(Uri.encode(content));
                    }
                    Intent intent = new Intent(getActivity(), ExpertServiceDetailActivityNew.class);
                    intent.putExtra("key_url", url.toString());
                    intent.putExtra("key_pre", 1);
                    startActivity(intent);
                }

                break;
        }

    }

    /**
     * Validates name, type, time, price, unit and content in that order, stopping at the first
     * missing one with its own toast, then posts the collected map to the apply endpoint with
     * submitCallback as the handler.
     */
    public void submit() {
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String servername = service_name.getText().toString();
        // When the name is empty only the toast is shown; all other fields are checked only after
        // a name is present.
        if (TextUtils.isEmpty(servername)) {
            ToastUtils.show(getActivity(), "服务名称不能为空");
        } else {
            valueMap.put("title", servername);
            if (selectedServiceType == null) {
                ToastUtils.show(getActivity(), "服务方式不能为空");
                return;
            } else {
                String meettype = selectedServiceType.getId();
                valueMap.put("meettype", meettype);
            }

            if (selectedServiceTime == null) {
                ToastUtils.show(getActivity(), "服务时间不能为空");
                return;
            } else {
                String meettime = selectedServiceTime.getId();
                valueMap.put("meettime", meettime);
            }

            String price = service_price_num.getText().toString();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.show(getActivity(), "服务价格不能为空");
                return;
            } else {
                valueMap.put("price", price);
            }

            if (TextUtils.isEmpty(service_price_type.getText().toString())) {
                ToastUtils.show(getActivity(), "服务价格单位不能为空");
                return;
            } else {
                valueMap.put("priceunit", service_price_type.getText().toString());
            }

            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(getActivity(), "服务详情不能为空");
                return;
            } else {
                valueMap.put("content", content);
            }
            // The id is included only when a loaded model has one; without it the map carries no
            // id key.
            if (serviceModel != null && !TextUtils.isEmpty(serviceModel.getId())) {
                valueMap.put("id", serviceModel.getId());
            }
            // status is always "2" and appt carries the flag chosen in onCreateView from the
            // calling screen.
            valueMap.put("status", "2");
            valueMap.put("appt", appointFlag);
            // The loading overlay shown here is hidden by submitCallback in both its success and
            // failure paths.
            ViewLoadingActions.showLoadingWithText("提交中...");
            HttpRequest<ApiResponse<AddServiceModel>> request = new HttpRequest<>();
            request.setParser(new CompanyParams());
            request.setCall(request.create(MentorApi.class).applyService(valueMap));
            request.setCallback(submitCallback);
            request.execute();
        }
    }

    /**
     * On success tells other screens to refresh the managed-service list and close, then navigates
     * by fromType; on a reported failure shows the server's message.
     */
    ResponseCallback<ApiResponse<AddServiceModel>> submitCallback = new ResponseCallback<ApiResponse<AddServiceModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<AddServiceModel>> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new ActionEvent2("action_refresh_manager_service", ""));
                EventBus.getDefault().post(new ActionEvent("action_close_activity", ""));
                // Callers from the apply or expert-center screens are sent on to a container
                // activity showing ManagerServiceFragment, while a caller from
                // ManagerServiceFragment is simply returned to by finishing.
                if (fromType.equals("ApplyExpertFragment") || fromType.equals("ExpertCenterFragment")) {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ManagerServiceFragment.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (fromType.equals("ManagerServiceFragment")) {
                    getActivity().finish();
                }

            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            // Hiding runs after either branch, so the overlay goes away whether or not the submit
            // succeeded.
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            // Network or parsing failures show the throwable's message and clear the loading
            // overlay.
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Reacts to login state: a successful login dismisses the upload dialog, and a logout
     * dismisses it if showing and closes the activity.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "user_login_action_succ":
                progressDialog.dismiss();
                break;
            case "user_login_action_logout":
                dismissProgress();
                getActivity().finish();
                break;
        }
    }

    /**
     * Finishes the host activity when another screen posts that an order id was created; other
     * actions are ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        switch (event.getAction()) {
            case "action_create_order_id_succ":
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the edited detail text; the payload replaces content, which preview and submit then
     * use.
     */
    @Subscribe
    public void onEvent(ServiceDetailEvent event) {
        switch (event.getAction()) {
            case "action_service_detail":
                content = event.getPayload();
                break;
            default:
                break;
        }

    }

    /**
     * Dismisses only when the dialog exists and is visible.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the dialog message to the given text, then shows the dialog.
     */
    private void showProgress(String text) {
        progressDialog.setMessage(text);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
