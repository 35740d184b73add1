/*
 * Shows a buyer's service orders in a RecyclerView and runs the per-order actions behind each
 * row's button. bindItem resets a reused row, then picks the detail rows, button label and colours
 * from the record's status, sub-status, notice flag and meet type, and stores the row position in
 * the button tag. The holder's onClick reads that tag back and takes the matching record. It then
 * opens a screen, shows a toast, or opens a dialog whose confirm button sends a request or dials a
 * number. Request callbacks post MentorOrderStatusEvent to EventBus or show toasts, and the
 * activity, image loader, fragment manager and pendingOrderId are adapter fields shared by every
 * row.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.ApiResponse;
import api.ApiResponse2;
import api.AppInfoResponse;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.MentorApi;
import app.dialog.MessageDialog;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import order.MeetRecord;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import recycler.RecyclerAdapter;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.mentor.models.OrderPrecallModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.MoneyTextView;

import network.AppraiseRequestParser;
import network.CompanyParams;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class BuyOrderListAdapter extends RecyclerAdapter {

    /**
     * Recreated on every createItemViewHolder call, so bindItem always uses the loader built for
     * the most recently created holder.
     */
    private ImageLoader imageLoader;
    /**
     * Taken from the parent's context when a holder is created. bindItem and onClick both need it,
     * so no row can be bound before the first holder exists.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Order id of the row whose finish dialog was last opened. It is written in onClick for status
     * 7 and read and cleared by finishCallback. There is one value for the whole adapter, shared
     * by every row.
     */
    private String pendingOrderId = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder, which is the only kind
        // onCreateViewHolder returns.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but createItemViewHolder inflates the same layout for every type.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The fragment manager hosts every MessageDialog a row opens. activity and imageLoader are
     * filled later, once a holder is created.
     */
    public BuyOrderListAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_service, parent, false);
        imageLoader = new ImageLoader(parent.getContext());
        // The parent's context must be an Activity; otherwise this cast throws ClassCastException
        // before any row exists.
        activity = (Activity) parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * On the first call, or with refresh true, items becomes the given list object itself, so
     * later appends with refresh false grow that same list. Example: addItems(a, true) then
     * addItems(b, false) leaves items pointing at a, which now holds a's records followed by b's.
     * Every call redraws the whole list.
     */
    public void addItems(ArrayList<MeetRecord> list, boolean refresh) {
        if (items == null || refresh) {
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Fills a row from the record at this position. Header fields (avatar, title, name, company,
     * status) are written only when non-empty. A recycled row can therefore keep the
     * previous record's text for a field that is empty in this record.
     */
    public void bindItem(ViewHolder viewHolder, int position) {

        // The cast requires every element in items to be a MeetRecord.
        MeetRecord record = (MeetRecord) items.get(position);
        if (!TextUtils.isEmpty(record.getTeacherAvatar())) {
            imageLoader.load(record.getTeacherAvatar(), viewHolder.expertImage);
        }
        if (!TextUtils.isEmpty(record.getProductName())) {
            viewHolder.serviceTitle.setText(record.getProductName());
        }
        if (!TextUtils.isEmpty(record.getTeacherName())) {
            viewHolder.expertName.setText(record.getTeacherName());
        }
        if (!TextUtils.isEmpty(record.getTeacherCompany())) {
            viewHolder.expertTitle.setText(record.getTeacherCompany());
        }
        if (!TextUtils.isEmpty(record.getStatusName())) {
            viewHolder.status.setText(record.getStatusName());
        }
        // The payment views are shown when the record has an amount and hidden otherwise, so a
        // reused row does not keep the previous record's amount.
        if (!TextUtils.isEmpty(record.getOrderAmountYuan())) {
            viewHolder.payment.setVisibility(View.VISIBLE);
            viewHolder.paymentText.setVisibility(View.VISIBLE);
            // The amount string is shown as given behind a fixed leading character; no formatting
            // or rounding happens here.
            viewHolder.payment.setText("\uffe5" + record.getOrderAmountYuan());
        } else {
            viewHolder.payment.setVisibility(View.GONE);
            viewHolder.paymentText.setVisibility(View.GONE);
        }


        //首先统一初始化部分view
        //服务信息
        viewHolder.serviceTypeText.setVisibility(View.GONE);
        // Hiding every label and value pair first lets each status case below turn on only the
        // rows it needs. Without this, a reused row would keep rows its previous record showed.
        viewHolder.serviceType.setVisibility(View.GONE);
        //面见地址
        viewHolder.meetPlaceText.setVisibility(View.GONE);
        viewHolder.meetPlace.setVisibility(View.GONE);
        //（线下面见时间）
        viewHolder.meetTimeText.setVisibility(View.GONE);
        viewHolder.meetTime.setVisibility(View.GONE);
        //通话时间
        viewHolder.comunicationTimeText.setVisibility(View.GONE);
        viewHolder.comunicationTime.setVisibility(View.GONE);

        //默认action button的状态
        viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.color_primary));
        // The background is reset to the stroke drawable because status 2 with notice flag 3
        // replaces it with a flat colour. A reused row would otherwise keep that fill.
        viewHolder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rectangle_stroke_red));

        //status字体的颜色
        viewHolder.status.setTextColor(activity.getResources().getColor(R.color.color_primary));

        //meet place、meet time、comministration time的颜色相同
        viewHolder.meetPlace.setTextColor(activity.getResources().getColor(R.color.s_404040));
        viewHolder.meetTime.setTextColor(activity.getResources().getColor(R.color.s_404040));
        viewHolder.comunicationTime.setTextColor(activity.getResources().getColor(R.color.s_404040));

        // setFlags replaces the whole flag set, so this clears the strike-through that sub-status
        // 2 of status 6 adds and leaves only anti-aliasing. The colour lines above undo that
        // case's grey text in the same way.
        viewHolder.meetPlace.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        viewHolder.meetTime.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        viewHolder.comunicationTime.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);


        // The tag is the link onClick uses to find this row's record. It is rewritten on every
        // bind, so it follows the row as it is reused for other positions.
        viewHolder.actionButton.setTag(position);
        // The button's visibility is not reset above. Each case below sets it, except status 2
        // with an empty or unknown notice flag, status 6 with an empty or unknown sub-status, and
        // unknown statuses; there the row keeps what it had. Switching on a String means a null
        // status throws NullPointerException.
        switch (record.getStatus()) {
            case "1": {//待支付 显示服务信息
                //服务信息
                if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                    viewHolder.serviceType.setVisibility(View.VISIBLE);
                    viewHolder.serviceTypeText.setVisibility(View.VISIBLE);
                    viewHolder.serviceType.setText(record.getMeetTypeTag());
                }
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                // onClick for status 1 opens the order detail screen rather than acting in the
                // row.
                viewHolder.actionButton.setText("\u7acb\u5373\u652f\u4ed8");
                break;
            }
            case "2": {
                //服务信息
                if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                    viewHolder.serviceType.setVisibility(View.VISIBLE);
                    viewHolder.serviceTypeText.setVisibility(View.VISIBLE);
                    viewHolder.serviceType.setText(record.getMeetTypeTag());
                }
                //显示提醒行家按钮
                if (!TextUtils.isEmpty(record.getNoticeConfirm())) {
                    String noticeStatus = record.getNoticeConfirm();
                    // Flag 1 hides the button but keeps its space. Flags 2 and 3 show the same
                    // label; 3 is also greyed with a flat background, and onClick for 3 only shows
                    // a toast.
                    switch (noticeStatus) {
                        case "1": //不可点击提醒
                            viewHolder.actionButton.setVisibility(View.INVISIBLE);
                            break;
                        case "2": //可点击提醒
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText("\u63d0\u9192\u884c\u5bb6");
                            break;
                        case "3": //当天提醒过一次
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText("\u63d0\u9192\u884c\u5bb6");
                            viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.s_404040));
                            viewHolder.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.s_e4e4e4));
                            break;
                        default:
                            break;
                    }

                }
                break;
            }
            case "3": {
                //显示 线下 面见 与 线上 通话地址
                if (!TextUtils.isEmpty(record.getAddress())) {
                    viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setText(record.getAddress());
                }

                //显示线下面见时间
                if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setText(record.getMeetTime());
                    }
                }

                //显示线上通话时间
                if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setText(record.getMeetTime());
                    }
                }
                //不提供按钮
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
                break;

            }
            case "4": {
                //显示 线下 面见地址 与 线上 通话地址
                if (!TextUtils.isEmpty(record.getAddress())) {
                    viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setText(record.getAddress());
                }
                //显示线下面见时间
                if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setText(record.getMeetTime());
                    }
                }
                //显示线上通话时间
                if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setText(record.getMeetTime());
                    }
                }
                //显示评价服务
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                // onClick for status 4 opens the evaluation screen with this record's id.
                viewHolder.actionButton.setText("\u8bc4\u4ef7\u670d\u52a1");
                break;
            }
            case "5": {
                //显示 线下 面见地址 与 线上 通话地址
                if (!TextUtils.isEmpty(record.getAddress())) {
                    viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setText(record.getAddress());
                }
                //显示线下面见时间
                if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setText(record.getMeetTime());
                    }
                }
                //显示线上通话时间
                if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setText(record.getMeetTime());
                    }
                }
                //不提供按钮
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
                //status字体颜色变成黑色
                viewHolder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                break;
            }
            case "6": {
                // Only sub-statuses 2 and 3 are handled, and here only meet types 1 and 2 pick a
                // time row. Example: meet type 4 with sub-status 2 shows the address but no time.
                if (!TextUtils.isEmpty(record.getSubStatus())) {
                    String subStatus = record.getSubStatus();
                    switch (subStatus) {
                        case "2": {
                            //显示 线下 面见地址 与 线上 通话地址，文字置灰并加删除线
                            if (!TextUtils.isEmpty(record.getAddress())) {
                                viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                                viewHolder.meetPlace.setVisibility(View.VISIBLE);
                                viewHolder.meetPlace.setText(record.getAddress());
                                viewHolder.meetPlace.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                // The strike flag is OR'ed with anti-aliasing because setFlags
                                // replaces all flags; passing only the strike flag would drop
                                // smoothing.
                                viewHolder.meetPlace.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            }
                            //显示线下面见时间
                            if (record.getMeetType().equals("1")) {
                                if (!TextUtils.isEmpty(record.getMeetTime())) {
                                    viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                                    viewHolder.meetTime.setVisibility(View.VISIBLE);
                                    viewHolder.meetTime.setText(record.getMeetTime());
                                    viewHolder.meetTime.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                    viewHolder.meetTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                }
                            }
                            //显示线上通话时间
                            if (record.getMeetType().equals("2")) {
                                if (!TextUtils.isEmpty(record.getMeetTime())) {
                                    viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                                    viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                                    viewHolder.comunicationTime.setText(record.getMeetTime());
                                    viewHolder.comunicationTime.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                    viewHolder.comunicationTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                }
                            }
                            //不提供按钮
                            viewHolder.actionButton.setVisibility(View.INVISIBLE);
                            break;
                        }
                        case "3":
                            //显示 线下 面见地址 与 线上 通话地址
                            if (!TextUtils.isEmpty(record.getAddress())) {
                                viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                                viewHolder.meetPlace.setVisibility(View.VISIBLE);
                                viewHolder.meetPlace.setText(record.getAddress());
                            }
                            //显示线下面见时间
                            if (record.getMeetType().equals("1")) {
                                if (!TextUtils.isEmpty(record.getMeetTime())) {
                                    viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                                    viewHolder.meetTime.setVisibility(View.VISIBLE);
                                    viewHolder.meetTime.setText(record.getMeetTime());
                                }
                            }
                            //显示线上通话时间
                            if (record.getMeetType().equals("2")) {
                                if (!TextUtils.isEmpty(record.getMeetTime())) {
                                    viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                                    viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                                    viewHolder.comunicationTime.setText(record.getMeetTime());
                                }
                            }
                            //显示确认按钮
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            // onClick for status 6 with sub-status 3 opens the meet confirmation
                            // dialog.
                            viewHolder.actionButton.setText("\u786e\u8ba4");
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case "7": {
                //显示 线下 面见地址 与 线上 通话地址
                if (!TextUtils.isEmpty(record.getAddress())) {
                    viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setText(record.getAddress());
                }
                //显示线下面见时间
                if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setText(record.getMeetTime());
                    }
                }
                //显示线上通话时间
                if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setText(record.getMeetTime());
                    }
                }
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                // onClick for status 7 opens the finish dialog, which also stores this record's id
                // in pendingOrderId.
                viewHolder.actionButton.setText("\u786e\u8ba4\u5b8c\u6210");
                break;
            }
            case "8": {
                //显示 线下 面见地址 与 线上 通话地址
                if (!TextUtils.isEmpty(record.getAddress())) {
                    viewHolder.meetPlaceText.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setVisibility(View.VISIBLE);
                    viewHolder.meetPlace.setText(record.getAddress());
                }
                //显示线下面见时间
                if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.meetTimeText.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setVisibility(View.VISIBLE);
                        viewHolder.meetTime.setText(record.getMeetTime());
                    }
                }
                //显示线上通话时间
                if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                        viewHolder.comunicationTimeText.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setVisibility(View.VISIBLE);
                        viewHolder.comunicationTime.setText(record.getMeetTime());
                    }
                }
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                // onClick for status 8 offers a call to the record's platform phone number.
                viewHolder.actionButton.setText("\u8054\u7cfb\u5ba2\u670d");
                break;
            }
            case "9":{
                // Status 9, like statuses 1 and 2, shows the service type row instead of address
                // and time rows.
                if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                    viewHolder.serviceType.setVisibility(View.VISIBLE);
                    viewHolder.serviceTypeText.setVisibility(View.VISIBLE);
                    viewHolder.serviceType.setText(record.getMeetTypeTag());
                }
                //不提供按钮
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
                //status字体颜色变成黑色
                viewHolder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * As an inner class, every holder reads and writes the adapter's items, activity,
     * fragmentManager and pendingOrderId. The generated binder fills its fields when the
     * constructor runs. Each callback field below serves every request this holder starts.
     */
    class ViewHolder extends RecyclerViewHolder {

        @Bind(R.id.expert_image)
        CircleImageView expertImage;
        @Bind(R.id.service_title)
        TextView serviceTitle;
        @Bind(R.id.expert_name)
        TextView expertName;
        @Bind(R.id.expert_title)
        TextView expertTitle;
        @Bind(R.id.service_type_text)
        TextView serviceTypeText;
        @Bind(R.id.service_type)
        TextView serviceType;
        @Bind(R.id.meet_place_text)
        TextView meetPlaceText;
        @Bind(R.id.meet_place)
        TextView meetPlace;
        @Bind(R.id.meet_time_text)
        TextView meetTimeText;
        @Bind(R.id.meet_time)
        TextView meetTime;
        @Bind(R.id.comunication_time_text)
        TextView comunicationTimeText;
        @Bind(R.id.comunication_time)
        TextView comunicationTime;
        @Bind(R.id.payment_text)
        TextView paymentText;
        @Bind(R.id.payment)
        MoneyTextView payment;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.action_button)
        Button actionButton;


        /**
         * After the finish request returns, the evaluation screen opens for pendingOrderId and the
         * field is cleared. If another row changed the field meanwhile, the later id is used. The
         * evaluation opens and the event is posted only when the body reports success.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> finishCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                if (!response.body().isSuccess()) {
                    pendingOrderId = null;
                    return;
                }
                // openEvaluate ignores a null or empty id, so the event below is still posted if
                // the field was already cleared.
                openEvaluate(pendingOrderId);
                pendingOrderId = null;
                EventBus.getDefault().post(new MentorOrderStatusEvent(
                        "action_finish_meet", "\u786e\u8ba4\u670d\u52a1\u5b8c\u6210"
                ));
            }

            // A failed request clears nothing. pendingOrderId keeps its id until a later reply to
            // a finish request, or until another status 7 row overwrites it.
            @Override
            public void onFailure(Throwable t) {
            }
        };

        /**
         * Posts its event on every reply, whether or not the body reports success. A failure posts
         * nothing and shows nothing.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> confirmMeetCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                EventBus.getDefault().post(new MentorOrderStatusEvent(
                        "action_confirm_meet_time", "\u786e\u8ba4\u7ea6\u89c1\u65f6\u95f4"
                ));
            }

            @Override
            public void onFailure(Throwable t) {
            }
        };

        /**
         * Works like confirmMeetCallback, but for the mentor reminder: any reply posts the event,
         * and a failure is silent.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> noticeCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                EventBus.getDefault().post(new MentorOrderStatusEvent(
                        "action_notice_conrirm", "\u63d0\u9192\u884c\u5bb6"
                ));
            }

            @Override
            public void onFailure(Throwable t) {
            }
        };

        /**
         * Opens the dialer with the given value as a tel URI. ACTION_DIAL only fills in the
         * number, so no call permission is needed. NEW_TASK lets the start work from a view
         * context that is not an Activity.
         */
        DialogClickListener callListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View closeView) {

            }

            @Override
            public void setConfirmClickListener(View confirmView, String value) {
                Intent intent2 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + value.toString()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                confirmView.getContext().startActivity(intent2);
            }
        };

        /**
         * Confirming runs cancelOrder with the value the dialog carries.
         */
        DialogClickListener cancelListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View closeView) {

            }

            @Override
            public void setConfirmClickListener(View confirmView, String value) {
                cancelOrder(value.toString());
            }
        };

        /**
         * Confirming posts a form with the field closest set to 3 to the URL the dialog carries;
         * closeCallback handles the reply.
         */
        DialogClickListener closeListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View closeView) {

            }

            @Override
            public void setConfirmClickListener(View confirmView, String value) {

                HashMap<String,String> map = new HashMap<>();
                map.put("closest", "3");
                HttpRequest request = new HttpRequest<>();
                request.setParser(new AppraiseRequestParser());
                request.setCall(((MentorApi) request.create(MentorApi.class)).postUrlForm(value, map));
                request.setCallback(closeCallback);
                request.execute();
            }
        };

        /**
         * Unlike finishCallback, an unsuccessful body shows the server's message instead of being
         * dropped silently.
         */
        ResponseCallback<ApiResponse2> closeCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    //刷新状态
                    EventBus.getDefault().post(new MentorOrderStatusEvent(
                            "action_mentor_order_status_close", "\u5173\u95ed\u8ba2\u5355"
                    ));
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };

        ResponseCallback<ApiResponse<OrderPrecallModel>> precallCallback = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {

            @Override
            public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
                // The loading indicator is hidden first on both the reply and failure paths, so it
                // goes away whatever the reply holds.
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    // Data status 1 leads to a call dialog, 2 and 3 both show the data's message,
                    // and other values do nothing.
                    switch (response.body().getData().getStatus()) {
                        case "1": {
                            final OrderPrecallModel precallModel = response.body().getData();
                            // new Handler() binds to the looper of the thread this callback runs
                            // on, which must have one. The dialog is added one second later
                            // through that handler.
                            Handler mHandler = new Handler();
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    final MessageDialog dialog = new MessageDialog();

                                    dialog.setTitle("\u62e8\u6253\u7535\u8bdd");
                                    dialog.setPositiveText("\u547c\u53eb"); //设置「确认」按钮名称
                                    dialog.setMessage(precallModel.getMessage().toString());
                                    dialog.setPositiveClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder(precallModel.getCallurl().toString());
                                            dialog.dismiss();
                                        }
                                    });
                                    // commitAllowingStateLoss lets the dialog be added even if the
                                    // activity saved its state during the one-second wait, where
                                    // commit would throw.
                                    fragmentManager.beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();

                                }
                            };
                            mHandler.postDelayed(r, 1000L);
                            break;
                        }
                        case "2": {
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;
                        }
                        case "3": {
                            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // On an unsuccessful body the message is read from the reply, which carries no
                    // data.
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
         * Shows the server's message whether the body reports success or not, and hides the
         * loading indicator on both paths.
         */
        ResponseCallback<AppInfoResponse> cancelCallback = new ResponseCallback<AppInfoResponse>() {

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

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs the generated binder, which fills every @Bind field and
            // attaches the debounced click listener to the action button.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.action_button)
        public void onClick(View v) {
            // The position comes from the tag bindItem last wrote for this row. The record is
            // looked up again in items, so it reflects the list at click time.
            final int position = (int) actionButton.getTag();
            final MeetRecord record = (MeetRecord) items.get(position);
            // Statuses 3, 5 and 9 have no action, matching the rows where bindItem hides the
            // button.
            switch (record.getStatus()) {
                case "1": {
                    // Status 1 does not act in place; it hands the detail URL to a container
                    // screen that hosts BuyServiceOrderDetailFragment.
                    Intent intent = new Intent(activity, ContainerActivity.class);
                    intent.putExtra(
                            "key.fragmentClass",
                            BuyServiceOrderDetailFragment.class
                    );
                    intent.putExtra("key_url", record.getDetailUrl1());
                    activity.startActivity(intent);
                    break;
                }
                case "2": {
                    // The notice flag maps to 0, 1 or 2, and to -1 for anything else. Only 1 opens
                    // the reminder dialog, and 2 shows a toast; 0 and -1 do nothing, matching flag
                    // 1 hiding the button in bindItem. Example: flag "3" becomes type 2 and gives
                    // the toast.
                    int type = -1;
                    switch (record.getNoticeConfirm()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        default:
                            break;
                    }
                    switch (type) {
                        case 1: { //提供操作
                            final MessageDialog dialog = new MessageDialog();
                            // The record id is captured now, so the dialog's confirm sends it even
                            // if the row is rebound before the user taps.
                            final String str = record.getId();
                            dialog.setPositiveText("\u786e\u8ba4");
                            dialog.setMessage("\u7cfb\u7edf\u5df2\u81ea\u52a8\u5411\u884c\u5bb6\u53d1\u9001\u63d0\u9192\u77ed\u4fe1\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u884c\u5bb6\u53cd\u9988\u3002\n\n(\u6b64\u901a\u77e5\u529f\u80fd\u6bcf\u5929\u4ec5\u80fd\u4f7f\u7528\u4e00\u6b21)");
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    notifyMentor(str);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");
                            break;
                        }
                        case 2: //当天提醒过一次
                            ToastUtils.show(activity, "\u6b64\u529f\u80fd\u6bcf\u5929\u53ea\u80fd\u4f7f\u7528\u4e00\u6b21");
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case "4": {
                    // Evaluation opens directly here. The id is passed directly, so a pending
                    // finish request keeps its own id.
                    openEvaluate(record.getId());
                    break;
                }
                case "6": {
                    // type starts at 0, so sub-status 2 keeps it and falls to the default below
                    // with no action. Sub-status 3 becomes 1 and opens the dialog, and any other
                    // value becomes -1.
                    int type = 0;
                    String subStatus = record.getSubStatus();
                    switch (subStatus) {
                        case "2":
                            break;
                        case "3":
                            type = 1;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 1: {
                            final MessageDialog dialog = new MessageDialog();
                            final String str = record.getUserAgreeMeetUrl();
                            dialog.setTitle("\u786e\u8ba4\u7ea6\u89c1\u4fe1\u606f");
                            dialog.setPositiveText("\u786e\u8ba4");

                            // Meet types 1 and 2 each set their own message; for any other meet
                            // type no message is set here.
                            if (record.getMeetType().equals("1")) {
                                dialog.setMessage("\u662f\u5426\u786e\u8ba4\u7ea6\u89c1\u7684\u65f6\u95f4\u5730\u70b9");
                            }
                            if (record.getMeetType().equals("2")) {
                                dialog.setMessage("\u662f\u5426\u786e\u8ba4\u901a\u8bdd\u7684\u65f6\u95f4");
                            }
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmMeetTime(str);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case "7": {
                    final MessageDialog dialog = new MessageDialog();
                    final String url = record.getUserFinishMeetUrl();
                    // pendingOrderId is set when the dialog is shown, not when it is confirmed.
                    // Dismissing the dialog therefore leaves the id in place until a later finish
                    // reply or another status 7 click.
                    pendingOrderId = record.getId();
                    dialog.setTitle("\u786e\u8ba4\u670d\u52a1\u5b8c\u6210");
                    dialog.setPositiveText("\u786e\u8ba4");
                    dialog.setMessage("\u70b9\u51fb\u786e\u8ba4\uff0c\u60a8\u652f\u4ed8\u7684\u670d\u52a1\u8d39\u5c06\u81ea\u52a8\u8f6c\u5165\u884c\u5bb6\u5e10\u6237\uff0c\u672c\u6b21\u670d\u52a1\u5b8c\u6210\u3002");
                    dialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishService(url);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(fragmentManager, "dialog");
                    break;
                }
                case "8": {
                    final MessageDialog dialog = new MessageDialog();
                    // The number is captured now and used both as the dialog message and for
                    // dialPhone.
                    final String str = record.getPlatformPhone();
                    dialog.setTitle(R.string.service_call);
                    dialog.setPositiveText(R.string.call);
                    dialog.setMessage(record.getPlatformPhone());
                    dialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialPhone(str);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(fragmentManager, "dialog");
                    break;
                }
                case "3":
                case "5":
                case "9":
                default:
                    break;
            }
        }

        /**
         * A null or empty id starts nothing. Both the status 4 click and finishCallback rely on
         * this check instead of testing the id themselves.
         */
        public void openEvaluate(String orderId) {
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(activity, ContainerActivity.class);
                intent.putExtra("key.fragmentClass", ServiceEvaluateFragment.class);
                intent.putExtra("key.order_id", orderId);
                activity.startActivity(intent);
            }
        }

        /**
         * Requests the given finish URL. On a successful reply, finishCallback opens the evaluation
         * and posts the status event.
         */
        public void finishService(String url) {
            HttpRequest request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            // The finish URL goes through fetchNoticeStatus. The callback is attached before
            // execute, so the reply reaches finishCallback.
            request.setCall(((MentorApi) request.create(MentorApi.class)).fetchNoticeStatus(url));
            request.setCallback(finishCallback);
            request.execute();
        }

        /**
         * Sends the sub-status 3 confirm URL; any reply posts the meet-time event through
         * confirmMeetCallback.
         */
        public void confirmMeetTime(String url) {
            HttpRequest request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            request.setCall(((MentorApi) request.create(MentorApi.class)).fetchNoticeConfirm(url));
            request.setCallback(confirmMeetCallback);
            request.execute();
        }

        /**
         * Called with the record id from the status 2 dialog; any reply posts the reminder event
         * through noticeCallback.
         */
        public void notifyMentor(String url) {
            HttpRequest request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            request.setCall(((MentorApi) request.create(MentorApi.class)).confirmNotice(url));
            request.setCallback(noticeCallback);
            request.execute();
        }

        /**
         * Without CALL_PHONE permission, this only asks for it with request code 3 and places no
         * call in this invocation. With the permission, a call starts only when the SIM reports
         * ready; otherwise a toast is shown.
         */
        public void dialPhone(String phoneNumber) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请CALL_PHONE权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
            } else {
                //检测用户手机是否安装了sim卡
                if (((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimState()
                        == TelephonyManager.SIM_STATE_READY) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    // The permission is checked again right before ACTION_CALL, which needs
                    // CALL_PHONE to start.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        activity.startActivity(callIntent);
                    }
                } else {
                    ToastUtils.show(activity, "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5SIM\u5361");
                }
            }
        }

        /**
         * Shows a hint dialog that carries the close URL as its value; confirming hands that URL
         * to closeListener.
         */
        private void showCloseDialog(Context context, String url) {
            DialogHelper.showDialogWithTag(context, context.getString(R.string.dialog_hint_title), context.getString(R.string.order_close_help), url).setDialogListener(closeListener);
        }

        /**
         * Uses CompanyParams as the parser rather than AppraiseRequestParser. precallCallback
         * hides the loading indicator and reacts to the data status.
         */
        public void requestPrecall(String url) {
            HttpRequest request = new HttpRequest<>();
            request.setParser(new CompanyParams());
            request.setCall(((MentorApi) request.create(MentorApi.class)).fetchPrecall(url));
            request.setCallback(precallCallback);
            request.execute();
        }

        /**
         * Requests the given value through fetchAppInfo; cancelCallback shows the reply's message
         * as a toast.
         */
        public void cancelOrder(String value) {
            HttpRequest request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            request.setCall(((MentorApi) request.create(MentorApi.class)).fetchAppInfo(value));
            request.setCallback(cancelCallback);
            request.execute();
        }
    }


}
