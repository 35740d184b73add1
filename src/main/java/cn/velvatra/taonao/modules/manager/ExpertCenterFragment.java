/*
 * Shows a fixed grid of six expert-center tiles and also fetches the expert's home data that two
 * of those tiles need. onCreateView inflates through the base class, binds views, builds the tile
 * list, wires the click listener and then fires the request. loadCallback stores the result in
 * expertCenter. The preview and share tiles read expertCenter at tap time, so until a successful
 * response arrives they do nothing. The other tiles open container activities with a fragment
 * class in the intent.
 */
package cn.velvatra.taonao.modules.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.dialog.ShareDialog;
import app.event.ViewLoadingActions;

import api.ApiResponse;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.manager.adapter.ExpertCenterAdapter;
import cn.velvatra.taonao.modules.manager.model.ExpertCenterLayoutModel;
import cn.velvatra.taonao.modules.manager.model.ExpertCenterModel;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.utils.ClickUtils;

import network.CompanyParams;

import app.api.MentorApi;

import java.util.ArrayList;

import retrofit2.Response;

public class ExpertCenterFragment extends BaseFragment {

    @Bind(R.id.expert_center_gridview)
    GridView expert_center_gridview;
    /**
     * Adapter over the tile list built in onCreateView; the grid position it reports is the index
     * used by the click switch.
     */
    ExpertCenterAdapter adapter;
    /**
     * Holds the last request created by requestExpertCenter; each call replaces it.
     */
    HttpRequest<ApiResponse<ExpertCenterModel>> request;
    /**
     * Stays null until a successful response carries data; a failed or empty response leaves any
     * earlier value in place.
     */
    ExpertCenterModel expertCenter = null;

    /**
     * 行家中心数据，用于主页预览和分享
     */
    ResponseCallback<ApiResponse<ExpertCenterModel>> loadCallback = new ResponseCallback<ApiResponse<ExpertCenterModel>>() {


        // Success is judged by the body's own flag, and data is stored only when that flag is set
        // and a payload is present.
        @Override
        public void onResponse(Response<ApiResponse<ExpertCenterModel>> response) {
            ViewLoadingActions.hideLoading();
            if (response != null && response.body().isSuccess() && response.body().getData() != null) {
                expertCenter = response.body().getData();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Failure only hides the loading indicator, so expertCenter keeps its previous value
            // and the dependent tiles stay inert.
            ViewLoadingActions.hideLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_center;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId's layout here, so views must be bound against its
        // result before any of them is used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        setToolbarTitle("行家中心");

        // Tile order is the contract with the click switch below: index 0 edit profile, 1 manage
        // services, 2 preview, 3 share, 4 add service, 5 guidance. Reordering or inserting here
        // shifts which screen each tile opens.
        ArrayList<ExpertCenterLayoutModel> list = new ArrayList<>();
        ExpertCenterLayoutModel applyModel = new ExpertCenterLayoutModel();
        applyModel.setName("编辑资料");
        applyModel.setResId(R.drawable.expert_center_editing);
        list.add(applyModel);

        ExpertCenterLayoutModel settingModel = new ExpertCenterLayoutModel();
        settingModel.setName("管理服务");
        settingModel.setResId(R.drawable.expert_center_setting);
        list.add(settingModel);

        ExpertCenterLayoutModel previewModel = new ExpertCenterLayoutModel();
        previewModel.setName("主页预览");
        previewModel.setResId(R.drawable.expert_center_preview);
        list.add(previewModel);

        ExpertCenterLayoutModel shareModel = new ExpertCenterLayoutModel();
        shareModel.setName("主页分享");
        shareModel.setResId(R.drawable.expert_center_share);
        list.add(shareModel);

        ExpertCenterLayoutModel addModel = new ExpertCenterLayoutModel();
        addModel.setName("添加服务");
        addModel.setResId(R.drawable.expert_center_add);
        list.add(addModel);

        ExpertCenterLayoutModel directionModel = new ExpertCenterLayoutModel();
        directionModel.setName("经营指导");
        directionModel.setResId(R.drawable.expert_center_direction);
        list.add(directionModel);

        adapter = new ExpertCenterAdapter(getActivity(), list);
        expert_center_gridview.setAdapter(adapter);
        expert_center_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isValidClick gates every tile, so a rejected tap starts nothing.
                if (ClickUtils.isValidClick()) {
                    switch (position) {
                        case 0:
                            // Edit profile and add service both use the no-slide container and
                            // pass this fragment's name under key_from_type.
                            Intent applyIntent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                            applyIntent.putExtra("key.fragmentClass", ApplyExpertFragment.class);
                            applyIntent.putExtra("key_from_type", "ExpertCenterFragment");
                            startActivity(applyIntent);
                            break;
                        case 1:
                            Intent serviceIntent = new Intent(getActivity(), ContainerActivity.class);
                            serviceIntent.putExtra("key.fragmentClass", ManagerServiceFragment.class);
                            startActivity(serviceIntent);
                            break;
                        case 2:
                            // Preview needs a non-empty uid from the loaded data, and key_pre is
                            // passed as 1 alongside it; without data the tap is silently ignored.
                            if (expertCenter != null && !TextUtils.isEmpty(expertCenter.getUid())) {
                                Intent detailIntent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                                detailIntent.putExtra("key_uid", expertCenter.getUid());
                                detailIntent.putExtra("key_pre", 1);
                                startActivity(detailIntent);
                            }

                            break;
                        case 3:
                            // Share is offered only when share content is non-empty; title, url
                            // and image are passed as they are.
                            if (expertCenter != null && !TextUtils.isEmpty(expertCenter.getSharecontent())) {
                                ShareDialog.getInstance().show(getActivity(), expertCenter.getSharetitle(), expertCenter.getSharecontent(), expertCenter.getShareurl(), expertCenter.getImage());
                            }
                            break;
                        case 4:
                            Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                            intent.putExtra("key.fragmentClass", ExpertAddServiceFragment.class);
                            intent.putExtra("key_from_type", "ExpertCenterFragment");
                            startActivity(intent);

                            break;
                        case 5:
                            // Guidance opens a web fragment in the sliding container, with the
                            // page address under WEBURL.
                            Intent webIntent = new Intent(getActivity(), ContainerActivity.class);
                            webIntent.putExtra("key.fragmentClass", WebFragment.class);
                            webIntent.putExtra("WEBURL", "http://app.example/help/list");
                            startActivity(webIntent);
                            break;
                    }
                }

            }
        });
        // Issued last, after the grid exists, so the callback only fills expertCenter and never
        // has to touch views.
        requestExpertCenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the grid reference set at bind time.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a fresh request on each call: CompanyParams parses, MentorApi supplies the
     * getExpertHome call, and loadCallback receives the result. execute comes last, after parser,
     * call and callback are set.
     */
    private void requestExpertCenter() {
        request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.getExpertHome());
        request.setCallback(loadCallback);
        request.execute();
    }
}
