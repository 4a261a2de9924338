/*
 * Array adapter that draws one row per network from parallel lists held by reference. Each row
 * shows the SSID, frequency, capability string, a signal icon chosen by level and a status icon.
 * ssids is the backing list, so its size sets the row count, and the other lists are read at the
 * same position. getView strips the quotes from quotedSsid and compares each row's SSID with the
 * result, so quotedSsid must be non-null and at least two characters long.
 */
package wifi.manager.internet.networks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class WifiListAdapter extends ArrayAdapter {


	Context context; 
	int signalIcons[];
	int statusIcons[];
	List signalLevels;
	List securityList;
	List ssids;
	ArrayList  frequencies;
	/**
	 * connectedSsid is recomputed from quotedSsid on each getView call.
	 */
	String connectedSsid,quotedSsid;



	/**
	 * The text shown in wpaTextView is each network's capability string from securityList.
	 */
	public WifiListAdapter(Context context,List ssids,int []signalIcons ,List signalLevels, ArrayList frequencies ,List securityList,int []statusIcons,String quotedSsid ) {
		super(context, R.layout.single_row, R.id.ssidTextview, ssids);
		this.context = context;
		this.ssids=ssids;
		this.signalIcons=signalIcons;
		this.signalLevels=signalLevels;
		this.frequencies=frequencies;
		this.securityList=securityList;
		this.statusIcons=statusIcons;
		this.quotedSsid=quotedSsid;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View row = inflater.inflate(R.layout.single_row, parent, false);


		TextView ssidTextView = (TextView) row
				.findViewById(R.id.ssidTextview);
		ImageView signalView = (ImageView) row.findViewById(R.id.signalImage);
		ImageView statusImage=(ImageView) row.findViewById(R.id.statusImage);
		TextView frequencyTextView = (TextView) row
				.findViewById(R.id.channeltextView);
		TextView capTextView = (TextView) row
				.findViewById(R.id.wpaTextView);
		// Defaults kept when the lookups below fail: rssi 0 and null strings.
		int rssi=0;
		String capabilities=null;
		String frequency=null;
		
		// Strip the surrounding quotes
		connectedSsid=quotedSsid.substring(1, quotedSsid.length()-1);

		ssidTextView.setText((CharSequence) ssids.get(position));



		// Lookups run in order, so a failure on frequencies leaves capabilities set but frequency
		// null, and both columns then show a dash. rssi is reset to 0.
		try {


			capabilities =(String) securityList.get(position);
			frequency = ((Integer) frequencies.get(position)).toString();
			rssi = ((ScanLevel) signalLevels.get(position)).getLevel();

		

		} catch (Exception e) {
			
			e.printStackTrace();
			rssi=0;
			
		}
		
		
		if(capabilities == null || frequency == null){
			
			capTextView.setText("-");
			frequencyTextView.setText("-");

		} else{

			capTextView.setText(capabilities);
			frequencyTextView.setText(frequency);

		}
		
		// An rssi of 0, also the value after a failed lookup, shows icon 0. For example, -55 falls
		// in the -41 to -60 range and shows icon 3. A level below -100 or above 0 matches no
		// branch and keeps the layout's default image.
		if(rssi==0){
			signalView.setImageResource(signalIcons[0]);
		}else if(rssi<=0 && rssi >=-20){
			signalView.setImageResource(signalIcons[5]);
		}else if(rssi<=-21 && rssi >=-40){
			signalView.setImageResource(signalIcons[4]);
		}else if(rssi<=-41 && rssi >=-60){
			signalView.setImageResource(signalIcons[3]);
		}else if(rssi<=-61 && rssi >=-75){
			signalView.setImageResource(signalIcons[2]);
		}else if(rssi<=-76 && rssi >=-90){
			signalView.setImageResource(signalIcons[1]);
		}else if(rssi<=-91 && rssi >=-100){
			signalView.setImageResource(signalIcons[0]);
		}



			 // The names off and on give every row the locked or connected icon. Otherwise the row
			 // matching the connected SSID, ignoring case, gets the connected icon. A row with a
			 // null capability string gets the save icon, and the rest get the locked icon.
			 if(connectedSsid.equalsIgnoreCase("off")){
					statusImage.setImageResource(statusIcons[1]);
			}else if(connectedSsid.equalsIgnoreCase("on")){
					statusImage.setImageResource(statusIcons[0]);
			}else {
				if(((String) ssids.get(position)).equalsIgnoreCase(connectedSsid)){
					statusImage.setImageResource(statusIcons[0]);
				}else if(capabilities ==null)
						statusImage.setImageResource(statusIcons[2]);
					else
						statusImage.setImageResource(statusIcons[1]);
			}


			return row;
	
	}


}
