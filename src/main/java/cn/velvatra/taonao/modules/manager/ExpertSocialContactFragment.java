/*
 * Lets an expert enter or edit one social profile link, whose type comes from the launching
 * intent. onCreateView reads the type and any existing link, sets the title and hint for that
 * type, and pre-fills the field. Tapping the submit view posts the type id and trimmed text to the
 * server. On success the same pair is broadcast as an ApplyActionEvent and the hosting activity
 * finishes; on failure a toast is shown and the screen stays open.
 */
package cn.velvatra.taonao.modules.manager;

import api.ApiResponse2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import app.event.ViewLoadingActions;

import eventmodel.ApplyActionEvent;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.AddSocialModel;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;

import network.AppraiseRequestParser;

import app.api.MentorApi;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 添加主页联系方式
 *
 */
public class ExpertSocialContactFragment extends PageFragment {
    //社交联系类型
    public static final String KEY_INDEX_ID = "key_index_id";
    /**
     * Intent key for an existing link to pre-fill; senders must use this exact string.
     */
    public static final String KEY_SOCIAL_LINKED = "key_socail_linked";

    /**
     * Social type from the intent, 1 to 4, defaulting to 1 when absent; it is sent as the id and
     * echoed in the success event.
     */
    int indexId;
    String linkedAddress;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    private AppCompatEditText addressInput;
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, which is why the lint warning is suppressed; the returned
        // view gets no layout params from a container.
        View view =  inflater.inflate(R.layout.fragment_expert_social_contact, null);
        ButterKnife.bind(this, view);
        indexId = getActivity().getIntent().getIntExtra(KEY_INDEX_ID, 1);
        linkedAddress = getActivity().getIntent().getStringExtra(KEY_SOCIAL_LINKED);
        addressInput = (AppCompatEditText) view.findViewById(R.id.linked_address);

        // A value outside 1 to 4 matches no case, leaving the layout's default title and hint
        // while still submitting that id.
        switch (indexId) {//1 微博  2 领英  3 知乎名片 4 其它
            case 1:
                setToolbarTitle("添加新浪微博主页");
                addressInput.setHint("填写你的微博主页地址（如：http://weibo.com/...）");
                break;
            case 2:
                setToolbarTitle("添加Linkedin主页");
                addressInput.setHint("填写你的Linkedin主页地址（如：http://linkedin.com/...）");
                break;
            case 3:
                setToolbarTitle("添加知乎主页");
                addressInput.setHint("填写你的知乎主页地址（如：http://zhihu.com/...）");
                break;
            case 4:
                setToolbarTitle("添加其它链接");
                addressInput.setHint("填写其它地址（如：http://...）");
                break;
        }
        if (!TextUtils.isEmpty(linkedAddress)) {
            addressInput.setText(linkedAddress);
            // Puts the cursor at the end of the pre-filled link, for example after the 20th
            // character for a 20-character address.
            addressInput.setSelection(linkedAddress.length());
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On finger release the keyboard is hidden and focus moves to the scroll view,
                    // taking it off the input; returning false keeps normal scrolling.
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        scrollView.requestFocus();
                        break;
                }

                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired through onResume and onPause, so each visible
        // stretch is recorded under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Submits only when isValidClick allows it, on top of the binder's debounce.
     */
    @OnClick({R.id.up_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up_info:
                if (ClickUtils.isValidClick()) {
                    submitSocialLink();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the link is re-read from the input at response time, so the broadcast value is
     * whatever the field holds then, trimmed.
     */
    ResponseCallback<ApiResponse2> submitCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                AddSocialModel model = new AddSocialModel();
                model.setId(indexId);
                model.setLinked(addressInput.getText().toString().trim());
                EventBus.getDefault().post(new ApplyActionEvent("action_apply_add_social", model));
                ExpertSocialContactFragment.this.getActivity().finish();
            } else {
                // A server-side rejection shows the server's message and leaves the input in place
                // for correction.
                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
            Toast.makeText(getActivity(), "提交失败,请重新提交!", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 提交社交主页链接
     */
    private void submitSocialLink() {
        // Both values go as strings: id 3 becomes "3", and more carries the trimmed link, possibly
        // empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + indexId);
        params.put("more", addressInput.getText().toString().trim());
        HttpRequest<ApiResponse2> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        MentorApi api = request.create(MentorApi.class);
        // The form goes to a fixed endpoint path through the generic submitForm call and is parsed
        // with AppraiseRequestParser.
        request.setCall(api.submitForm("/yktutor/smoreApi", params));
        request.setCallback(submitCallback);
        request.execute();
    }
}
