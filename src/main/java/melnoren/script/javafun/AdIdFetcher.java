/*
 * Returns the advertising id from Play services' client for the given context; any exception from
 * that call reaches the caller.
 */
package melnoren.script.javafun;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdFetcher {
    public static String fetch(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
