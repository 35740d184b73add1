/*
 * Shows a seller's meet records as rows in a RecyclerView and lets the seller act on each record.
 * setItems fills or extends the list, and bindItem sets the text, visibility, colors and
 * strike-through of each row from the record's status, sub-status and meet type. bindItem also
 * stores the record's id, status, URLs and meet type in a map tagged onto the option button. The
 * ViewHolder's click listener reads that map to open a screen in ContainerActivity or to confirm
 * completion, which sends an HTTP request and posts an EventBus event on success. The activity
 * saved in inflateViewHolder and the FragmentManager passed to the constructor are shared by every
 * holder.
 */
package cn.velvatra.taonao.modules.mine.seller.adapter;

import recycler.RecyclerAdapter;

import api.ApiResponse2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import order.MeetRecord;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;

import app.api.MentorApi;
import app.dialog.MessageDialog;
import network.AppraiseRequestParser;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SellerListAdapter extends RecyclerAdapter<MeetRecord> {

    /**
     * Used by bindItem for color lookups and by every holder's click listener to start screens;
     * ViewHolder is an inner class, so it reads this field when the click happens.
     */
    private Activity activity;
    /**
     * Used only to show the confirmation dialog for status "3".
     */
    private FragmentManager fragmentManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SellerListAdapter(FragmentManager fragmentManager) {
        super();
        this.fragmentManager = fragmentManager;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_list_item, parent, false);
        // The activity is taken from the first parent's context and later used for colors and for
        // starting screens, so bindItem needs inflateViewHolder to have run at least once.
        activity = (Activity) parent.getContext();
        ViewHolder holder = new ViewHolder(itemLayout);
        return holder;
    }

    /**
     * When a list already exists and isReset is false, the new records are appended, e.g. 10 held
     * plus 5 given makes 15. Otherwise the given list itself becomes the backing list, e.g. 5.
     * Both cases redraw the whole list.
     */
    public void setItems(ArrayList<MeetRecord> items, boolean isReset) {
        if (this.items != null && !isReset) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Holders are recycled, so each field is set both ways (shown or hidden, default or special
     * style). Otherwise a row would keep what an earlier record left on it.
     */
    public void bindItem(ViewHolder holder, int position) {
        MeetRecord model = items.get(position);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getProductName())) {
                holder.service_title.setVisibility(View.VISIBLE);
                holder.service_title.setText(model.getProductName());
            } else {
                holder.service_title.setVisibility(View.GONE);
            }
            // Status "9" rows show the meet type tag in the buyer slot, and rows with any other
            // status show the buyer's name.
            if (model.getStatus().equals("9")) {
                if (!TextUtils.isEmpty(model.getMeetTypeTag())) {
                    holder.buyer.setVisibility(View.VISIBLE);
                    holder.buyer.setText("服务方式:" + model.getMeetTypeTag());
                } else {
                    holder.buyer.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(model.getUserName())) {
                    holder.buyer.setVisibility(View.VISIBLE);
                    holder.buyer.setText("购买人：" + model.getUserName());
                } else {
                    holder.buyer.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(model.getAddress())) {
                holder.meet_place_layout.setVisibility(View.VISIBLE);
                holder.buy_place_str.setText("约见地点：");
                holder.buy_place.setText(model.getAddress());
            } else {
                holder.meet_place_layout.setVisibility(View.GONE);
            }
            // The amount row shows only for status "2" or "9" and shows the tutor amount, when it
            // is non-empty.
            if ((model.getStatus().equals("2") || model.getStatus().equals("9")) && !TextUtils.isEmpty(model.getTeacherTutorAmountYuan())) {
                holder.accpet_money_layout.setVisibility(View.VISIBLE);
                holder.accpet_money.setText("￥" + model.getTeacherTutorAmountYuan());
            } else {
                holder.accpet_money_layout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.getStatusName())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(model.getStatusName());
            } else {
                holder.status.setVisibility(View.GONE);
            }

            // Meet type "1" gives the time row one label and any other non-empty type gives it a
            // different label. Both use the same meet time value.
            if (!TextUtils.isEmpty(model.getMeetType())) {
                switch (model.getMeetType()) {
                    case "1":
                        if (!TextUtils.isEmpty(model.getMeetTime())) {
                            holder.meet_time_layout.setVisibility(View.VISIBLE);
                            holder.im_tim_str.setText("约见时间：");
                            holder.im_time.setText(model.getMeetTime());
                        } else {
                            holder.meet_time_layout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(model.getMeetTime())) {
                            holder.meet_time_layout.setVisibility(View.VISIBLE);
                            holder.im_tim_str.setText("沟通时间：");
                            holder.im_time.setText(model.getMeetTime());
                        } else {
                            holder.meet_time_layout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            // tag keys: 0 order id, 1 status, 2 finish url, 3 detail url, 4 meet type
            Map<Integer, String> map = new HashMap<>();
            map.put(0, model.getId());
            map.put(1, model.getStatus());
            map.put(2, model.getFinishMeetUrl());
            map.put(3, model.getDetailUrl1());
            map.put(4, model.getMeetType());
            // The map is stored under the button's own id, so the listener reads the current
            // record's data at click time instead of holding on to a position.
            holder.option_btn.setTag(R.id.option_btn, map);
            // These defaults (red status text, dark place and time text, paint flags set to 1,
            // which is Paint.ANTI_ALIAS_FLAG) undo the strike-through and grey that status "6"
            // with sub-status "2" applies to a recycled row.
            holder.status.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.buy_place.getPaint().setFlags(1);
            holder.im_time.getPaint().setFlags(1);
            holder.buy_place.setTextColor(activity.getResources().getColor(R.color.s_404040));
            holder.im_time.setTextColor(activity.getResources().getColor(R.color.s_404040));
            if (!TextUtils.isEmpty(model.getStatus())) {
                switch (model.getStatus()) {
                    // The button appears for status "2" and "3", for "5" only when a comment
                    // detail URL exists, and for "6" only with sub-status "2". The click listener
                    // follows the same status values.
                    case "2":
                        holder.option_btn.setVisibility(View.VISIBLE);
                        holder.option_btn.setText("同意服务");
                        break;
                    case "3":
                        holder.option_btn.setVisibility(View.VISIBLE);
                        holder.option_btn.setText("完成");
                        break;
                    case "5":
                        holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                        if (TextUtils.isEmpty(model.getCommentDetailUrl())) {
                            holder.option_btn.setVisibility(View.GONE);
                        } else {
                            holder.option_btn.setVisibility(View.VISIBLE);
                            holder.option_btn.setText("查看评价");
                        }
                        break;
                    case "6":
                        if (!TextUtils.isEmpty(model.getSubStatus())) {
                            switch (model.getSubStatus().toString()) {
                                case "2":
                                    holder.option_btn.setVisibility(View.VISIBLE);
                                    holder.option_btn.setText("更改信息");
                                    // Place and time are struck through and greyed, and the button
                                    // offers to change them.
                                    holder.buy_place.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    holder.buy_place.setTextColor(activity.getResources().getColor(R.color.color_grey_999999));
                                    holder.im_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    holder.im_time.setTextColor(activity.getResources().getColor(R.color.color_grey_999999));
                                    break;
                                case "3":
                                    holder.option_btn.setVisibility(View.GONE);
                                    break;

                            }
                        } else {
                            holder.option_btn.setVisibility(View.GONE);
                        }
                        break;
                    case "9":
                        holder.option_btn.setVisibility(View.GONE);
                        holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                        break;
                    default:
                        holder.option_btn.setVisibility(View.GONE);
                        break;
                }
            }
        }

    }


    class ViewHolder extends RecyclerViewHolder {

        @Bind(R.id.service_title)
        TextView service_title;
        @Bind(R.id.buyer)
        TextView buyer;
        @Bind(R.id.meet_place_layout)
        View meet_place_layout;
        @Bind(R.id.meet_time_layout)
        View meet_time_layout;
        @Bind(R.id.buy_place)
        TextView buy_place;

        @Bind(R.id.buy_place_str)
        TextView buy_place_str;

        @Bind(R.id.im_tim_str)
        TextView im_tim_str;

        @Bind(R.id.im_time)
        TextView im_time;

        @Bind(R.id.accpet_money)
        TextView accpet_money;
        @Bind(R.id.accpet_money_layout)
        View accpet_money_layout;
        @Bind(R.id.option_btn)
        TextView option_btn;
        @Bind(R.id.status)
        TextView status;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is attached once per holder and switches on the status in key 1 of the
            // tag map. A status with no matching case does nothing.
            option_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Map<Integer, String> tag = (Map<Integer, String>) v.getTag(R.id.option_btn);
                    switch (tag.get(1).toString()) {
                        case "2":
                            // Opens the order detail screen with the detail URL from key 3.
                            Intent intent = new Intent(activity, ContainerActivity.class);
                            intent.putExtra("key.fragmentClass", ExpertOrderDetailFragment.class);
                            intent.putExtra("key_url", tag.get(3).toString());
                            activity.startActivity(intent);
                            break;
                        case "3":
                            // Asks for confirmation first, and the positive button completes the
                            // order through the finish URL in key 2. If that URL is empty it shows
                            // a failure toast instead, and it dismisses the dialog either way.
                            final MessageDialog dialog = new MessageDialog();
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveText("确认");
                            dialog.setMessage((CharSequence) "是否确认服务完成");
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(tag.get(2))) {
                                        completeOrder(tag.get(2));
                                    } else {
                                        ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提交失败");
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");
                            break;
                        case "5":
                            // Opens the appraisal view for the order id in key 0, with order type
                            // "t".
                            Intent intent1 = new Intent(activity, ContainerActivity.class);
                            intent1.putExtra("key.fragmentClass", ServiceAppraiseCompleteFragment.class);
                            intent1.putExtra("key.order_id", tag.get(0).toString());
                            intent1.putExtra("key.order_type", "t");
                            activity.startActivity(intent1);
                            break;
                        case "6":
                            // Opens the agree-meet screen with the change flag set to 1. Meet type
                            // "2" or "3" (key 4) also adds meet type 2, and any other meet type,
                            // e.g. "1", adds no meet type extra.
                            Intent intent2 = new Intent(activity, ContainerActivity.class);
                            intent2.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                            intent2.putExtra("key_order.id", tag.get(0).toString());
                            intent2.putExtra("key_order_change_flag", 1);
                            switch (tag.get(4).toString()) {
                                case "2":
                                case "3":
                                    intent2.putExtra("key_order_meet_type", 2);
                                    break;
                            }
                            activity.startActivity(intent2);
                            break;
                    }
                }
            });

        }

        /**
         * Shows a loading indicator, then runs a MentorApi fetchResult call on the given URL.
         * AppraiseRequestParser reads the response, which goes to orderCallback.
         */
        private void completeOrder(String url) {
            ViewLoadingActions.showLoadingWithText("");
            HttpRequest<ApiResponse2> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            request.setCall(request.create(MentorApi.class).fetchResult(url));
            request.setCallback(orderCallback);
            request.execute();
        }

        /**
         * Both paths hide the loading indicator and toast a message, taken from the response body
         * or from the failure. On success it shows the loading indicator again and posts the close
         * event for whoever listens for order status changes.
         */
        ResponseCallback<ApiResponse2> orderCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    ViewLoadingActions.showLoadingWithText("");
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close", ""));
                }
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };
    }
}
