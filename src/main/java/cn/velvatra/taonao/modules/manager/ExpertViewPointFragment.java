/*
 * Lists an expert's viewpoints from an address passed in the launching intent and reloads that
 * list whenever it may have changed. onCreateView binds views, wires row taps and the add button
 * to the viewpoint editor, registers for bus events and loads once. Pull-to-refresh and add or
 * delete events each call loadViewPoints again, and loadCallback replaces the adapter's models
 * with the returned list. With no address in the intent, nothing is ever loaded.
 */
package cn.velvatra.taonao.modules.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import api.ListResponse;

import eventmodel.AddViewPointEvent;
import eventmodel.DeleteViewPointEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.adapter.ExpertViewPointFragmentListAdapter;
import cn.velvatra.taonao.modules.manager.model.ExpertViewPointModel;

import youmi.BaseFragment;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

import network.BasicParams;

import app.api.MentorApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 行家观点
 *
 */

public class ExpertViewPointFragment extends BaseFragment {
    @Bind(R.id.add_viewpoint)
    View add_viewpoint;
    @Bind(R.id.listView)
    ListView mListView;
    private ExpertViewPointFragmentListAdapter adapter;
    private ArrayList<ExpertViewPointModel> viewPoints;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    /**
     * List address from the intent under URL_KEY; every load is skipped when it is null or empty.
     */
    String url;
    public static final  String URL_KEY ="key_url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_viewpoint_layout, container, false);
        ButterKnife.bind(this, view);
        setToolbarTitle("行家展示");
        url = getActivity().getIntent().getStringExtra(URL_KEY);
        // Starts empty; each successful load swaps in the server's list through setModels.
        viewPoints = new ArrayList<>();
        adapter = new ExpertViewPointFragmentListAdapter(getActivity(), viewPoints, R.layout.item_expert_viewpoint);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row opens the editor pre-filled with that viewpoint's id, title and link.
                ExpertViewPointModel model = adapter.getModel(position);
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", AddExpertViewPointFragment.class);
                intent.putExtra("key_id", model.getId());
                intent.putExtra("key_title", model.getTitle());
                intent.putExtra("key_viewpoint_linked", model.getUrl());
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(url)) {
                    loadViewPoints(url);
                }
            }
        });
        // The add button opens the same editor with no extras, for a new viewpoint.
        add_viewpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", AddExpertViewPointFragment.class);
                startActivity(intent);
            }
        });
        // Registered before the first load and kept until onDestroyView, so add and delete events
        // posted while the view exists trigger reloads.
        EventBus.getDefault().register(this);
        if(!TextUtils.isEmpty(url)) {
            loadViewPoints(url);
        }
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering is wrapped so an exception there does not propagate out of view teardown.
        try{
            EventBus.getDefault().unregister(this);
        }catch(Exception e){

        }

    }

    /**
     * A response arriving after unbind finds swipeRefresh null and is ignored, so no destroyed
     * view is touched.
     */
    ResponseCallback<ListResponse<ExpertViewPointModel>> loadCallback = new ResponseCallback<ListResponse<ExpertViewPointModel>>() {
        @Override
        public void onResponse(Response<ListResponse<ExpertViewPointModel>> response) {
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            // The adapter's models are replaced, not appended, and then the list redraws.
            if (response != null) {
                ArrayList<ExpertViewPointModel> list = response.body().getList();
                adapter.setModels(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
        }
    };


    /**
     * 加载行家观点列表
     *
     * @param url 列表请求地址
     */
    public void loadViewPoints(String url) {
        // Each call makes its own request with BasicParams; overlapping loads share loadCallback,
        // so whichever answers last sets the list.
        HttpRequest<ListResponse<ExpertViewPointModel>> request = new HttpRequest<>();
        request.setParser(new BasicParams());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.fetchViewPoints(url));
        request.setCallback(loadCallback);
        request.execute();
    }

    /**
     * Only the add-viewpoint action reloads; any other action on this event type is ignored.
     */
    @Subscribe
    public void onEvent(AddViewPointEvent event) {
        switch (event.getAction()) {
            case "action_apply_add_viewpoint":
                if(!TextUtils.isEmpty(url)) {
                    loadViewPoints(url);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The delete-viewpoint action reloads the same way, so the list reflects removals.
     */
    @Subscribe
    public void onEvent(DeleteViewPointEvent event) {
        switch (event.getAction()) {
            case "action_apply_delete_viewpoint":
                if(!TextUtils.isEmpty(url)) {
                    loadViewPoints(url);
                }
                break;
            default:
                break;
        }
    }

}
