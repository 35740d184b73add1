/*
 * Shows an order confirmation screen for a service and places the order. initViews reads a service
 * id, an optional URL and several answer and user strings from the hosting activity's intent. It
 * then loads the pre-buy details by URL when one is given, or by id otherwise. preBuyCallback
 * fills the bound views and stores the meet type in extras. Tapping the buy button checks the
 * answer field, shows a loading indicator and calls createOrder. Its callback opens
 * ServicePayFragment with the order id and that meet type, then finishes this activity.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.mentor.models.ServiceOrderBuyModel;
import cn.velvatra.mentor.models.ServicePreBuyModel;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import app.api.MentorApi;

import api.ApiResponse;

import network.CompanyParams;

import order.CreateOrderResult;

import youmi.ActionEvent;

import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.DrawableHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ServicePreBuyDetailFragment extends BaseFragment {

    /**
     * These are the intent extra keys read in initViews. Callers put the service id or URL, the
     * two answers and the user fields under them.
     */
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_SERVICE_URL = "key_service_url";
    public static final String KEY_ANSWER_3 = "key_answer_3";
    public static final String KEY_ANSWER_4 = "key_answer_4";
    public static final String KEY_UNAME = "key_uname";
    public static final String KEY_UCOMPANY = "key_ucompany";
    public static final String KEY_UCONTENT = "key_ucontent";
    /**
     * preBuyCallback fills this map: key 0 holds the service id and key 1 the meet type. Both
     * order callbacks read key 1 as the payment order type and fall back to an empty string when
     * the details never loaded.
     */
    Map<Integer, String> extras = new HashMap<>();
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.question_one)
    EditText questionOne;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.service_order_buy)
    TextView serviceOrderBuy;
    @Bind(R.id.s_title_one)
    TextView sTitleOne;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(R.id.service_title)
    TextView serviceTitle;
    @Bind(R.id.question_one_num)
    TextView questionOneNum;
    @Bind(R.id.question_one_layout)
    FrameLayout questionOneLayout;
    /**
     * These are copied from the intent in initViews. serviceUrl only chooses how the details are
     * fetched, while productId and the answer and user fields become order parameters.
     */
    String productId;
    String serviceUrl;
    String answer3;
    String answer4;
    String uname;
    String ucompany;
    String ucontent;
    ViewLoadingActions loadingDialog;
    @Bind(R.id.service_type_new)
    TextView serviceTypeNew;
    @Bind(R.id.order_memo)
    TextView orderMemo;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Handles the details response from both loadDetailById and loadDetailByUrl.
     */
    ResponseCallback<ApiResponse<ServicePreBuyModel>> preBuyCallback = new ResponseCallback<ApiResponse<ServicePreBuyModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<ServicePreBuyModel>> response) {
            // onDestroyView nulls the bound fields. A response arriving after the view is gone
            // therefore returns here instead of touching released views.
            if (name == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ServicePreBuyModel servicePreBuyModel = response.body().getData();
                serviceTypeNew.setText(servicePreBuyModel.getMeettypetag() + "|" + servicePreBuyModel.getMeettimetag());
                extras.put(0, servicePreBuyModel.getId());
                extras.put(1, servicePreBuyModel.getMeetType());
                name.setText(servicePreBuyModel.getName() + "/" + servicePreBuyModel.getTitle());
                name.setCompoundDrawables(DrawableHelper.getInstance().getDrawable(ServicePreBuyDetailFragment.this.getActivity(), R.drawable.ic_meet_name_gray), null, null, null);
                price.setText("￥" + servicePreBuyModel.getPrice());
                sTitleOne.setText("【行家提问】" + servicePreBuyModel.getQuestion());
                sTitleOne.setCompoundDrawables(DrawableHelper.getInstance().getDrawable(ServicePreBuyDetailFragment.this.getActivity(), R.drawable.ic_meet_question), null, null, null);
                serviceTitle.setText(servicePreBuyModel.getsTitle());
                productPrice.setText("￥" + servicePreBuyModel.getPrice());
                orderMemo.setText(servicePreBuyModel.getOrderMemo());
                // One check on the question text sets the prompt, the answer field and its layout
                // together. When the question is empty the answer field is hidden, and onClick's
                // isShown test stops demanding an answer.
                sTitleOne.setVisibility(TextUtils.isEmpty(servicePreBuyModel.getQuestion()) ? View.GONE : View.VISIBLE);
                questionOne.setVisibility(TextUtils.isEmpty(servicePreBuyModel.getQuestion()) ? View.GONE : View.VISIBLE);
                questionOneLayout.setVisibility(TextUtils.isEmpty(servicePreBuyModel.getQuestion()) ? View.GONE : View.VISIBLE);
            } else {
                ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), throwable.getMessage());
        }
    };
    /**
     * Handles the placeOrder response sent by createOrder.
     */
    ResponseCallback<ApiResponse<CreateOrderResult>> createOrderCallback = new ResponseCallback<ApiResponse<CreateOrderResult>>() {
        @Override
        public void onResponse(Response<ApiResponse<CreateOrderResult>> response) {
            if (response.body().isSuccess()) {
                // Only a non-null, non-empty order code leads to payment. A success without one
                // leaves the user on this screen, and the loading indicator is still hidden below.
                if (response.body().getData().getOrderCode() != null && !response.body().getData().getOrderCode().equals("")) {
                    Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                    intent.putExtra("key.fragmentClass", ServicePayFragment.class);
                    intent.putExtra("key.pay_order_id", response.body().getData().getOrderId());
                    intent.putExtra("key.pay_order_type", extras.get(1) != null ? extras.get(1) : "");
                    startActivity(intent);
                    // The event is posted before finish so subscribers learn that an order was
                    // created.
                    EventBus.getDefault().post(new ActionEvent("action_create_order_id_succ", ""));
                    getActivity().finish();
                }
            } else {
                ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), response.body().getMessage());
            }
            // This runs after both branches, so the indicator shown in onClick is dismissed on any
            // response.
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable throwable) {
            ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), throwable.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
    /**
     * buyService uses this callback. Unlike createOrderCallback, it opens payment on any success,
     * reads the id through getOrderid and posts no event.
     */
    ResponseCallback<ApiResponse<ServiceOrderBuyModel>> orderBuyCallback = new ResponseCallback<ApiResponse<ServiceOrderBuyModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<ServiceOrderBuyModel>> response) {
            if (response.body().isSuccess()) {
                Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                intent.putExtra("key.fragmentClass", ServicePayFragment.class);
                intent.putExtra("key.pay_order_id", response.body().getData().getOrderid());
                intent.putExtra("key.pay_order_type", extras.get(1) != null ? extras.get(1) : "");
                startActivity(intent);
                getActivity().finish();
            } else {
                ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), response.body().getMessage());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable throwable) {
            ToastUtils.show(ServicePreBuyDetailFragment.this.getActivity(), throwable.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_pre_buy;
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Every value is read from the activity's intent rather than fragment arguments. A missing
        // extra leaves its field null.
        setToolbarTitle("确认订单");
        productId = getActivity().getIntent().getStringExtra(KEY_SERVICE_ID);
        serviceUrl = getActivity().getIntent().getStringExtra(KEY_SERVICE_URL);
        answer3 = getActivity().getIntent().getStringExtra(KEY_ANSWER_3);
        answer4 = getActivity().getIntent().getStringExtra(KEY_ANSWER_4);
        uname = getActivity().getIntent().getStringExtra(KEY_UNAME);
        ucontent = getActivity().getIntent().getStringExtra(KEY_UCONTENT);
        ucompany = getActivity().getIntent().getStringExtra(KEY_UCOMPANY);
        // A non-null, non-empty URL takes priority. Otherwise productId is used, even when that
        // extra was absent.
        if (serviceUrl != null && !serviceUrl.equals("")) {
            loadDetailByUrl(serviceUrl);
        } else {
            loadDetailById(productId);
        }
        loadingDialog = new ViewLoadingActions();
        questionOne.addTextChangedListener(textWatcher);
        // Two MobclickAgent events record that the order page was opened.
        MobclickAgent.onEvent(getActivity(), "FillingOrdersPage");
        MobclickAgent.onEvent(getActivity(), "计数事件", "发起约见");
    }

    /**
     * The details request is already started in initViews, so nothing is loaded here.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Both loaders build the same request and share preBuyCallback; only the MentorApi call
     * differs.
     */
    private void loadDetailById(String id) {
        HttpRequest req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        req.setCall(((MentorApi) req.create(MentorApi.class)).getPreBuyInfo(id));
        req.setCallback(preBuyCallback);
        req.execute();
    }

    private void loadDetailByUrl(String url) {
        HttpRequest req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        req.setCall(((MentorApi) req.create(MentorApi.class)).fetchPreBuy(url));
        req.setCallback(preBuyCallback);
        req.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // scrollView stays null until ButterKnife.bind runs on the view returned by the base
        // class, so binding must come before the touch listener.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // When a finger lifts anywhere in the scroll view, the keyboard is hidden and focus moves
        // to sTitleOne, away from the answer field. Returning false lets the scroll view still
        // handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        sTitleOne.requestFocus();
                        break;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        ViewLoadingActions.hideLoading();
    }

    /**
     * The binder's debounced listener calls this method; the switch acts only on the buy button's
     * id.
     */
    @OnClick({R.id.service_order_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_order_buy:
                // isShown is false when the field or an ancestor is hidden, as preBuyCallback does
                // for a service without a question. The answer is therefore required only while
                // visible.
                if (questionOne.isShown() && TextUtils.isEmpty(questionOne.getText())) {
                    ToastUtils.show(getActivity(), "请先回答行家提问");
                } else {
                    // The indicator is shown before the request and hidden by createOrderCallback
                    // on success, error or failure.
                    ViewLoadingActions.showLoadingWithText("");
                    createOrder();
                }
                break;
        }
    }

    /**
     * answer1 is sent only when the field has text. The other values go in as read from the
     * intent, so a missing extra is put into the map as null.
     */
    public void createOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("productid", productId);
        if (!TextUtils.isEmpty(questionOne.getText())) {
            params.put("answer1", questionOne.getText() + "");
        }
        params.put("answer3", answer3);
        params.put("answer4", answer4);
        params.put("uname", uname);
        params.put("ucompany", ucompany);
        params.put("ucontent", ucontent);
        HttpRequest req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        req.setCall(((MentorApi) req.create(MentorApi.class)).placeOrder(params));
        req.setCallback(createOrderCallback);
        req.execute();
    }

    /**
     * Sends only the product id and the optional answer, and reports through orderBuyCallback
     * instead of createOrderCallback.
     */
    private void buyService() {
        Map<String, String> params = new HashMap<>();
        params.put("productid", productId);
        if (!TextUtils.isEmpty(questionOne.getText())) {
            params.put("answer1", questionOne.getText() + "");
        }
        HttpRequest req = new HttpRequest<>();
        req.setParser(new CompanyParams());
        req.setCall(((MentorApi) req.create(MentorApi.class)).buyService(params));
        req.setCallback(orderBuyCallback);
        req.execute();
    }

    private int selectionStart;
    private int selectionEnd;
    /**
     * This is the limit on the trimmed answer length, also shown after the slash in the counter.
     */
    private int maxLength = 140;
    // Shows the answer's length and cuts it back when it exceeds maxLength
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = questionOne.getSelectionStart();
            selectionEnd = questionOne.getSelectionEnd();
            // An empty field skips this block, so the counter keeps its previous value.
            if (!TextUtils.isEmpty(questionOne.getText())) {
                // Length is counted on the trimmed text, so leading and trailing spaces do not
                // count toward the limit.
                String text = questionOne.getText().toString().trim();
                int size = text.length();
                questionOneNum.setText(size + "/" + maxLength);
                if (size > maxLength) {
                    // Deletion starts at the trimmed text's offset in s plus maxLength. With two
                    // leading spaces and 150 other characters, indexOf gives 2, so characters 142
                    // to 152 are removed and 140 remain after the spaces. Editing s re-enters
                    // afterTextChanged, which then counts 140 and stops.
                    s.delete(s.toString().indexOf(text) + maxLength, s.length());
                    ToastUtils.show(getActivity(), "超过100个字");
                }
            }
        }

    };

}
