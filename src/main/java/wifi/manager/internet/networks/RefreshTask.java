/*
 * Runnable that WifiToggleListener posts on the activity's handler after switching Wi-Fi on. It
 * rebuilds the activity's network list and closes the loading dialog. It uses WifiScanSnapshot
 * when Wi-Fi is connected and NetworkScanner otherwise. It then copies the parallel lists into the
 * activity's fields, quotes the current SSID and installs a new WifiListAdapter. It relies on the
 * activity's progressDialog being assigned before it runs.
 */
package wifi.manager.internet.networks;

import android.net.ConnectivityManager;

class RefreshTask implements Runnable{
	/**
	 * Only the listener's activity field is read.
	 */
	final WifiToggleListener listener;
	RefreshTask(WifiToggleListener listener){
		this.listener = listener;

	}

	@Override
	public void run() {
		// The connection is read again, since Wi-Fi was just switched on.
		listener.activity.networkInfo = listener.activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (listener.activity.networkInfo.isConnected()) {

			WifiScanSnapshot snapshot = new WifiScanSnapshot();
			snapshot.scan(listener.activity);
			listener.activity.signalLevels=snapshot.signalLevels;					
			listener.activity.frequencies=snapshot.frequencies;
			listener.activity.securityList=snapshot.capabilities;
			listener.activity.currentSsid=snapshot.currentSsid;
			listener.activity.bssidList=snapshot.bssids;
			listener.activity.ssids=snapshot.ssids;
			try {
				// Quotes the SSID unless it already starts with a quote; a null or empty SSID
				// falls back to the raw value.
				listener.activity.firstChar = listener.activity.currentSsid.charAt(0);
				if (listener.activity.firstChar == '"')
					listener.activity.quotedSsid=listener.activity.currentSsid;
				else
					listener.activity.quotedSsid='"'+listener.activity.currentSsid+'"';
			} catch (Exception e) {
				listener.activity.quotedSsid=listener.activity.currentSsid;
			}


			listener.activity.wifiAdapter=new WifiListAdapter(listener.activity, listener.activity.ssids,listener.activity.signalIcons ,listener.activity.signalLevels,listener.activity.frequencies ,listener.activity.securityList,listener.activity.statusIcons,listener.activity.quotedSsid);
			listener.activity.networkList.setAdapter(listener.activity.wifiAdapter);
			// Both branches end by dismissing the dialog. WifiToggleListener assigned it right
			// after posting this task 7.5 s earlier, on the same thread.
			listener.activity.progressDialog.dismiss();
		}else{
			NetworkScanner scanner = new NetworkScanner();
			scanner.scan(listener.activity);

			listener.activity.signalLevels=scanner.signals;
			listener.activity.frequencies=scanner.frequencies;
			listener.activity.securityList=scanner.capabilities;
			listener.activity.currentSsid=scanner.currentSsid;
			listener.activity.bssidList=scanner.bssids;
			listener.activity.ssids=scanner.ssids;
			try {
				listener.activity.firstChar = listener.activity.currentSsid.charAt(0);
				if (listener.activity.firstChar == '"')
					listener.activity.quotedSsid=listener.activity.currentSsid;
				else
					listener.activity.quotedSsid='"'+listener.activity.currentSsid+'"';
			} catch (Exception e) {
				listener.activity.quotedSsid=listener.activity.currentSsid;
			}


			listener.activity.wifiAdapter=new WifiListAdapter(listener.activity, listener.activity.ssids,listener.activity.signalIcons ,listener.activity.signalLevels,listener.activity.frequencies ,listener.activity.securityList,listener.activity.statusIcons,listener.activity.quotedSsid);

			listener.activity.networkList.setAdapter(listener.activity.wifiAdapter);

			listener.activity.progressDialog.dismiss();
		}
		
	}
	
}
