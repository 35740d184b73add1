/*
 * Form for adding or editing an expert showcase entry, made of a title and a link, and for
 * deleting an existing entry. onCreateView reads an id, a title and a link from the hosting
 * activity's intent. A non-empty link puts the screen in edit mode, which shows the delete button
 * and fills in the inputs. Submitting or deleting sends a parameter map to a MentorApi endpoint
 * through HttpRequest with AppraiseRequestParser. On success the matching callback posts an add or
 * delete event on the default EventBus and finishes the activity; otherwise it shows a toast.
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

import base.PageFragment;

import app.event.ViewLoadingActions;

import network.AppraiseRequestParser;

import app.api.MentorApi;

import eventmodel.AddViewPointEvent;
import eventmodel.DeleteViewPointEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class AddExpertViewPointFragment extends PageFragment {

	/**
	 * Intent extra keys a caller uses to pass an existing entry for editing; all three may be
	 * absent when adding.
	 */
	public static final String KEY_ID = "key_id";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_VIEWPOINT_LINKED = "key_viewpoint_linked";
	String viewpointId;
	String title;
	String viewpointLinked;

	private AppCompatEditText titleInput;
	private AppCompatEditText linkedAddressInput;
	@Bind(R.id.delete_viewpoint)
	View delete_viewpoint;
	@Bind(R.id.scroll_view)
	ScrollView scrollView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_expert_viewpoint, null);

		ButterKnife.bind(this, rootView);

		//处理修改观点的特殊逻辑
		viewpointId = getActivity().getIntent().getStringExtra(KEY_ID);
		title = getActivity().getIntent().getStringExtra(KEY_TITLE);
		viewpointLinked = getActivity().getIntent().getStringExtra(KEY_VIEWPOINT_LINKED);
		// Edit mode depends on the link alone, so an entry passed with an id but an empty link is
		// shown as new, yet its id is still sent on submit.
		if (!TextUtils.isEmpty(viewpointLinked)) {
			setToolbarTitle("编辑行家展示");
			delete_viewpoint.setVisibility(View.VISIBLE);
		} else {
			setToolbarTitle("添加行家展示");
			delete_viewpoint.setVisibility(View.GONE);
		}

		titleInput = (AppCompatEditText) rootView.findViewById(R.id.title);
		linkedAddressInput = (AppCompatEditText) rootView.findViewById(R.id.linked_address);
		if (!TextUtils.isEmpty(viewpointLinked)) {
			linkedAddressInput.setText(viewpointLinked);
			// Puts the cursor after the prefilled text.
			linkedAddressInput.setSelection(viewpointLinked.length());
		}
		if (!TextUtils.isEmpty(title)) {
			titleInput.setText(title);
			titleInput.setSelection(title.length());
		}
		//手指抬起时隐藏软键盘,并让scrollview获取焦点
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						KeyboardUtils.hideKeyboard(getActivity());
						scrollView.requestFocus();
						break;
					default:
						break;
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics keyed by TAG; this onPageStart pairs with onPageEnd in onPause.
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

	@OnClick({R.id.up_info, R.id.delete_viewpoint})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.up_info:
				submitViewPoint();
				break;

			case R.id.delete_viewpoint:
				deleteViewPoint();
				break;

			default: {
				break;
			}
		}
	}

	/**
	 * 提交观点
	 */
	private void submitViewPoint() {
		HashMap<String, String> paramsMap = new HashMap<>();
		// The title and url are sent as typed, even when empty.
		if (!TextUtils.isEmpty(viewpointId)) { //修改观点时才设置这个参数
			paramsMap.put("id", viewpointId);
		}
		paramsMap.put("title", titleInput.getText().toString());
		paramsMap.put("url", linkedAddressInput.getText().toString());
		HttpRequest<ApiResponse2> request = new HttpRequest<>();
		request.setParser(new AppraiseRequestParser());
		MentorApi service = request.create(MentorApi.class);
		request.setCall(service.submitForm("/yktopic/addApi", paramsMap));
		request.setCallback(submitCallback);
		request.execute();
	}

	private void deleteViewPoint() {
		HashMap<String, String> paramsMap = new HashMap<>();
		// viewpointId is sent as read from the intent; the delete button that leads here is
		// visible only in edit mode.
		paramsMap.put("id", viewpointId);
		HttpRequest<ApiResponse2> request = new HttpRequest<>();
		request.setParser(new AppraiseRequestParser());
		MentorApi service = request.create(MentorApi.class);
		request.setCall(service.submitForm("/yktopic/deleteApi", paramsMap));
		request.setCallback(deleteCallback);
		request.execute();
	}


	ResponseCallback<ApiResponse2> submitCallback = new ResponseCallback<ApiResponse2>() {
		@Override
		public void onResponse(Response<ApiResponse2> response) {
			// Each callback hides the loading indicator first, whatever the outcome.
			ViewLoadingActions.hideLoading();
			// Success is judged by the parsed body's isSuccess; otherwise the server's message is
			// shown.
			if (response.body().isSuccess()) {
				EventBus.getDefault().post(new AddViewPointEvent("action_apply_add_viewpoint", ""));
				// The fragment may already be detached when the response arrives, so the activity
				// is checked before finishing.
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else {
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
	 * Has the same shape as submitCallback but posts a DeleteViewPointEvent, so listeners can tell
	 * a removal from an addition.
	 */
	ResponseCallback<ApiResponse2> deleteCallback = new ResponseCallback<ApiResponse2>() {
		@Override
		public void onResponse(Response<ApiResponse2> response) {
			ViewLoadingActions.hideLoading();
			if (response.body().isSuccess()) {
				EventBus.getDefault().post(new DeleteViewPointEvent("action_apply_delete_viewpoint", ""));
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else {
				Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure(Throwable t) {
			ViewLoadingActions.hideLoading();
			Toast.makeText(getActivity(), "提交失败,请重新提交!", Toast.LENGTH_LONG).show();
		}
	};
}
