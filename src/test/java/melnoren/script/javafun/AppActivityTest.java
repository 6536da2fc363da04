/*
 * Robolectric tests for the activity's startup and for DeviceHelper's device facts, orientation,
 * clipboard, unique id and alert dialog. Each test builds a fresh AppActivity after clearing the
 * AppsFlyer customer user id, because that property is shared static state. Scripts sent to the
 * game are read back from the log tag Cocos2dxJavascriptJavaBridge, where the bridge writes each
 * evaluated string. The other test classes reuse lastScript for the same purpose.
 */
package melnoren.script.javafun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        // This runs first because the properties singleton outlives each test. AppsFlyerHelperTest
        // shows that setCustomerUserId2 leaves an id that is already set, so without this step an
        // id from an earlier test would stay.
        AppsFlyerProperties.getInstance().set("AppUserId", null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Returns the message of the newest log entry under the bridge's tag, or null when no script
     * has been sent yet.
     */
    static String lastScript() {
        var logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startRunsInit() {
        // Startup must have stored this activity, started AppsFlyer so that a uid exists, and set
        // the customer user id to the device's unique id.
        assertSame(activity, DeviceHelper.activity);
        assertNotNull(AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
        assertEquals(DeviceHelper.getUniqueId(), AppsFlyerProperties.getInstance().getString("AppUserId"));
    }

    @Test
    public void appVersionComesFromManifest() {
        assertEquals("1.0-1", DeviceHelper.getAppVersion());
    }

    @Test
    public void deviceFacts() throws Exception {
        long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        // The install time is compared as its decimal string; for example, 1234 becomes "1234".
        assertEquals(installed + "", DeviceHelper.getFirstInstallTime());
        assertEquals(Build.VERSION.RELEASE, DeviceHelper.getOsVersion());
        assertEquals(Build.MODEL, DeviceHelper.getDeviceModel());
        assertEquals(Locale.getDefault().getLanguage(), DeviceHelper.getLanguage2());
    }

    @Test
    public void setOrientationTakesThreeWords() {
        DeviceHelper.setOrientation("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        DeviceHelper.setOrientation("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        DeviceHelper.setOrientation("all");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        // Any word other than portrait or landscape, here sideways, falls back to sensor
        // orientation, the same as all.
        DeviceHelper.setOrientation("sideways");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void clipboardRoundTrip() {
        // An empty clipboard reads as the empty string, not null.
        assertEquals("", DeviceHelper.getClipboardText());
        DeviceHelper.setClipboardText("code-42");
        assertEquals("code-42", DeviceHelper.getClipboardText());
    }

    @Test
    public void uniqueIdIsAndroidIdWhenSet() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceHelper.getUniqueId());
    }

    @Test
    public void uniqueIdIsKeptInFileWithoutAndroidId() throws Exception {
        // With no Android id, getUniqueId must make an id itself and write it to .gmutuuid under
        // the engine's writable path. The second call must return that same id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceHelper.getUniqueId();
        File kept = new File(Cocos2dxHelper.getWritablePath(), ".gmutuuid");
        assertEquals(id, new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
        assertEquals(id, DeviceHelper.getUniqueId());
    }

    @Test
    public void alertDialogButtonsAnswerTheScripts() {
        // The arguments go in this order: message, title, the two button labels, then the callback
        // name. As the asserts show, the first label goes on the neutral button and the second on
        // the positive one.
        DeviceHelper.showAlertDialogOnUiThread("Quit?", "Game", "Yes", "No", "onQuit");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("Game", shown.getTitle());
        assertEquals("Quit?", shown.getMessage());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The main looper is idled so that work posted by the click runs before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button answers ok and the positive button answers cancel, each sent to
        // onQuit as a quoted string.
        assertEquals("onQuit(\"ok\")", lastScript());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onQuit(\"cancel\")", lastScript());
    }
}
