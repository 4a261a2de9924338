/*
 * Drives MainActivity under Robolectric the way a user would and checks what the screen shows.
 * Each test first stages the radio: inRange sets the scan results, save adds configured networks,
 * and Start.connect sets the Wi-Fi connection state. It then starts the activity and idles the
 * main looper so that posted work runs. Delayed steps, such as the connect and disconnect checks,
 * run only once idle moves the clock past their delay. Rows are compared as text built by
 * Start.rows, and the interstitial's ready flag, a(), shows whether closing a dialog showed the
 * ad.
 */
package wifi.manager.internet.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wifi.manager.internet.networks.Start.connect;
import static wifi.manager.internet.networks.Start.network;
import static wifi.manager.internet.networks.Start.rows;
import static wifi.manager.internet.networks.Start.wifiManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each job of the app, through MainActivity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Home is strong and secured on 2.4 GHz while Cafe is weak and open on 5 GHz, so the two rows
     * differ in every column.
     */
    private static final ScanResult HOME = network("Home", "aa:bb:cc:00:00:01", -45, 2412, "[WPA2-PSK-CCMP][ESS]");
    private static final ScanResult CAFE = network("Cafe", "aa:bb:cc:00:00:02", -80, 5180, "[ESS]");
    /**
     * These rows leave off the status column, which each test appends. The signal icons follow the
     * table in WifiListAdapterTest: -45 gives icon3 and -80 gives icon1.
     */
    private static final String HOME_ROW = "Home | [WPA2-PSK-CCMP][ESS] | 2412 | icon3 | ";
    private static final String CAFE_ROW = "Cafe | [ESS] | 5180 | icon1 | ";

    /**
     * Replaces the shadow's scan results rather than adding to them. The activity sees a change
     * made after start only on its next scan, so the spinner or the home button has to trigger
     * one.
     */
    private static void inRange(ScanResult... results) {
        shadowOf(wifiManager()).setScanResults(Arrays.asList(results));
    }

    private static void save(String... ssids) {
        for (String ssid : ssids) {
            WifiConfiguration configuration = new WifiConfiguration();
            // Configured SSIDs are stored in double quotes, as Android keeps them, so saved() and
            // the asserts on added entries expect quoted names.
            configuration.SSID = "\"" + ssid + "\"";
            wifiManager().addNetwork(configuration);
        }
    }

    /**
     * Returns the SSIDs in the order getConfiguredNetworks gives them, with the quotes kept.
     */
    private static List<String> saved() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration configuration : wifiManager().getConfiguredNetworks()) {
            ssids.add(configuration.SSID);
        }
        return ssids;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // idle(0) runs the work the activity posted during setup without moving the clock, so
        // nothing delayed fires yet.
        idle(0);
        return activity;
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then. A wait of
     * 7000 or 7500 lets the delayed connect, disconnect and reload checks run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a list row and returns the dialog that it opens. */
    private static Dialog tap(MainActivity activity, int position) {
        // Passes a null view and uses the position as the row id.
        activity.networkList.performItemClick(null, position, position);
        // Returns the most recently shown dialog, which is an older one if the tap opened none, so
        // callers check the fields they expect.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if the id is missing from the dialog or is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Both progress alerts and result alerts land here, so a message that stays the same after a
     * wait means no new alert was shown.
     */
    private static CharSequence latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void startShowsNetworksInRangeAndRequestsAds() {
        inRange(HOME, CAFE);
        connect("Home");
        // buildActivity keeps the controller so that the same activity can be paused and resumed
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(0);

        // The banner reads Ad only after its loadAd has run, which shows that start requested a
        // banner.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(2, activity.spinner.getCount());
        assertEquals("Networks in range", activity.spinner.getSelectedItem());
        // Home is the connected network, so only its row shows the connected icon and the other
        // rows show locked.
        assertEquals(HOME_ROW + "connected\n" + CAFE_ROW + "locked", rows(activity.networkList));

        InterstitialAd first = activity.interstitialAd;
        assertTrue(first.a());
        // A pause and resume must create and load a new interstitial rather than reuse the first
        // one.
        controller.pause().resume();
        assertNotSame(first, activity.interstitialAd);
        assertTrue(activity.interstitialAd.a());
    }

    @Test
    public void secondEntryAddsSavedNetworksOutOfRange() {
        inRange(HOME);
        save("Home", "Office");
        connect("Home");
        MainActivity activity = start();

        // The scan changes after start, so the rows below come from the rescan that the selection
        // triggers.
        inRange(HOME, CAFE);
        activity.spinner.setSelection(1);
        idle(0);

        // Scanned rows come first, then saved networks that are not in range. Home is both saved
        // and scanned, yet it appears once. The out-of-range row has no security or frequency, and
        // it shows icon0 and the save icon.
        assertEquals(HOME_ROW + "connected\n" + CAFE_ROW + "locked\nOffice | - | - | icon0 | save", rows(activity.networkList));
        // Row 1 maps to Cafe, so taps index into the merged list.
        assertEquals("Cafe", text(tap(activity, 1), R.id.ssid));
    }

    @Test
    public void secondEntryWithoutWifiFallsBackToScanList() {
        inRange(HOME, CAFE);
        save("Home", "Office");
        MainActivity activity = start();

        activity.spinner.setSelection(1);
        idle(0);
        // With no connect call, Wi-Fi stays disconnected, so the second entry shows only the scan
        // list and leaves Office out.
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "locked", rows(activity.networkList));

        // Going back to entry 0 reads the connection state again, so Home shows as connected once
        // more.
        connect("Home");
        activity.spinner.setSelection(0);
        idle(0);
        assertEquals(HOME_ROW + "connected\n" + CAFE_ROW + "locked", rows(activity.networkList));
    }

    @Test
    public void homeButtonRescans() {
        inRange(HOME);
        connect("Home");
        MainActivity activity = start();

        inRange(HOME, CAFE);
        // The home button rescans at once, and the rows change with no idle needed.
        activity.homeButton.performClick();

        assertEquals(HOME_ROW + "connected\n" + CAFE_ROW + "locked", rows(activity.networkList));

        // connect(null) marks Wi-Fi as disconnected but leaves Home as the SSID in the connection
        // info. The locked Home row therefore shows that the status follows the connection state,
        // not the SSID alone.
        connect(null);
        activity.homeButton.performClick();
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "locked", rows(activity.networkList));
    }

    @Test
    public void infoDialogClosesOnOkAndShowsTheInterstitial() {
        inRange(HOME);
        MainActivity activity = start();

        activity.infoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The dialog is not cancelable, so it closes only through its own button.
        assertFalse(shadowOf(info).isCancelable());

        click(info, R.id.okButton);
        assertFalse(info.isShowing());
        // Closing the dialog showed the interstitial, which cleared its ready flag.
        assertFalse(activity.interstitialAd.a());
    }

    @Test
    public void savedNetworkWhileConnectedOpensDetails() {
        inRange(HOME, CAFE);
        save("Home", "Cafe");
        connect("Home");
        MainActivity activity = start();

        Dialog details = tap(activity, 0);
        // The signal gets a dBm suffix, and the action reads Disconnect because Home is the
        // current network.
        assertEquals(Arrays.asList("Home", "2412", "aa:bb:cc:00:00:01", "-45dBm", "[WPA2-PSK-CCMP][ESS]", "Disconnect"),
                Arrays.asList(text(details, R.id.ssid), text(details, R.id.frequency), text(details, R.id.bssId),
                        text(details, R.id.signalLevel), text(details, R.id.security), text(details, R.id.change)));
        // A saved network asks for no password, so the box is gone.
        assertEquals(View.GONE, details.findViewById(R.id.passwordBox).getVisibility());
        click(details, R.id.cancel);
        assertFalse(details.isShowing());
        assertFalse(activity.interstitialAd.a());

        // Cafe is saved but not current, so the same dialog offers Connect.
        assertEquals("Connect", text(tap(activity, 1), R.id.change));
    }

    @Test
    public void connectAndDisconnectFromDetails() {
        inRange(HOME, CAFE);
        save("Home", "Cafe");
        connect("Home");
        MainActivity activity = start();

        Dialog details = tap(activity, 1);
        // Connecting a saved network still appends a new configuration for it.
        click(details, R.id.change);
        List<WifiConfiguration> configurations = wifiManager().getConfiguredNetworks();
        WifiConfiguration added = configurations.get(configurations.size() - 1);
        assertEquals("\"Cafe\"", added.SSID);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals("Connecting...", latestAlert());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The id enabled belongs to the Cafe entry from save(), at index 1, not to the entry just
        // appended.
        assertEquals(configurations.get(1).networkId, (int) shadowOf(wifiManager()).getLastEnabledNetwork().first);

        // After the delay, the success alert replaces the progress alert and both dialogs close.
        idle(7500);
        assertEquals("Connected Successfully.", latestAlert());
        assertFalse(details.isShowing());
        assertFalse(progress.isShowing());
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "connected", rows(activity.networkList));

        details = tap(activity, 1);
        assertEquals("Disconnect", text(details, R.id.change));
        // Disconnect takes effect at once: the dialog closes and both rows turn locked without any
        // idle.
        click(details, R.id.change);
        assertFalse(details.isShowing());
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "locked", rows(activity.networkList));
    }

    @Test
    public void connectThatFailsShowsTheFailureToast() {
        inRange(HOME, CAFE);
        save("Home", "Cafe");
        connect("Home");
        MainActivity activity = start();

        Dialog details = tap(activity, 1);
        click(details, R.id.change);
        // Dropping the connection before the wait makes the delayed check fail.
        connect(null);
        idle(7500);

        assertEquals("Something went wrong. . .Try Again.!!!", ShadowToast.getTextOfLatestToast());
        // No success alert followed: the progress alert is still the latest, and it is now closed.
        assertEquals("Connecting...", latestAlert());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(details.isShowing());
    }

    @Test
    public void forgetRemovesTheSavedNetwork() {
        inRange(HOME, CAFE);
        // Cafe Annex shares Cafe's prefix, so keeping it proves that forget matches the whole
        // name.
        save("Home", "Cafe", "Cafe Annex");
        connect("Home");
        MainActivity activity = start();

        Dialog details = tap(activity, 1);
        click(details, R.id.forget);
        assertEquals(Arrays.asList("\"Home\"", "\"Cafe Annex\""), saved());
        // The message starts with a space.
        assertEquals(" Disconnecting . . . . .", latestAlert());

        idle(7000);
        assertEquals("Disconnected.", latestAlert());
        assertFalse(details.isShowing());
        // The current network is untouched, and Home still shows as connected.
        assertEquals(HOME_ROW + "connected\n" + CAFE_ROW + "locked", rows(activity.networkList));

        // The current network forgotten, yet the connection is still up after the wait
        details = tap(activity, 0);
        click(details, R.id.forget);
        idle(7000);
        assertEquals("Something went wrong. . .Try Again.!!!", ShadowToast.getTextOfLatestToast());
        // No Disconnected. alert follows, so the disconnecting alert stays the latest.
        assertEquals(" Disconnecting . . . . .", latestAlert());
        assertFalse(details.isShowing());
    }

    @Test
    public void otherNetworkConnectsWithThePassword() {
        inRange(HOME, CAFE);
        save("Home");
        connect("Home");
        MainActivity activity = start();

        Dialog form = tap(activity, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.passwordLabel).getVisibility());
        // An unsaved network has nothing to forget, so its forget button is hidden but keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.forget).getVisibility());
        ((EditText) form.findViewById(R.id.passwordBox)).setText("secret");
        click(form, R.id.change);
        // Unlike a saved network's details, this form closes as soon as Connect is pressed, before
        // the wait.
        assertFalse(form.isShowing());
        assertEquals("Connecting...", latestAlert());
        WifiConfiguration added = wifiManager().getConfiguredNetworks().get(1);
        assertEquals("\"Cafe\"", added.SSID);
        // The password is stored quoted, as WPA passphrases are in WifiConfiguration.
        assertEquals("\"secret\"", added.preSharedKey);
        // Here the enabled id is the entry just added, since no earlier Cafe entry exists.
        assertEquals(added.networkId, (int) shadowOf(wifiManager()).getLastEnabledNetwork().first);

        idle(7000);
        assertEquals("Connected Successfully.", latestAlert());
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "connected", rows(activity.networkList));

        tap(activity, 0);
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Home is saved and no longer current, so tapping it opens the details dialog, whose
        // cancel shows the interstitial.
        assertFalse(activity.interstitialAd.a());
    }

    @Test
    public void wrongPasswordShowsTheFailureToast() {
        inRange(HOME, CAFE);
        connect("Home");
        MainActivity activity = start();

        Dialog form = tap(activity, 1);
        ((EditText) form.findViewById(R.id.passwordBox)).setText("wrong");
        click(form, R.id.change);
        connect(null);
        idle(7000);

        assertEquals("Something went wrong. . .Try Again.!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Connecting...", latestAlert());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The failed attempt leaves no row connected.
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "locked", rows(activity.networkList));

        // Trying again with no connection at all: the entry with the new key is the one enabled
        shadowOf(activity.connectivityManager).setActiveNetworkInfo(null);
        form = tap(activity, 1);
        ((EditText) form.findViewById(R.id.passwordBox)).setText("secret");
        click(form, R.id.change);
        // Nothing was saved in this test, so both entries were added by the two attempts, and
        // index 1 holds the second attempt's entry.
        WifiConfiguration added = wifiManager().getConfiguredNetworks().get(1);
        assertEquals("\"secret\"", added.preSharedKey);
        assertEquals(added.networkId, (int) shadowOf(wifiManager()).getLastEnabledNetwork().first);
    }

    @Test
    public void savedNetworkOutOfRangeOpensNotInRangeDialog() {
        inRange(HOME);
        save("Home", "Office");
        connect("Home");
        MainActivity activity = start();
        activity.spinner.setSelection(1);
        idle(0);

        Dialog notInRange = tap(activity, 1);
        // An out-of-range saved network opens its own dialog, with separate view ids.
        assertEquals("Office", text(notInRange, R.id.ssidForNotRange));
        click(notInRange, R.id.cancelNotRange);
        assertFalse(notInRange.isShowing());
        assertFalse(activity.interstitialAd.a());

        notInRange = tap(activity, 1);
        click(notInRange, R.id.clear);
        assertFalse(notInRange.isShowing());
    }

    @Test
    public void wifiToggleTurnsWifiOffAndOn() {
        inRange(HOME);
        connect("Home");
        MainActivity activity = start();
        ToggleButton toggle = activity.wifiToggle;

        // Checked means Wi-Fi off, and the list is left as it was, with Home still connected.
        toggle.setChecked(true);
        assertFalse(wifiManager().isWifiEnabled());
        assertEquals(R.drawable.off, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertEquals(HOME_ROW + "connected", rows(activity.networkList));

        connect(null);
        inRange(HOME, CAFE);
        toggle.setChecked(false);
        assertTrue(wifiManager().isWifiEnabled());
        assertEquals(R.drawable.on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // Turning Wi-Fi on shows a loading alert, and the list is reloaded only after the delay,
        // here with Cafe added and no connection.
        assertEquals("Loading Wifi List...", latestAlert());
        idle(7500);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(HOME_ROW + "locked\n" + CAFE_ROW + "locked", rows(activity.networkList));
    }

    @Test
    public void autoToggleShowsAFreshScan() {
        inRange(HOME);
        save("Home");
        connect("Home");
        MainActivity activity = start();

        inRange(CAFE, HOME);
        // Turning auto refresh on only shows a toast at once. The list keeps the old scan until
        // the first refresh fires within 1500 ms.
        activity.autoToggle.setChecked(true);

        assertEquals("Start Refreshing Networks", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME_ROW + "connected", rows(activity.networkList));
        idle(1500);
        // Rows follow the scan order, so Cafe leads because it comes first in the new scan.
        assertEquals(CAFE_ROW + "locked\n" + HOME_ROW + "connected", rows(activity.networkList));

        Dialog form = tap(activity, 0);
        // Taps use the refreshed list: row 0 is now Cafe, which is unsaved, so its connect form
        // shows Cafe's BSSID.
        assertEquals(Arrays.asList("Cafe", "aa:bb:cc:00:00:02"), Arrays.asList(text(form, R.id.ssid), text(form, R.id.bssId)));
    }
}
