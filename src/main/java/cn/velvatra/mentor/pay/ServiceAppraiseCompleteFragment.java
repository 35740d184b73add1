/*
 * Shows an already submitted appraisal for one order as a read-only screen. initViews reads the
 * order id and type from the host activity's intent and fires a network request. The shared
 * responseCallback fills the rating bar, comment text and comment time when the reply succeeds.
 * Pressing confirm posts an ApproveEvent on the default EventBus and closes the host activity.
 * View fields are bound in onCreateView and cleared in onDestroyView, so the callback may find
 * them null.
 */
package cn.velvatra.mentor.pay;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.models.AppraiseModel;
import cn.velvatra.taonao.R;

import app.event.ApproveEvent;

import api.ApiResponse;

import network.CompanyParams;

import app.api.MentorApi;

import java.util.HashMap;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class ServiceAppraiseCompleteFragment extends BaseFragment {

    /**
     * Both keys are read from the host activity's intent, not from fragment arguments;
     * ServiceAppraiseFragment fills them when it opens this screen.
     */
    public static final String ORDER_ID_KEY = "key.order_id";
    public static final String ORDER_TYPE_KEY = "key.order_type";

    @Bind(R.id.comment_score_grade)
    AppCompatRatingBar commentScoreGrade;
    @Bind(R.id.appraise_content)
    TextView appraiseContent;
    @Bind(R.id.appraise_time)
    TextView appraiseTime;
    @Bind(R.id.confirm)
    TextView confirm;

    /**
     * Receives the reply to the request started in loadAppraise; failures are ignored, leaving the
     * views at their layout defaults.
     */
    ResponseCallback<ApiResponse<AppraiseModel>> responseCallback = new ResponseCallback<ApiResponse<AppraiseModel>>() {

        @Override
        public void onResponse(Response<ApiResponse<AppraiseModel>> response) {
            // A null rating bar means ButterKnife.unbind already ran because the view was
            // destroyed before the reply arrived, so nothing is written.
            if (commentScoreGrade != null && response.body().isSuccess()) {
                AppraiseModel model = response.body().getData();
                // The grade is converted to a float for the bar, e.g. a grade of 4 becomes rating
                // 4.0.
                commentScoreGrade.setRating(Float.valueOf(model.getScoregrade()));
                appraiseContent.setText(model.getComment());
                appraiseTime.setText(model.getCommentTime());
            }
        }

        @Override
        public void onFailure(Throwable e) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_appraise_complete;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("评价完成");

        // If either extra is missing, its null value is still put into the request map, since
        // HashMap accepts null values.
        loadAppraise(getActivity().getIntent().getStringExtra(ORDER_ID_KEY),
                getActivity().getIntent().getStringExtra(ORDER_TYPE_KEY));
    }

    @Override
    protected void initListeners() {

    }

    private void loadAppraise(String orderId, String orderType) {
        HashMap<String, String> params = new HashMap<>();
        // showtype carries the order type; ServiceAppraiseFragment passes u for it after a
        // successful submission.
        params.put("id", orderId);
        params.put("showtype", orderType);

        HttpRequest<ApiResponse<AppraiseModel>> httpRequest = new HttpRequest();
        httpRequest.setParser(new CompanyParams());
        MentorApi apiService = httpRequest.create(MentorApi.class);
        httpRequest.setCall(apiService.getAppraiseDetail(params));
        httpRequest.setCallback(responseCallback);
        // The parser, call and callback are all set before execute, and the reply is then
        // delivered to responseCallback.
        httpRequest.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding on the view returned by the base class fills the annotated fields through the
        // generated ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the response callback checks before touching
        // them.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // Subscribers on the default EventBus receive approve_ok_to_home with an empty second
        // argument before the activity is finished.
        EventBus.getDefault().post(new ApproveEvent("approve_ok_to_home", ""));
        getActivity().finish();
    }
}
