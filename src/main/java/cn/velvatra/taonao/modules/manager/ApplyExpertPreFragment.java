/*
 * Intro screen for applying to become an expert: it shows a large image from the app assets and
 * opens the application form when the button is clicked. onCreateView lets BaseFragment inflate
 * the layout, binds the views, loads the image and registers with the default EventBus;
 * onDestroyView undoes these steps. While registered, an ActionEvent with action_close_activity
 * finishes the hosting activity.
 */
package cn.velvatra.taonao.modules.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import youmi.ActionEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

import com.shizhefei.view.largeimage.LargeImageView;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;

import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;

public class ApplyExpertPreFragment extends BaseFragment {

    @Bind(R.id.imageView)
    LargeImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_expert_pre;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("申请成为行家");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // A missing or unreadable asset only logs the exception and leaves the image view empty.
        try {
            InputStream is = getActivity().getAssets().open("apply_exper_pre.png");
            image.setImage(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        image = null;
        ButterKnife.unbind(this);
        try {
            // Unregistering is wrapped so that an exception here cannot interrupt view teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {

        }

    }

    @OnClick({R.id.apply_expert})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.apply_expert:
                // Opens the form only when isValidClick allows it, guarding against starting it
                // twice.
                if (ClickUtils.isValidClick()) {
                    Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                    // ContainerNoSlideActivity receives the fragment class to host and a marker
                    // naming the source screen.
                    intent.putExtra("key.fragmentClass", ApplyExpertFragment.class);
                    intent.putExtra("key_from_type", "MineFragment");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only action_close_activity is handled; any other action falls through the switch and is
        // ignored.
        switch (event.getAction()) {
            case "action_close_activity":
                getActivity().finish();
                break;
        }
    }
}
