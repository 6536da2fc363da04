/*
 * Robolectric tests of the AppsFlyer helper and the script bridge, checked through what reaches
 * the AppsFlyer log tag and the bridge's log tag. events() returns the AppsFlyer entries and then
 * clears all logs. Tests call it first so that events logged during activity startup are dropped
 * before their own calls.
 */
package melnoren.script.javafun;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerHelperTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            events.add(item.msg);
        }
        ShadowLog.clear();
        return events;
    }

    @Test
    public void startFetchesAdvertisingId() throws Exception {
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // Polls every 10 ms for up to 5 s because DeviceHelper may receive the id only after
        // startup returns. If the id never matches, the final assert fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (!id.equals(DeviceHelper.getAdvertisingId()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(id, DeviceHelper.getAdvertisingId());
    }

    @Test
    public void eventsReachAppsFlyer() {
        events();
        AppsFlyerHelper.logPurchase(99, "gem", "p1", "USD");
        AppsFlyerHelper.logInitiatedCheckout(5, "gem", "p2", "USD");
        AppsFlyerHelper.logEvent("af_level", 7);
        // logEvent with just a name and a number adds currency THB and uses the number as revenue.
        // Checkout also sets a price equal to revenue and a quantity of 1.
        assertEquals(List.of(
                "af_purchase {af_currency=USD, af_revenue=99, af_content_id=p1, af_content_type=gem}",
                "af_initiated_checkout {af_currency=USD, af_revenue=5, af_price=5, af_content_id=p2, af_quantity=1, af_content_type=gem}",
                "af_level {af_currency=THB, af_revenue=7}"), events());
    }

    @Test
    public void eventByTypeMapsWords() {
        events();
        AppsFlyerHelper.logEventByType("playeradd");
        AppsFlyerHelper.logEventByType("ressegas");
        AppsFlyerHelper.logEventByType("denglu");
        AppsFlyerHelper.logEventByType("other");
        // Each of the three words maps to one event that carries the value 1 under its own key.
        // "other" logs nothing, so only three entries appear.
        assertEquals(List.of("af_login {af_long=1}", "af_update {af_content_id=1}",
                "af_complete_registration {af_registration_method=1}"), events());
    }

    @Test
    public void sendsUidToScripts() {
        AppsFlyerHelper.sendAppsFlyerUid("onUid");
        // The flag arrives as true, next to the quoted AppsFlyer uid.
        assertEquals("onUid(\"" + AppsFlyerLib.getInstance().getAppsFlyerUID(activity) + "\",true)",
                AppActivityTest.lastScript());
    }

    @Test
    public void resultsAreQuotedForScripts() {
        JsBridge.sendResult("cb", "a\"b\\c\nd");
        // JSONObject.quote escaping is expected inside the quoted argument: a quote becomes \", a
        // backslash becomes \\ and a newline becomes \n.
        assertEquals("cb(\"a\\\"b\\\\c\\nd\")", AppActivityTest.lastScript());
        JsBridge.sendResultWithFlag("cb", "say \"hi\"", true);
        assertEquals("cb(\"say \\\"hi\\\"\",true)", AppActivityTest.lastScript());
    }

    @Test
    public void customerUserIdIsSetOnlyOnce() {
        // Startup already set the id, so a second setCustomerUserId2 must leave it unchanged.
        String first = AppsFlyerProperties.getInstance().getString("AppUserId");
        AppsFlyerHelper.setCustomerUserId2("someone-else");
        assertEquals(first, AppsFlyerProperties.getInstance().getString("AppUserId"));
    }
}
