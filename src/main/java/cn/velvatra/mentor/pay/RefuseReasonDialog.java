package cn.velvatra.mentor.pay;

import api.ApiResponse2;
import api.ListResponse;

import app.event.MentorOrderStatusEvent;
import app.api.MentorApi;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import network.AppraiseRequestParser;
import network.BasicParams;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.IMHelper;
import cn.velvatra.mentor.models.ServiceRefuseModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import youmi.views.calendar.CheckableLayout;

/**
 * Single shared instance from SingletonFactory; every call to show() overwrites context, chatId,
 * role and the reason list, so only one refuse dialog can be active at a time.
 */
public class RefuseReasonDialog {
    Context context;
    ReasonAdapter reasonAdapter;
    String userRole;
    String chatId;
    ProgressBar progressBar;
    AppCompatEditText otherReasonInput;
    private HashMap<Integer, Integer> selectedPositions;
    private ListView listView;
    private String selectedReason;
    ArrayList<ServiceRefuseModel> reasons;

    public static RefuseReasonDialog getInstance() {
        return SingletonFactory.getInstance(RefuseReasonDialog.class);
    }

    /**
     * Builds and shows the refuse dialog for one order. The reason list starts empty and fills
     * when the reasons request answers, so the list may appear empty at first.
     */
    public void show(Context context, String service, final String appid, String chatId, String role) {
        this.context = context;
        this.chatId = chatId;
        userRole = role;
        // Fresh map and list per show(); the callbacks below clear these same objects, so they
        // must be created before any request is started.
        selectedPositions = new HashMap<>();
        reasons = new ArrayList<>();
        ViewHolder holder = new ViewHolder(R.layout.dialog_refuse_layout);
        // The request is started before the adapter and list view exist; reasonsCallback uses
        // listView and progressBar, so it relies on the response arriving after show() has
        // finished wiring the views.
        loadReasons(service);
        // The adapter shares the reasons list by reference, so addAll in reasonsCallback shows up
        // after notifyDataSetChanged without a new adapter.
        reasonAdapter = new ReasonAdapter(reasons);
        final DialogPlus dialog = DialogPlus.newDialog(context).setContentHolder(holder).setHeader(cn.velvatra.pay.R.layout.dialog_header_layout).setFooter(cn.velvatra.pay.R.layout.dialog_footer_layout).setGravity(Gravity.CENTER).setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case cn.velvatra.pay.R.id.footer_confirm:
                                // selectedReason is only set by tapping a list item and is reset
                                // to "" on every dismiss path, so confirm is blocked until a
                                // reason is picked in this showing.
                                if (TextUtils.isEmpty(selectedReason)) {
                                    ToastUtils.show(view.getContext(), "请选择取消原因！");
                                } else {
                                    // Roles other than "tutor" and "user" send no IM notice
                                    // but still post the refuse request below.
                                    switch (userRole) {
                                        case "tutor":
                                            IMHelper.sendOrderNotice(RefuseReasonDialog.this.chatId, "很抱歉，行家目前无法为您提供服务。您已支付的金额将在1-5个工作日退回您的支付账户。", "您已拒绝为用户提供服务，对话关闭。");
                                            break;
                                        case "user":
                                            IMHelper.sendOrderNotice(RefuseReasonDialog.this.chatId, "用户已取消订单。", "已取消订单。");
                                            break;
                                    }
                                    // Analytics event is sent for both roles under the same name.
                                    MobclickAgent.onEvent(RefuseReasonDialog.this.context, "ExpertRefuseAppointment");
                                    HashMap<String, String> params = new HashMap<>();
                                    // The chosen reason's id goes as text; the free-text memo is
                                    // sent as well and may be empty.
                                    params.put("reasontype", "" + selectedReason);
                                    params.put("reasonmemo", "" + otherReasonInput.getText().toString());
                                    HttpRequest<ApiResponse2> request = new HttpRequest();
                                    request.setParser(new AppraiseRequestParser());
                                    MentorApi mentorApi = request.create(MentorApi.class);
                                    Call<ApiResponse2> call = mentorApi.postUrlForm(appid, params);
                                    request.setCall(call);
                                    request.setCallback(closeCallback);
                                    request.execute();
                                    // The dialog closes right away; the outcome is reported later
                                    // by closeCallback as a toast.
                                    dialog.dismiss();
                                }
                                break;
                            // The back button clears state and dismisses; the dismiss listener
                            // then resets selectedReason too.
                            case cn.velvatra.pay.R.id.footer_close:
                                otherReasonInput.setText("");
                                selectedPositions.clear();
                                reasons.clear();
                                dialog.dismiss();
                                break;
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // All dismiss and cancel-style listeners run the same reset so a later
                        // show() starts with no leftover selection, memo or reasons.
                        selectedReason = "";
                        otherReasonInput.setText("");
                        selectedPositions.clear();
                        reasons.clear();
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        selectedReason = "";
                        otherReasonInput.setText("");
                        selectedPositions.clear();
                        reasons.clear();
                        dialog.dismiss();
                    }
                }).setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        selectedReason = "";
                        otherReasonInput.setText("");
                        selectedPositions.clear();
                        reasons.clear();
                        dialog.dismiss();
                    }
                }).create();
        // The content views only exist after the dialog is created, so these lookups must follow
        // the builder chain and precede dialog.show().
        View view = holder.getInflatedView();
        otherReasonInput = (AppCompatEditText) view.findViewById(R.id.other_refuse);
        progressBar = (ProgressBar) view.findViewById(cn.velvatra.pay.R.id.progressBar);
        listView = (ListView) view.findViewById(cn.velvatra.pay.R.id.dialogplus_list);
        listView.setAdapter(reasonAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", position + "addd" + reasonAdapter.getReason(position).getName());
                ServiceRefuseModel reason = reasonAdapter.getReason(position);
                // Single selection: the map holds at most one key; the stored value is unused,
                // only the key's presence marks the selected row.
                selectedPositions.clear();
                selectedPositions.put(position, 100);
                reasonAdapter.notifyDataSetChanged();
                // Records the reason id, not the position, since the id is what is sent on
                // confirm.
                selectedReason = "" + reason.getId();
            }
        });
        TextView tv = (TextView) dialog.getHeaderView().findViewById(cn.velvatra.pay.R.id.header_title);
        tv.setText("选择拒绝的原因");
        View footView = dialog.getFooterView();
        TextView tv_confirm = (TextView) footView.findViewById(cn.velvatra.pay.R.id.footer_confirm);
        tv_confirm.setText("确认拒绝");
        TextView tv_close = (TextView) footView.findViewById(cn.velvatra.pay.R.id.footer_close);
        tv_close.setText("    返回    ");
        dialog.show();
    }

    private void loadReasons(String service) {
        HttpRequest<ListResponse<ServiceRefuseModel>> request = new HttpRequest();
        request.setParser(new BasicParams());
        MentorApi mentorApi = request.create(MentorApi.class);
        Call<ListResponse<ServiceRefuseModel>> call = mentorApi.fetchRefuse(service);
        request.setCall(call);
        request.setCallback(reasonsCallback);
        request.execute();
    }

    /**
     * Handles the refuse request result. Both outcomes toast the server message; only success
     * posts the close event so order screens can update. State is cleared either way.
     */
    ResponseCallback<ApiResponse2> closeCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> res) {
            // res.body() is not checked for null here, so a non-2xx response with no body would
            // throw.
            if (res.body().isSuccess()) {
                MentorOrderStatusEvent mse = new MentorOrderStatusEvent("action_mentor_order_status_close", "关闭订单");
                EventBus.getDefault().post(mse);
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), res.body().getMessage());
            } else {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), res.body().getMessage());
            }
            selectedReason = "";
            otherReasonInput.setText("");
            selectedPositions.clear();
            reasons.clear();
        }

        @Override
        public void onFailure(Throwable ex) {
            selectedReason = "";
            otherReasonInput.setText("");
            selectedPositions.clear();
            reasons.clear();
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), ex.getMessage());
        }
    };

    /**
     * Fills the shared reasons list. The local variable shadows the field; the adapter branch only
     * runs when no adapter exists, which show() never leaves the case.
     */
    ResponseCallback<ListResponse<ServiceRefuseModel>> reasonsCallback = new ResponseCallback<ListResponse<ServiceRefuseModel>>() {
        @Override
        public void onResponse(Response<ListResponse<ServiceRefuseModel>> res) {
            // The spinner is hidden on both success and failure; on failure the list just stays
            // empty.
            progressBar.setVisibility(View.GONE);
            ArrayList<ServiceRefuseModel> reasons = res.body().getList();
            RefuseReasonDialog.this.reasons.addAll(res.body().getList());
            if (reasonAdapter == null) {
                reasonAdapter = new ReasonAdapter(reasons);
                listView.setAdapter(reasonAdapter);
            } else {
                reasonAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable ex) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Lists refuse reasons; a row is drawn filled when its position is in selectedPositions,
     * hollow otherwise.
     */
    private class ReasonAdapter extends BaseAdapter {
        private ArrayList<ServiceRefuseModel> reasons = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getReason(position);
        }

        public ReasonAdapter(ArrayList<ServiceRefuseModel> list) {
            reasons = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return reasons == null ? 0 : reasons.size();
        }

        public ServiceRefuseModel getReason(int positon) {
            return reasons.get(positon);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView, so getHolder always
            // builds a new holder; fine for a short list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_reason, null);
            ReasonViewHolder holder = getHolder(view);
            ServiceRefuseModel reason = reasons.get(position);
            holder.title.setText(reason.getName());
            holder.title.setTextColor(selectedPositions.get(position) == null ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(cn.velvatra.pay.R.color.white));
            // setBackground is used only on JellyBean or later; older versions take the resource
            // id overload.
            if (DeviceUtils.isJellyBeanOrLater()) {
                holder.checkLayout.setBackground(selectedPositions.get(position) == null ? context.getResources().getDrawable(R.drawable.rectangle_refuse_meet_hollow_red) :
                        context.getResources().getDrawable(R.drawable.rectangle_refuse_meet_solid_red));
            } else {
                holder.checkLayout.setBackgroundResource(selectedPositions.get(position) == null ? R.drawable.rectangle_refuse_meet_hollow_red : R.drawable.rectangle_refuse_meet_solid_red);
            }
            return view;
        }

        private ReasonViewHolder getHolder(View itemView) {
            ReasonViewHolder holder = (ReasonViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new ReasonViewHolder(itemView);
                itemView.setTag(holder);
            }
            return holder;
        }
    }

    class ReasonViewHolder {
        public TextView title;
        public CheckableLayout checkLayout;

        public ReasonViewHolder(View view) {
            title = (TextView) view.findViewById(cn.velvatra.pay.R.id.title);
            checkLayout = (CheckableLayout) view.findViewById(R.id.check_layout);
        }
    }
}
