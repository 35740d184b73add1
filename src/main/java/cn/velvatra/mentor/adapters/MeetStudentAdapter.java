/*
 * Shows a mentor's meeting orders in a RecyclerView and handles the action buttons on each row.
 * bindItem fills a row from a MeetModel and turns the order status string into one display branch.
 * It also stores per-row data (order id, URLs, small maps) in view tags. The ViewHolder's click
 * handler reads those tags back later, so the tag keys in bindItem and onClick must match. An
 * action opens a fragment in ContainerActivity, shows a confirm dialog whose listener carries the
 * action on, or sends an HttpRequest; its callback shows a toast and may send an IMHelper order
 * notice and post a MentorOrderStatusEvent on EventBus.
 */
package cn.velvatra.mentor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerAdapter;

import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiResponse;
import api.ApiResponse2;
import api.AppInfoResponse;

import app.api.MentorApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.IMHelper;
import cn.velvatra.mentor.models.AgreeMeetModel;
import cn.velvatra.mentor.models.MeetModel;
import cn.velvatra.mentor.models.OrderPrecallModel;
import cn.velvatra.mentor.pay.RefuseReasonDialog;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.expert.comment.ExpertCommentListFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import network.AppraiseRequestParser;
import network.CompanyParams;

import retrofit2.Call;
import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.AutoScaleTextView;

public class MeetStudentAdapter extends RecyclerAdapter<MeetModel> {
    /**
     * Both fields are set again on every createItemHolder call from the parent's context, and the
     * last call wins. bindItem and the click handlers use them, so a holder must be created before
     * any row is bound.
     */
    private  ImageLoader imageLoader;
    private Activity activity;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        bindItem(vh,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent is
        // passed only to resolve layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_student, parent, false);
        imageLoader=new ImageLoader(parent.getContext());
        // The cast throws ClassCastException unless the RecyclerView's context is an Activity.
        activity=(Activity)parent.getContext();
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder,int position){
        // items comes from RecyclerAdapter; position must be a valid index into it.
        MeetModel meetModel = items.get(position);
        imageLoader.load(meetModel.getImage(), holder.image);
        // The image view is in the @OnClick list, but onClick has no case for its id, so a tap on
        // it reaches default and does nothing.
        holder.image.setTag(cn.velvatra.pay.R.id.image,meetModel.getUid());

        // answer1 is stored here so agreeMeetWechatCallback can put it into the notice text after
        // the request returns.
        holder.order_answer_status.setTag(R.id.order_answer_status,meetModel.getAnswer1());
        // The order id tag is read by the wechat, call and complete callbacks to address the
        // IMHelper order notice.
        holder.orderId.setTag(R.id.student_order_id,meetModel.getId());
        holder.orderId.setText("订单号："+meetModel.getId());//订单号
        holder.orderStateName.setText(meetModel.getStatusname());//状态
        holder.productName.setText(meetModel.getProductname());

            // The mobile is appended only when it is neither null nor empty. For example, specname
            // "A" and mobile "B" give "A|B", and specname "A" with an empty mobile gives "A".
            if (meetModel.getMobile()!=null&&!meetModel.getMobile().equals("")) {
                holder.meetName.setText(meetModel.getSpecname() + '|' + meetModel.getMobile());//名称
            }
            else{
                holder.meetName.setText(meetModel.getSpecname());//名称
            }

        // Holders are recycled, so all meet-type views are hidden first. Otherwise a row last
        // bound to type "1" would keep showing an old address and time.
        holder.meetTime.setVisibility(View.GONE);
        holder.meetAddress.setVisibility(View.GONE);
        holder.meetType.setVisibility(View.GONE);
        holder.meet_type_online_more.setVisibility(View.GONE);
            // A switch on a String throws NullPointerException if getMeetType() returns null. Any
            // value other than "1", "2" or "3" leaves all three views hidden.
            switch (meetModel.getMeetType()) {
                //meet_type 1:约见，2:约电，3:线上
                case "1":
                    holder.meetAddress.setText(meetModel.getAddressinfo());//地址
                    holder.meetTime.setText(meetModel.getMeetTime());// 时间
                    holder.meetTime.setVisibility(View.VISIBLE);
                    holder.meetAddress.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.meetType.setVisibility(View.VISIBLE);//约电
                    break;
                case "3":
                    holder.meet_type_online_more.setVisibility(View.VISIBLE);//线上
                    break;
                default:
                    break;
            }
        // A String plus a char gives a String, so the text is "实收款：¥" followed by the yuan amount.
        holder.price.setText("实收款："+'¥'+meetModel.getOrderamtYuan());//价格

        // Every action view is reset to GONE for the same recycling reason. Each status branch
        // below then shows only its own buttons.
        holder.orderCancel.setVisibility(View.GONE);//取消
        holder.orderAgreeMeet.setVisibility(View.GONE);//接受约见
        holder.orderAgreeComplete.setVisibility(View.GONE);
        holder.orderPayStatus.setVisibility(View.GONE);//支付状态

        holder.callPhone.setVisibility(View.GONE);//拨打电话

        holder.orderCommentShow.setVisibility(View.GONE);//查看评价
        holder.orderCommentRemind.setVisibility(View.GONE);//提醒评价

        // 订单状态映射为显示分支，未知状态为 -1
        int status=-1;
        // A null status throws NullPointerException here. "9" maps to 5, and the second switch has
        // no case for 5, so a status-9 row, like any unknown status, shows none of the action
        // views.
        switch (meetModel.getStatus()) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 2;
                break;
            case "4":
                status = 3;
                break;
            case "5":
                status = 4;
                break;
            case "9":
                status = 5;
                break;
            default:
                break;
        }
        switch (status) {
            case 0:
                // Status "1" shows only the payment-status text and no buttons.
                holder.orderPayStatus.setText(meetModel.getMinstatusname());
                holder.orderPayStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
                //退款 0:原因url，1：拒绝约见url，2：订单号
                Map map = new HashMap();
                map.put(0, meetModel.getReasonurl());
                map.put(1, meetModel.getRefusemeeturl());
                map.put(2, meetModel.getId());
                holder.orderCancel.setTag(R.id.student_order_cancel,map);//退款
                holder.orderCancel.setVisibility(View.VISIBLE);
                //确定约见 0:订单号，1：约见方式
                map=new HashMap();
                map.put(0,meetModel.getId());
                map.put(1,meetModel.getMeetType());
                holder.orderAgreeMeet.setTag(R.id.student_order_agree_meet,map);
                holder.orderAgreeMeet.setVisibility(View.VISIBLE);
                //拨打电话，没有链接时不显示
                holder.callPhone.setTag(R.id.student_order_call_phone, meetModel.getPrecallUrl());
                holder.callPhone.setVisibility(TextUtils.isEmpty(meetModel.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                break;
            case 2:
                holder.orderAgreeComplete.setTag(R.id.student_order_agree_complete, meetModel.getFinishmeeturl());
                holder.orderAgreeComplete.setVisibility(View.VISIBLE);//完成服务
                //拨打电话
                holder.callPhone.setTag(R.id.student_order_call_phone, meetModel.getPrecallUrl());
                holder.callPhone.setVisibility(TextUtils.isEmpty(meetModel.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                break;
            case 3:
                // The reminder URL tag is set, but the button stays GONE here, so in this state no
                // reminder tap can come from this row.
                holder.orderCommentRemind.setTag(R.id.student_order_comment_remind,
                        meetModel.getNoticecommurl());//提醒评价
                holder.orderCommentRemind.setVisibility(View.GONE);
                break;
            case 4:
                // 已评价
                holder.orderCommentShow.setTag(R.id.student_order_comment_show,
                        meetModel.getViewcommurl());//查看
                // Status "5" shows only the button that opens the comment list at viewcommurl.
                holder.orderCommentShow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * An inner class, so its listeners can reach the adapter's activity field. Each holder owns
     * its callback and listener instances. The callbacks read orderId's tag when the response
     * arrives, so they use whatever order the holder is bound to at that moment.
     */
    class ViewHolder extends RecyclerViewHolder{
        @Bind(R.id.order_id)TextView orderId;
        @Bind(R.id.order_state_name)TextView orderStateName;
        @Bind(cn.velvatra.pay.R.id.image)ImageView image;//头像
        @Bind(R.id.product_name)TextView productName;//服务名称
        @Bind(R.id.meet_name)TextView meetName;
        @Bind(R.id.meet_time)TextView meetTime;//约见时间
        @Bind(R.id.meet_type_call)TextView meetType;//约电
        @Bind(R.id.meet_type_online_more)TextView meet_type_online_more;
        @Bind(R.id.meet_address)TextView meetAddress;//地址
        @Bind(R.id.price)TextView price;//价格
        @Bind(R.id.order_pay_status)TextView orderPayStatus;//支付状态
        @Bind(R.id.call_phone)ImageView callPhone;//拨打电话
        //（评价）
        @Bind(R.id.order_comment_show)AutoScaleTextView orderCommentShow;//查看评价
        @Bind(R.id.order_comment_remind)AutoScaleTextView orderCommentRemind;//提醒评价
        //(按钮)
        @Bind(R.id.order_cancel)AutoScaleTextView orderCancel;//退款
        @Bind(R.id.order_agree_meet)AutoScaleTextView orderAgreeMeet;//确定接待约见
        @Bind(R.id.order_agree_complete)AutoScaleTextView orderAgreeComplete;//完成服务
        @Bind(R.id.order_answer_status)TextView order_answer_status;//顾客微信号


        /**
         * Used by cancelOrder, which is reached only from the comment-reminder button, hence the
         * "提醒成功！" success toast. response.body() is assumed non-null, and a null body throws
         * NullPointerException.
         */
        ResponseCallback<ApiResponse2> cancelCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()){
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提醒成功！");
                }else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };

        /**
         * One handler serves all bound views. Each case reads the tag that bindItem stored under
         * the matching key.
         */
        @OnClick({R.id.order_comment_remind,R.id.call_phone,
                R.id.order_comment_show,R.id.order_cancel,R.id.order_agree_meet,R.id.order_agree_complete,cn.velvatra.pay.R.id.image})
        public void onClick(View view){
            switch (view.getId()){
                case R.id.order_comment_remind:
                    //提醒评价 url
                    cancelOrder(view.getTag(R.id.student_order_comment_remind).toString());
                    break;
                case R.id.order_comment_show:
                    //查看评价
                    Intent customIntent = new Intent(view.getContext(), ContainerActivity.class);
                    customIntent.putExtra("key.fragmentClass",
                            ExpertCommentListFragment.class);
                    customIntent.putExtra("key_url", view.getTag(R.id.student_order_comment_show).toString());
                    view.getContext().startActivity(customIntent);
                    break;
                case R.id.order_cancel:
                    //退款 0:原因url，1：拒绝约见url，2：订单号
                    Map refundMap = (Map)view.getTag(R.id.student_order_cancel);
                    // Arguments are the reason URL, the refuse URL and the order id, in the map's
                    // key order 0, 1, 2, followed by the fixed "tutor".
                    RefuseReasonDialog.getInstance().show(view.getContext(),
                            refundMap.get(0).toString(),
                            refundMap.get(1).toString(),
                            refundMap.get(2).toString(),
                            "tutor");
                    break;
                case R.id.order_agree_meet:
                    Map agreeMap = (Map)view.getTag(R.id.student_order_agree_meet);
                    //0:order_id，1：meet_type
                    switch (agreeMap.get(1).toString()){
                        case "1"://地址
                            DialogHelper.showDialogWithData(view.getContext(),
                                    view.getContext().getString(R.string.dialog_hint_title),
                                    view.getContext().getString(R.string.order_agree_meet),agreeMap)
                            .setDialogListener(confirmDialogListener);
                            break;
                        case "2"://电话
                            DialogHelper.showDialogWithData(view.getContext(),
                                    view.getContext().getString(R.string.dialog_hint_title),
                                    view.getContext().getString(R.string.order_agree_meet_phone),agreeMap)
                                    .setDialogListener(confirmDialogListener);
                            break;
                        case "3"://在线
                            // Analytics event. For types "1" and "2" the same event is logged
                            // later, in confirmDialogListener.
                            MobclickAgent.onEvent(activity, "ExpertConfirmCompletion");
                            agreeMeetByWechat(agreeMap.get(0).toString());//微信
                        default:
                            break;
                    }
                    break;
                case R.id.order_agree_complete:
                    //完成服务 url
                    DialogHelper.showDialogWithTag(view.getContext(),
                            view.getContext().getString(R.string.dialog_hint_title),
                            view.getContext().getString(R.string.order_agree_meet_complete),view.getTag(R.id.student_order_agree_complete).toString())
                            .setDialogListener(completeServiceListener);
                    break;
                case R.id.call_phone:
                    //拨打电话
                    requestPrecall(view.getTag(R.id.student_order_call_phone).toString());
                    ViewLoadingActions.showLoadingWithText(" ");
                default:
                    break;
            }
        }
        //confirmDialog的点击事件
        DialogClickListener confirmDialogListener = new DialogClickListener() {
            @Override
            public void setConfirmClickListener(View v, String arg) {
                // Reads the map from the view's plain tag, not a keyed tag. It expects the same
                // agreeMap that onClick passed into DialogHelper.showDialogWithData.
                Map map = (Map)v.getTag();
                // Type "1" opens ServiceOrderAgreeMeetFragment with the order id, where the
                // meeting is set up. Type "2" accepts at once through agreeMeetByCall.
                switch (map.get(1).toString()){
                    case "1":
                        //确定面议
                        Intent customIntent = new Intent(v.getContext(), ContainerActivity.class);
                        customIntent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                        customIntent.putExtra("key_order.id", map.get(0).toString());
                        v.getContext().startActivity(customIntent);
                        break;
                    case "2":
                        //确定电话
                        agreeMeetByCall(map.get(0).toString());
                        break;
                    default:
                        break;
                }
                // Logged after the switch, so it fires for every confirm whatever the meet type
                // value.
                MobclickAgent.onEvent(activity, "ExpertConfirmCompletion");
            }

            @Override
            public void setCloseClickListener(View v) {

            }
        };
        /**
         * Sends a request to a full URL through fetchResult, parsed by AppraiseRequestParser. Each
         * call builds a fresh HttpRequest, while the callback is the holder's shared
         * cancelCallback.
         */
        public void cancelOrder(String url){
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new AppraiseRequestParser());
            MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
            Call c = api.fetchResult(url);
            httpRequest.setCall(c);
            httpRequest.setCallback(cancelCallback);
            httpRequest.execute();
        }
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        //线上约见（微信）
        ResponseCallback<ApiResponse<AgreeMeetModel>> agreeMeetWechatCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    String msg=order_answer_status.getTag(R.id.order_answer_status)==null?"":
                            order_answer_status.getTag(R.id.order_answer_status).toString()==null?"":
                            order_answer_status.getTag(R.id.order_answer_status).toString();
                    msg="请在服务开始前添加用户微信号:"+msg+",在服务线束后再点击完成服务.";
                    // The order id is read from the holder's current binding; see the note on the
                    // class.
                    String order_id=orderId.getTag(R.id.student_order_id).toString();
                    // Notice to the order's chat first, then the status event for listeners, then
                    // the toast.
                    IMHelper.sendOrderNotice(order_id, "行家将于服务开始前邀请您进入微信群中，服务开始时间请等待行家通知。", msg);
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet", "行家已接受邀约,请安排好您的时间"));
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "已接受邀约");
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
                ViewLoadingActions.hideLoading();
            }
        };
        /**
         * Posts the order id in a map under the "id" key to agreeMeet, parsed by CompanyParams. It
         * is the same request as agreeMeetByCall and differs only in the callback.
         */
        public void agreeMeetByWechat(String id) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new CompanyParams());
            MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
            Call c = api.agreeMeet(params);
            httpRequest.setCall(c);
            httpRequest.setCallback(agreeMeetWechatCallback);
            httpRequest.execute();
        }
        //电话约见
        ResponseCallback<ApiResponse<AgreeMeetModel>> agreeMeetCallCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    IMHelper.sendOrderNotice(orderId.getTag(R.id.student_order_id).toString(),
                            "请先沟通好服务时间再拨打电话，方便对方做好准备",
                            "请先沟通好服务时间再拨打电话，方便对方做好准备");
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet", "请先沟通好服务时间再拨打电话，方便对方做好准备"));
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
                ViewLoadingActions.hideLoading();
            }
        };
        /**
         * Same request as agreeMeetByWechat; only the callback's success handling differs.
         */
        public void agreeMeetByCall(String id) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new CompanyParams());
            MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
            Call c = api.agreeMeet(params);
            httpRequest.setCall(c);
            httpRequest.setCallback(agreeMeetCallCallback);
            httpRequest.execute();
        }
        //完成服务，arg 为完成服务的 url
        DialogClickListener completeServiceListener = new DialogClickListener() {

            @Override
            public void setCloseClickListener(View v) {

            }

            @Override
            public void setConfirmClickListener(View v, String arg) {
                // arg is sent whole to fetchResult with AppraiseRequestParser, the same request
                // shape as cancelOrder.
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.setParser(new AppraiseRequestParser());
                MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
                Call c = api.fetchResult(arg);
                httpRequest.setCall(c);
                httpRequest.setCallback(completeCallback);
                httpRequest.execute();

                // Counted after the request is queued, so it is logged whether or not the server
                // later reports success.
                MobclickAgent.onEvent(v.getContext(), "计数事件", "行家确认完成");

            }
        };
        /**
         * The server message is toasted on both success and failure. The notice and the completion
         * event are sent only on success.
         */
        ResponseCallback<ApiResponse2> completeCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    IMHelper.sendOrderNotice(orderId.getTag(R.id.student_order_id).toString(), "服务已完成", "服务已完成");
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet_complete", "完成约见"));
                }
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };
        /**
         * Opens the dialer with "tel:" plus arg. FLAG_ACTIVITY_NEW_TASK lets startActivity work
         * even when the view's context is not an Activity.
         */
        DialogClickListener dialPhoneListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View v) {

            }

            @Override
            public void setConfirmClickListener(View v, String arg) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arg.toString()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(dialIntent);
            }
        };
        /**
         * Confirm listener for the precall dialog. It passes arg on to refuseMeet, which sends a
         * request to that URL.
         */
        DialogClickListener callPhoneListener = new DialogClickListener() {

            @Override
            public void setCloseClickListener(View v) {

            }

            @Override
            public void setConfirmClickListener(View v, String arg) {
                refuseMeet(arg.toString());
            }
        };
        /**
         * Handles the precall check. Status "1" shows a call dialog after one second, "2" and "3"
         * toast the server's message, and any other status does nothing beyond hiding the loading
         * indicator.
         */
        ResponseCallback<ApiResponse<OrderPrecallModel>> precallCallback = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    switch (response.body().getData().getStatus()) {
                        case "1":
                            final OrderPrecallModel precallModel = response.body().getData();
                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must run on a thread that has one. The one-second delay runs the
                            // dialog after the loading indicator is hidden.
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the adapter's activity as context. The callurl goes to
                                    // DialogHelper as the dialog's data, and confirming reaches
                                    // callPhoneListener.
                                    DialogHelper.showDialogWithButton(activity, "拨打电话", precallModel.getMessage().toString(), "呼叫", precallModel.getCallurl()).setDialogListener(callPhoneListener);
                                }
                            },1000);
                            break;
                        case "2":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;
                        case "3":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;
                        default:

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
         * Fetches the precall status from the given URL with CompanyParams as parser. Its result
         * drives the cases in precallCallback.
         */
        public void requestPrecall(String url) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new CompanyParams());
            MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
            Call c = api.fetchPrecall(url);
            httpRequest.setCall(c);
            httpRequest.setCallback(precallCallback);
            httpRequest.execute();
        }
        /**
         * Hides loading and toasts the server's message whatever the result. It does not check
         * isSuccess.
         */
        ResponseCallback<AppInfoResponse> refuseCallback = new ResponseCallback<AppInfoResponse>() {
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
        /**
         * Sends the URL to fetchAppInfo with AppraiseRequestParser. It is reached only from
         * callPhoneListener's confirm.
         */
        public void refuseMeet(String url) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new AppraiseRequestParser());
            MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
            Call c = api.fetchAppInfo(url);
            httpRequest.setCall(c);
            httpRequest.setCallback(refuseCallback);
            httpRequest.execute();
        }
    }
}
