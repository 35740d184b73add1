/*
 * Shows the confirmation screen after a service order is paid, reading the order id, price and
 * payment-channel code from the hosting activity's intent. Its three buttons lead to the order
 * detail page, back home through an event bus message, or into a group chat. The chat is opened
 * through a network request whose callback hides the loading indicator and opens the chat. The
 * view fields are only usable between the bind in onCreateView and the unbind in onDestroyView.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ApproveEvent;
import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.session.IMActivity;
import cn.velvatra.mentor.models.IMTeamIDModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;

import retrofit2.Call;
import retrofit2.Response;

import api.ApiResponse;

import app.api.MentorApi;

import network.CompanyParams;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;

public class ServicePayCompleteFragment extends BaseFragment {

    /**
     * These keys must match the extras the paying screen puts on its intent before starting this
     * fragment's activity.
     */
    public static final String KEY_PAY_ORDER_ID = "key.pay_order_id";
    public static final String KEY_PAY_ORDER_PRICE = "key.pay_order_price";
    public static final String KEY_PAY_WAY = "key.pay.way";

    @Bind(R.id.order_price)
    TextView orderPrice;
    @Bind(R.id.pay_way)
    TextView payWay;

    /**
     * orderId is kept so the click handlers can reuse it after initViews has read it from the
     * intent.
     */
    String orderId;
    String payWayType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_pay_complete;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("订单支付成功");
        orderId = getActivity().getIntent().getStringExtra(KEY_PAY_ORDER_ID);
        // The price extra is shown as received with a unit suffix appended, so formatting such as
        // decimals is up to the sender.
        orderPrice.setText(getActivity().getIntent().getStringExtra(KEY_PAY_ORDER_PRICE) + "元");
        payWayType = getActivity().getIntent().getStringExtra(KEY_PAY_WAY);
        // The channel codes "0", "1" and "2" each select a different label for the payment method.
        // Any other code leaves the label as laid out in the layout.
        switch (payWayType) {
            case "0":
                payWay.setText("余额消费：");
                break;
            case "1":
                payWay.setText("支付宝付款：");
                break;
            case "2":
                payWay.setText("微信付款：");
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the base class inflating the view, because initViews reads the bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which marks the view as gone for any late callback.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.call_phone, R.id.go_order, R.id.go_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_order:
                // Opens the order detail fragment inside the generic container activity, passing
                // the fragment class and order id as extras, then closes this screen so Back skips
                // it.
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", BuyServiceOrderDetailFragment.class);
                intent.putExtra("key_order_id", orderId);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.go_list:
                // The home screen is reached indirectly: an event is posted for whichever
                // subscriber handles this action, and then this activity is finished.
                EventBus.getDefault().post(new ApproveEvent("approve_ok_to_home", "succ"));
                getActivity().finish();
                break;
            case R.id.call_phone:
                // The loading indicator shown here is hidden by either branch of teamIdCallback,
                // whether the request succeeds or fails.
                ViewLoadingActions.showLoadingWithText(" ");
                openTeamChat(orderId);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单对应的群聊，成功后打开会话
     */
    public void openTeamChat(String orderId) {
        // Builds the request to create or fetch the group chat for the order. The parser, call and
        // callback are all set before execute, and the result is delivered asynchronously to
        // teamIdCallback.
        HttpRequest request = new HttpRequest<ApiResponse<IMTeamIDModel>>();
        request.setParser(new CompanyParams());
        Call<ApiResponse<IMTeamIDModel>> call = ((MentorApi) request.create(MentorApi.class)).createImTeam(orderId);
        request.setCall(call);
        request.setCallback(teamIdCallback);
        request.execute();
    }

    ResponseCallback<ApiResponse<IMTeamIDModel>> teamIdCallback = new ResponseCallback<ApiResponse<IMTeamIDModel>>() {
        @Override
        public void onResponse(final Response<ApiResponse<IMTeamIDModel>> response) {
            // Loading is hidden before the activity check, so the indicator is cleared even if the
            // user has already left the screen.
            ViewLoadingActions.hideLoading();
            if (getActivity() == null) {
                return;
            }
            // On success the team id from the response opens the group chat and this screen
            // closes. Otherwise the server message is shown as a toast and the user stays here.
            if (response.body().isSuccess()) {
                IMActivity.startTeamChat(getActivity(), response.body().getData().getTeamid(), "");
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(final Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };
}
