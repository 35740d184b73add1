/*
 * Edits a text that has a server template and samples. onCreate seeds the editor from the intent
 * extra named by getContentKey, then requests data through createCall. A successful reply stores
 * the model and lists its samples under the editor. The template button opens
 * AboutMeTemplateFragment with the stored template, and a ReplaceOriginalEvent puts new text into
 * the editor. Save hands the text to postContent and closes the screen. The four protected methods
 * are what a subclass overrides to reuse the screen.
 */
package cn.velvatra.taonao.modules.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiResponse;

import app.api.MentorApi;

import base.BaseActivity;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.AboutMeModel;

import event.ReplaceOriginalEvent;
import events.TextEvent;

import network.CompanyParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import youmi.ContainerActivity;

/**
 * Edits the expert's about-me text (extra "key_me_content"). The server gives a template, opened in
 * AboutMeTemplateFragment, and samples shown under the text; saving posts the text as a TextEvent
 * "action_apply_expert". ServiceDetailActivity is the same screen for the service text.
 */
public class AboutMeEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit;
    private TextView sample;
    /**
     * Null until a successful reply arrives; the template button reads it.
     */
    private AboutMeModel model;

    /**
     * These four hooks are the only points that differ between this screen and its subclasses.
     */
    protected String getTitleText() {
        return "关于我";
    }

    protected String getContentKey() {
        return "key_me_content";
    }

    protected Call<ApiResponse<AboutMeModel>> createCall(MentorApi api) {
        return api.getExpertProfile();
    }

    protected void postContent(String text) {
        EventBus.getDefault().post(new TextEvent("action_apply_expert", text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleText());
        toolbar.setNavigationIcon(R.drawable.ic_action_bar_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edit = (EditText) findViewById(R.id.text_edit);
        sample = (TextView) findViewById(R.id.text_sample);
        edit.setText(getIntent().getStringExtra(getContentKey()));
        findViewById(R.id.text_template).setOnClickListener(this);
        findViewById(R.id.text_save).setOnClickListener(this);
        // Registered for the whole activity so template replacements arrive; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        HttpRequest<ApiResponse<AboutMeModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(createCall(request.create(MentorApi.class)));
        request.setCallback(new ResponseCallback<ApiResponse<AboutMeModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AboutMeModel>> response) {
                // Both the success flag and non-null data are needed before the model is kept.
                if (response.body().isSuccess() && response.body().getData() != null) {
                    model = response.body().getData();
                    StringBuilder text = new StringBuilder();
                    if (model.getYangli() != null) {
                        for (AboutMeModel.YangliItem item : model.getYangli()) {
                            // Each sample adds its title line, its content line and a blank line;
                            // samples ("A", "a") and ("B", "b") give "A\na\n\nB\nb\n\n".
                            text.append(item.getTitle()).append("\n").append(item.getContent()).append("\n\n");
                        }
                    }
                    sample.setText(text);
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        request.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_template:
                // Before the reply, or when it has no template, the tap does nothing.
                if (model != null && model.getTemplate() != null) {
                    Intent intent = new Intent(this, ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", AboutMeTemplateFragment.class);
                    intent.putExtra("template", model.getTemplate());
                    startActivity(intent);
                }
                break;
            case R.id.text_save:
                // The text is posted before finish, so a listener gets it as this screen closes.
                postContent(edit.getText().toString());
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplaceOriginalEvent event) {
        // Other actions of the same event type leave the editor untouched.
        if ("action_replace_original".equals(event.getAction())) {
            edit.setText(event.getPayload());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
