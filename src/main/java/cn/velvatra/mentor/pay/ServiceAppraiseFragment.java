/*
 * Lets the user rate a completed order and write a comment, then submits both. initViews reads the
 * order id from the host intent and hooks a watcher that shows the trimmed length against 140 and
 * cuts longer input. onClick checks that a rating and some text exist, shows a loading indicator
 * and calls submitAppraise, whose reply goes to responseCallback. On success the callback opens
 * the completed-appraisal screen for the same order, posts approve_ok and finishes this activity.
 * On failure it hides the indicator and toasts the message.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import network.AppraiseRequestParser;

import app.api.MentorApi;

import java.util.HashMap;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class ServiceAppraiseFragment extends BaseFragment {

    public static final String ORDER_ID_KEY = "key.order_id";
    public static final String ORDER_URL_KEY = "key.order_url";

    @Bind(R.id.comment_score_grade)
    AppCompatRatingBar commentScoreGrade;
    @Bind(R.id.appraise_content)
    AppCompatEditText appraiseContent;
    @Bind(R.id.appraise_content_num)
    TextView appraiseContentNum;

    /**
     * Set from the host intent in initViews; later sent with the submission and forwarded to the
     * completion screen.
     */
    String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_appraise;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("评价");
        orderId = getActivity().getIntent().getStringExtra(ORDER_ID_KEY);
        appraiseContent.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Every path through this callback hides the loading indicator that onClick showed.
     */
    ResponseCallback<ApiResponse2> responseCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                // Without an attached activity there is nothing to start or finish, so only the
                // event is posted.
                if (getActivity() == null) {
                    EventBus.getDefault().post(new ApproveEvent("approve_ok", ""));
                    return;
                }
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                // The completion screen reads these same keys from its activity's intent, and the
                // type u becomes showtype in its detail request.
                intent.putExtra("key.fragmentClass", ServiceAppraiseCompleteFragment.class);
                intent.putExtra(ServiceAppraiseCompleteFragment.ORDER_ID_KEY, orderId);
                intent.putExtra(ServiceAppraiseCompleteFragment.ORDER_TYPE_KEY, "u");
                startActivity(intent);
                // approve_ok is posted after the next screen is started and before this activity
                // finishes.
                EventBus.getDefault().post(new ApproveEvent("approve_ok", ""));
                getActivity().finish();
            } else {
                // A non-success reply keeps the user on this screen with the server message, so
                // the appraisal can be sent again.
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ViewLoadingActions.hideLoading();
            ToastUtils.show(getActivity(), e.getMessage());
        }
    };

    /**
     * Keeps the counter and the 140-character cap in step with the edit field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        // The limit applies to the trimmed text; leading and trailing whitespace is not counted.
        private int maxLength = 140;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = appraiseContent.getSelectionStart();
            selectionEnd = appraiseContent.getSelectionEnd();
            // Only non-empty text updates the counter.
            if (!TextUtils.isEmpty(appraiseContent.getText())) {
                String editable = appraiseContent.getText().toString().trim();
                int len = editable.length();
                // Example: typing "  hello " shows 5/140, since the surrounding spaces are trimmed
                // before counting.
                appraiseContentNum.setText(len + "/140");
                if (len > maxLength) {
                    // cut the input back when it runs past the limit
                    int lead = s.toString().indexOf(editable);
                    // lead is where the trimmed text starts, so leading spaces stay and exactly
                    // 140 counted characters remain. With 2 leading spaces and 150 characters
                    // after them, lead is 2 and everything from index 142 on is deleted. The
                    // delete fires afterTextChanged again, which then shows 140/140.
                    s.delete(lead + maxLength, s.length());
                    ToastUtils.show(getActivity(), "超过100个字");
                }
            }
        }
    };


    @OnClick(R.id.confirm)
    public void onClick() {
        // A rating of zero counts as no choice; both checks toast and return before anything is
        // sent.
        if (commentScoreGrade.getRating() <= 0) {
            ToastUtils.show(getActivity(), "需要选择评价级别");
            return;
        }
        // The raw text is checked, so a whitespace-only comment passes and is sent as typed.
        if (TextUtils.isEmpty(appraiseContent.getText())) {
            ToastUtils.show(getActivity(), "还没有评价！说点什么吗！");
            return;
        }
        ViewLoadingActions.showLoadingWithText("");
        submitAppraise();
        // The analytics event is recorded once the request has been started, whatever its outcome.
        MobclickAgent.onEvent(getActivity(), "UserEstimation");
    }

    public void submitAppraise() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // The float rating is sent as text, e.g. 3.5 becomes "3.5" and 4 becomes "4.0".
        params.put("scoregrade", commentScoreGrade.getRating() + "");
        // The comment is sent untrimmed, unlike the length shown by the counter.
        params.put("comment", appraiseContent.getText().toString());

        HttpRequest<ApiResponse2> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        MentorApi mentorApi = request.create(MentorApi.class);
        request.setCall(mentorApi.submitComment(params));
        request.setCallback(responseCallback);
        // The reply, success or failure, is handled by responseCallback.
        request.execute();
    }
}
