// Stand-in for the AppsFlyer SDK (an ad service that can't be had here): no network; events
// are written to the Android log under "AppsFlyer", as the real service would receive them.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener listener;
    private String uid;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
    }

    public void start(Context context) {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
