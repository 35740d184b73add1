/*
 * Shows a finished service evaluation. initViews sets the title and calls loadAppraise with the
 * order id and type from the hosting activity's intent. The getAppraiseDetail reply fills a star
 * bar, a text for the whole-star grade, the comment and its time. Views are bound in onCreateView
 * after the base class builds the root, and unbound in onDestroyView. The back button posts an
 * ApproveEvent and closes the activity.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiResponse;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.models.AppraiseModel;
import cn.velvatra.taonao.R;

import com.hedgehog.ratingbar.RatingBar;

import app.event.ApproveEvent;

import java.util.HashMap;

import network.CompanyParams;

import retrofit2.Call;
import retrofit2.Response;

import app.api.MentorApi;

import org.greenrobot.eventbus.EventBus;
import youmi.views.AutoScaleTextView;

public class ServiceEvaluateCompleteFragment extends BaseFragment {
    @Bind(R.id.comment_score_grade)
    RatingBar commentScoreGrade;
    @Bind(R.id.comment_grade)
    TextView commentGrade;
    @Bind(R.id.comment_conent)
    TextView commentConent;
    @Bind(R.id.comment_time)
    TextView commentTime;
    @Bind(R.id.back_home)
    AutoScaleTextView backHome;

    /**
     * ServiceEvaluateFragment fills these keys with its order id and the type "u" when it opens
     * this page.
     */
    public static final String KEY_ORDER_ID = "key.order_id";
    public static final String KEY_ORDER_TYPE = "key.order_type";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_evaluate_complete;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("评价完成");
        loadAppraise(getActivity().getIntent().getStringExtra(KEY_ORDER_ID),getActivity().getIntent().getStringExtra(KEY_ORDER_TYPE));
    }

    @Override
    protected void loadData() {

    }

    private void loadAppraise(String orderId,String ordertype) {

        // The request body uses two keys: "id" carries the order id and "showtype" carries the
        // order type. A missing extra goes into the map as a null value.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("showtype",ordertype);
        HttpRequest httpRequest = new HttpRequest<>();
        CompanyParams companyParams = new CompanyParams();
        httpRequest.setParser(companyParams);
        MentorApi mentorApi = (MentorApi) httpRequest.create(MentorApi.class);
        Call<ApiResponse<AppraiseModel>> call = mentorApi.getAppraiseDetail(params);
        httpRequest.setCall(call);
        httpRequest.setCallback(appraiseCallback);
        httpRequest.execute();

    }

    ResponseCallback<ApiResponse<AppraiseModel>> appraiseCallback = new ResponseCallback<ApiResponse<AppraiseModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<AppraiseModel>> response) {

            // commentScoreGrade is null after onDestroyView has unbound the views, so a late reply
            // is dropped without touching them.
            if (commentScoreGrade == null) {
                return;
            }
            if (response.body().isSuccess()) {
                AppraiseModel model = response.body().getData();
                // scoregrade must parse as a float, otherwise Float.valueOf throws
                // NumberFormatException. The float's string form then picks the text: "4" and
                // "4.0" both become 4.0f and match "4.0", while 3.5 matches no case and keeps the
                // layout's text.
                commentScoreGrade.setStar(Float.valueOf(model.getScoregrade()));
                switch (Float.valueOf(model.getScoregrade())+"") {
                    case "1.0":
                        commentGrade.setText("非常不满意，服务较差");
                        break;
                    case "2.0":
                        commentGrade.setText("一般，服务水平有待提高");
                        break;
                    case "3.0":
                        commentGrade.setText("较普通，服务还过的去");
                        break;
                    case "4.0":
                        commentGrade.setText("满意，行家服务好");
                        break;
                    case "5.0":
                        commentGrade.setText("非常满意，行家服务非常好");
                        break;
                }

                // A non-empty comment is shown trimmed. An empty or null comment hides the view
                // instead of leaving a blank.
                if(!TextUtils.isEmpty(model.getComment()))
                {
                    commentConent.setText(model.getComment().trim());
                }
                else
                {
                    commentConent.setVisibility(View.GONE);
                }

                commentTime.setText(model.getCommentTime());
            }
        }

        // Failures are ignored, so the page keeps its layout defaults.
        @Override
        public void onFailure(Throwable t) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Posts an ApproveEvent tagged "approve_ok_to_home" and then finishes the hosting activity.
     */
    @OnClick(R.id.back_home)
    public void onClick()  {
        EventBus.getDefault().post(new ApproveEvent("approve_ok_to_home", ""));
        getActivity().finish();
    }
}
