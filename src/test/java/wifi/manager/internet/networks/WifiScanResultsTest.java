/*
 * Feeds WifiScanResults a scan that has Home twice and a saved list in a different order, then
 * checks both lists that scan() fills.
 */
package wifi.manager.internet.networks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wifi.manager.internet.networks.Start.connect;
import static wifi.manager.internet.networks.Start.network;
import static wifi.manager.internet.networks.Start.wifiManager;

import android.net.wifi.WifiConfiguration;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The second list's merge of scanned and saved networks. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanResultsTest {

    @Test
    public void mergesScannedAndSavedNamesOnceEachInOrderOfFirstAppearance() {
        shadowOf(wifiManager()).setScanResults(Arrays.asList(network("Home", "01", -45, 2412, ""),
                network("Cafe", "02", -60, 2437, ""), network("Home", "03", -70, 5180, "")));
        for (String ssid : new String[] {"\"Cafe\"", "\"Office\"", "\"Home\""}) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = ssid;
            wifiManager().addNetwork(configuration);
        }
        // Wi-Fi is marked connected, the state in which MainActivityTest's second list merged
        // saved networks.
        connect("Home");

        WifiScanResults results = new WifiScanResults();
        results.scan(RuntimeEnvironment.getApplication());

        // configuredSsids drops the quotes and keeps the saved order.
        assertEquals(Arrays.asList("Cafe", "Office", "Home"), results.configuredSsids);
        // uniqueSsids lists the scanned names first, in scan order, with Home once for both
        // BSSIDs, then the saved names that were not scanned.
        assertEquals(Arrays.asList("Home", "Cafe", "Office"), results.uniqueSsids);
    }
}
