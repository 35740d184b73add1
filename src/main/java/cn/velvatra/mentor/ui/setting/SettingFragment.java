/*
 * Settings screen that shows a logout entry only for a logged-in user and opens password change,
 * phone binding or an about page in a ContainerActivity, whose "key.fragmentClass" extra names the
 * fragment to host. Views are bound in onCreateView and unbound in onDestroyView, and the EventBus
 * subscription spans initViews to onDestroyView. While subscribed, a login or logout LoginEvent
 * finishes the hosting activity. Logout asks for confirmation through a MessageDialog.
 * confirmListener offers a second logout path that first shows a loading dialog.
 */
package cn.velvatra.mentor.ui.setting;

import app.dialog.MessageDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.mentor.ui.user.ForgetPasswordFragment;
import cn.velvatra.mentor.ui.user.RegisterBindFragment;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;

import org.greenrobot.eventbus.Subscribe;

import app.login.event.LoginEvent;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;

/**
 * @description :设置
 */
public class SettingFragment extends BaseFragment {
    /**
     * Set by the binder and nulled on unbind, so it is usable only between onCreateView and
     * onDestroyView.
     */
    @Bind(R.id.login_logout)
    FrameLayout loginLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("设置");
        // Visibility is decided once, when the views are built; a later login or logout closes the
        // activity through onEvent rather than updating this frame.
        if (UserLoginManager.getInstance().isLoggedIn()) {
            loginLogout.setVisibility(View.VISIBLE);
        } else {
            loginLogout.setVisibility(View.GONE);
        }
        // The event bus registers in initViews and unregisters in onDestroyView, so login events
        // are only received while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder needs the view returned by super.onCreateView, so binding must follow that
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The exception is swallowed so that teardown does not fail when the fragment was never
        // registered, for example if initViews did not run.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
    /**
     * One handler serves all three ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.login_logout, R.id.change_password, R.id.about_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_logout:
                // Login is checked again at click time, because the session can end after the
                // frame was shown.
                if (UserLoginManager.getInstance().isLoggedIn()) {
                    final MessageDialog messageDialog = new MessageDialog();
                    messageDialog.setTitle(R.string.quit_confirm);
                    messageDialog.setPositiveText(R.string.ok);
                    messageDialog.setMessageResource(R.string.are_yout_sure_your_wanna_loggout);
                    messageDialog.setPositiveClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both steps run on the positive button: the session is ended first
                            // and the dialog closed afterwards; the negative button only closes
                            // it.
                            UserLoginManager.getInstance().logout();
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.setNegativeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.show(getFragmentManager(), "dialog");
                }
                break;
            case R.id.change_password:
                // Navigation is skipped whenever isValidClick returns false.
                if (ClickUtils.isValidClick()) {


                    // TextUtils.isEmpty is true for both null and an empty string, so a user
                    // without a mobile number is sent to binding. This path needs getCurrentUser()
                    // to return a user, or it throws.
                    if (TextUtils.isEmpty(UserLoginManager.getInstance().getCurrentUser().getMobile())) {
                        //直接走绑定
                        Intent intent = new Intent(getActivity(), ContainerActivity.class);
                        intent.putExtra("key.fragmentClass", RegisterBindFragment.class);
                        startActivity(intent);
                    } else {
                        //走修改密码
                        Intent intent = new Intent(getActivity(), ContainerActivity.class);
                        intent.putExtra("key.fragmentClass", ForgetPasswordFragment.class);
                        // Only the password-change path sends this type extra with the value
                        // "change"; the binding path sends none.
                        intent.putExtra("key.change.type", "change");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.about_me:
                if (ClickUtils.isValidClick()) {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", WebFragment.class);
                    // The hosted web page takes its address from the "WEBURL" extra.
                    intent.putExtra("WEBURL", "http://app.example/help/about");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The close callback does nothing; the confirm callback ignores its string argument, shows a
     * loading dialog and then ends the session.
     */
    DialogClickListener confirmListener = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View v) {

        }

        @Override
        public void setConfirmClickListener(View v, String str) {
            ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);

            // setCancelable(false) keeps the user from cancelling the loading dialog, and every
            // attached listener body is empty.
            DialogPlus progressDialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(holder)
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.transparent)
                    .setCancelable(false)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {

                        }
                    })
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {

                        }
                    })
                    .setOnBackPressListener(new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialog) {

                        }
                    }).create();

            View contentView = progressDialog.getHolderView();
            // The progress bar id comes from the cn.velvatra.pay R class and the text id from this
            // app's R class. Both ids must exist in dialog_loading_layout, or findViewById returns
            // null and the call that follows throws.
            ProgressBar progressBar = (ProgressBar) contentView.findViewById(cn.velvatra.pay.R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.progressBar_text)).setText("正在退出...");
            progressDialog.show();
            // The dialog is shown before logout so that the "正在退出..." text is visible while logout
            // runs.
            UserLoginManager.getInstance().logout();
        }
    };

    /**
     * 登录或退出登录后关闭页面
     */
    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // A switch on a String compares with equals, and a null action would throw a
        // NullPointerException. Actions other than the two listed are ignored. Because of the
        // unregister in onDestroyView, events arrive only while the view exists.
        switch (loginEvent.getAction()) {
            case "user_login_action_logout":
                getActivity().finish();
                break;
            case "user_login_action_succ":
                getActivity().finish();
                break;
        }
    }
}
