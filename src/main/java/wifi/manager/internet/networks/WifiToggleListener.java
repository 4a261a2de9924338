/*
 * Switches Wi-Fi from the Wi-Fi toggle and refreshes the list to match. Checked disables Wi-Fi,
 * sets the off background and rescans at once with WifiScanSnapshot, falling back to
 * NetworkScanner if any step throws. Unchecked enables Wi-Fi and sets the on background. It then
 * posts RefreshTask 7.5 s later on the activity's handler and shows a loading dialog, which that
 * task dismisses.
 */
package wifi.manager.internet.networks;

import android.app.ProgressDialog;
import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener{

	final MainActivity activity;
	WifiToggleListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			try {
				// The list is rebuilt right after the disable request, from whatever results the
				// snapshot reads.
				activity.wifiManager.setWifiEnabled(false);
				activity.wifiToggle.setBackgroundResource(R.drawable.off);
				WifiScanSnapshot snapshot=new WifiScanSnapshot();
				snapshot.scan(activity);
				activity.signalLevels=snapshot.signalLevels;
				activity.frequencies=snapshot.frequencies;
				activity.securityList=snapshot.capabilities;
				activity.currentSsid=snapshot.currentSsid;
				activity.bssidList=snapshot.bssids;
				activity.ssids=snapshot.ssids;

				try {
					activity.firstChar = activity.currentSsid.charAt(0);
					if (activity.firstChar == '"')
						activity.quotedSsid=activity.currentSsid;
					else
						activity.quotedSsid='"'+activity.currentSsid+'"';
				} catch (Exception e) {
					activity.quotedSsid=activity.currentSsid;
				}


				activity.wifiAdapter=new WifiListAdapter(activity, activity.ssids,activity.signalIcons ,activity.signalLevels,activity.frequencies ,activity.securityList,activity.statusIcons,activity.quotedSsid);

				activity.networkList.setAdapter(activity.wifiAdapter);
			}catch(Exception ex){
				// Runs when any step in the try above throws, rebuilding the list from
				// NetworkScanner instead.
				NetworkScanner scanner=new NetworkScanner();
				scanner.scan(activity);
				activity.signalLevels=scanner.signals;
				activity.frequencies=scanner.frequencies;
				activity.securityList=scanner.capabilities;
				activity.currentSsid=scanner.currentSsid;
				activity.bssidList=scanner.bssids;
				activity.ssids=scanner.ssids;


				try {
					activity.firstChar = activity.currentSsid.charAt(0);
					if (activity.firstChar == '"')
						activity.quotedSsid=activity.currentSsid;
					else
						activity.quotedSsid='"'+activity.currentSsid+'"';
				} catch (Exception e) {
					activity.quotedSsid=activity.currentSsid;
				}

				activity.wifiAdapter=new WifiListAdapter(activity, activity.ssids,activity.signalIcons ,activity.signalLevels,activity.frequencies ,activity.securityList,activity.statusIcons,activity.currentSsid);

				activity.networkList.setAdapter(activity.wifiAdapter);
			}

		} else {


			activity.wifiManager.setWifiEnabled(true);
			activity.wifiToggle.setBackgroundResource(R.drawable.on);
			// Give the radio time to come up before rescanning
			activity.handler.postDelayed(new RefreshTask(this), 7500);
			// Assigned after the post but well before RefreshTask runs and dismisses it.
			activity.progressDialog = ProgressDialog.show(activity,"","Loading Wifi List...", true);
			activity.progressDialog.show();
		}

	}

}
