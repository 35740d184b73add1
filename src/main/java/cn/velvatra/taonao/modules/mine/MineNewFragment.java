/*
 * Builds the user's tab from the current user of UserLoginManager and routes each row to a
 * fragment in ContainerActivity. showUser sets the name, the avatar and the expert-dependent rows.
 * It runs when the view is created and again on each LoginEvent. onClick drops clicks that
 * ClickUtils rejects, and sends a logged-out user to LoginHelper for any row except settings.
 * Otherwise it starts ContainerActivity with the fragment class picked by the row id. The fragment
 * is registered on the EventBus from onCreateView to onDestroyView.
 */
package cn.velvatra.taonao.modules.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.event.LoginEvent;

import base.PageFragment;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.pay.WalletFragment;
import cn.velvatra.mentor.ui.setting.SettingFragment;
import cn.velvatra.mentor.ui.user.UserSettingFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.ApplyExpertPreFragment;
import cn.velvatra.taonao.modules.manager.ExpertCenterFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderFragment;
import cn.velvatra.taonao.modules.mine.seller.SellerListFragment;
import cn.velvatra.taonao.modules.mine.wantmeet.WantMeetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import youmi.ContainerActivity;
import youmi.utils.ClickUtils;
import youmi.utils.LoginHelper;

/**
 * The user's own tab. Logged out, every row but the settings opens the login screen. An expert
 * (tstatus "2") sees the expert center and the seller orders in place of the application.
 */
public class MineNewFragment extends PageFragment implements View.OnClickListener {

    private ImageView avatar;
    private TextView name;
    private View applyExpert;
    private View expertCenter;
    private View sellerOrders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        avatar = (ImageView) view.findViewById(R.id.mine_avatar);
        name = (TextView) view.findViewById(R.id.mine_name);
        applyExpert = view.findViewById(R.id.mine_apply_expert);
        expertCenter = view.findViewById(R.id.mine_expert_center);
        sellerOrders = view.findViewById(R.id.mine_seller_orders);
        // All eight rows share onClick, and each id here has a matching case in its switch.
        int[] rows = {R.id.mine_header, R.id.mine_orders, R.id.mine_want_meet, R.id.mine_wallet,
                R.id.mine_apply_expert, R.id.mine_expert_center, R.id.mine_seller_orders, R.id.mine_setting};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Runs before registering, so the first state comes from the current user and later
        // changes come through LoginEvent.
        showUser();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void showUser() {
        UserModel user = UserLoginManager.getInstance().getCurrentUser();
        // Expert only when logged in and the transfer status is exactly "2"; a null or any other
        // value counts as not an expert.
        boolean expert = user != null && "2".equals(user.getTransferStatus());
        if (user != null) {
            name.setText(user.getUserName());
            new ImageLoader(getActivity()).load(user.getAvatar(), avatar);
        } else {
            // Logged out, the fixed label replaces the name and the avatar is cleared.
            name.setText("登录/注册");
            avatar.setImageDrawable(null);
        }
        // The apply row and the two expert rows are never shown together.
        applyExpert.setVisibility(expert ? View.GONE : View.VISIBLE);
        expertCenter.setVisibility(expert ? View.VISIBLE : View.GONE);
        sellerOrders.setVisibility(expert ? View.VISIBLE : View.GONE);
    }

    /**
     * MAIN thread mode, because showUser changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        showUser();
    }

    @Override
    public void onClick(View v) {
        // A rejected click is dropped entirely, including the login prompt.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        // Settings is the only row that works without login; the header row needs login too.
        if (v.getId() != R.id.mine_setting && !UserLoginManager.getInstance().isLoggedIn()) {
            LoginHelper.getInstance().login(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        switch (v.getId()) {
            case R.id.mine_header:
                intent.putExtra("key.fragmentClass", UserSettingFragment.class);
                break;
            case R.id.mine_orders:
                intent.putExtra("key.fragmentClass", BuyServiceOrderFragment.class);
                break;
            case R.id.mine_want_meet:
                intent.putExtra("key.fragmentClass", WantMeetFragment.class);
                intent.putExtra(WantMeetFragment.TITLE_KEY, "想见的行家");
                break;
            case R.id.mine_wallet:
                intent.putExtra("key.fragmentClass", WalletFragment.class);
                break;
            case R.id.mine_apply_expert:
                intent.putExtra("key.fragmentClass", ApplyExpertPreFragment.class);
                break;
            case R.id.mine_expert_center:
                intent.putExtra("key.fragmentClass", ExpertCenterFragment.class);
                break;
            case R.id.mine_seller_orders:
                intent.putExtra("key.fragmentClass", SellerListFragment.class);
                // Passes an empty status string to the seller list.
                intent.putExtra(SellerListFragment.STATUS_KEY, "");
                break;
            case R.id.mine_setting:
                intent.putExtra("key.fragmentClass", SettingFragment.class);
                break;
        }
        // Every click that gets here starts ContainerActivity; the switch only chooses the extras.
        startActivity(intent);
    }
}
