/*
 * Sets the AppsFlyer customer user id to DeviceHelper's unique device id.
 */
package melnoren.script.javafun;

public class StartupTasks {
    public static void run() {
        AppsFlyerHelper.setCustomerUserId2(DeviceHelper.getUniqueId());
    }
}
