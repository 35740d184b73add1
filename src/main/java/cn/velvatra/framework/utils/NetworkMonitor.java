/*
 * Lazily created singleton that tracks connectivity for the app. Its constructor registers a
 * receiver for connectivity broadcasts on the AppContextHolder context, and each broadcast goes
 * back through getInstance to notify every listener in insertion order. Query methods ask the
 * cached ConnectivityManager for the active network on each call, so results reflect the moment
 * they are asked. It also offers a proxy check and a blocking ping test.
 */
package cn.velvatra.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import cn.velvatra.framework.AppContextHolder;

public class NetworkMonitor {
	public interface NetworkChangeListener{
		public void onNetworkChanged();
	}
	
	private static NetworkMonitor instance;
	/**
	 * Listeners are held strongly until removed; adding the same one twice makes it notified
	 * twice, and remove drops one occurrence.
	 */
	private ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
	private ConnectivityManager connectivityManager;
	private NetworkChangeReceiver receiver = new NetworkChangeReceiver();
	
	
	public void addListener(NetworkChangeListener listener){
		listeners.add(listener);
	}
	
	public void removeListener(NetworkChangeListener listener){
		listeners.remove(listener);
	}
	
	/**
	 * The first call registers the broadcast receiver, so it needs AppContextHolder's context to
	 * be available.
	 */
	public static NetworkMonitor getInstance(){
		if(instance == null){
			instance = new NetworkMonitor();
		}
		return instance;
	}

	private NetworkMonitor() {
		connectivityManager = (ConnectivityManager) AppContextHolder.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		AppContextHolder.getContext().registerReceiver(receiver, filter);
		checkConnectivity();
	}
	
	public void notifyListeners(){
		// Iterates the live list, so a listener that adds or removes listeners inside
		// onNetworkChanged causes a ConcurrentModificationException.
		for(NetworkChangeListener listener : listeners){
			listener.onNetworkChanged();
		}
	}
	
	public NetworkInfo getNetworkInfo(){
		return connectivityManager.getActiveNetworkInfo();
	}
	
	public void checkConnectivity(){
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isAvailable()){
		}
	}
	
	public boolean isWifi(){
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null){
			return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}
	
	public boolean isMobile(){
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null){
			return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		
		return false;
	}
	
	/**
	 * Returns "error" when there is no active network, otherwise the platform's type name such as
	 * "WIFI" or "MOBILE".
	 */
	public String getNetworkTypeName(){
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo == null){
			return "error";
		}else {
			return networkInfo.getTypeName();
		}
	}
	
	/** 判断当前的网络是否是连接着的 */
	public boolean isNetworkConnected(Context context) {
		// Uses the given context rather than the cached manager, and any exception while querying
		// yields false.
		try {
			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connect != null) {
				NetworkInfo activeNetInfo = connect.getActiveNetworkInfo();
				if ((activeNetInfo != null) && (activeNetInfo.isConnected())) {
					return activeNetInfo.getState() == NetworkInfo.State.CONNECTED;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/** 判断当前的网络连接是否是通过代理来连接的 */
	public boolean isProxySet(){
		// Reports a proxy unless the host is null and the port is -1, so a host set without a port
		// still counts as a proxy.
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		
		if((host == null) && (port == -1)){
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Routes each connectivity broadcast to the singleton; a NullPointerException while doing so
	 * is logged, not rethrown.
	 */
	public static class NetworkChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				NetworkMonitor.getInstance().checkConnectivity();
				NetworkMonitor.getInstance().notifyListeners();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs the system ping against a fixed host with 3 packets and a 100-second deadline, and
	 * returns true only for exit status 0. It blocks until ping exits, so it belongs off the main
	 * thread.
	 */
	public final boolean canPingHost() {
		boolean pingFlag = false;
		String ip = "www.baidu.com";
		String result = null;
		Process p = null;
		BufferedReader in = null;
		try {
			String ping = "ping -c 3 -w 100 ";
            ping += ip;
            p = Runtime.getRuntime().exec(ping);
            InputStream input = p.getInputStream();
            in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Draining all output before waitFor keeps a full pipe from stalling the ping process.
            while ((content = in.readLine()) != null) {
                    stringBuffer.append(content);
            }
			
			Log.e("------ping-----", "result content : " + stringBuffer.toString());

			// status 为0，ping 网络正常
			int status = p.waitFor();

			if (status == 0) {
				result = "success";
				pingFlag = true;
			} else {
				result = "failed";
				pingFlag = false;
			}
			
		} catch (IOException e) {
			result = "IOException";
			pingFlag = false;
		} catch (InterruptedException e) {
			result = "InterruptedException";
			pingFlag = false;
		} finally {

			Log.e("----result---", "result = " + result);
		}
		return pingFlag;
	}
}
