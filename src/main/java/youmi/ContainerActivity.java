package youmi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.ViewLoadingEvent;

import base.BaseActivity;

import cn.velvatra.taonao.R;

/**
 * Hosts the fragment whose class is in the extra "key.fragmentClass"; the fragment gets the
 * intent's extras as its arguments. Owns the toolbar the fragment sets and shows the loading
 * overlay that ViewLoadingActions asks for.
 */
public class ContainerActivity extends BaseActivity {
    public static final String KEY_FRAGMENT_CLASS = "key.fragmentClass";

    private Toolbar toolbar;
    private View loadingLayout;
    private TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Overridable, so ContainerNoBackActivity can leave the toolbar without a back arrow.
        initNavigation(toolbar);
        // Registered after the views are found, because the handler writes to them; it stays
        // registered until onDestroy, so events also arrive while stopped.
        EventBus.getDefault().register(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    protected void initNavigation(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_action_bar_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A push opens this screen with SINGLE_TOP; a new intent naming a fragment replaces the one
     * shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(KEY_FRAGMENT_CLASS)) {
            // Set before showFragment, which reads getIntent(); an intent without the extra keeps
            // the current fragment and intent.
            setIntent(intent);
            showFragment();
        }
    }

    /**
     * Without a fragment class there is nothing to show, so the screen closes.
     */
    private void showFragment() {
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(KEY_FRAGMENT_CLASS);
        if (fragmentClass == null) {
            finish();
            return;
        }
        // The whole extras bundle, class extra included, becomes the fragment's arguments; the
        // class needs a public no-argument constructor.
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The fragments ask for permissions through this activity; the answer goes on to the one shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().findFragmentById(R.id.container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewLoadingEvent event) {
        // Actions other than these three are ignored.
        switch (event.getAction()) {
            case ViewLoadingEvent.LOADING_SHOW:
                // Cleared so that text from an earlier LOADING_SHOW_WITH_STRING does not stay on
                // screen.
                loadingText.setText("");
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case ViewLoadingEvent.LOADING_SHOW_WITH_STRING:
                loadingText.setText(event.getPayload());
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case ViewLoadingEvent.LOADING_HIDE:
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
