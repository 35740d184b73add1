/*
 * Shows a web page in a WebView inside a retained fragment, with a progress bar, toolbar titles
 * taken from the page, back-key history navigation, and a JavaScript bridge that opens native
 * expert and service screens. Session cookies from SessionManager are copied onto the starting
 * address's host before the first load, and again whenever navigation stays on that host. All
 * cookies are removed when the view is destroyed. Navigations started by the page go through
 * shouldOverrideUrlLoading, which either loads them itself or, for tel: links, shows a call dialog
 * that leads to callPhone and, if permission is missing, to a request with code 3 that
 * onRequestPermissionsResult matches.
 */
package cn.velvatra.mentor.ui;

import session.SessionManager;

import base.PageFragment;

import app.dialog.MessageDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import youmi.utils.ClickUtils;

import java.net.URL;
import java.util.List;

@SuppressLint({"ValidFragment", "SetJavaScriptEnabled"})
public class WebFragment extends PageFragment {

    // Intent extra key that onCreate reads to get the address to show.
    public static final String URL_EXTRA_KEY = "WEBURL";
    private static SessionManager userInfo = SessionManager.getInstance(YoumiApplication.getInstance());

    private WebView webView;
    private ProgressBar progressBar;
    // Address of the page, which later steps can replace: onCreate takes the intent extra,
    // onActivityCreated takes a restored mUrl, and loadUrl stores each address it loads.
    private String url = "";
    // True from the end of WebView setup in onCreateView until onDestroyView; loadUrl and
    // getWebView act only while it is set.
    private boolean pageReady;

    public WebFragment() {
    }

    @SuppressLint("ValidFragment")
    public WebFragment(final String url) {
        this.url = url;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under mUrl and read back in onActivityCreated.
        outState.putString("mUrl", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra replaces any address passed to the constructor and is null when the
        // intent lacks it. Retaining the instance keeps fields such as webView across
        // configuration changes.
        url = getActivity().getIntent().getStringExtra(URL_EXTRA_KEY);
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("mUrl");
        }
    }

    // Builds a plain-text share intent whose text is the format string resource filled with
    // action, a fixed word, and arg2 prefixed by a space.
    public Intent createShareIntent(int format, String action, String arg1, String arg2) {
        return ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText((CharSequence) getActivity().getString(format, action, "youmi", " " + arg2))
                .getIntent();
    }

    // Returns "title url" when both are known, e.g. title T and url U give "T U"; if either is
    // empty it falls back to the stored address.
    private String currentPageInfo() {
        final String title = webView.getTitle(), url = webView.getUrl();
        return (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) ? this.url : title + " " + url;
    }

    @JavascriptInterface
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payweb_layout, container, false);
        setHasOptionsMenu(true);

        // A retained instance can still hold the WebView from an earlier view, so that one is
        // destroyed before the new layout's WebView replaces it.
        if (webView != null) {
            webView.destroy();
        }
        webView = (WebView) view.findViewById(R.id.webView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        webView.setOnKeyListener(new BackKeyListener());
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebChromeClientImpl());
        // DOM storage, app cache in the app's cache directory and file access are all enabled
        // before any load.
        webView.getSettings().setDomStorageEnabled(true);
        final String appCachePath = YoumiApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        pageReady = true;
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits wide pages to the screen; pinch zoom is on, and
        // on tablets the on-screen zoom buttons are hidden.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        if (DeviceUtils.isTablet()) {
            webSetting.setDisplayZoomControls(false);
        }
        // Pages reach JSIntefaceWebToNative through the JavaScript object named by
        // WebToNativeEvent.JS_HANDLER_NAME.
        webView.addJavascriptInterface(new JSIntefaceWebToNative(), WebToNativeEvent.JS_HANDLER_NAME);
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        // Cookies are set for the address's host; if the address cannot be parsed as a URL, the
        // whole string is used instead, the same fallback that cookieHost uses.
        String url1 = this.url;
        try {
            URL urlModel = new URL(url);
            url1 = urlModel.getHost();
        } catch (Exception e) {
        }
        // The session cookie string is split on semicolons and each part is set on its own, e.g.
        // "a=1;b=2" gives "a=1" and "b=2".
        final String readString = SessionManager.getInstance(this.getActivity()).getCookies();
        for (String cookie : readString.split(";")) {
            cookieManager.setCookie(url1, cookie);
        }
        // Cookies are synced before loadUrl so the first request can carry them.
        CookieSyncManager.getInstance().sync();

        loadUrl(this.url);
        return view;
    }

    private static String cookieHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return url;
        }
    }

    // True when at least one installed activity can resolve the intent.
    public static boolean canHandleIntent(Activity activity, Intent intent) {
        final List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    public void loadUrl(String url) {
        // When the view is not ready, the address is neither loaded nor stored; only a warning is
        // logged.
        if (pageReady) {
            WebView view = getWebView();
            this.url = url;
            view.loadUrl(url);
        } else {
            Log.w("ImprovedWebViewFragment", "WebView cannot be found. Check the view and fragment have been loaded.");
        }
    }

    private class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
            boolean flag = false;
            // Only the key-down half of a back press steps back, so one press moves back one page.
            // Without history the key is not consumed, and the host handles back as usual.
            if (paramInt == KeyEvent.KEYCODE_BACK && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                flag = true;
                webView.goBack();
            }
            return flag;
        }
    }

    private class WebViewClientImpl extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith("tel:")) {
                // The full tel: URI is kept for Uri.parse in callPhone, while only the part after
                // the prefix is shown, e.g. tel:12345 shows 12345; a bare tel: shows no dialog.
                phoneNumber = url;
                String m = null;
                if (url.length() > 4) {
                    m = url.substring(4);
                }
                if (m != null) {
                    callDialog = new MessageDialog();
                    callDialog.setTitle(cn.velvatra.taonao.R.string.service_call);
                    callDialog.setPositiveText(cn.velvatra.taonao.R.string.call);
                    callDialog.setMessage(m);
                    callDialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            callPhone();
                        }
                    });
                    callDialog.show(getFragmentManager(), "dialog");
                }
            } else {
                CookieSyncManager.createInstance(getActivity().getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.acceptCookie();
                // Session cookies are copied only when the target host equals the host of the
                // stored address, so links to other hosts are not given them here.
                String url1 = cookieHost(url);
                if (url1 != null && url1.equals(cookieHost(WebFragment.this.url))) {
                    final String readString = SessionManager.getInstance(getActivity()).getCookies();
                    for (String cookie : readString.split(";")) {
                        cookieManager.setCookie(url1, cookie);
                    }
                    CookieSyncManager.getInstance().sync();
                }
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Updating the title needs an attached activity; an empty title leaves the toolbar as
            // it is.
            final Activity activity = getActivity();
            if (activity != null) {
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setToolbarTitle(view.getTitle());
                }
                CookieManager.getInstance().getCookie(url);
            }
        }
    }

    // Kept from shrinking so that the bridge method keeps the name that pages call.
    @Keep
    class JSIntefaceWebToNative {
        @SuppressLint("SetJavaScriptEnabled")
        @JavascriptInterface
        @Keep
        public void hhioshandle(String payload) {
            // Expects a JSON object with string fields func and param, e.g.
            // {"func":"showExpert","param":"p"}, and accepts each func with or without a trailing
            // colon. Expert pages get param as it is, service pages get it passed through
            // ClickUtils.toUrl, and any other func shows a toast asking the user to update the
            // app.
            JsonObject jsonElement = new JsonParser().parse(payload).getAsJsonObject();
            String func = jsonElement.get("func").getAsString();
            String param = jsonElement.get("param").getAsString();
            if ("showExpert:".equals(func) || "showExpert".equals(func)) {
                Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                intent.putExtra("key_url", param);
                startActivity(intent);
            } else if ("showService:".equals(func) || "showService".equals(func)) {
                Intent intent = new Intent(getActivity(), ExpertServiceDetailActivityNew.class);
                intent.putExtra("key_url", ClickUtils.toUrl(param));
                startActivity(intent);
            } else {
                ToastUtils.show(getActivity(), "当前版本不支持,请下载最新版本");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView and ending the analytics page pair with the start calls in onResume.
        this.webView.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that loadUrl during teardown only logs; then every cookie held by the
        // CookieManager is removed, including any this fragment did not set, and the change is
        // synced.
        pageReady = false;
        super.onDestroyView();
        final CookieSyncManager localCookieSyncManager = CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        localCookieSyncManager.sync();
    }

    @Override
    public void onDestroy() {
        // Final release of the WebView once the fragment itself is destroyed, since it outlives
        // view recreation.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Sets the toolbar title from the view whenever a non-empty title arrives while the
            // fragment is attached.
            if (title != null && title.length() > 0) {
                if ((getActivity() != null) && !TextUtils.isEmpty(view.getTitle())) {
                    setToolbarTitle(view.getTitle());
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            final Activity activity = getActivity();
            if (activity == null) {
            }

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (getActivity() == null) {
                return;
            }

            // The bar appears on any progress report and is hidden at 100; INVISIBLE keeps its
            // layout space, so the page does not shift.
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Set by a tel: link and used by callPhone; the dialog is dismissed after a call is placed.
    String phoneNumber;
    MessageDialog callDialog;

    public void callPhone() {
        // Missing permission triggers a request with code 3, the code onRequestPermissionsResult
        // matches to retry callPhone after a grant.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
        } else {
            TelephonyManager mTelephonyMgr = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The call starts only with a ready SIM; any other SIM state shows a toast saying no
            // SIM card is installed.
            if (mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                callDialog.dismiss();
            } else {
                ToastUtils.show(getActivity(), "您的手机没有安装SIM卡");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // an interrupted request delivers an empty result array
                boolean isCall = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // On a grant the call is retried through callPhone; on a denial a
                // permission-denied toast is shown.
                if (isCall) {
                    callPhone();
                } else {
                    ToastUtils.show(getActivity(), "权限被禁止");
                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public WebView getWebView() {
        // Null while the view is not ready, matching the pageReady gate in loadUrl.
        return pageReady ? webView : null;
    }
}
