/*
 * Loads the message categories from MentorApi into a list; tapping a row opens that category's
 * notice list in ContainerActivity. reload starts the category request and also posts the NIM
 * SDK's total unread count as an UnreadCountEvent. It runs when the view is created and again on
 * each ResetImEvent with action "action_reset_im_fragment". The fragment stays registered on the
 * EventBus from onCreateView to onDestroyView.
 */
package cn.velvatra.taonao.modules.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ListResponse;

import app.api.MentorApi;

import base.PageFragment;

import chat.ResetImEvent;
import chat.UnreadCountEvent;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.im.adapter.MessageHeaderListAdapter;
import cn.velvatra.taonao.modules.im.model.MessageCategory;
import cn.velvatra.taonao.modules.im.notifyMessage.NotifyMessageListFragment;
import cn.velvatra.taonao.modules.im.orderNotify.OrderNotifyListFragment;

import network.ResponseConverter;

import retrofit2.Response;

import youmi.ContainerActivity;

/**
 * The messages tab: the notice categories, each opening its notice list. Reloads on ResetImEvent and
 * reports the IM unread count for the tab badge.
 */
public class ImFragment extends PageFragment {
    private ListView mListView;
    private MessageHeaderListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im, container, false);
        ((Toolbar) view.findViewById(R.id.toolbar_actionbar)).setTitle("消息");
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is set only by a successful reply, so rows exist only once a reply
                // has arrived.
                openCategory(adapter.getMessage(position));
            }
        });
        // Registered after the views are set up; unregistered in onDestroyView, so no reloads are
        // triggered once the view is gone.
        EventBus.getDefault().register(this);
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void reload() {
        // Each reload builds a new request with the same shared callback.
        HttpRequest<ListResponse<MessageCategory>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getMessageCategories());
        request.setCallback(categoriesCallback);
        request.execute();
        // The unread count is read from the SDK when the request starts, not when it returns.
        EventBus.getDefault().post(new UnreadCountEvent("action_unread_msg_count",
                NIMClient.getService(MsgService.class).getTotalUnreadCount()));
    }

    /**
     * Type 2 holds the order notices; the others are plain notices.
     */
    private void openCategory(MessageCategory category) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        // ContainerActivity gets the fragment class to show: the order notice list for type 2, the
        // plain list for any other type.
        intent.putExtra(ContainerActivity.KEY_FRAGMENT_CLASS,
                category.getType() == 2 ? OrderNotifyListFragment.class : NotifyMessageListFragment.class);
        // The URL always goes under NotifyMessageListFragment.KEY_URL, for the order list too.
        intent.putExtra(NotifyMessageListFragment.KEY_URL, category.getDetailUrl());
        startActivity(intent);
    }

    ResponseCallback<ListResponse<MessageCategory>> categoriesCallback = new ResponseCallback<ListResponse<MessageCategory>>() {
        @Override
        public void onResponse(Response<ListResponse<MessageCategory>> response) {
            // Only a successful reply replaces the adapter; an unsuccessful reply or a failure
            // leaves the list as it was.
            if (response.body().isSuccess()) {
                adapter = new MessageHeaderListAdapter(getActivity(), response.body().getList());
                mListView.setAdapter(adapter);
            }
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    @Subscribe
    public void onEvent(ResetImEvent event) {
        // Any other action is ignored.
        switch (event.getAction()) {
            case "action_reset_im_fragment":
                reload();
                break;
        }
    }
}
