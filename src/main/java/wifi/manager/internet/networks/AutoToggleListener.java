/*
 * Refreshes the activity's network list whenever the auto toggle changes state. Each change shows
 * a toast and posts a task that runs 1.5 s later on the activity's handler. The task scans through
 * WifiScanSnapshot, copies its parallel lists into the activity's fields, builds a quoted form of
 * the current SSID, and installs a new WifiListAdapter on the list view. The handler must exist
 * before the toggle fires. Any failure inside the task starts MainActivity again.
 */
package wifi.manager.internet.networks;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Both checked states do the same thing: wait, rescan, and show the snapshot's SSIDs, kept in
 * notRangeSsids and ssids.
 */
class AutoToggleListener implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Activity whose fields the posted task overwrites; the task also reads its handler,
	 * networkList and icon arrays.
	 */
	final MainActivity activity;
	AutoToggleListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){

			Toast.makeText(activity, "Start Refreshing Networks", Toast.LENGTH_LONG).show();

			// Scans 1.5 s later through the activity's handler, so the main thread stays free and
			// the toast shows at once.
			activity.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						WifiScanSnapshot snapshot = new WifiScanSnapshot();
						snapshot.scan(activity);
						activity.notRangeSsids=snapshot.ssids;
						activity.ssids=snapshot.ssids;
						activity.bssidList=snapshot.bssids;
						activity.signalLevels=snapshot.signalLevels;
						activity.frequencies=snapshot.frequencies;
						activity.securityList=snapshot.capabilities;
						activity.currentSsid=snapshot.currentSsid;
						// The SSID is wrapped in double quotes unless it already starts with one,
						// e.g. Home becomes "Home". A null or empty SSID makes charAt throw, and
						// the raw value is kept instead.
						try {
							activity.firstChar = activity.currentSsid.charAt(0);
							if (activity.firstChar == '"')
								activity.quotedSsid=activity.currentSsid;
							else
								activity.quotedSsid='"'+activity.currentSsid+'"';
						} catch (Exception e) {
							activity.quotedSsid=activity.currentSsid;
						}


						// notRangeSsids is the same list as ssids here, so row positions line up
						// with the other parallel lists.
						activity.wifiAdapter=new WifiListAdapter(activity, activity.notRangeSsids,activity.signalIcons ,activity.signalLevels,activity.frequencies , activity.securityList,activity.statusIcons,activity.quotedSsid); 
						activity.networkList.setAdapter(activity.wifiAdapter);
					} catch (Exception ex) {
						// Any exception in the scan, the field copies or the adapter step is
						// handled by starting MainActivity again through an Intent.
						Intent intent = new Intent(activity,MainActivity.class);
						activity.startActivity(intent);

					}
				}
			}, 1500);
		}else{
			Toast.makeText(activity, "Start Refreshing Networks", Toast.LENGTH_LONG).show();

			// Scans 1.5 s later through the activity's handler, so the main thread stays free and
			// the toast shows at once.
			activity.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						WifiScanSnapshot snapshot = new WifiScanSnapshot();
						snapshot.scan(activity);
						activity.notRangeSsids=snapshot.ssids;
						activity.ssids=snapshot.ssids;
						activity.bssidList=snapshot.bssids;
						activity.signalLevels=snapshot.signalLevels;
						activity.frequencies=snapshot.frequencies;
						activity.securityList=snapshot.capabilities;
						activity.currentSsid=snapshot.currentSsid;
						try {
							activity.firstChar = activity.currentSsid.charAt(0);
							if (activity.firstChar == '"')
								activity.quotedSsid=activity.currentSsid;
							else
								activity.quotedSsid='"'+activity.currentSsid+'"';
						} catch (Exception e) {
							activity.quotedSsid=activity.currentSsid;
						}


						activity.wifiAdapter=new WifiListAdapter(activity, activity.notRangeSsids,activity.signalIcons ,activity.signalLevels,activity.frequencies , activity.securityList,activity.statusIcons,activity.quotedSsid); 
						activity.networkList.setAdapter(activity.wifiAdapter);
					} catch (Exception ex) {
						Intent intent = new Intent(activity,MainActivity.class);
						activity.startActivity(intent);

					}
				}
			}, 1500);
		}
	}

}
