/*
 * Lists a user's meet orders in a RecyclerView and turns each row's buttons into order actions.
 * bindMeet fills the text and image from a MeetModel, chooses which detail lines and buttons to
 * show from the meet type and order status, and stores the data each button needs as view tags
 * under dedicated ids. The holder's onClick reads those tags back to start the pay or appraise
 * screens, open the cancel-reason dialog, or start a network flow. In those flows, cancel posts a
 * close request and broadcasts an EventBus event on success, and call runs a precall request whose
 * reply may open a confirm dialog that then asks the server for a callback. The FragmentManager
 * passed to the constructor is used to show that dialog.
 */
package cn.velvatra.mentor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import recycler.RecyclerAdapter;

import app.api.MentorApi;
import network.AppraiseRequestParser;
import network.CompanyParams;
import app.dialog.MessageDialog;
import api.ApiResponse;
import api.AppInfoResponse;
import api.ApiResponse2;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.models.MeetModel;
import cn.velvatra.mentor.models.OrderPrecallModel;
import cn.velvatra.mentor.pay.RefuseReasonDialog;
import cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment;
import cn.velvatra.mentor.pay.ServiceAppraiseFragment;
import cn.velvatra.mentor.pay.ServicePayFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;
import youmi.views.AutoScaleTextView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class MeetYoukerAdapter extends RecyclerAdapter<MeetModel> {
    /**
     * Shared by all rows, and replaced with a new loader built on the parent's context each time a
     * row is inflated.
     */
    private ImageLoader imageLoader;
    /**
     * Taken from the parent's context in inflateViewHolder; the cast requires the RecyclerView's
     * context to be an Activity, otherwise it throws ClassCastException.
     */
    private Activity activity;
    /**
     * Used by every holder's precallResponseHandler to add the call confirmation dialog.
     */
    private FragmentManager fragmentManager;

    public MeetYoukerAdapter(FragmentManager fm){
        fragmentManager=fm;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMeet((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Runs once per created row. Besides inflating the item layout without attaching it to parent,
     * it refreshes the shared imageLoader and activity, so bindMeet depends on at least one row
     * having been created first.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_youker, parent, false);
        imageLoader = new ImageLoader(parent.getContext());
        activity = (Activity) parent.getContext();
        return new ViewHolder(itemView);
    }

    /**
     * Resets every optional detail line and button to GONE before the switches turn some of them
     * on, because a recycled holder keeps the visibility it had for the previous order.
     */
    public void bindMeet(ViewHolder holder, int position) {
        MeetModel meetModel = items.get(position);

        imageLoader.load(meetModel.getImage(), holder.image);
        holder.orderId.setText("订单号："+meetModel.getId());
        holder.orderStateName.setText(meetModel.getStatusname());
        holder.productName.setText(meetModel.getProductname());
        //产品内容+价格规格
        if(meetModel.getContent()==null || meetModel.getContent().equals("")){
            holder.meetName.setText(meetModel.getSpecname());
        }else{
            holder.meetName.setText(meetModel.getSpecname()+"|"+meetModel.getContent());
        }
        holder.meetTime.setVisibility(View.GONE);
        holder.meetAddress.setVisibility(View.GONE);
        holder.meetType.setVisibility(View.GONE);
        holder.meet_type_online_more.setVisibility(View.GONE);
        //根据不同的类型显示不同内容
        switch (meetModel.getMeetType()) {
            case "1":
                holder.meetAddress.setText(meetModel.getAddressinfo());
                holder.meetTime.setText(meetModel.getMeetTime());
                holder.meetTime.setVisibility(View.VISIBLE);
                holder.meetAddress.setVisibility(View.VISIBLE);
                break;

            case "2":
                holder.meetType.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.meet_type_online_more.setVisibility(View.VISIBLE);
                break;
        }
        // String.valueOf('¥') turns the char into a one-character string, so an amount of 120.00
        // appears as the fixed label followed by ¥120.00.
        holder.price.setText("实付款：" + String.valueOf('¥') + meetModel.getOrderamtYuan());

        holder.orderCancel.setVisibility(View.GONE);
        holder.orderCancelReason.setVisibility(View.GONE);
        holder.orderPay.setVisibility(View.GONE);
        holder.orderPayStatus.setVisibility(View.GONE);
        holder.callPhone.setVisibility(View.GONE);
        holder.orderComment.setVisibility(View.GONE);
        holder.orderCommentShow.setVisibility(View.GONE);
        //显示按钮
        switch (meetModel.getStatus()) {
            case "1":
                // Position 0 holds the order id and position 1 the meet type; onClick passes them
                // in that order as the pay order id and pay order type.
                Map<Integer, String> payTag = new HashMap<>();
                payTag.put(0, meetModel.getId());
                payTag.put(1, meetModel.getMeetType());
                holder.orderPay.setTag(R.id.youker_order_pay, payTag);
                // The close URL tag feeds showCancelDialog when the cancel button is tapped.
                holder.orderCancel.setTag(R.id.youker_order_cancel, meetModel.getCloseurl());
                //显示待支付
                holder.orderCancel.setVisibility(View.GONE);
                holder.orderPay.setVisibility(View.VISIBLE);
                break;

            case "2":
                // Positions 0, 1 and 2 hold the reason URL, the close URL and the order id, which
                // is the order in which onClick hands them to RefuseReasonDialog.
                Map<Integer, String> cancellTag = new HashMap<>();
                cancellTag.put(0, meetModel.getReasonurl());
                cancellTag.put(1, meetModel.getCloseurl());
                cancellTag.put(2, meetModel.getId());
                holder.orderCancelReason.setTag(R.id.youker_order_cancel_reason, cancellTag);
                //隐藏取消原因,有链接时显示拨打电话按钮
                holder.orderCancelReason.setVisibility(View.GONE);
                holder.callPhone.setTag(R.id.youker_order_call_phone, meetModel.getPrecallUrl());
                // TextUtils.isEmpty treats null and an empty string alike, so the call button
                // appears only when a precall URL is present.
                holder.callPhone.setVisibility(TextUtils.isEmpty(meetModel.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                break;

            case "3":
                holder.callPhone.setTag(R.id.youker_order_call_phone, meetModel.getPrecallUrl());
                holder.callPhone.setVisibility(TextUtils.isEmpty(meetModel.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                break;

            case "4":
                //显示去评价按钮
                holder.orderComment.setTag(R.id.youker_order_comment, meetModel.getId());
                holder.orderComment.setVisibility(View.VISIBLE);
                break;

            case "5":
                //已评按钮保持隐藏
                holder.orderCommentShow.setTag(R.id.youker_order_comment_show, meetModel.getViewcommurl());
                holder.orderCommentShow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each holder owns its own listeners and response handlers, created along with it; they call
     * back into requestCallback and, through the outer adapter, into fragmentManager.
     */
    class ViewHolder extends RecyclerViewHolder {
        /**
         * Confirming dials the number in tag through a tel: URI; the new-task flag lets the start
         * succeed from a context that is not an Activity.
         */
        DialogClickListener dialListener = new DialogClickListener() {
            @Override
            public void setConfirmClickListener(View view, String tag) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tag.toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);

            }

            @Override
            public void setCloseClickListener(View v) {

            }
        };

        /**
         * Confirming treats the dialog tag as a URL and starts the callback request with it.
         */
        DialogClickListener callRequestListener = new DialogClickListener() {
            @Override
            public void setConfirmClickListener(View view, String tag) {

                requestCallback(tag.toString());
            }

            @Override
            public void setCloseClickListener(View v) {

            }
        };

        /**
         * Receives the close URL that showCancelDialog attached as the dialog tag and posts a form
         * with closest set to 3 to that URL; the reply goes to cancelResponseHandler.
         */
        DialogClickListener cancelListener = new DialogClickListener() {
            @Override
            public void setConfirmClickListener(View view, String tag) {
                HashMap<String, String> params = new HashMap<>();
                params.put("closest", "3");
                HttpRequest<ApiResponse2> request = new HttpRequest<ApiResponse2>();
                request.setParser(new AppraiseRequestParser());
                request.setCall(request.create(MentorApi.class).postUrlForm(tag, params));
                request.setCallback(cancelResponseHandler);
                request.execute();
            }

            @Override
            public void setCloseClickListener(View v) {

            }
        };

        /**
         * On success, broadcasts a close-order status event on the default EventBus for its
         * subscribers; otherwise, or on failure, shows the server or error message as a toast
         * using the application context.
         */
        ResponseCallback<ApiResponse2> cancelResponseHandler = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close", "关闭订单"));
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };
        /**
         * Calls ViewLoadingActions.hideLoading on every outcome. For a successful reply, data
         * status 1 opens a confirm dialog after a 1000 ms delay, statuses 2 and 3 only toast the
         * data message, and any other status does nothing.
         */
        ResponseCallback<ApiResponse<OrderPrecallModel>> precallResponseHandler = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    switch (response.body().getData().getStatus()) {
                        case "1":
                            final OrderPrecallModel precall = response.body().getData();


                            // The delayed dialog's call button starts requestCallback with the
                            // returned call URL and then dismisses the dialog.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    final MessageDialog messageDialog = new MessageDialog();
                                    messageDialog.setTitle("拨打电话");
                                    messageDialog.setPositiveText("呼叫");
                                    messageDialog.setMessage(precall.getMessage().toString());
                                    messageDialog.setPositiveClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            requestCallback(precall.getCallurl().toString());
                                            messageDialog.dismiss();
                                        }
                                    });


                                    // commitAllowingStateLoss lets the transaction go through even
                                    // after the host has saved its state, where commit would
                                    // throw; a dialog added at that point may not be restored.
                                    fragmentManager.beginTransaction().add(messageDialog, "dialog").commitAllowingStateLoss();
                                }
                            }, 1000);


                            break;
                        case "2":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;

                        case "3":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;
                    }
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };
        /**
         * Toasts the server message for any reply, without checking whether it reports success.
         */
        ResponseCallback<AppInfoResponse> callbackResponseHandler = new ResponseCallback<AppInfoResponse>() {
            @Override
            public void onResponse(Response<AppInfoResponse> response) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };
        @Bind(R.id.order_id)
        TextView orderId;
        @Bind(R.id.order_state_name)
        TextView orderStateName;
        @Bind(cn.velvatra.pay.R.id.image)
        ImageView image;
        @Bind(R.id.product_name)
        TextView productName;
        @Bind(R.id.meet_name)
        TextView meetName;
        @Bind(R.id.meet_time)
        TextView meetTime;
        @Bind(R.id.meet_type)
        TextView meetType;
        @Bind(R.id.meet_address)
        TextView meetAddress;
        @Bind(R.id.meet_type_online_more)
        TextView meet_type_online_more;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.order_comment)
        AutoScaleTextView orderComment;
        @Bind(R.id.order_comment_show)
        AutoScaleTextView orderCommentShow;
        @Bind(R.id.call_phone)
        ImageView callPhone;
        @Bind(R.id.order_cancel)
        AutoScaleTextView orderCancel;
        @Bind(R.id.order_cancel_reason)
        AutoScaleTextView orderCancelReason;
        @Bind(R.id.order_pay)
        AutoScaleTextView orderPay;
        @Bind(R.id.order_pay_status)
        TextView orderPayStatus;


        /**
         * Every branch except order_comment_show reads back the tag that bindMeet stored under the
         * matching key, so a button must be tagged before it is shown.
         */
        @OnClick({R.id.order_cancel, R.id.order_pay, R.id.order_cancel_reason, R.id.order_comment, R.id.order_comment_show, R.id.call_phone})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_cancel:
                    showCancelDialog(v.getContext(), v.getTag(R.id.youker_order_cancel).toString());

                    break;

                case R.id.call_phone:
                    requestPrecall(v.getTag(R.id.youker_order_call_phone).toString());
                    break;
                case R.id.order_pay:
                    // The cast is unchecked; the tag must be the two-entry map built for status 1.
                    Map<Integer, String> param = (Map<Integer, String>) v.getTag(R.id.youker_order_pay);
                    Intent intent = new Intent(v.getContext(), ContainerNoSlideActivity.class);
                    intent.putExtra("key.fragmentClass", ServicePayFragment.class);
                    intent.putExtra("key.pay_order_id", param.get(0).toString());
                    intent.putExtra("key.pay_order_type", param.get(1).toString());
                    v.getContext().startActivity(intent);
                    break;

                case R.id.order_cancel_reason:
                    Map<Integer, String> cancellMap = (Map<Integer, String>) v.getTag(R.id.youker_order_cancel_reason);
                    // Passes the three map entries in stored order and the literal "user" as the
                    // fifth argument.
                    RefuseReasonDialog.getInstance().show(v.getContext(), cancellMap.get(0).toString(), cancellMap.get(1).toString(), cancellMap.get(2).toString(), "user");
                    break;

                case R.id.order_comment:
                    // The appraise screen opens only when ClickUtils.isValidClick() returns true.
                    if (ClickUtils.isValidClick()) {
                        Intent intent1 = new Intent(v.getContext(), ContainerActivity.class);
                        intent1.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
                        intent1.putExtra("key.order_id", v.getTag(R.id.youker_order_comment).toString());
                        v.getContext().startActivity(intent1);
                    }
                    break;

                case R.id.order_comment_show:
                    Intent intent2 = new Intent(v.getContext(), ContainerActivity.class);
                    intent2.putExtra("key.fragmentClass", ServiceAppraiseCompleteFragment.class);
                    intent2.putExtra("key.order_id", v.getTag().toString());
                    intent2.putExtra("key.order_type", "u");
                    v.getContext().startActivity(intent2);

                    break;
                default:
                    break;
            }
        }

        public ViewHolder(View itemView) {


            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows a hint dialog that carries closeUrl as its tag; cancelListener receives that tag
         * when the user confirms.
         */
        private void showCancelDialog(final Context context, final String closeUrl) {
            DialogHelper dialog = DialogHelper.showDialogWithTag(context, context.getString(R.string.dialog_hint_title), context.getString(R.string.order_close_help), closeUrl);
            dialog.setDialogListener(cancelListener);
        }


        /**
         * Fetches precall information from the given URL with the CompanyParams parser;
         * precallResponseHandler handles the reply, which may lead on to requestCallback.
         */
        public void requestPrecall(String url) {
            HttpRequest<ApiResponse<OrderPrecallModel>> request = new HttpRequest<>();
            request.setParser(new CompanyParams());
            request.setCall(request.create(MentorApi.class).fetchPrecall(url));
            request.setCallback(precallResponseHandler);
            request.execute();
        }

        /**
         * Fetches the given URL through fetchAppInfo with the AppraiseRequestParser and lets
         * callbackResponseHandler toast the reply.
         */
        public void requestCallback(String url) {
            HttpRequest<AppInfoResponse> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            request.setCall(request.create(MentorApi.class).fetchAppInfo(url));
            request.setCallback(callbackResponseHandler);
            request.execute();
        }

    }
}
