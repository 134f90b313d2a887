/*
 * Drives the settings screen under Robolectric. setUp stores all three switches as on and makes
 * the active network a mobile one, then each test opens SettingFragment through Screens.open and
 * works its views. The first test checks that the switches show the stored values, that flipping
 * one writes through to AppSettings, and that clearing the cache toasts and still shows a size.
 * The second checks that turning a Wi-Fi-only switch off raises a confirm dialog: cancelling or
 * dismissing it flips the switch back, and confirming stores the new value, which AccessUtils then
 * reflects on the simulated network.
 */
package com.syrazo.microvideo.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.util.AccessUtils;
import com.syrazo.microvideo.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.syrazo.microvideo.ui.Screens.idle;
import static com.syrazo.microvideo.ui.Screens.open;
import static com.syrazo.microvideo.ui.Screens.text;
import static com.syrazo.microvideo.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: stored switches, the confirm before Wi-Fi-only goes off, image cache and version. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private Context app;
    private AppSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Values written through this instance before open() are the ones the screen is expected
        // to show, so every change must come before opening.
        settings = AppSettings.getInstance(app);
        settings.setOnlyWifiPlay(true);
        settings.setOnlyWifiDownload(true);
        settings.setNotifyEnabled(true);
        // With a mobile network as the default, AccessUtils is expected to refuse mobile use while
        // a Wi-Fi-only switch is on.
        network(ConnectivityManager.TYPE_MOBILE);
    }

    @Test
    public void opensWithStoredValuesAndNoDialog() {
        // Changed before opening, so the switches must reflect stored values rather than layout
        // defaults; the download switch keeps the value true from setUp.
        settings.setOnlyWifiPlay(false);
        settings.setNotifyEnabled(false);
        FragmentActivity activity = open(SettingFragment.class);
        // Binding the stored values, with play already off, must not raise the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(button(activity, R.id.switch_wifi_play).isChecked());
        assertTrue(button(activity, R.id.switch_wifi_download).isChecked());
        assertFalse(button(activity, R.id.switch_notifycation).isChecked());
        assertEquals(app.getString(R.string.lbl_version, "1.0.0"), text(activity, R.id.version_name));

        // Turning notifications on needs no confirmation and is stored at once.
        button(activity, R.id.switch_notifycation).setChecked(true);
        assertTrue(settings.isNotifyEnabled());
        activity.findViewById(R.id.setting_item_clear_cache).performClick();
        // Drains pending main-looper work so that the clear's toast has been posted before it is
        // read.
        idle();
        assertEquals(app.getString(R.string.sucess_clear), toast());
        assertFalse(((TextView) activity.findViewById(R.id.cache_size)).getText().toString().isEmpty());
    }

    @Test
    public void wifiOnlyOffAsksFirstCancelKeepsItConfirmStoresIt() {
        FragmentActivity activity = open(SettingFragment.class);
        CompoundButton play = button(activity, R.id.switch_wifi_play);
        assertTrue(play.isChecked());
        // Play is Wi-Fi-only and the network is mobile, so mobile playback is refused before any
        // change.
        assertFalse(AccessUtils.isMobilePlayAllowed(app));

        play.setChecked(false);
        // The dialog must carry the mobile-play tip; the negative button restores the switch and
        // leaves the stored setting unchanged.
        answer(R.string.tip_mobile_play, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(play.isChecked());
        assertTrue(settings.isOnlyWifiPlay());
        play.setChecked(false);
        // Dismissing without pressing a button must also undo the switch change.
        dismiss();
        assertTrue(play.isChecked());

        play.setChecked(false);
        // Only the positive button writes the change; on the same mobile network, playback is then
        // allowed.
        answer(R.string.tip_mobile_play, DialogInterface.BUTTON_POSITIVE);
        assertFalse(settings.isOnlyWifiPlay());
        assertTrue(AccessUtils.isMobilePlayAllowed(app));

        CompoundButton download = button(activity, R.id.switch_wifi_download);
        download.setChecked(false);
        answer(R.string.tip_mobile_download, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(download.isChecked());
        download.setChecked(false);
        dismiss();
        assertTrue(download.isChecked());
        // Download is still Wi-Fi-only, so it stays refused on mobile until the network becomes
        // Wi-Fi; the answer changes at once, so AccessUtils reads the network when it is asked.
        assertFalse(AccessUtils.isMobileDownloadAllowed(app));
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(AccessUtils.isMobileDownloadAllowed(app));
    }

    /**
     * Checks that the newest dialog shows the expected message, presses the chosen button, and
     * drains the looper so that the listener's effect on the switch and settings can be seen.
     */
    private void answer(int message, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    /** Back or a tap outside the dialog. */
    private static void dismiss() {
        ShadowDialog.getLatestDialog().cancel();
        idle();
    }

    private static CompoundButton button(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Replaces the shadow ConnectivityManager's active network with a connected one of the given
     * type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
