/*
 * Lets the user rate an order's service with stars and an optional comment of up to 100
 * characters, then submits the rating. initViews disables confirm until a rating changes. The
 * rating listener stores whole-star grades in scoreGrade and shows a matching text. A text watcher
 * keeps a trimmed character counter and cuts overlong input. On success, the submit callback opens
 * ServiceEvaluateCompleteFragment for the same order, posts an ApproveEvent and closes this
 * activity.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.ApiResponse2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.PasteAppCompatEditText;

import com.hedgehog.ratingbar.RatingBar;
import com.umeng.analytics.MobclickAgent;

import app.event.ApproveEvent;
import app.event.ViewLoadingActions;

import java.util.HashMap;

import network.AppraiseRequestParser;

import retrofit2.Call;
import retrofit2.Response;

import app.api.MentorApi;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class ServiceEvaluateFragment extends BaseFragment {

    @Bind(R.id.comment_score_grade)
    RatingBar commentScoreGrade;
    @Bind(R.id.start_grade_text)
    TextView startGradeText;
    @Bind(R.id.appraise_content)
    PasteAppCompatEditText appraiseContent;
    @Bind(R.id.appraise_content_num)
    TextView appraiseContentNum;
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    public static final String KEY_ORDER_ID = "key.order_id";
    public static final String KEY_ORDER_URL = "key.order_url";

    /**
     * scoreGrade holds the last whole-star rating as text such as "3.0" and stays null until one
     * is picked. orderId is read from the intent in initViews.
     */
    String scoreGrade;
    String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_service;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setToolbarTitle("评价");
        // These steps use bound views, so initViews must run after ButterKnife.bind has run in
        // onCreateView.
        orderId = getActivity().getIntent().getStringExtra(KEY_ORDER_ID);

        // The counter starts at the trimmed length of any existing text, for example "0/100" when
        // the field is empty. The watcher keeps it current afterwards.
        appraiseContentNum.setText(getTextLength(appraiseContent) + "/100");
        appraiseContent.setMaxLength(100);
        appraiseContent.addTextChangedListener(contentWatcher);
        confirm.setEnabled(false);

        commentScoreGrade.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {

                // The rating float is matched as text: 3f becomes "3.0" and matches a case. A
                // value with no case, such as 2.5, changes neither the text nor scoreGrade, yet
                // confirm is still enabled below.
                switch (ratingCount + "") {
                    case "1.0":
                        startGradeText.setText("非常不满意，服务较差");
                        scoreGrade = ratingCount + "";
                        break;
                    case "2.0":
                        startGradeText.setText("一般，服务水平有待提高");
                        scoreGrade = ratingCount + "";
                        break;
                    case "3.0":
                        startGradeText.setText("较普通，服务还过的去");
                        scoreGrade = ratingCount + "";
                        break;
                    case "4.0":
                        startGradeText.setText("满意，行家服务好");
                        scoreGrade = ratingCount + "";
                        break;
                    case "5.0":
                        startGradeText.setText("非常满意，行家服务非常好");
                        scoreGrade = ratingCount + "";
                        break;

                }
                confirm.setEnabled(true);
            }
        });


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // On ACTION_UP the keyboard is hidden and focus moves to the grade text, away from the
        // comment field. Returning false leaves the touch to the ScrollView, so scrolling still
        // works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        startGradeText.requestFocus();
                        break;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // The loading indicator is shown before the request, and submitCallback hides it on both
        // success and failure. Tapping also records the "UserEstimation" analytics event.
        ViewLoadingActions.showLoadingWithText("");
        submitAppraise();
        MobclickAgent.onEvent(getActivity(), "UserEstimation");
    }

    public void submitAppraise() {

        // The body sends the order id as "id" and the listener's text, for example "5.0", as
        // "scoregrade". "comment" is sent untrimmed and only when the field is non-empty, so
        // whitespace-only text is still sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("scoregrade", scoreGrade);
        if (!TextUtils.isEmpty(appraiseContent.getText().toString())) {
            params.put("comment", appraiseContent.getText().toString());
        }
        HttpRequest httpRequest = new HttpRequest<>();
        // This request uses AppraiseRequestParser instead of the CompanyParams parser used by the
        // other fragments.
        AppraiseRequestParser parser = new AppraiseRequestParser();
        httpRequest.setParser(parser);
        MentorApi mentorApi = (MentorApi) httpRequest.create(MentorApi.class);
        Call<ApiResponse2> call = mentorApi.submitComment(params);
        httpRequest.setCall(call);
        httpRequest.setCallback(submitCallback);
        httpRequest.execute();

    }

    ResponseCallback<ApiResponse2> submitCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                // When the fragment is detached there is no activity to start from, so only the
                // approve_ok event is posted.
                if (getActivity() == null) {
                    EventBus.getDefault().post(new ApproveEvent("approve_ok", ""));
                    return;
                }
                // The next page is ContainerActivity hosting ServiceEvaluateCompleteFragment,
                // given this order id and order type "u". The event is posted and this activity
                // finished after startActivity.
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", ServiceEvaluateCompleteFragment.class);
                intent.putExtra(ServiceEvaluateCompleteFragment.KEY_ORDER_ID, orderId);
                intent.putExtra(ServiceEvaluateCompleteFragment.KEY_ORDER_TYPE, "u");
                startActivity(intent);
                EventBus.getDefault().post(new ApproveEvent("approve_ok", ""));
                getActivity().finish();
            } else {
                // A rejected submission toasts the server's message and leaves the page open for
                // another try.
                ToastUtils.show(getActivity(), response.body().getMessage());

            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
            ToastUtils.show(getActivity(), t.getMessage());
        }
    };

    /**
     * Returns the trimmed length, or 0 for empty text; for example, "  ab " gives 2.
     */
    private int getTextLength(EditText editText) {
        return !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString().trim().length() : 0;
    }


    private TextWatcher contentWatcher = new TextWatcher() {
        // The same limit feeds the counter text and the cut below.
        private int maxLength = 100;

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            //实时显示当前输入的字数
            if (!TextUtils.isEmpty(appraiseContent.getText())) {
                final String editable2 = appraiseContent.getText().toString().trim();
                int len = editable2.length();
                appraiseContentNum.setText(len + "/" + maxLength);
                // At a trimmed length of 101, the text is cut back to 100 characters after any
                // leading spaces, so the toast reports going over 100 characters.
                if (len > maxLength) {

                    //删除多余输入字
                    editable.delete(editable.toString().indexOf(editable2) + maxLength, editable.length());

                    ToastUtils.show(getActivity(), "超过" + maxLength + "个字");

                }
            } else {
                // An empty field shows "0/100". Whitespace-only text takes the branch above and
                // also counts as 0.
                appraiseContentNum.setText("0" + "/" + maxLength);
            }

        }
    };
}
