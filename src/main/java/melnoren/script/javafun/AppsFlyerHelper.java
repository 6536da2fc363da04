/*
 * Sends analytics events to the AppsFlyer SDK and passes its device UID back to script code
 * through JsBridge. Every event method builds a fresh HashMap of parameters and hands it to
 * AppsFlyerLib.logEvent with the application context of DeviceHelper.activity. DeviceHelper.init
 * must therefore have stored the activity before any of them runs, and that init is also what
 * calls initAppsFlyer. logEventByType maps three script-side type strings onto the fixed login,
 * update and registration events.
 */
package melnoren.script.javafun;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper {

    public static void logRegistration(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_registration_method", 1);
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(),
                "af_complete_registration", eventValue);
    }

    public static void logUpdate(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_id", 1);
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(),
                "af_update", eventValue);
    }
    /**
     * Revenue goes in as an Integer and the three strings go in unchanged. A null string is stored
     * in the HashMap as a null value.
     */
    public static void logPurchase(int revenue,String type,String id,String currency){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_type", type);
        eventValue.put("af_content_id", id);
        eventValue.put("af_currency", currency);
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(),
                "af_purchase", eventValue);
    }

    public static void logLogin(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_long", 1);
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(),
                "af_login", eventValue);
    }

    /**
     * The same price is written under both af_price and af_revenue, and quantity is fixed at 1. A
     * price of 199 therefore reports 199 for both keys.
     */
    public static void logInitiatedCheckout(int price,String type,String id,String currency){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_id", id);
        eventValue.put("af_content_type", type);
        eventValue.put("af_currency", currency);
        eventValue.put("af_quantity", 1);
        eventValue.put("af_price", price);
        eventValue.put("af_revenue", price);
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(),
                "af_initiated_checkout", eventValue);
    }

    /**
     * The callback gets the UID with a true flag. When the SDK has no UID it gets the literal text
     * "null" with a false flag, so the script side should test the flag, not the text.
     */
    public static void sendAppsFlyerUid(String callback){
        String appsid=AppsFlyerLib.getInstance().getAppsFlyerUID(DeviceHelper.activity);
        if(appsid!=null){
            JsBridge.sendResultWithFlag(callback,appsid, true);
        }else{
            JsBridge.sendResultWithFlag(callback,"null", false);
        }

    }

    /**
     * The SDK is initialised with the key, the listener and the application context before start
     * is called with the activity.
     */
    public static void initAppsFlyer() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void  onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {

                }
            }
            @Override
            public void onAttributionFailure(String errorMessage) {

            }
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {

                }
            }
            @Override
            public void onConversionDataFail(String errorMessage) {

            }
        };
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, DeviceHelper.activity.getApplicationContext());
        AppsFlyerLib.getInstance().start(DeviceHelper.activity);
    }

    /**
     * The id is set only while the property under "AppUserId" is null. Once that property holds a
     * value, later calls change nothing.
     */
    public static void setCustomerUserId2(String id) {
        if (AppsFlyerProperties.getInstance().getString("AppUserId") == null) {
            AppsFlyerLib.getInstance().setCustomerUserId(id);
        }
    }

    /**
     * type is used directly as the event name, and value is sent as af_revenue with the currency
     * fixed to THB.
     */
    public static void logEvent(String type,int value){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", value);
        eventValue.put("af_currency", "THB");
        AppsFlyerLib.getInstance().logEvent(DeviceHelper.activity.getApplicationContext(), type, eventValue);
    }

    /**
     * A type that matches no case sends nothing. A null type throws NullPointerException from the
     * string switch.
     */
    public static void logEventByType(String type) {
        switch (type) {
            case "playeradd":
                logLogin();
                break;
            case "ressegas":
                logUpdate();
                break;
            case "denglu":
                logRegistration();
                break;
        }
    }
}
