/*
 * Shows an order confirmation screen for a mentor service and submits the order. initViews reads
 * the buyer's details and the service id or URL from the host activity's intent and requests the
 * service's pre-buy details. serviceCallback stores the result in preBuyModel and fills the
 * service, expert and buyer sections. Pressing the big button does nothing until preBuyModel is
 * set; after that it opens a confirmation dialog whose positive button shows a loading indicator
 * and calls submitOrder. orderCallback opens the payment screen and finishes this activity when
 * the server returns a pay URL, and hides the indicator on both response and failure.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ViewLoadingActions;

import api.ApiResponse;

import network.CompanyParams;

import app.dialog.MessageDialog;

import youmi.ActionEvent;

import order.CreateOrderResult;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.models.ServicePreBuyModel;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import app.api.MentorApi;

import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.MoneyTextView;

public class ServicePreBuyDetailFragmentNew extends BaseFragment {
    /**
     * Intent extra names read in initViews; the caller puts the values on the host activity's
     * intent, not in fragment arguments.
     */
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_SERVICE_URL = "key_service_url";
    public static final String KEY_ANSWER_3 = "key_answer_3";
    public static final String KEY_ANSWER_4 = "key_answer_4";
    //下单用户信息
    public static final String KEY_UNAME = "key_uname";//姓名
    public static final String KEY_UCOMPANY = "key_ucompany";
    public static final String KEY_UCONTENT = "key_ucontent";
    public static final String KEY_WECHAT = "key_wechat";//微信号

    @Bind(R.id.big_button)
    Button bigButton;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.service_title)
    TextView serviceTitle;
    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.price)
    MoneyTextView price;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.service_duration)
    TextView serviceDuration;
    @Bind(R.id.expert_info)
    TextView expertInfo;
    @Bind(R.id.expert_image)
    SimpleDraweeView expertImage;
    @Bind(R.id.expert_name)
    TextView expertName;
    @Bind(R.id.expert_title)
    TextView expertTitle;
    @Bind(R.id.expert_info_detail)
    LinearLayout expertInfoDetail;
    @Bind(R.id.expert_info_layout)
    LinearLayout expertInfoLayout;
    @Bind(R.id.my_info)
    TextView myInfo;
    @Bind(R.id.my_image)
    SimpleDraweeView myImage;
    @Bind(R.id.my_name)
    TextView myName;
    @Bind(R.id.my_title)
    TextView myTitle;
    @Bind(R.id.my_info_detail)
    LinearLayout myInfoDetail;
    @Bind(R.id.my_call_image)
    ImageView myCallImage;
    @Bind(R.id.my_call_num)
    TextView myCallNum;
    @Bind(R.id.my_call)
    LinearLayout myCall;
    @Bind(R.id.my_call_line)
    View myCallLine;
    @Bind(R.id.my_wechat_image)
    ImageView myWechatImage;
    @Bind(R.id.my_wechat_num)
    TextView myWechatNum;
    @Bind(R.id.my_wechat)
    LinearLayout myWechat;
    @Bind(R.id.my_contact_info)
    LinearLayout myContactInfo;
    @Bind(R.id.my_info_layout)
    LinearLayout myInfoLayout;
    @Bind(R.id.question_to_expert)
    TextView questionToExpert;
    @Bind(R.id.question_detail)
    TextView questionDetail;
    @Bind(R.id.question_to_expert_layout)
    LinearLayout questionToExpertLayout;
    @Bind(R.id.my_introduction)
    TextView myIntroduction;
    @Bind(R.id.introduction_detail)
    TextView introductionDetail;
    @Bind(R.id.my_introduction_layout)
    LinearLayout myIntroductionLayout;

    /**
     * Copied from intent extras in initViews, and each is null when its extra was not passed. The
     * user strings and answer3 feed both the buyer section filled by serviceCallback and the form
     * built in submitOrder.
     */
    String serviceId;
    String serviceUrl;
    String answer3;
    String userName;
    String userCompany;
    String userContent;
    String userWechat;
    String productId;
    /**
     * Null until serviceCallback receives a successful response with data. onClick ignores presses
     * while it is null, and orderCallback reads its meet type for the payment screen.
     */
    ServicePreBuyModel preBuyModel;

    /**
     * Shared by loadServiceById and loadServiceByUrl. A success with null data changes nothing and
     * leaves preBuyModel null, so the button stays inert; a failure flag or a network error shows
     * a toast instead.
     */
    ResponseCallback<ApiResponse<ServicePreBuyModel>> serviceCallback = new ResponseCallback<ApiResponse<ServicePreBuyModel>>() {

        @Override
        public void onResponse(Response<ApiResponse<ServicePreBuyModel>> response) {
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {
                    preBuyModel = response.body().getData();
                    productId = preBuyModel.getId();
                    serviceTitle.setText(preBuyModel.getsTitle());
                    place.setText(preBuyModel.getServicecity());
                    price.setText(preBuyModel.getPricetag());
                    serviceType.setText(preBuyModel.getMeettypetag());
                    serviceDuration.setText(preBuyModel.getMeettimetag());

                    if (!TextUtils.isEmpty(preBuyModel.getAvatar())) {
                        expertImage.setImageURI(preBuyModel.getAvatar());
                    }
                    expertName.setText(preBuyModel.getName());
                    expertTitle.setText(preBuyModel.getTitle());

                    // The buyer section mixes sources: avatar and phone come from the logged-in
                    // user, while name, company, introduction and question come from the intent
                    // extras.
                    UserModel model = UserLoginManager.getInstance().getCurrentUser();
                    myImage.setImageURI(model.getAvatar());
                    myName.setText(userName);
                    myTitle.setText(userCompany);
                    myCallNum.setText(model.getMobile());
                    // The myCallLine divider is shown or hidden together with the WeChat row, so
                    // with no WeChat id neither appears.
                    if (!TextUtils.isEmpty(userWechat)) {
                        myCallLine.setVisibility(View.VISIBLE);
                        myWechat.setVisibility(View.VISIBLE);
                        myWechatNum.setText(userWechat);
                    } else {
                        myCallLine.setVisibility(View.GONE);
                        myWechat.setVisibility(View.GONE);
                    }
                    introductionDetail.setText(userContent);
                    questionDetail.setText(answer3);
                }
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
        }
    };
    /**
     * Handles the place-order reply. A success whose pay URL is null or empty does nothing beyond
     * hiding the loading indicator, so the user stays on this screen.
     */
    ResponseCallback<ApiResponse<CreateOrderResult>> orderCallback = new ResponseCallback<ApiResponse<CreateOrderResult>>() {
        @Override
        public void onResponse(Response<ApiResponse<CreateOrderResult>> response) {
            if (response.body().isSuccess()) {
                if (response.body().getData().getPayUrl() != null && !response.body().getData().getPayUrl().equals("")) {
                    //跳转到支付页面
                    Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                    // ContainerNoSlideActivity is given the fragment class to host, the new order
                    // id and the meet type from the loaded model, the same value that picked the
                    // dialog text.
                    intent.putExtra("key.fragmentClass", ServicePayFragment.class);
                    intent.putExtra("key.pay_order_id", response.body().getData().getOrderId());
                    intent.putExtra("key.pay_order_type", preBuyModel.getMeetType());
                    startActivity(intent);
                    // Posts an action event with an empty payload on the default EventBus before
                    // this screen closes.
                    EventBus.getDefault().post(new ActionEvent(
                            "action_create_order_id_succ", ""));
                    // Finishing the host activity removes the confirmation page from the back
                    // stack, so leaving the payment screen does not return here.
                    getActivity().finish();
                }
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            // Pairs with showLoadingWithText in the dialog's positive click and runs after either
            // branch.
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_pre_buy_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("确认订单");
        serviceId = getActivity().getIntent().getStringExtra(KEY_SERVICE_ID);
        serviceUrl = getActivity().getIntent().getStringExtra(KEY_SERVICE_URL);
        answer3 = getActivity().getIntent().getStringExtra(KEY_ANSWER_3);
        userName = getActivity().getIntent().getStringExtra(KEY_UNAME);
        userContent = getActivity().getIntent().getStringExtra(KEY_UCONTENT);
        userCompany = getActivity().getIntent().getStringExtra(KEY_UCOMPANY);
        userWechat = getActivity().getIntent().getStringExtra(KEY_WECHAT);
        if (serviceUrl != null && !serviceUrl.equals("")) {
            loadServiceByUrl(serviceUrl);
        } else {
            loadServiceById(serviceId);
        }

        //计数事件
        MobclickAgent.onEvent(getActivity(),"FillingOrdersPage");
        MobclickAgent.onEvent(getActivity(),"计数事件", "发起约见");
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Builds a request with CompanyParams as its parser and the getPreBuyInfo call, and the reply
     * arrives later in serviceCallback. loadServiceByUrl differs only in calling fetchPreBuy with
     * the URL.
     */
    private void loadServiceById(String serviceId) {
        HttpRequest<ApiResponse<ServicePreBuyModel>> request = new HttpRequest<>();
        CompanyParams params = new CompanyParams();

        request.setParser(params);
        MentorApi api = request.create(MentorApi.class);
        Call<ApiResponse<ServicePreBuyModel>> call = api.getPreBuyInfo(serviceId);
        request.setCall(call);
        request.setCallback(serviceCallback);
        request.execute();
    }

    private void loadServiceByUrl(String url) {
        HttpRequest<ApiResponse<ServicePreBuyModel>> request = new HttpRequest<>();
        CompanyParams params = new CompanyParams();

        request.setParser(params);
        MentorApi api = request.create(MentorApi.class);
        Call<ApiResponse<ServicePreBuyModel>> call = api.fetchPreBuy(url);
        request.setCall(call);
        request.setCallback(serviceCallback);
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding follows super.onCreateView because the finder searches the returned root view
        // for each id.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all @Bind fields, and hiding the loading indicator here
        // stops one shown for a pending order from outliving the view.
        ButterKnife.unbind(this);
        ViewLoadingActions.hideLoading();
    }

    @OnClick({
            R.id.big_button
    })

    public void onClick(View view) {
        // Presses before the pre-buy details load are ignored, and so is a press when the meet
        // type is empty.
        if (preBuyModel != null) {
            switch (view.getId()) {
                case R.id.big_button:
                    if (!TextUtils.isEmpty(preBuyModel.getMeetType())) {
                        final MessageDialog dialog = new MessageDialog();
                        // The meet type selects the confirmation text: "1" and "4" append the
                        // service city, "2" appends the call duration tag, and "3" adds no detail.
                        switch (preBuyModel.getMeetType()) {
                            case "4":
                                dialog.setMessage("请确认要购买该行家的组团服务，约见城市为" + preBuyModel.getServicecity());
                                break;
                            case "3":
                                dialog.setMessage("请确认要购买该行家的微课服务");
                                break;
                            case "2":
                                dialog.setMessage("请确认要购买该行家的通话服务，通话时长" + preBuyModel.getMeettimetag());
                                break;
                            case "1":
                                dialog.setMessage("请确认要购买该行家的约见服务，约见城市为" + preBuyModel.getServicecity());
                                break;
                        }
                        dialog.setPositiveText("确认");
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewLoadingActions.showLoadingWithText("");
                                submitOrder();
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                    }
                    break;
            }
        }

    }

    /**
     * Builds the order form from intent extras. Extras the caller did not pass are left out, and
     * uweixin is left out when it is empty.
     */
    public void submitOrder() {
        HashMap<String, String> maps = new HashMap<>();
        // productid comes from the intent's service id, not from the loaded model's id. When the
        // screen was opened by URL without an id, it is null and is dropped below.
        maps.put("productid", serviceId);
        maps.put("answer3", answer3);//问题
        maps.put("uname", userName);//姓名
        maps.put("ucompany", userCompany);
        maps.put("ucontent", userContent);
        if (!TextUtils.isEmpty(userWechat)) {
            maps.put("uweixin", userWechat);//微信号
        }
        // Removing through the values() view deletes the whole entry for each null value, so
        // extras that were not passed are not sent as keys. Example: with no KEY_UCOMPANY extra,
        // the ucompany entry is removed before the request is built.
        maps.values().removeAll(Collections.singleton(null));

        HttpRequest<ApiResponse<CreateOrderResult>> request = new HttpRequest<>();
        CompanyParams params = new CompanyParams();
        request.setParser(params);
        MentorApi api = request.create(MentorApi.class);
        // Sends the form through placeOrder; the result and any error go to orderCallback.
        Call<ApiResponse<CreateOrderResult>> call = api.placeOrder(maps);
        request.setCall(call);
        request.setCallback(orderCallback);
        request.execute();
    }
}
