/*
 * Runs MainActivity once against a staged radio and prints the spinner selection and the rows; it
 * also holds the static helpers that the other tests share. main parses the networks property into
 * ScanResults with network() and sets them on the WifiManager shadow. It then optionally marks a
 * network connected with connect(), starts the activity and drains the main looper before printing
 * through rows(). wifiManager() and connect() both go through the application context, so the
 * state set here is what the activity reads.
 */
package wifi.manager.internet.networks;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app the way its host does: Robolectric plays the device, its Wi-Fi shadows the radio.
 * Networks in range come from -Dnetworks (SSID,BSSID,level,frequency,capabilities;...), and
 * -Dconnected names the network Wi-Fi is connected to. Prints what the main screen shows.
 * Run: mvn -q test -Dtest=Start -Dnetworks='...' [-Dconnected=SSID]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() {
        List<ScanResult> inRange = new ArrayList<>();
        // An empty property splits into one empty entry, and any entry with fewer than five fields
        // is skipped without notice. The limit of 5 keeps commas inside the capabilities, so
        // Home,01,-45,2412,[WPA2],[ESS] gives the capabilities [WPA2],[ESS].
        for (String network : System.getProperty("networks", "").split(";")) {
            String[] field = network.split(",", 5);
            if (field.length == 5) {
                // Only the level and frequency are trimmed, and a non-numeric value in either
                // throws NumberFormatException.
                inRange.add(network(field[0], field[1], Integer.parseInt(field[2].trim()), Integer.parseInt(field[3].trim()), field[4]));
            }
        }
        shadowOf(wifiManager()).setScanResults(inRange);
        String connected = System.getProperty("connected", "");
        if (!connected.isEmpty()) {
            connect(connected);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // idle() runs every task already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Spinner: " + activity.spinner.getSelectedItem());
        System.out.println(rows(activity.networkList));
    }

    static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    static ScanResult network(String ssid, String bssid, int level, int frequency, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        result.capabilities = capabilities;
        return result;
    }

    /** Wi-Fi connected to ssid; null leaves it disconnected, the way the radio starts. */
    static void connect(String ssid) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // DetailedState has constants with the same two names, so valueOf maps CONNECTED and
        // DISCONNECTED across directly.
        NetworkInfo.State state = ssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED;
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        // A null SSID leaves the connection info's SSID as it was, so only the connectivity state
        // says that the link is down.
        if (ssid != null) {
            shadowOf(wifiManager().getConnectionInfo()).setSSID(ssid);
        }
    }

    /** One line a row: SSID | security | frequency | signal icon | status icon. */
    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build every row fresh, and reading the rows
            // from the adapter needs no layout pass of the ListView.
            View row = list.getAdapter().getView(i, null, list);
            text.append(i == 0 ? "" : "\n")
                    .append(((TextView) row.findViewById(R.id.ssidTextview)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.wpaTextView)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.channeltextView)).getText()).append(" | ")
                    .append(icon(row, R.id.signalImage)).append(" | ").append(icon(row, R.id.statusImage));
        }
        return text.toString();
    }

    static String icon(View row, int id) {
        ImageView image = (ImageView) row.findViewById(id);
        return image.getDrawable() == null ? "none"
                : row.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
