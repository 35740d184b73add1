/*
 * Shows a list of MeetModel orders as rows built from the item_order_list layout. Each row shows a
 * different set of buttons depending on the item's role ("user" or "tutor"), its status and its
 * meet type. bindItem stores the data each button needs in keyed view tags. The nested ViewHolder
 * reads those tags back in onClick. From there it opens container screens, shows confirmation
 * dialogs, or sends HTTP requests through HttpRequest and MentorApi. Each request's callback shows
 * a toast, and successful state changes post a MentorOrderStatusEvent on EventBus; some also send
 * an IM order notice. inflateViewHolder must run before bindItem, because it sets the imageLoader
 * and activity that binding and clicks use.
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

import recycler.RecyclerAdapter;

import app.api.MentorApi;
import app.dialog.MessageDialog;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import api.ApiResponse;
import api.ApiResponse2;
import api.AppInfoResponse;

import network.AppraiseRequestParser;
import network.CompanyParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment;
import cn.velvatra.mentor.pay.ServiceAppraiseFragment;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.mentor.pay.ServicePayFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.expert.comment.ExpertCommentListFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;
import youmi.views.AutoScaleTextView;

/**
 * 订单列表数据适配器
 */


public class OrderListAdapter extends RecyclerAdapter<MeetModel> {
    /**
     * Stays null until the first holder is inflated. bindItem calls it without a check.
     */
    private ImageLoader imageLoader;
    /**
     * Cast from the parent's context, so the RecyclerView must live in an Activity, or
     * inflateViewHolder throws ClassCastException. Only the MobclickAgent event calls use it.
     */
    private Activity activity;
    /**
     * Used only to add the delayed call dialog in precallCallback. It must therefore be usable
     * whenever a precall reply arrives.
     */
    private FragmentManager fragmentManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds, because onCreateViewHolder only ever returns this adapter's
        // ViewHolder.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is passed into the parameter named position and ignored there, so every row
        // uses the same layout.
        ViewHolder viewHolder = inflateViewHolder(parent, viewType);

        return viewHolder;
    }

    /**
     * fragmentManager is stored as given. It is first needed when a precall reply with status "1"
     * shows its dialog.
     */
    public OrderListAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView attaches the row view itself. The parent
        // is passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        // Each inflation replaces the adapter-wide loader and activity, so both follow the context
        // of the most recently created row.
        imageLoader = new ImageLoader(parent.getContext());
        activity = (Activity) parent.getContext();
        return new ViewHolder(view);
    }


    /**
     * A recycled holder keeps tags and visibility from its previous item. The hide block below
     * resets only some buttons; orderCommentRemind is reset only where a case does it.
     */
    public void bindItem(ViewHolder holder, int position) {
        // items comes from RecyclerAdapter. position must be within its size.
        MeetModel item = items.get(position);
        //图片
        imageLoader.load(item.getImage(), holder.image);
        // Tags use resource ids as keys, so one view can carry several values without touching its
        // plain tag. The answer tag set next is read by agreeMeet. The student_order_id tag on
        // orderId is read by completeServiceListener when the dialog is confirmed.
        holder.image.setTag(cn.velvatra.pay.R.id.image, item.getUid());
        //用户回答,同意线上指导约见后发给行家
        holder.order_answer_status.setTag(R.id.order_answer_status, item.getAnswer1());
        //订单号
        holder.orderId.setTag(R.id.student_order_id, item.getId());
        // For an id of 1001 the row shows "订单号：1001".
        holder.orderId.setText("订单号：" + item.getId());
        //订单状态
        holder.orderStateName.setText(item.getStatusname());
        //行家或用户
        holder.orderStateName.setTag(R.id.order_state_name, item.getRole());
        //订单产品
        holder.productName.setText(item.getProductname());


        //设置默认不显示的按钮
        holder.orderCancel.setVisibility(View.GONE);//取消约见
        holder.orderCancelReason.setVisibility(View.GONE);//取消原因
        holder.orderPay.setVisibility(View.GONE);//去支付
        holder.orderPayStatus.setVisibility(View.GONE);//支付状态,待用户支付
        holder.callPhone.setVisibility(View.GONE);//拨打电话
        holder.orderComment.setVisibility(View.GONE);//评论按钮
        holder.orderCommentShow.setVisibility(View.GONE);//查看评论
        holder.orderAgreeMeet.setVisibility(View.GONE);//同意约见
        holder.orderAgreeComplete.setVisibility(View.GONE);//完成约见

        // 根据行家或用户状态,不同显示
        if (item.getRole().equals("user")) {
            // 用户
            // 有内容时一并显示在名称后
            if (item.getContent() != null && !item.getContent().equals("")) {
                // Spec name and content are joined with "|": specname "A" and content "B" give
                // "A|B". Null or empty content shows the spec name alone. The role must be
                // non-null, because equals is called on it.
                holder.meetName.setText(item.getSpecname() + "|" + item.getContent());
            } else {
                holder.meetName.setText(item.getSpecname());
            }

            //实付款
            holder.price.setText("实付款：" + ('¥') + item.getOrderamtYuan());

            //设置用户状态
            String status = item.getStatus();
            // A switch on a null String throws NullPointerException, so status must be set. Each
            // case sets the tag under its youker_* key before showing a button, so onClick never
            // reads a tag that was left from a different role's key.
            switch (status) {
                case "1":
                    // 待支付
                    Map<Integer, String> mapPay = new HashMap<>();
                    // Key 0 holds the order id and key 1 the meet type. onClick's order_pay case
                    // sends them as key.pay_order_id and key.pay_order_type.
                    mapPay.put(0, item.getId());
                    mapPay.put(1, item.getMeetType());
                    holder.orderPay.setTag(R.id.youker_order_pay, mapPay);
                    // 取消按钮
                    holder.orderCancel.setTag(R.id.youker_order_cancel, item.getCloseurl());
                    holder.orderCancel.setVisibility(View.GONE);

                    holder.orderPay.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    // 已支付
                    Map<Integer, String> mapCancel = new HashMap<>();
                    // Keys 0 (reason URL), 1 (close URL) and 2 (order id) are passed to
                    // RefuseReasonDialog.show in that order, together with "user".
                    mapCancel.put(0, item.getReasonurl());
                    mapCancel.put(1, item.getCloseurl());
                    mapCancel.put(2, item.getId());
                    // 原因
                    holder.orderCancelReason.setTag(R.id.youker_order_cancel_reason, mapCancel);
                    holder.orderCancelReason.setVisibility(View.GONE);
                    // 拨打电话
                    holder.callPhone.setTag(R.id.youker_order_call_phone, item.getPrecallUrl());
                    // TextUtils.isEmpty is true for both null and "", so the call button appears
                    // only when there is a precall URL to request.
                    holder.callPhone.setVisibility(TextUtils.isEmpty(item.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                    break;
                case "3":
                    // 等待行家回复约见
                    // 拨打电话
                    holder.callPhone.setTag(R.id.youker_order_call_phone, item.getPrecallUrl());
                    holder.callPhone.setVisibility(TextUtils.isEmpty(item.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                    break;
                case "4":
                    // 确认完成,评论
                    holder.orderComment.setTag(R.id.youker_order_comment, item.getId());
                    holder.orderComment.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    // 评论完成,查看评论
                    holder.orderCommentShow.setTag(R.id.youker_order_comment_show, item.getViewcommurl());
                    holder.orderCommentShow.setVisibility(View.GONE);

                    break;
                // "9" and any unmatched status set nothing. The row keeps only what the reset
                // block and the meet-type switch below decide.
                case "9":
                default:
                    break;
            }
        } else if (item.getRole().equals("tutor")) {
            // 行家
            // 有电话时一并显示在名称后
            if (item.getMobile() != null && !item.getMobile().equals("")) {
                // Tutors see the phone number instead of the content: specname "A" with mobile
                // "138" gives "A|138". A null or empty mobile shows the spec name alone.
                holder.meetName.setText(item.getSpecname() + "|" + item.getMobile());
            } else {
                holder.meetName.setText(item.getSpecname());
            }


            //实收款
            holder.price.setText("实收款：" + ('¥') + item.getOrderamtYuan());
            //设置行家状态
            String orderStatus = item.getStatus();
            // Same null rule as the user switch. Tags here use student_* keys, which is the set
            // that onClick's tutor branch reads.
            switch (orderStatus) {
                case "1":
                    // 等待用户支付
                    holder.orderPayStatus.setText(item.getMinstatusname());
                    holder.orderPayStatus.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    // 拒绝或接受用户约见
                    Map<Integer, String> mapCancelService = new HashMap<>();
                    // Key 0 is the reason URL, 1 the refuse URL and 2 the order id. onClick passes
                    // them in that order to RefuseReasonDialog with "tutor". The button text is
                    // set on every bind of this case.
                    mapCancelService.put(0, item.getReasonurl());
                    mapCancelService.put(1, item.getRefusemeeturl());
                    mapCancelService.put(2, item.getId());
                    holder.orderCancel.setTag(R.id.student_order_cancel, mapCancelService);
                    holder.orderCancel.setVisibility(View.VISIBLE);
                    holder.orderCancel.setText("拒绝约见");

                    Map<Integer, String> map = new HashMap<>();
                    // Key 1, the meet type, decides on click whether a confirmation dialog comes
                    // first ("1", "2") or the agree request is sent at once ("3").
                    map.put(0, item.getId());
                    map.put(1, item.getMeetType());
                    holder.orderAgreeMeet.setTag(R.id.student_order_agree_meet, map);
                    holder.orderAgreeMeet.setVisibility(View.VISIBLE);
                    // 拨打电话
                    holder.callPhone.setTag(R.id.student_order_call_phone, item.getPrecallUrl());
                    holder.callPhone.setVisibility(TextUtils.isEmpty(item.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                    break;
                case "3":
                    // 等待行家确认完成
                    holder.orderAgreeComplete.setTag(R.id.student_order_agree_complete, item.getFinishmeeturl());
                    holder.orderAgreeComplete.setVisibility(View.VISIBLE);
                    // 拨打电话
                    holder.callPhone.setTag(R.id.student_order_call_phone, item.getPrecallUrl());
                    holder.callPhone.setVisibility(TextUtils.isEmpty(item.getPrecallUrl()) ? View.GONE : View.VISIBLE);
                    break;
                case "4":
                    // 等待用户评论
                    //隐藏完成服务按钮
                    holder.orderAgreeComplete.setVisibility(View.GONE);
                    // 提醒用户评论
                    holder.orderCommentRemind.setTag(R.id.student_order_comment_remind, item.getNoticecommurl());
                    holder.orderCommentRemind.setVisibility(View.GONE);
                    break;
                case "5":
                    // 用户已经评论
                    holder.orderCommentShow.setTag(R.id.student_order_comment_show, item.getViewcommurl());
                    // The view-comments URL is opened on click in ExpertCommentListFragment as
                    // key_url.
                    holder.orderCommentShow.setVisibility(View.VISIBLE);
                    break;
                case "9":
                default:
                    break;
            }
        }


        //默认可能都不显示的项
        holder.meetTime.setVisibility(View.GONE);
        holder.meetAddress.setVisibility(View.GONE);
        holder.meetType.setVisibility(View.GONE);
        holder.meet_type_online_more.setVisibility(View.GONE);

        //设置约见类型
        String meetType = item.getMeetType();
        // The four meet fields were hidden just above, so each case shows only its own. "1" shows
        // time and address, "2" the meetType label, "3" the online label. Any other value,
        // including "", leaves all four hidden. A null meet type throws.
        switch (meetType) {
            case "1":
                //面对面
                holder.meetAddress.setText(item.getAddressinfo());
                // The address and time texts are set only for this type. Other types keep stale
                // texts, but those views are hidden.
                holder.meetTime.setText(item.getMeetTime());
                holder.meetTime.setVisibility(View.VISIBLE);
                holder.meetAddress.setVisibility(View.VISIBLE);
                break;
            case "2":
                //电话沟通
                holder.meetType.setVisibility(View.VISIBLE);
                break;
            case "3":
                //线上指导
                holder.meet_type_online_more.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the views of one order row and handles every click on them. The order notices use the
     * order id and answer captured when each request was sent, so a reply that arrives after the
     * holder is rebound still concerns its own order.
     */
    class ViewHolder extends RecyclerViewHolder {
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
        @Bind(R.id.order_agree_meet)
        AutoScaleTextView orderAgreeMeet;
        @Bind(R.id.order_agree_complete)
        AutoScaleTextView orderAgreeComplete;
        @Bind(R.id.order_answer_status)
        TextView order_answer_status;
        @Bind(R.id.order_comment_remind)
        AutoScaleTextView orderCommentRemind;

        /**
         * Written by agreeMeet, confirmMeetById and completeServiceListener just before each
         * request runs. Read by the matching success callback.
         */
        private String noticeOrderId;
        /**
         * Set only by agreeMeet. Read only by agreeMeetCallback to build the tutor's message.
         */
        private String noticeAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the holder's ViewBinder: fills every @Bind field and attaches the debounced
            // listeners that call onClick.
            ButterKnife.bind(this, itemView);

        }

        /**
         * The role comes from the orderStateName tag set in bindItem, so a click must follow a
         * bind. A null role tag makes toString throw. The same view id leads to different actions
         * per role, and each branch reads the tag keys its role's bind set.
         */
        @OnClick({R.id.order_comment_remind, R.id.order_comment_show, R.id.order_comment, R.id.order_pay, R.id.order_cancel, R.id.call_phone, R.id.order_cancel_reason, R.id.order_agree_meet, R.id.order_agree_complete})
        public void onClick(View view) {
            //如果是用户
            if (orderStateName.getTag(R.id.order_state_name).toString().equals("user")) {
                //用户点击
                switch (view.getId()) {
                    case R.id.call_phone:
                        //拨打电话
                        requestPrecall(view.getTag(R.id.youker_order_call_phone).toString());
                        break;
                    case R.id.order_cancel:
                        //取消订单
                        confirmCloseOrder(view.getContext(), view.getTag(R.id.youker_order_cancel).toString());
                        break;
                    case R.id.order_cancel_reason:
                        //取消原因
                        Map<Integer, String> mapCancel2 = (Map<Integer, String>) view.getTag(R.id.youker_order_cancel_reason);
                        // Keys 0, 1 and 2 are passed in the order they were put in bindItem:
                        // reason URL, close URL, order id.
                        RefuseReasonDialog.getInstance().show(view.getContext(), mapCancel2.get(0).toString(), mapCancel2.get(1).toString(), mapCancel2.get(2).toString(), "user");
                        break;
                    case R.id.order_pay:
                        //去支付
                        Map<Integer, String> mapPay = (Map<Integer, String>) view.getTag(R.id.youker_order_pay);
                        Intent payIntent = new Intent(view.getContext(), ContainerNoSlideActivity.class);
                        payIntent.putExtra("key.fragmentClass", ServicePayFragment.class);
                        payIntent.putExtra("key.pay_order_id", mapPay.get(0).toString());
                        payIntent.putExtra("key.pay_order_type", mapPay.get(1).toString());
                        view.getContext().startActivity(payIntent);
                        break;
                    case R.id.order_comment:
                        //进行评论
                        if (ClickUtils.isValidClick()) {
                            Intent apIntent = new Intent(view.getContext(), ContainerActivity.class);
                            apIntent.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
                            apIntent.putExtra("key.order_id", view.getTag(R.id.youker_order_comment).toString());
                            view.getContext().startActivity(apIntent);
                        }
                        break;
                    case R.id.order_comment_show:
                        //查看评论
                        Intent apcIntent = new Intent(view.getContext(), ContainerActivity.class);
                        apcIntent.putExtra("key.fragmentClass", ServiceAppraiseCompleteFragment.class);
                        apcIntent.putExtra("key.order_id", view.getTag().toString());
                        apcIntent.putExtra("key.order_type", "u");
                        view.getContext().startActivity(apcIntent);

                        break;
                    default:
                        break;
                }

            } else if (orderStateName.getTag(R.id.order_state_name).toString().equals("tutor")) {
                //行家点击
                switch (view.getId()) {
                    case R.id.call_phone:
                        //拨打电话
                        requestPrecall(view.getTag(R.id.student_order_call_phone).toString());
                        // The loading view is shown after the request has been started.
                        // precallCallback hides it on both reply and failure.
                        ViewLoadingActions.showLoadingWithText(" ");
                        break;
                    case R.id.order_comment_remind:
                        //提醒用户评论
                        remindOrder(view.getTag(R.id.student_order_comment_remind).toString());
                        break;
                    case R.id.order_comment_show:
                        //查看点评
                        Intent intent = new Intent(view.getContext(), ContainerActivity.class);
                        intent.putExtra("key.fragmentClass", ExpertCommentListFragment.class);
                        // The URL tag from bindItem is passed as key_url.
                        intent.putExtra("key_url", view.getTag(R.id.student_order_comment_show).toString());
                        view.getContext().startActivity(intent);
                        break;
                    case R.id.order_agree_meet:
                        //同意约见
                        Map<Integer, String> map = (Map<Integer, String>) view.getTag(R.id.student_order_agree_meet);
                        // The map passed to DialogHelper is expected to come back as the view tag
                        // inside confirmDialogListener.
                        switch (map.get(1).toString()) {
                            // Types "1" and "2" ask for confirmation with different messages and
                            // pass the map as dialog data. Type "3" counts the event and sends
                            // agreeMeet at once, with no dialog.
                            case "1"://面对面
                                DialogHelper
                                        .showDialogWithData(view.getContext(), view.getContext().getString(R.string.dialog_hint_title), view.getContext().getString(R.string.order_agree_meet), map)
                                        .setDialogListener(confirmDialogListener);
                                break;
                            case "2"://电话沟通
                                DialogHelper
                                        .showDialogWithData(view.getContext(), view.getContext().getString(R.string.dialog_hint_title), view.getContext().getString(R.string.order_agree_meet_phone), map)
                                        .setDialogListener(confirmDialogListener);
                                break;
                            case "3"://线上指导
                                MobclickAgent.onEvent(activity, "ExpertConfirmCompletion"); //友盟计数事件
                                agreeMeet(map.get(0).toString());
                                break;
                            default:
                                break;
                        }

                        break;
                    // The finish URL is only confirmed here. The request is sent by
                    // completeServiceListener.
                    case R.id.order_agree_complete:
                        //完成约见
                        DialogHelper.showDialogWithTag(view.getContext(), view.getContext().getString(R.string.dialog_hint_title), view.getContext().getString(R.string.order_agree_meet_complete), view.getTag(R.id.student_order_agree_complete).toString())
                                .setDialogListener(completeServiceListener);
                        break;
                    case R.id.order_cancel:
                        //取消服务
                        Map<Integer, String> mapCancelService2 = (Map<Integer, String>) view.getTag(R.id.student_order_cancel);
                        // Same dialog as the user branch, but with the refuse URL at key 1 and
                        // role "tutor".
                        RefuseReasonDialog.getInstance().show(view.getContext(), mapCancelService2.get(0).toString(), mapCancelService2.get(1).toString(), mapCancelService2.get(2).toString(), "tutor");
                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * 提醒操作
         */
        public void remindOrder(String url) {
            // Each request method follows the same steps: set a parser, create the MentorApi, set
            // the call and callback, then execute. remindOrder uses AppraiseRequestParser and
            // fetchResult with the given URL.
            HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new AppraiseRequestParser());
            MentorApi registerApi = httpRequest.create(MentorApi.class);
            httpRequest.setCall(registerApi.fetchResult(url));
            httpRequest.setCallback(remindCallback);
            httpRequest.execute();
        }

        /**
         * On success it shows a fixed toast, otherwise the server's message. A transport failure
         * shows the throwable's message.
         */
        ResponseCallback<ApiResponse2> remindCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提醒成功！");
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
         * 同意线上指导约见(发送请求)
         */
        public void agreeMeet(String orderId) {
            // Captures the id and the answer tag before sending. agreeMeetCallback builds its
            // notices from these fields, not from the current views.
            noticeOrderId = orderId;
            Object answer = order_answer_status.getTag(R.id.order_answer_status);
            // A missing answer tag leaves noticeAnswer null, and the tutor message is then built
            // without an answer.
            noticeAnswer = answer != null ? answer.toString() : null;
            Map<String, String> map = new HashMap<>();
            // The request body carries only the order id, under "id".
            map.put("id", orderId);
            HttpRequest<ApiResponse<AgreeMeetModel>> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new CompanyParams());
            MentorApi registerApi = httpRequest.create(MentorApi.class);
            httpRequest.setCall(registerApi.agreeMeet(map));
            httpRequest.setCallback(agreeMeetCallback);
            httpRequest.execute();
        }

        /**
         * 确认电话沟通约见(发送请求)
         */
        public void confirmMeetById(String orderId) {
            // Calls the same agreeMeet endpoint as agreeMeet but with confirmMeetCallback.
            // noticeAnswer is left unchanged.
            noticeOrderId = orderId;
            Map<String, String> map = new HashMap<>();
            map.put("id", orderId);
            HttpRequest<ApiResponse<AgreeMeetModel>> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new CompanyParams());
            MentorApi registerApi = httpRequest.create(MentorApi.class);
            httpRequest.setCall(registerApi.agreeMeet(map));
            httpRequest.setCallback(confirmMeetCallback);
            httpRequest.execute();
        }

        DialogClickListener confirmDialogListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View view) {

            }

            @Override
            public void setConfirmClickListener(View view, String text) {

                // Relies on DialogHelper setting the map given to showDialogWithData() as this view's tag.
                Map<Integer, String> map = (Map<Integer, String>) view.getTag();
                // Key 1 is the meet type. "1" opens ServiceOrderAgreeMeetFragment with
                // key_order.id and sends no request here. "2" sends confirmMeetById. Other values
                // do nothing.
                switch (map.get(1).toString()) {
                    case "1"://面对面
                        Intent intent = new Intent(view.getContext(), ContainerActivity.class);
                        intent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                        intent.putExtra("key_order.id", map.get(0).toString());
                        view.getContext().startActivity(intent);
                        break;
                    case "2"://电话沟通
                        //确认已接受约见
                        confirmMeetById(map.get(0).toString());
                        break;
                    default:
                        break;
                }
                // Counted on every confirm, whichever branch ran.
                MobclickAgent.onEvent(activity, "ExpertConfirmCompletion"); //友盟计数事件
            }
        };

        /**
         * 同意线上指导回调
         */
        ResponseCallback<ApiResponse<AgreeMeetModel>> agreeMeetCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
                // The loading view is hidden before the body is checked, and onFailure also hides
                // it.
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    // With answer "abc" the tutor gets "请在服务开始前添加用户微信号:abc,在服务线束后再点击完成服务.". With
                    // no answer, the comma follows the colon directly.
                    String mentorMsg = "请在服务开始前添加用户微信号:";
                    if (noticeAnswer != null) {
                        mentorMsg += noticeAnswer;
                    }
                    mentorMsg += ",在服务线束后再点击完成服务.";

                    String userMsg = "行家将于服务开始前邀请您进入微信群中，服务开始时间请等待行家通知。";

                    // The order id is the one captured when the request was sent.
                    IMHelper.sendOrderNotice(noticeOrderId, userMsg, mentorMsg);
                    // The event carries the action string and a message for whoever handles it on
                    // EventBus.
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
         * 确认电话沟通回调
         */
        ResponseCallback<ApiResponse<AgreeMeetModel>> confirmMeetCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
                // Both parties get the same text, which is also the event's message.
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    String msg = "请先沟通好服务时间再拨打电话，方便对方做好准备";
                    IMHelper.sendOrderNotice(noticeOrderId, msg, msg);
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_agree_meet", msg));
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
         * 完成服务
         */
        DialogClickListener completeServiceListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View view) {

            }

            @Override
            public void setConfirmClickListener(View view, String text) {
                // Uses the same request steps as remindOrder. The text given to the confirm
                // callback is used as the request URL.
                HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
                httpRequest.setParser(new AppraiseRequestParser());
                MentorApi api = httpRequest.create(MentorApi.class);
                // The order id is read from the row when the dialog is confirmed. If the row is
                // rebound while the dialog is open, the id follows the new item.
                noticeOrderId = orderId.getTag(R.id.student_order_id).toString();
                httpRequest.setCall(api.fetchResult(text));
                httpRequest.setCallback(completeServiceCallback);
                httpRequest.execute();
                MobclickAgent.onEvent(view.getContext(), "计数事件", "行家确认完成");

            }
        };

        /**
         * 完成服务返回
         */
        ResponseCallback<ApiResponse2> completeServiceCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                // The server's message is shown on success and failure alike. Only success also
                // sends the notice and posts the completion event.
                if (response.body().isSuccess()) {
                    String msg = "服务已完成";
                    IMHelper.sendOrderNotice(noticeOrderId, msg, msg);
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
         * 打电话监听
         */
        DialogClickListener dialListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View view) {

            }

            @Override
            public void setConfirmClickListener(View view, String text) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text.toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);

            }
        };

        DialogClickListener callUrlListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View view) {

            }

            @Override
            public void setConfirmClickListener(View view, String text) {
                // Requests the confirmed text as a call URL, as the precall dialog's positive
                // button does.
                requestCallUrl(text.toString());

            }
        };

        /**
         * 关闭订单监听
         */
        DialogClickListener closeOrderListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View view) {

            }

            @Override
            public void setConfirmClickListener(View view, String text) {
                Map<String, String> map = new HashMap<>();
                // The form posted to the close URL carries a single field, closest = "3".
                map.put("closest", "3");

                HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
                httpRequest.setParser(new AppraiseRequestParser());
                MentorApi api = httpRequest.create(MentorApi.class);
                httpRequest.setCall(api.postUrlForm(text, map));
                httpRequest.setCallback(closeOrderCallback);
                httpRequest.execute();

            }
        };

        /**
         * 关闭订单
         */
        ResponseCallback<ApiResponse2> closeOrderCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    // Success posts the close event without a toast. Only failure shows the
                    // server's message.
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
         * 弹出提示框
         */
        private void confirmCloseOrder(Context context, String msg) {
            // The close URL is passed as the dialog's tag, and closeOrderListener later posts to
            // the text it receives.
            DialogHelper
                    .showDialogWithTag(context, context.getString(R.string.dialog_hint_title), context.getString(R.string.order_close_help), msg)
                    .setDialogListener(closeOrderListener);
        }


        ResponseCallback<ApiResponse<OrderPrecallModel>> precallCallback = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
                // Hidden first, so every reply path, including unmatched statuses, clears the
                // loading view started by the tutor's call click.
                ViewLoadingActions.hideLoading();
                // On success getData() returns the OrderPrecallModel, and its status picks the action.
                // Status "2" and "3" show the message, and "1" offers the call dialog.
                if (response.body().isSuccess()) {
                    //根据返回的状态码来判断消息
                    switch (response.body().getData().getStatus()) {
                        case "2":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;

                        case "3":
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;


                        case "1":
                            // Declared final so the delayed Runnable can use it. new Handler()
                            // binds to the current thread's Looper, so this callback must run on a
                            // thread that has one.
                            final OrderPrecallModel precallModel = response.body().getData();
                            //一秒钟之后弹出
                            Handler handler = new Handler();
                            // The dialog appears 1000 ms later and is still added if the
                            // activity's state has been saved by then.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A new MessageDialog is built each time the delayed task
                                    // runs, so each successful precall adds its own dialog.
                                    final MessageDialog messageDialog = new MessageDialog();
                                    messageDialog.setTitle("拨打电话");
                                    messageDialog.setPositiveText("呼叫");
                                    messageDialog.setMessage((CharSequence) precallModel.getMessage().toString());
                                    messageDialog.setPositiveClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The positive button requests the call URL, then
                                            // dismisses the dialog. callUrlCallback reports the
                                            // result.
                                            requestCallUrl(precallModel.getCallurl().toString());
                                            messageDialog.dismiss();
                                        }
                                    });
                                    // Added under the tag "dialog" through the adapter's
                                    // fragmentManager.
                                    fragmentManager.beginTransaction().add(messageDialog, "dialog").commitAllowingStateLoss();
                                }
                            }, 1000);
                            break;
                        default:
                            break;
                    }
                } else {
                    // On failure the model's message is shown when present, else the reply's message.
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData() != null ? response.body().getData().getMessage() : response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };

        ResponseCallback<AppInfoResponse> callUrlCallback = new ResponseCallback<AppInfoResponse>() {
            @Override
            public void onResponse(Response<AppInfoResponse> response) {
                // Shows the server's message whatever the outcome, after hiding the loading view.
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
         * Uses CompanyParams as parser and fetchPrecall. precallCallback decides from the returned
         * status whether to show a message or the call dialog.
         */
        public void requestPrecall(String url) {
            HttpRequest<ApiResponse<OrderPrecallModel>> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new CompanyParams());
            MentorApi api = httpRequest.create(MentorApi.class);
            httpRequest.setCall(api.fetchPrecall(url));
            httpRequest.setCallback(precallCallback);
            httpRequest.execute();
        }

        /**
         * Uses AppraiseRequestParser and fetchAppInfo. Reached from the precall dialog's positive
         * button and from callUrlListener.
         */
        public void requestCallUrl(String url) {
            HttpRequest<AppInfoResponse> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new AppraiseRequestParser());
            MentorApi api = httpRequest.create(MentorApi.class);
            httpRequest.setCall(api.fetchAppInfo(url));
            httpRequest.setCallback(callUrlCallback);
            httpRequest.execute();
        }

    }
}
