/*
 * Shows the user's paged messages from the mentor API and sends a tapped message to a screen
 * chosen by its detail type. initViews sets the title and wraps the message adapter for header
 * support. loadData fetches page 1 and loadPage fetches later pages, both through requestPage. A
 * shared callback stops the indicators, resets the footer on success, and either shows an empty
 * image or adds the page and posts a NoticeNumEvent. Failures show a toast instead of footer text.
 */
package cn.velvatra.mentor.ui.mine;

import adapter.HeaderWrapAdapter;

import api.PagedResponse;

import parser.ListJsonParser;

import app.event.ViewLoadingActions;
import app.event.NoticeNumEvent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.adapters.MessageAdapter;
import cn.velvatra.mentor.models.MessageModel;
import cn.velvatra.mentor.pay.ServiceAppraiseFragment;
import cn.velvatra.mentor.pay.ServiceOrderDetailFragment;
import cn.velvatra.mentor.pay.ServiceOrderDetailTutorFragment;
import cn.velvatra.mentor.pay.WalletFragment;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.taonao.R;

import app.api.MentorApi;

import retrofit2.Response;

import youmi.BaseListFragment;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.views.LoadingFooter;

public class MessageFragment extends BaseListFragment {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MessageAdapter adapter;


    private HeaderWrapAdapter wrapperAdapter;
    /**
     * Holds the latest request so cancelRequest can cancel it; each requestPage call replaces it.
     */
    HttpRequest<PagedResponse<MessageModel>> request;
    HttpCallback<PagedResponse<MessageModel>> callback = new HttpCallback<PagedResponse<MessageModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MessageModel>> response) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response only sets footer text and leaves the footer state and scroll
            // listener untouched.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
                return;
            }
            if (response.body().isSuccess()) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                scrollListener.onLoadFinished();
            }
            // This check is independent of isSuccess. An empty page posts no NoticeNumEvent.
            if (response.body().isEmpty()) {
                loadingFooter.showImage(R.drawable.no_message, "当前没有息噢~");
            } else {
                adapter.addAll(response.body().getList());
                // Messages were loaded, so refresh the unread notice count
                EventBus.getDefault().post(new NoticeNumEvent("notice_num_action_login", ""));
            }
        }
        @Override
        public void onError(Throwable e) {
            // Unlike the null-response path, a failure resets the footer and marks the load
            // finished, then reports the problem with a toast rather than footer text.
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.setState(LoadingFooter.State.Idle);
            scrollListener.onLoadFinished();
            ToastUtils.show(getActivity(), "网络异常，请稍后重试");
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("我的消息");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        wrapperAdapter = new HeaderWrapAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // Either callback path hides this indicator once a request completes.
        ViewLoadingActions.showLoading();
    }

    @Override
    protected void loadData() {
        // Unlike the meet list, loadData does not show the loading indicator itself; only
        // initViews does.
        requestPage(1);
    }

    @Override
    protected void refresh() {
        // Clearing first keeps page 1 from being added after the old rows.
        adapter.clear();
        loadData();
    }

    @Override
    protected void loadPage(int pageNum) {
        requestPage(pageNum);
    }

    @Override
    protected void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefresh;
    }

    @Override
    protected HeaderWrapAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // Positions are bounded by the inner adapter's count, so with 5 messages a position of 5
        // or more opens nothing.
        if (adapter.getItemCount() > 0 && position < adapter.getItemCount()) {
            // Open the screen that matches the message's detail type
            switch (adapter.getItem(position).getDetailurltype()) {
                // Types 3, 7 and 8 pass the detail URL under key_url, type 6 passes the content id
                // under key.order_id, and type 5 passes nothing extra.
                case "3":
                    Intent intent1 = new Intent(getActivity(), ContainerActivity.class);
                    intent1.putExtra("key.fragmentClass", ServiceOrderDetailFragment.class);
                    intent1.putExtra("key_url", adapter.getItem(position).getDetailurl());
                    startActivity(intent1);
                    break;
                case "5":
                    Intent intent2 = new Intent(getActivity(), ContainerActivity.class);
                    intent2.putExtra("key.fragmentClass", WalletFragment.class);
                    startActivity(intent2);
                    break;
                case "6":
                    Intent intent3 = new Intent(getActivity(), ContainerActivity.class);
                    intent3.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
                    intent3.putExtra("key.order_id", adapter.getItem(position).getContentid());
                    startActivity(intent3);
                    break;
                case "7":
                    Intent intent4 = new Intent(getActivity(), ContainerActivity.class);
                    intent4.putExtra("key.fragmentClass", MentorCommentListFragment.class);
                    intent4.putExtra("key_url", adapter.getItem(position).getDetailurl());
                    startActivity(intent4);
                    break;
                case "8":
                    Intent intent5 = new Intent(getActivity(), ContainerActivity.class);
                    intent5.putExtra("key.fragmentClass", ServiceOrderDetailTutorFragment.class);
                    intent5.putExtra("key_url", adapter.getItem(position).getDetailurl());
                    startActivity(intent5);
                    break;
                // Any type not listed opens nothing and only shows a toast.
                default:
                    ToastUtils.show(getActivity(), "版本不支持，请升级最新版本");
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View itemView, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated fields from the view the superclass created before that view is
        // returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This fragment never registers with EventBus, so only the view binding is released here.
        ButterKnife.unbind(this);
    }

    private void requestPage(int pageNum) {
        // No query map is sent, only the page number, and a new request replaces the stored one on
        // each call.
        request = new HttpRequest<>();
        request.setParser(new ListJsonParser());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.getMessages(pageNum));
        request.setCallback(callback);
        request.execute();
    }
}
