/*
 * Shows a list of meeting orders, each row laid out either for the tutor who sells the service or
 * for the user who bought it, and runs the actions a row offers. setOrders fills or extends the
 * inherited items list; onCreateViewHolder inflates a row and records the Activity and an
 * ImageLoader that later binds and clicks rely on. bindOrder then picks the role section and, from
 * status, sub status, meet type and notice flag, which rows, labels, colours and button text show.
 * The tutor's option button carries a map in its tag, and the user's action button carries the row
 * position. The click handlers in ViewHolder branch on the same status codes to open a screen in
 * ContainerActivity, show a MessageDialog or send a MentorApi request, reporting replies by toasts
 * and MentorOrderStatusEvent posts, while pendingOrderId carries the order id from a status-7 tap
 * to the reply of its finish request.
 */
package cn.velvatra.taonao.modules.im.vieworder;

import recycler.RecyclerAdapter;

import api.ApiResponse;
import api.ApiResponse2;
import api.AppInfoResponse;

import app.dialog.MessageDialog;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import order.MeetRecord;

import network.AppraiseRequestParser;
import network.CompanyParams;

import app.api.MentorApi;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.velvatra.taonao.modules.im.modifymeetaddr.ServiceOrderChangeMeetFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.ServiceEvaluateFragment;
import cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.MoneyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Row state lives only in the views of each recycled holder, so a bind must set or reset every
 * view an earlier order may have changed; the colour and strike-through resets in bindOrder exist
 * for that reason.
 */
public class P2POrderListAdapter extends RecyclerAdapter {

    /**
     * Set from the parent's context each time a holder is created, so it is null until the first
     * onCreateViewHolder; bindOrder and the click handlers use it for resources and startActivity.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a new loader on each holder creation; the user branch of bindOrder is its one
     * reader, for the expert avatar.
     */
    private ImageLoader imageLoader;
    //私聊用户临时的一个订单id
    private String pendingOrderId = null;

    /**
     * Only the FragmentManager is taken here; it hosts the MessageDialogs the holders show, while
     * the Activity is picked up later from the row's parent.
     */
    public P2POrderListAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Every row uses the same seller_list_item layout, which holds both the tutor section
     * (seller_layout) and the user section (buyer_layout); bindOrder hides one of them per record,
     * so viewType plays no part.
     */
    public ViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seller_list_item, parent, false);
        // Precondition: the RecyclerView's context must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity)parent.getContext();
        imageLoader = new ImageLoader(parent.getContext());
        return new ViewHolder(v);
    }

    /**
     * onCreateViewHolder returns this adapter's ViewHolder for every row, so the cast holds;
     * binding is passed on with the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindOrder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    /**
     * With no list yet, or notify true, items becomes data itself, the same list object and not a
     * copy; with notify false data is appended, as for a next page. For example 10 items plus 5
     * new gives 15 with notify false and 5 with notify true. The whole list is redrawn in both
     * cases.
     */
    public void setOrders(ArrayList<MeetRecord> data, boolean notify) {
        if (null == items || notify) {
            items = data;
        } else {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the record at position and lays the row out by role: "tutor" shows seller_layout and
     * "user" shows buyer_layout. Any other role, like a null record, leaves the holder as its last
     * bind set it.
     */
    public void bindOrder(final ViewHolder holder, int position) {

        MeetRecord record = (MeetRecord) items.get(position);
        if (null == record) {
            return;
        }
        // The tutor section sets each of its views for both the filled and the empty case, so a
        // recycled row does not keep an earlier order's text, except where a switch below has no
        // matching case.
        if (record.getRole().equals("tutor")) {

            holder.seller_layout.setVisibility(View.VISIBLE);
            holder.buyer_layout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(record.getProductName())) {
                holder.service_title.setVisibility(View.VISIBLE);
                holder.service_title.setText(record.getProductName());
            } else {
                holder.service_title.setVisibility(View.GONE);
            }
            // Status "9" swaps the buyer line for the service mode tag (label 服务方式, service mode);
            // every other status shows the buyer's name (label 购买人, buyer).
            if (record.getStatus().equals("9")) {
                if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                    holder.buyer.setVisibility(View.VISIBLE);
                    holder.buyer.setText("服务方式:" + record.getMeetTypeTag());
                } else {
                    holder.buyer.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(record.getUserName())) {
                    holder.buyer.setVisibility(View.VISIBLE);
                    holder.buyer.setText("购买人:" + record.getUserName());
                } else {
                    holder.buyer.setVisibility(View.GONE);
                }
            }
            // A non-empty address shows the meet place row under the 约见地点 (meeting place) label;
            // an empty one hides the whole row, label included.
            if (!TextUtils.isEmpty(record.getAddress())) {
                holder.meet_place_layout.setVisibility(View.VISIBLE);
                holder.buy_place_str.setText("约见地点:");
                holder.buy_place.setText(record.getAddress());
            } else {
                holder.meet_place_layout.setVisibility(View.GONE);
            }

            // The amount is shown only for statuses "2" and "9": the tutor amount, when it is
            // non-empty.
            if (record.getStatus().equals("2") || record.getStatus().equals("9")) {
                if (!TextUtils.isEmpty(record.getTeacherTutorAmountYuan())) {
                    holder.accpet_money_layout.setVisibility(View.VISIBLE);
                    holder.accpet_money.setText("￥" + record.getTeacherTutorAmountYuan());
                } else {
                    holder.accpet_money_layout.setVisibility(View.GONE);
                }
            } else {
                holder.accpet_money_layout.setVisibility(View.GONE);
            }


            // The status text is shown as the server named it; its colour is set further down,
            // after this record's status is known.
            if (!TextUtils.isEmpty(record.getStatusName())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(record.getStatusName());
            } else {
                holder.status.setVisibility(View.GONE);
            }

            // Meet type "1" labels the time as a meeting time (约见时间), any other type as a
            // communication time (沟通时间). An empty meet type skips this block, so meet_time_layout
            // keeps the visibility of the holder's previous bind.
            if (!TextUtils.isEmpty(record.getMeetType())) {
                switch (record.getMeetType()) {
                    case "1":

                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meet_time_layout.setVisibility(View.VISIBLE);
                            holder.im_tim_str.setText("约见时间:");
                            holder.im_time.setText(record.getMeetTime());
                        } else {
                            holder.meet_time_layout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meet_time_layout.setVisibility(View.VISIBLE);
                            holder.im_tim_str.setText("沟通时间:");
                            holder.im_time.setText(record.getMeetTime());
                        } else {
                            holder.meet_time_layout.setVisibility(View.GONE);
                        }
                        break;

                }
            }

            //0 订单id，1 状态，2 完成服务url，3 详情url
            Map urlMap = new HashMap();
            // Keys are autoboxed Integers, which match the Integer lookups in the option button's
            // listener; that listener calls toString on the values it reads, so the entry a status
            // case uses must be non-null.
            urlMap.put(0, record.getId());
            urlMap.put(1, record.getStatus());
            urlMap.put(2, record.getFinishMeetUrl());
            urlMap.put(3, record.getDetailUrl1());
            // Stored under the option_btn id as tag key and read back with that same key in
            // ViewHolder's click listener, which switches on the status entry.
            holder.option_btn.setTag(R.id.option_btn, urlMap);
            // Defaults set before the status switch: red status text, and place and time drawn
            // with anti-aliasing only, which clears a strike-through left on this recycled holder
            // by a status 6, sub status 2 order.
            holder.status.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.buy_place.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.im_time.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.buy_place.setTextColor(activity.getResources().getColor(R.color.s_404040));
            holder.im_time.setTextColor(activity.getResources().getColor(R.color.s_404040));
            if (!TextUtils.isEmpty(record.getStatus())) {
                // Status decides the option button: "2" agree (同意服务), "3" finish (完成), "5" view
                // evaluation (查看评价) when there is a comment detail URL, "6" with sub status "2"
                // change info (更改信息); "9" and unlisted statuses hide it. An empty status skips the
                // switch, leaving the button as before.
                switch (record.getStatus()) {
                    case "2":
                        holder.option_btn.setVisibility(View.VISIBLE);
                        holder.option_btn.setText("同意服务");
                        break;
                    case "5":
                        holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                        if (!TextUtils.isEmpty(record.getCommentDetailUrl())) {
                            holder.option_btn.setVisibility(View.VISIBLE);
                            holder.option_btn.setText("查看评价");
                        } else {
                            holder.option_btn.setVisibility(View.GONE);
                        }
                        break;
                    case "9":
                        holder.option_btn.setVisibility(View.GONE);
                        holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                        break;
                    case "6":
                        // With a sub status, the inner switch handles it and the break after it
                        // ends case 6, skipping the hide below. Sub status "2" keeps the button,
                        // "3" hides it, and any other value leaves it untouched; an empty sub
                        // status reaches the hide.
                        if (!TextUtils.isEmpty(record.getSubStatus())) {
                            switch (record.getSubStatus().toString()) {
                                case "2":
                                    //约见地点和时间加删除线并置灰
                                    holder.option_btn.setVisibility(View.VISIBLE);
                                    holder.option_btn.setText("更改信息");
                                    // Setting paint flags replaces all of them, so the strike flag
                                    // is combined with ANTI_ALIAS_FLAG to keep the text smooth
                                    // while striking it through.
                                    holder.buy_place.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    holder.buy_place.setTextColor(activity.getResources().getColor(R.color.color_grey_999999));
                                    holder.im_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    holder.im_time.setTextColor(activity.getResources().getColor(R.color.color_grey_999999));
                                    break;
                                case "3":
                                    holder.option_btn.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        holder.option_btn.setVisibility(View.GONE);
                        break;
                    // Status 3 gives the tutor a finish button; its click asks for confirmation
                    // before sending the finish URL.
                    case "3":
                        holder.option_btn.setVisibility(View.VISIBLE);
                        holder.option_btn.setText("完成");
                        break;
                    default:
                        holder.option_btn.setVisibility(View.GONE);
                        break;

                }
            }

        } else if (record.getRole().equals("user")) {

            // User section: shows the bought service with the expert's avatar, name and company,
            // then one action button whose text follows the order status.
            holder.seller_layout.setVisibility(View.GONE);
            holder.buyer_layout.setVisibility(View.VISIBLE);
            // Avatar, title, name, company, status name and amount are written only when
            // non-empty; an empty value leaves whatever the recycled holder showed before.
            if (!TextUtils.isEmpty(record.getTeacherAvatar())) {
                //行家头像
                imageLoader.load(record.getTeacherAvatar(), holder.expertImage);
            }
            if (!TextUtils.isEmpty(record.getProductName())) {
                //约见标题
                holder.service_title_buy.setText(record.getProductName());
            }
            if (!TextUtils.isEmpty(record.getTeacherName())) {
                //行家姓名
                holder.expertName.setText(record.getTeacherName());
            }
            if (!TextUtils.isEmpty(record.getTeacherCompany())) {
                //行家title
                holder.expertTitle.setText(record.getTeacherCompany());
            }
            if (!TextUtils.isEmpty(record.getStatusName())) {
                holder.status.setText(record.getStatusName());
            }

            // The amount string is shown as given after the yuan sign; this block only shows
            // payment and its label and does not hide them.
            if (!TextUtils.isEmpty(record.getOrderAmountYuan())) {
                holder.payment.setVisibility(View.VISIBLE);
                holder.paymentText.setVisibility(View.VISIBLE);
                holder.payment.setText("￥" + record.getOrderAmountYuan());
            }


            //初始化状态
            //服务方式
            holder.serviceTypeText.setVisibility(View.GONE);
            // Optional rows start hidden so that only the status case below decides which of them
            // appear for this order.
            holder.serviceType.setVisibility(View.GONE);
            //约见地点
            holder.meetPlaceText.setVisibility(View.GONE);
            holder.meetPlace.setVisibility(View.GONE);
            //面对面时间
            holder.meetTimeText.setVisibility(View.GONE);
            holder.meetTime.setVisibility(View.GONE);
            //私聊时间
            holder.comunicationTimeText.setVisibility(View.GONE);
            holder.comunicationTime.setVisibility(View.GONE);
            // The button's colour and stroke background are restored on each bind because notice
            // flag "3" replaces them with grey text and a flat background colour.
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.color_primary));
            holder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rectangle_stroke_red));
            //订单状态
            holder.status.setTextColor(activity.getResources().getColor(R.color.color_primary));
            //地点
            holder.meetPlace.setTextColor(activity.getResources().getColor(R.color.s_404040));
            //时间
            holder.meetTime.setTextColor(activity.getResources().getColor(R.color.s_404040));
            //沟通时间
            holder.comunicationTime.setTextColor(activity.getResources().getColor(R.color.s_404040));
            //清除删除线
            holder.meetPlace.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.meetTime.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.comunicationTime.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

            // onClick looks the record up in items by this index, so items must still hold the
            // same order at that position when the button is tapped.
            holder.actionButton.setTag(position);
            // Each status shows a fixed set of rows and sets the button: 1 pay now (立即支付), 2
            // remind expert (提醒行家) by notice flag, 4 evaluate (评价服务), 6 with sub status 3 confirm
            // (确认), 7 confirm completion (确认完成), 8 contact customer service (联系客服). Statuses 3, 5,
            // 9 and 6 with sub status 2 make it INVISIBLE, which keeps its space in the row,
            // unlike GONE.
            switch (record.getStatus()) {
                case "1":
                    //待支付状态
                    if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                        holder.serviceType.setVisibility(View.VISIBLE);
                        holder.serviceTypeText.setVisibility(View.VISIBLE);
                        holder.serviceType.setText(record.getMeetTypeTag());
                    }
                    // Pending payment shows only the service type row; the pay button's tap opens
                    // the order detail screen.
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("立即支付");
                    break;
                case "2":
                    if (!TextUtils.isEmpty(record.getMeetTypeTag())) {
                        holder.serviceType.setVisibility(View.VISIBLE);
                        holder.serviceTypeText.setVisibility(View.VISIBLE);
                        holder.serviceType.setText(record.getMeetTypeTag());
                    }
                    // The notice flag sets the remind button: "1" makes it INVISIBLE, "2" shows it
                    // ready, and "3" shows the same text greyed on a flat background. An empty or
                    // unlisted value leaves the button as its previous bind set it.
                    if (!TextUtils.isEmpty(record.getNoticeConfirm())) {
                        switch (record.getNoticeConfirm()) {
                            case "1":
                                holder.actionButton.setVisibility(View.INVISIBLE);
                                break;
                            case "2":
                                holder.actionButton.setVisibility(View.VISIBLE);
                                holder.actionButton.setText("提醒行家");
                                break;
                            case "3":
                                holder.actionButton.setVisibility(View.VISIBLE);
                                holder.actionButton.setText("提醒行家");
                                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.s_404040));
                                // setBackgroundColor replaces the stroke drawable set before the
                                // switch, which is why that drawable is set again on every bind.
                                holder.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.s_e4e4e4));

                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "3":
                    // From status 3 on, the address row and one of two time rows appear: meet type
                    // "1" or "4" uses the face-to-face time row, "2" or "3" the communication time
                    // row. The same block repeats in cases 4, 5, 7, 8 and 9, and getMeetType must
                    // be non-null because equals is called on it.
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    break;
                // Awaiting evaluation shows the meeting details plus an evaluate button whose tap
                // opens the evaluate screen for this order id.
                case "4":
                    //待评价状态
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("评价服务");
                    break;
                // Status 5 greys the status text and hides the button while keeping its space.
                case "5":
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                    break;
                case "6":
                    // Sub status "2" shows place and time struck through in grey and hides the
                    // button; "3" shows them plainly with a confirm button. Here meet type "1"
                    // alone gets the meeting time row and "2" alone the communication time row, so
                    // types "3" and "4" show no time.
                    if (!TextUtils.isEmpty(record.getSubStatus())) {
                        switch (record.getSubStatus()) {
                            case "2":
                                if (!TextUtils.isEmpty(record.getAddress())) {
                                    holder.meetPlaceText.setVisibility(View.VISIBLE);
                                    holder.meetPlace.setVisibility(View.VISIBLE);
                                    holder.meetPlace.setText(record.getAddress());
                                    holder.meetPlace.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                    holder.meetPlace.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                }
                                if (record.getMeetType().equals("1")) {
                                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                                        holder.meetTimeText.setVisibility(View.VISIBLE);
                                        holder.meetTime.setVisibility(View.VISIBLE);
                                        holder.meetTime.setText(record.getMeetTime());
                                        holder.meetTime.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                        holder.meetTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }
                                }
                                if (record.getMeetType().equals("2")) {
                                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                                        holder.comunicationTimeText.setVisibility(View.VISIBLE);
                                        holder.comunicationTime.setVisibility(View.VISIBLE);
                                        holder.comunicationTime.setText(record.getMeetTime());
                                        holder.comunicationTime.setTextColor(activity.getResources().getColor(R.color.color_aaaaaa_content_text));
                                        holder.comunicationTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }

                                }
                                holder.actionButton.setVisibility(View.INVISIBLE);

                                break;
                            case "3":
                                if (!TextUtils.isEmpty(record.getAddress())) {
                                    holder.meetPlaceText.setVisibility(View.VISIBLE);
                                    holder.meetPlace.setVisibility(View.VISIBLE);
                                    holder.meetPlace.setText(record.getAddress());
                                }
                                if (record.getMeetType().equals("1")) {
                                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                                        holder.meetTimeText.setVisibility(View.VISIBLE);
                                        holder.meetTime.setVisibility(View.VISIBLE);
                                        holder.meetTime.setText(record.getMeetTime());
                                    }
                                }
                                if (record.getMeetType().equals("2")) {
                                    if (!TextUtils.isEmpty(record.getMeetTime())) {
                                        holder.comunicationTimeText.setVisibility(View.VISIBLE);
                                        holder.comunicationTime.setVisibility(View.VISIBLE);
                                        holder.comunicationTime.setText(record.getMeetTime());
                                    }
                                }
                                holder.actionButton.setVisibility(View.VISIBLE);
                                holder.actionButton.setText("确认");

                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Awaiting completion shows the meeting details; the confirm completion tap sets
                // pendingOrderId before its dialog opens.
                case "7":
                    //待确认完成
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("确认完成");

                    break;
                // Status 8 shows the meeting details with a contact customer service button that
                // dials the platform phone.
                case "8":
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("联系客服");

                    break;
                // Status 9 matches status 5 in layout: details shown, button invisible, status
                // text greyed.
                case "9":
                    if (!TextUtils.isEmpty(record.getAddress())) {
                        holder.meetPlaceText.setVisibility(View.VISIBLE);
                        holder.meetPlace.setVisibility(View.VISIBLE);
                        holder.meetPlace.setText(record.getAddress());
                    }
                    if (record.getMeetType().equals("1") || record.getMeetType().equals("4")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.meetTimeText.setVisibility(View.VISIBLE);
                            holder.meetTime.setVisibility(View.VISIBLE);
                            holder.meetTime.setText(record.getMeetTime());
                        }
                    }
                    if (record.getMeetType().equals("2") || record.getMeetType().equals("3")) {
                        if (!TextUtils.isEmpty(record.getMeetTime())) {
                            holder.comunicationTimeText.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setVisibility(View.VISIBLE);
                            holder.comunicationTime.setText(record.getMeetTime());
                        }
                    }
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.s_404040));
                    break;


                default:
                    break;
            }

        }

    }

    /**
     * Holds the views of one row, bound by ButterKnife through
     * P2POrderListAdapter$ViewHolder$$ViewBinder, and runs the row's actions. As an inner class it
     * reads the adapter's items, activity, fragmentManager and pendingOrderId directly. Its
     * callbacks are fields, created once per holder and reused by each request it sends.
     */
    class ViewHolder extends RecyclerViewHolder {

        @Bind(R.id.buyer)
        TextView buyer;
        @Bind(R.id.buy_place)
        TextView buy_place;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.buyer_layout)
        View buyer_layout;
        @Bind(R.id.seller_layout)
        View seller_layout;
        @Bind(R.id.service_title_buy)
        TextView service_title_buy;
        @Bind(R.id.service_title)
        TextView service_title;
        @Bind(R.id.expert_name)
        TextView expertName;
        @Bind(R.id.expert_image)
        CircleImageView expertImage;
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
        @Bind(R.id.action_button)
        Button actionButton;
        @Bind(R.id.buy_status)
        TextView buy_status;
        @Bind(R.id.meet_time_layout)
        View meet_time_layout;
        @Bind(R.id.im_time)
        TextView im_time;
        @Bind(R.id.buy_place_str)
        TextView buy_place_str;
        @Bind(R.id.im_tim_str)
        TextView im_tim_str;
        @Bind(R.id.option_btn)
        TextView option_btn;
        @Bind(R.id.meet_place_layout)
        View meet_place_layout;

        @Bind(R.id.accpet_money)
        TextView accpet_money;
        @Bind(R.id.accpet_money_layout)
        View accpet_money_layout;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            option_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the map bindOrder stored under the same key; the switch on its
                    // status entry mirrors the button texts set there, and an unlisted status does
                    // nothing.
                    final Map tag = (Map) v.getTag(R.id.option_btn);
                    switch (tag.get(1).toString()) {
                        case "2":
                            // Agree to serve opens ExpertOrderDetailFragment inside
                            // ContainerActivity, passing the fragment class and the detail URL as
                            // extras.
                            Intent i = new Intent(activity, ContainerActivity.class);
                            i.putExtra("key.fragmentClass", ExpertOrderDetailFragment.class);
                            i.putExtra("key_url", tag.get(3).toString());
                            activity.startActivity(i);
                            break;

                        //行家确定完成按钮
                        case "3":
                            // Finishing asks first in a MessageDialog titled 温馨提示 (friendly
                            // reminder); only its positive button acts, sending the finish URL, or
                            // showing 提交失败 (submit failed) when that URL is empty.
                            final MessageDialog dialog = new MessageDialog();
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveText("确认");
                            dialog.setMessage("是否确认服务完成");
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(tag.get(2).toString())){
                                        requestOrderClose(tag.get(2).toString());
                                    }else {
                                        ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提交失败");
                                    }
                                    // The dialog is dismissed after either outcome, so the toast
                                    // and the request's own loading indicator are what the user
                                    // sees next.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");
                            break;
                        case "5":
                            // View evaluation opens ServiceAppraiseCompleteFragment for the order
                            // id from the map.
                            Intent intent = new Intent(activity, ContainerActivity.class);
                            intent.putExtra("key.fragmentClass", ServiceAppraiseCompleteFragment.class);
                            intent.putExtra("key.order_id",tag.get(0).toString());
                            // "t" is passed to ServiceAppraiseCompleteFragment as the order type, unchanged.
                            intent.putExtra("key.order_type", "t");
                            activity.startActivity(intent);
                            break;
                        case "6":
                            // Change info opens ServiceOrderChangeMeetFragment with the order id
                            // under the key_order.id extra.
                            Intent j = new Intent(activity, ContainerActivity.class);
                            j.putExtra("key.fragmentClass", ServiceOrderChangeMeetFragment.class);
                            j.putExtra("key_order.id"                   ,tag.get(0).toString());
                            activity.startActivity(j);
                            break;
                        default:
                            break;

                    }
                }
            });
        }

        /**
         * Shows loading, then calls MentorApi.fetchResult with the whole finish URL from the row;
         * closeOrderCallback hides the loading on both success and failure.
         */
        private void requestOrderClose(String url) {
            ViewLoadingActions.showLoadingWithText("");
            // Requests here all follow one order: parser, service from request.create, call,
            // callback, then execute.
            HttpRequest<ApiResponse2> request = new HttpRequest<>();

            request.setParser(new AppraiseRequestParser());
            MentorApi service = request.create(MentorApi.class);

            Call<ApiResponse2> call = service.fetchResult(url);
            request.setCall(call);
            request.setCallback(closeOrderCallback);
            request.execute();
        }

        /**
         * On a successful body the loading indicator is shown again and the close event is posted
         * on the default EventBus; the server's message is toasted whether or not the close
         * succeeded.
         */
        ResponseCallback<ApiResponse2> closeOrderCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    ViewLoadingActions.showLoadingWithText("");
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close",""));
                }
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            }
        };

        /**
         * 按订单状态处理操作按钮点击
         */
        @OnClick(R.id.action_button)
        public void onClick(View v) {
            // The row index comes from the button tag written in bindOrder; the (int) cast unboxes
            // the Integer stored there.
            int i = (int) actionButton.getTag();
            final MeetRecord record = (MeetRecord) items.get(i);
            // Statuses 3, 5 and 9 do nothing here, matching the INVISIBLE button bindOrder gives
            // them.
            switch (record.getStatus()) {
                case "1":
                    // Pay now opens BuyServiceOrderDetailFragment with the record's detail URL
                    // rather than paying from the list.
                    Intent intent = new Intent(activity, ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", BuyServiceOrderDetailFragment.class);
                    intent.putExtra("key_url", record.getDetailUrl1());
                    activity.startActivity(intent);
                    break;
                case "2":
                    // A null getNoticeConfirm() is treated as empty here, as in bindOrder, which
                    // checks for empty first.
                    switch (record.getNoticeConfirm() == null ? "" : record.getNoticeConfirm()) {
                        case "1":
                            break;
                        case "2":
                            // The dialog captures the order id now, so confirming sends the
                            // reminder for this order even if the list changes while the dialog is
                            // open; notifyMentor runs from the positive button alone.
                            final MessageDialog dialog = new MessageDialog();
                            final String orderId = record.getId();
                            dialog.setTitle("提醒行家");
                            dialog.setPositiveText("确认");
                            dialog.setMessage("系统已自动向行家发送提醒短信，请耐心等待行家反馈。（此通知功能每天仅能使用一次）");
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    notifyMentor(orderId);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");
                            break;
                        case "3":
                            // Notice flag "3" only toasts 此功能每天只能使用一次 (usable once a day) and
                            // sends nothing.
                            ToastUtils.show(activity, "此功能每天只能使用一次");

                            break;
                        default:
                            break;
                    }
                    break;
                case "3":
                    break;
                case "4":
                    // The id is passed directly, so a pending finish request keeps its own id.
                    openEvaluate(record.getId());
                    break;
                case "5":
                    break;
                case "6":
                    switch (record.getSubStatus()) {
                        case "2":
                            break;
                        case "3":
                            // Sub status 3 asks to confirm the agreed meeting, and the agree URL
                            // is captured before the dialog opens.
                            final MessageDialog dialog = new MessageDialog();
                            final String agreeMeetUrl = record.getUserAgreeMeetUrl();
                            dialog.setTitle("确认约见信息");
                            dialog.setPositiveText("确认");
                            // The message covers meet type "1" (time and place) and "2" (call
                            // time); any other type shows the dialog without a message.
                            if (record.getMeetType().equals("1")) {
                                dialog.setMessage("是否确认约见的时间地点");
                            }
                            if (record.getMeetType().equals("2")) {
                                dialog.setMessage("是否确认通话的时间");
                            }
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmMeetInfo(agreeMeetUrl);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fragmentManager, "dialog");

                            break;
                        default:
                            break;
                    }
                    break;
                case "7":
                    // pendingOrderId is set when the dialog opens, before confirmation, and is
                    // shared by every holder; finishServiceCallback reads it, so the latest
                    // status-7 tap decides which order the evaluate screen opens for.
                    final MessageDialog dialog = new MessageDialog();
                    final String finishUrl = record.getUserFinishMeetUrl();
                    pendingOrderId = record.getId();
                    dialog.setTitle("确认服务完成");
                    dialog.setPositiveText("确认");
                    dialog.setMessage("点击确认，您支付的服务费将自动转入行家帐户，本次服务完成。");
                    dialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishOrder(finishUrl);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(fragmentManager, "dialog");
                    break;
                case "8":
                    // The platform phone is both the dialog's message and the number passed to
                    // callPhone when the user taps call.
                    final MessageDialog kefudialog = new MessageDialog();
                    final String platformPhone = record.getPlatformPhone();
                    kefudialog.setTitle(R.string.service_call);
                    kefudialog.setPositiveText(R.string.call);
                    kefudialog.setMessage(record.getPlatformPhone());
                    kefudialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(platformPhone);
                            kefudialog.dismiss();
                        }
                    });
                    kefudialog.show(fragmentManager, "dialog");

                    break;
                case "9":
                    break;
                default:
                    break;
            }


        }

        /**
         * An empty id opens nothing; a non-empty one opens ServiceEvaluateFragment in
         * ContainerActivity with the id as key.order_id. It is called directly for status 4 and
         * after a successful finish request.
         */
        public void openEvaluate(String orderId) {
            if (!orderId.equals("")) {
                Intent j = new Intent(activity, ContainerActivity.class);
                j.putExtra("key.fragmentClass", ServiceEvaluateFragment.class);
                j.putExtra("key.order_id", orderId);
                activity.startActivity(j);
            }
        }


        /**
         * Reply to finishOrder, reading pendingOrderId rather than an id of its own, so it opens
         * the order of the most recent status-7 tap.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> finishServiceCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                // The evaluate screen and event follow only a successful body.
                if (response.body().isSuccess()) {
                    openEvaluate(pendingOrderId);
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_finish_meet","确认服务完成"));
                }
                // Cleared after every reply, successful or not.
                pendingOrderId = null;
            }

            @Override
            public void onFailure(Throwable t) {

            }
        };

        /**
         * Sends the user's finish confirmation through fetchNoticeStatus to the finish URL
         * captured from the record; no loading indicator is shown for it.
         */
        public void finishOrder(String url) {

            HttpRequest<ApiResponse<ApiResponse2>> request = new HttpRequest<>();

            request.setParser(new AppraiseRequestParser());
            MentorApi service = request.create(MentorApi.class);

            Call<ApiResponse<ApiResponse2>> call = service.fetchNoticeStatus(url);
            request.setCall(call);
            request.setCallback(finishServiceCallback);
            request.execute();

        }

        /**
         * Posts action_confirm_meet_time for every reply the server returns, whatever its success
         * flag.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> confirmMeetTimeCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {

            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_confirm_meet_time","确认约见时间"));

            }

            @Override
            public void onFailure(Throwable t) {

            }
        };

        /**
         * Called from the status 6, sub status 3 dialog with the record's user agree URL, sent
         * whole through fetchNoticeConfirm.
         */
        public void confirmMeetInfo(String url) {

            HttpRequest<ApiResponse<ApiResponse2>> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            MentorApi service = request.create(MentorApi.class);
            Call<ApiResponse<ApiResponse2>> call = service.fetchNoticeConfirm(url);
            request.setCall(call);
            request.setCallback(confirmMeetTimeCallback);
            request.execute();

        }

        /**
         * Posts action_notice_conrirm for every reply the server returns, whatever its success
         * flag.
         */
        ResponseCallback<ApiResponse<ApiResponse2>> noticeCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {

            @Override
            public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_notice_conrirm","提醒行家"));
            }

            @Override
            public void onFailure(Throwable t) {

            }
        };

        /**
         * Unlike the URL-based calls, this one passes the order id itself to
         * MentorApi.confirmNotice.
         */
        public void notifyMentor(String orderId) {

            HttpRequest<ApiResponse<ApiResponse2>> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            MentorApi service = request.create(MentorApi.class);
            Call<ApiResponse<ApiResponse2>> call = service.confirmNotice(orderId);
            request.setCall(call);
            request.setCallback(noticeCallback);
            request.execute();

        }

        /**
         * ACTION_DIAL only fills the number into the dialler and needs no CALL_PHONE permission;
         * FLAG_ACTIVITY_NEW_TASK lets it start from the view's context even when that is not an
         * Activity.
         */
        DialogClickListener callDialogListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View v) {

            }

            @Override
            public void setConfirmClickListener(View v, String str) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str.toString()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(i);
            }
        };
        /**
         * Treats the confirmed string as the URL for requestPay.
         */
        DialogClickListener urlDialogListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View v) {

            }

            @Override
            public void setConfirmClickListener(View v, String str) {
                requestPay(str.toString());
            }
        };


        /**
         * Without CALL_PHONE granted it only requests it, with request code 3, and dials nothing;
         * the answer goes to the Activity's onRequestPermissionsResult, so the user taps call
         * again. With the permission it calls when the SIM is ready and otherwise toasts that the
         * phone has no SIM card.
         */
        public void callPhone(String phone) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
            } else {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    // ACTION_CALL places the call straight away, which needs CALL_PHONE; the
                    // repeated check just below stops startActivity if the permission is missing
                    // at this point.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    activity.startActivity(i);
                } else {
                    ToastUtils.show(activity, "您的手机没有安装SIM卡");
                }
            }
        }

        private void showCloseDialog(Context context, String url) {
            DialogHelper.showDialogWithTag(context,
                    context.getString(R.string.dialog_hint_title),
                    context.getString(R.string.order_close_help),url).setDialogListener(closeDialogListener);
        }

        DialogClickListener closeDialogListener = new DialogClickListener() {
            @Override
            public void setCloseClickListener(View v) {
            }

            @Override
            public void setConfirmClickListener(View v, String str) {
                // Posts a form with closest set to "3" to the URL passed in as str, and reports
                // the reply through closeResultCallback.
                HashMap<String,String> paramMap = new HashMap<>();
                paramMap.put("closest", "3");
                HttpRequest<ApiResponse2> request = new HttpRequest<>();
                request.setParser(new AppraiseRequestParser());
                MentorApi service = request.create(MentorApi.class);
                Call<ApiResponse2> call = service.postUrlForm(str, paramMap);
                request.setCall(call);
                request.setCallback(closeResultCallback);
                request.execute();
            }
        };

        /**
         * Success posts action_mentor_order_status_close with 关闭订单 (close order); a refused close
         * or a failed call only shows the message.
         */
        ResponseCallback<ApiResponse2> closeResultCallback = new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close","关闭订单"));
                } else {
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), throwable.getMessage());
            }
        };


        /**
         * Reply to requestPrecall. On success the data status chooses: "1" shows a call dialog one
         * second later, "2" and "3" toast the data message, and any other value does nothing;
         * loading is hidden on every path.
         */
        ResponseCallback<ApiResponse<OrderPrecallModel>> precallCallback = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
                ViewLoadingActions.hideLoading();
                if (response.body().isSuccess()) {
                    switch (response.body().getData().getStatus()) {
                        case "1":
                            final OrderPrecallModel model =response.body().getData();
                            // new Handler() binds to the Looper of the thread running this
                            // callback, and postDelayed runs the dialog code on it after 1000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final MessageDialog dialog = new MessageDialog();
                                    dialog.setTitle("拨打电话");
                                    dialog.setPositiveText("呼叫");
                                    dialog.setMessage(model.getMessage().toString());
                                    dialog.setPositiveClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The call URL from the precall reply goes to
                                            // requestPay, whose reply is only toasted.
                                            requestPay(model.getCallurl().toString());
                                            dialog.dismiss();
                                        }
                                    });
                                    // Added through a transaction committed with
                                    // commitAllowingStateLoss, so adding it after the Activity has
                                    // saved its state does not throw IllegalStateException.
                                    fragmentManager.beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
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
                    // On failure the message is read from the reply, which carries no data.
                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), throwable.getMessage());
            }
        };

        /**
         * Uses CompanyParams as its parser, unlike the other requests here, which use
         * AppraiseRequestParser; the reply goes to precallCallback.
         */
        public void requestPrecall(String precallUrl) {
            HttpRequest<ApiResponse<OrderPrecallModel>> request = new HttpRequest<>();
            request.setParser(new CompanyParams());
            MentorApi service = request.create(MentorApi.class);
            Call<ApiResponse<OrderPrecallModel>> call = service.fetchPrecall(precallUrl);
            request.setCall(call);
            request.setCallback(precallCallback);
            request.execute();
        }

        /**
         * Fetches an AppInfoResponse from the given URL; payCallback hides loading and toasts the
         * message on success and failure alike.
         */
        public void requestPay(String url) {
            HttpRequest<AppInfoResponse> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            MentorApi service = request.create(MentorApi.class);
            Call<AppInfoResponse> call = service.fetchAppInfo(url);
            request.setCall(call);
            request.setCallback(payCallback);
            request.execute();
        }

        ResponseCallback<AppInfoResponse> payCallback = new ResponseCallback<AppInfoResponse>() {
            @Override
            public void onResponse(Response<AppInfoResponse> response) {

                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }

            @Override
            public void onFailure(Throwable throwable) {
                ViewLoadingActions.hideLoading();
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), throwable.getMessage());
            }
        };
    }



}
