/*
 * Main screen that lists nearby Wi-Fi networks, lets a spinner choose the list mode, and opens a
 * detail dialog for a tapped row. Each refresh path scans through WifiScanSnapshot, NetworkScanner
 * or WifiScanResults and stores their parallel lists (ssids, signalLevels, frequencies,
 * securityList, bssidList) in fields. It then builds a WifiListAdapter over them, so index i of
 * each list describes the row at position i. The toggle listener classes and RefreshTask write
 * these same fields, and onItemClick reads them by position, so the list given to the adapter must
 * stay in step with ssids. onCreate must run first, because it creates the managers, views and
 * handler that the other methods use.
 */
package wifi.manager.internet.networks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click, row-click and spinner listener. Its onCheckedChanged receives no
 * toggle events once onCreate has finished, because both toggles are then given other listeners.
 */
public class MainActivity extends Activity implements
		AdapterView.OnItemClickListener ,AdapterView.OnItemSelectedListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Set before any lookup in onItemClick so its catch block can still read the tapped row's SSID
	 * with it.
	 */
	private int selectedIndex;
	public static String password;
	String ssidName=null;
	/**
	 * Wraps currentSsid into quotedSsid, e.g. Home becomes "Home".
	 */
	private static final char QUOTE = '"';
	/**
	 * Scratch holder for the first character of currentSsid, read each time quotedSsid is rebuilt.
	 */
	char firstChar;
	/**
	 * Passed to WifiListAdapter, which drops its first and last character to find the connected
	 * network.
	 */
	String quotedSsid;
	
	/**
	 * Six signal drawables; WifiListAdapter uses index 5 for the strongest range down to index 0
	 * for the weakest or unknown level.
	 */
	int signalIcons[]={R.drawable.icon0,R.drawable.icon1,R.drawable.icon2,R.drawable.icon3,R.drawable.icon4,R.drawable.icon5};
	/**
	 * Indexed by WifiListAdapter: 0 marks the connected network, 1 a network with a capability
	 * string, and 2 one whose capability string is null.
	 */
	int statusIcons[]={R.drawable.connected,R.drawable.locked,R.drawable.save};

	ImageButton homeButton,exitButton,infoButton;
	Button clearButton,cancelNotRangeButton,changeButton,forgetButton,cancelButton,okButton;
	TextView ssidLabel,securityLabel,frequencyLabel,bssidLabel,signalLabel,passwordLabel;
	EditText passwordField;
	Spinner spinner;
	WifiListAdapter wifiAdapter;
	ListView networkList;
	public ToggleButton autoToggle,wifiToggle;

	NetworkInfo networkInfo;
	InterstitialAd interstitialAd;
	ConnectivityManager connectivityManager;
	WifiManager wifiManager;
	Handler handler;
	ProgressDialog progressDialog;
	String savedSsid,pendingSsid,currentSsid,currentSsidName;
	/**
	 * Parallel lists filled by the scanner classes and replaced wholesale on each refresh. Index i
	 * of each refers to the same network, which onItemClick relies on. notRangeSsids and ssids can
	 * point to the same list.
	 */
	List ssids,notRangeSsids,bssidList,signalLevels,securityList,extraList;
	ArrayList frequencies;



	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {

		// Home rebuilds the list from a fresh scan, choosing the scanner by whether Wi-Fi is
		// connected.
		if(view==homeButton){

			// The connection may have changed since the last check, so it is read again.
			networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnected()) {

				WifiScanSnapshot snapshot = new WifiScanSnapshot();
				snapshot.scan(MainActivity.this);
				signalLevels=snapshot.signalLevels;
				frequencies=snapshot.frequencies;
				securityList=snapshot.capabilities;
				currentSsid=snapshot.currentSsid;
				bssidList=snapshot.bssids;
				ssids=snapshot.ssids;
				try {
					// Quoted unless it already starts with a quote; a null or empty SSID throws,
					// and the raw value is used instead.
					firstChar = currentSsid.charAt(0);
					if (firstChar == QUOTE)
						quotedSsid=currentSsid;
					else
						quotedSsid=QUOTE+currentSsid+QUOTE;
				} catch (Exception e) {
					quotedSsid=currentSsid;
				}


				wifiAdapter=new WifiListAdapter(MainActivity.this, ssids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid);

				networkList.setAdapter(wifiAdapter);
			} else {
				NetworkScanner scanner = new NetworkScanner();
				scanner.scan(this);
				signalLevels=scanner.signals;
				frequencies=scanner.frequencies;
				securityList=scanner.capabilities;
				currentSsid=scanner.currentSsid;
				bssidList=scanner.bssids;
				ssids=scanner.ssids;
				// charAt(0) cannot fail here, since NetworkScanner.scan sets currentSsid to a
				// fixed three-letter string. 'A' is not a quote, so quotedSsid becomes "AAA".
				firstChar = currentSsid.charAt(0);
				if (firstChar == QUOTE)
					quotedSsid=currentSsid;
				else
					quotedSsid=QUOTE+currentSsid+QUOTE;

				wifiAdapter=new WifiListAdapter(MainActivity.this, ssids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid);

				networkList.setAdapter(wifiAdapter);
			}


		}else if(view==exitButton){
			// Ends the whole process with status 0, not just this activity.
			System.exit(0);
		}else if(view==infoButton){

			// Info dialog. setCancelable(false) stops the back key and outside taps from closing
			// it, so okButton is the only control wired here.
			final Dialog dialog=new Dialog(MainActivity.this, R.style.Theme_Dialog);
			dialog.setContentView(R.layout.infodialog);
			dialog.setCancelable(false);
			dialog.show();
			okButton=(Button) dialog.findViewById(R.id.okButton);
			okButton.setOnClickListener(new DismissToggleClickListener(this,dialog));
		}



	}

	/**
	 * Empty; the toggles that register this in onCreate are handed other listeners right
	 * afterwards.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		// The banner ad loads once on creation; the interstitial is loaded here and again in
		// onResume.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadInterstitialAd();

		spinner=(Spinner) findViewById(R.id.sp1);


		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// First read of Wi-Fi state; the handlers read it again because it may be stale by the
		// time they run.
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		homeButton=(ImageButton) findViewById(R.id.buttonHome);
		exitButton=(ImageButton) findViewById(R.id.buttonExit);
		infoButton=(ImageButton) findViewById(R.id.buttonInfo);
		autoToggle=(ToggleButton) findViewById(R.id.auto);
		wifiToggle=(ToggleButton) findViewById(R.id.switchButton);

		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.spinner1,android.R.layout.simple_dropdown_item_1line);

		networkList=(ListView) findViewById(R.id.lv1);
		// Start with empty lists so the fields are non-null before the first scan.
		ssids=new ArrayList();
		extraList=new ArrayList();
		bssidList=new ArrayList();
		signalLevels=new ArrayList();
		frequencies=new ArrayList();
		securityList=new ArrayList();

		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);


		homeButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);

		// A view keeps only one OnCheckedChangeListener, so the calls further down replace these.
		// Toggle events go to AutoToggleListener and WifiToggleListener.
		autoToggle.setOnCheckedChangeListener(this);
		wifiToggle.setOnCheckedChangeListener(this);
		networkList.setOnItemClickListener(this);

		// Created on the main thread, so tasks the toggle listeners post run on the UI thread and
		// may touch views. It must exist before any toggle fires.
		handler=new Handler();


		autoToggle.setOnCheckedChangeListener(new AutoToggleListener(this));
		wifiToggle.setOnCheckedChangeListener(new WifiToggleListener(this));

	}


	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saved SSIDs with their quotes stripped, grown by one per configured network until the
		// tapped SSID is found.
		List configuredSsids = new ArrayList();
		// If this returns null, the enhanced for loop below throws and the catch shows the
		// not-in-range dialog.
		List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
		selectedIndex=position;
		try {
			
			// Whether the tapped network is among the saved configurations
			boolean contains=false;

			for (WifiConfiguration wifiConfig : networks) {

				savedSsid = wifiConfig.SSID;

				// Drops the first and last character, e.g. "Home" becomes Home. An SSID shorter
				// than two characters throws and leads to the catch.
				ssidName =savedSsid.substring(1, savedSsid.length()-1);
				configuredSsids.add(ssidName);
				
				// Stops at the first saved network whose stripped name equals the tapped row's
				// SSID. If no saved network matches, contains stays false.
				if(configuredSsids.contains(ssids.get(position))==true){
					contains=true;
					break;
					
				}
				
			}
			
			// The saved-network dialog needs an active, available, connected network plus a saved
			// match; otherwise the password variant below is shown.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected() && contains) {
				final Dialog dialog =new Dialog(MainActivity.this, R.style.Theme_Dialog);
				dialog.setContentView(R.layout.activity_custom_dialog);

				ssidLabel =(TextView) dialog.findViewById(R.id.ssid);
				frequencyLabel=(TextView) dialog.findViewById(R.id.frequency);
				bssidLabel =(TextView) dialog.findViewById(R.id.bssId);
				signalLabel =(TextView) dialog.findViewById(R.id.signalLevel);
				securityLabel =(TextView) dialog.findViewById(R.id.security);

				cancelButton=(Button) dialog.findViewById(R.id.cancel);
				forgetButton=(Button) dialog.findViewById(R.id.forget);
				changeButton=(Button) dialog.findViewById(R.id.change);

				ssidLabel.setText((CharSequence) ssids.get(position));

				// These casts assume the lists hold an Integer frequency, a String BSSID, a
				// ScanLevel and a String capability at this position. A wrong type or a short list
				// throws into the catch.
				frequencyLabel.setText(((Integer) frequencies.get(position)).toString());

				bssidLabel.setText((CharSequence) bssidList.get(position));

				signalLabel.setText(((ScanLevel) signalLevels.get(position)).getLevel()+"dBm");

				securityLabel.setText((CharSequence) securityList.get(position));

				// Assumes currentSsid is wrapped in quotes, e.g. "Home" gives Home, while
				// NetworkScanner's AAA gives A.
				currentSsidName=currentSsid.substring(1, currentSsid.length()-1);

				// Tapping the connected network relabels the change button.
				if(currentSsidName.equals(ssids.get(position))==true){
					changeButton.setText("Disconnect");
				}
				
	
				
				cancelButton.setOnClickListener(new DismissToggleClickListenerTwo(this,dialog));
				forgetButton.setOnClickListener(new DisconnectClickListener(this,position,dialog));
				changeButton.setOnClickListener(new ConnectToggleClickListener(this,position ,dialog));
				dialog.setCancelable(false);
				dialog.show();

			}else {
					// Password variant of the same layout: the password label and field are shown
					// and forget is hidden, so only cancel and change get listeners.
					final Dialog dialog =new Dialog(MainActivity.this, R.style.Theme_Dialog);
					dialog.setContentView(R.layout.activity_custom_dialog);

					passwordField=(EditText) dialog.findViewById(R.id.passwordBox);
					ssidLabel =(TextView) dialog.findViewById(R.id.ssid);
					frequencyLabel=(TextView) dialog.findViewById(R.id.frequency);
					bssidLabel =(TextView) dialog.findViewById(R.id.bssId);
					signalLabel =(TextView) dialog.findViewById(R.id.signalLevel);
					securityLabel =(TextView) dialog.findViewById(R.id.security);
					passwordLabel=(TextView) dialog.findViewById(R.id.passwordLabel);
					passwordLabel.setVisibility(View.VISIBLE);
					passwordField.setVisibility(View.VISIBLE);

					cancelButton=(Button) dialog.findViewById(R.id.cancel);
					forgetButton=(Button) dialog.findViewById(R.id.forget);
					changeButton=(Button) dialog.findViewById(R.id.change);

					forgetButton.setVisibility(View.INVISIBLE);

					ssidLabel.setText((CharSequence) ssids.get(position));

					frequencyLabel.setText(((Integer) frequencies.get(position)).toString());

					bssidLabel.setText((CharSequence) bssidList.get(position));

					signalLabel.setText(((ScanLevel) signalLevels.get(position)).getLevel()+"dBm");

					securityLabel.setText((CharSequence) securityList.get(position));

					currentSsidName=currentSsid.substring(1, currentSsid.length()-1);

					if(currentSsidName.equals(ssids.get(position))==true){
						changeButton.setText("Disconnect");
					}
					
					cancelButton.setOnClickListener(new DismissClickListener(this,dialog));
					changeButton.setOnClickListener(new PasswordConnectClickListener(this,position ,dialog));
					dialog.setCancelable(false);
					dialog.show();
					

			}
		} catch (Exception e) {
			// Any exception above lands here. The SSID shown is the tapped row's, from whichever list
			// the adapter holds.
			final Dialog dialog =new Dialog(MainActivity.this, R.style.Theme_Dialog);
			dialog.setContentView(R.layout.activity_custom_doalog2);

			ssidLabel=(TextView) dialog.findViewById(R.id.ssidForNotRange);
			ssidLabel.setText((CharSequence) wifiAdapter.getItem(selectedIndex));
			dialog.setCancelable(false);
			dialog.show();

			cancelNotRangeButton=(Button) dialog.findViewById(R.id.cancelNotRange);
			clearButton=(Button) dialog.findViewById(R.id.clear);
			cancelNotRangeButton.setOnClickListener(new DismissSwitchClickListener(this,dialog));
			clearButton.setOnClickListener(new DismissListener(this,dialog));
		}

	}
	



	@SuppressWarnings({ "unchecked"})
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position 0 lists current scan results and position 1 the unique SSIDs from
			// WifiScanResults; any other position leaves the list unchanged.
			if(position==0){
				networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (networkInfo.isConnected()) {

					WifiScanSnapshot snapshot = new WifiScanSnapshot();
					snapshot.scan(this);
					signalLevels=snapshot.signalLevels;					
					frequencies=snapshot.frequencies;
					securityList=snapshot.capabilities;
					currentSsid=snapshot.currentSsid;
					bssidList=snapshot.bssids;
					ssids=snapshot.ssids;
					// charAt is not guarded here, so a null or empty SSID throws to the outer
					// catch, which rescans with NetworkScanner.
					firstChar = currentSsid.charAt(0);
					if (firstChar == QUOTE)
						quotedSsid=currentSsid;
					else
						quotedSsid=QUOTE+currentSsid+QUOTE;


					wifiAdapter=new WifiListAdapter(MainActivity.this, ssids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid);
					networkList.setAdapter(wifiAdapter);
				} else {
					NetworkScanner scanner = new NetworkScanner();
					scanner.scan(this);

					signalLevels=scanner.signals;
					frequencies=scanner.frequencies;
					securityList=scanner.capabilities;
					currentSsid=scanner.currentSsid;
					bssidList=scanner.bssids;
					ssids=scanner.ssids;
					firstChar = currentSsid.charAt(0);
					if (firstChar == QUOTE)
						quotedSsid=currentSsid;
					else
						quotedSsid=QUOTE+currentSsid+QUOTE;

					wifiAdapter=new WifiListAdapter(MainActivity.this, ssids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid);

					networkList.setAdapter(wifiAdapter);
				}
			}else if(position==1){
				// ssids follows the list shown, because onItemClick reads it.
				WifiScanResults results = new WifiScanResults();
				results.scan(this);
				notRangeSsids=results.uniqueSsids;
				ssids=notRangeSsids;
				signalLevels=results.signalLevels;
				frequencies=results.frequencies;
				bssidList=results.bssids;
				securityList=results.capabilities;
				currentSsid=results.currentSsid;
				firstChar = currentSsid.charAt(0);
				if (firstChar == QUOTE)
					quotedSsid=currentSsid;
				else
					quotedSsid=QUOTE+currentSsid+QUOTE;


				wifiAdapter=new WifiListAdapter(MainActivity.this, notRangeSsids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid); 
				networkList.setAdapter(wifiAdapter);
			}

		} catch (Exception ex) {

			// Fallback for any failure above. NetworkScanner's fixed SSID keeps charAt(0) from
			// throwing on this path.
			NetworkScanner scanner = new NetworkScanner();
			scanner.scan(this);
			signalLevels=scanner.signals;
			frequencies=scanner.frequencies;
			securityList=scanner.capabilities;
			currentSsid=scanner.currentSsid;
			bssidList=scanner.bssids;
			ssids=scanner.ssids;
			firstChar = currentSsid.charAt(0);
			if (firstChar == QUOTE)
				quotedSsid=currentSsid;
			else
				quotedSsid=QUOTE+currentSsid+QUOTE;

			wifiAdapter=new WifiListAdapter(MainActivity.this, ssids,signalIcons ,signalLevels,frequencies ,securityList,statusIcons,quotedSsid);

			networkList.setAdapter(wifiAdapter);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {


	}

	/**
	 * Builds a fresh InterstitialAd with the unit id from resources and starts loading it; every
	 * call replaces the field.
	 */
	private void loadInterstitialAd() {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	/**
	 * onResume also runs right after onCreate, so a first start loads the interstitial twice; each
	 * later resume loads a fresh one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadInterstitialAd();
	}

}
