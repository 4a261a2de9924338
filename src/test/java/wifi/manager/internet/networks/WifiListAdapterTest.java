/*
 * Builds WifiListAdapter directly with fixed icon arrays and checks each row's signal and status
 * icons as text from Start.rows. show fills in the levels, plus a shared frequency and
 * capabilities pair for the first capabilityCount names. The remaining names become rows without
 * scan data.
 */
package wifi.manager.internet.networks;

import static org.junit.Assert.assertEquals;
import static wifi.manager.internet.networks.Start.rows;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules behind each list row: signal icon by band, status icon by the current network. */
@RunWith(RobolectricTestRunner.class)
public class WifiListAdapterTest {

    /** Rows named by ssids, with the given levels; frequency and capabilities for the first capabilityCount. */
    private static String show(List<String> ssids, int[] levels, int capabilityCount, String quotedSsid) {
        Context context = RuntimeEnvironment.getApplication();
        List<ScanLevel> signalLevels = new ArrayList<>();
        for (int level : levels) {
            ScanLevel scanLevel = new ScanLevel();
            scanLevel.setLevel(level);
            signalLevels.add(scanLevel);
        }
        ArrayList<Integer> frequencies = new ArrayList<>();
        List<String> capabilities = new ArrayList<>();
        // Names past capabilityCount get no frequency or capabilities, and in these tests no level
        // either. Such rows show - fields, icon0 and a status of their own.
        for (int i = 0; i < capabilityCount; i++) {
            frequencies.add(2412);
            capabilities.add("[WPA2]");
        }
        ListView list = new ListView(context);
        list.setAdapter(new WifiListAdapter(context, ssids,
                new int[] {R.drawable.icon0, R.drawable.icon1, R.drawable.icon2, R.drawable.icon3, R.drawable.icon4, R.drawable.icon5},
                signalLevels, frequencies, capabilities,
                new int[] {R.drawable.connected, R.drawable.locked, R.drawable.save}, quotedSsid));
        // Stripping the shared security and frequency leaves only the SSID, the signal icon and
        // the status icon.
        return rows(list).replace(" | [WPA2] | 2412", "");
    }

    @Test
    public void signalIconFollowsTheBand() {
        List<String> ssids = Arrays.asList("a", "b", "c", "d", "e", "f", "g");
        // Level 0 gives icon0, not the strongest icon. -10 gives icon5, and -95 falls back to
        // icon0.
        assertEquals("a | icon0 | locked\nb | icon5 | locked\nc | icon4 | locked\nd | icon3 | locked\n"
                        + "e | icon2 | locked\nf | icon1 | locked\ng | icon0 | locked",
                show(ssids, new int[] {0, -10, -30, -50, -70, -80, -95}, 7, "\"x\""));
    }

    @Test
    public void statusIconMarksTheCurrentNetworkAndTheOffAndOnMarkers() {
        List<String> ssids = Arrays.asList("Home", "Cafe", "Office");
        int[] levels = {-45, -45};
        // The quoted home matches Home despite the case. Office, which lies past the scan data,
        // gets the save icon.
        assertEquals("Home | icon3 | connected\nCafe | icon3 | locked\nOffice | - | - | icon0 | save",
                show(ssids, levels, 2, "\"home\""));
        // The off marker shows every row locked and the on marker shows every row connected,
        // Office included.
        assertEquals("Home | icon3 | locked\nCafe | icon3 | locked\nOffice | - | - | icon0 | locked",
                show(ssids, levels, 2, "\"off\""));
        assertEquals("Home | icon3 | connected\nCafe | icon3 | connected\nOffice | - | - | icon0 | connected",
                show(ssids, levels, 2, "\"on\""));
    }
}
