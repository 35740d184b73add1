/*
 * Overrides only the four protected hooks of AboutMeEditActivity. The layout, the sample list, the
 * template button and the ReplaceOriginalEvent handling all stay the parent's.
 */
package cn.velvatra.taonao.modules.manager;

import action.ServiceDetailEvent;

import api.ApiResponse;

import app.api.MentorApi;

import cn.velvatra.taonao.modules.manager.model.AboutMeModel;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * AboutMeEditActivity for the service text: extra "key_service_content", the service template and
 * samples, saved as a ServiceDetailEvent "action_service_detail".
 */
public class ServiceDetailActivity extends AboutMeEditActivity {

    @Override
    protected String getTitleText() {
        return "服务详情";
    }

    @Override
    protected String getContentKey() {
        return "key_service_content";
    }

    @Override
    protected Call<ApiResponse<AboutMeModel>> createCall(MentorApi api) {
        // Uses the same AboutMeModel reply type, so the parent's sample and template handling
        // works unchanged.
        return api.getServiceContent();
    }

    @Override
    protected void postContent(String text) {
        // Replaces the parent's TextEvent; the parent's save path calls this and then finishes.
        EventBus.getDefault().post(new ServiceDetailEvent("action_service_detail", text));
    }
}
