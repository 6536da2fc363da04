/*
 * Holds the running Cocos2dx activity and a clipboard manager in static fields, and offers device,
 * package, locale and clipboard queries plus a native alert dialog to the script layer. init must
 * be called first: it stores the activity and clipboard that most other methods read, then starts
 * AppsFlyer, launches a background fetch of the advertising id and runs StartupTasks. Package
 * lookups catch failures and fall back to defaults. The unique id prefers ANDROID_ID and otherwise
 * persists a random UUID, and the dialog reports the pressed button back through JsBridge.
 */
package melnoren.script.javafun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceHelper {
    public static Cocos2dxActivity activity;
    static ClipboardManager clipboard;
    public static void doNothing(){

    }
    /**
     * Returns the install time as decimal text in milliseconds. If the package lookup fails the
     * result is "0".
     */
    public static String getFirstInstallTime() {
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime + "";
    }


    /**
     * Joins versionName and versionCode with a hyphen, for example "1.2.0-15". If the lookup fails
     * both parts stay empty and the result is "-".
     */
    public static String getAppVersion(){
        String strVersionName = "";
        String strVersCode = "";
        try {
            PackageInfo pi=activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            strVersionName=pi.versionName;
            strVersCode=pi.versionCode+"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strVersionName+"-"+strVersCode;
    }

    public static String getOsVersion(){
        String ret="";
        try {
            ret= Build.VERSION.RELEASE;
        } catch(Exception e) {

        }
        return ret;
    }
    static int orientation;
    /**
     * Each accepted value sets both the stored field and the activity's requested orientation. Any
     * other string changes nothing, and a null val throws NullPointerException.
     */
    public static void setOrientation(String val){
        if(val.equals("portrait")){
            orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(val.equals("landscape")){
            orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if(val.equals("all")){
            orientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public static void setClipboardText(String inMsg) {
        clipboard.setText(inMsg);
    }

    public static String getClipboardText() {
        CharSequence text = clipboard.getText();
        return text != null ? text.toString() : "";
    }

    /**
     * ANDROID_ID is returned when it is non-empty. Otherwise a 32-character hex UUID with its
     * dashes removed is generated once and kept in .gmutuuid under the writable path, so later
     * calls return the same value.
     */
    public static String getUniqueId() {
        String ret = Settings.Secure.getString(
                activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (ret != null && !"".equals(ret))
            return ret;

        File uuidFile = new File(Cocos2dxHelper.getWritablePath(), ".gmutuuid");
        String uid = readFileText(uuidFile);
        if (uid == null || "".equals(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            writeFile(uuidFile, uid);
            Log.d("uid:", uid);
        }
        return uid;
    }

    /**
     * The buffer is sized from file.length() and filled by a single read. A missing file makes the
     * stream constructor throw, so null is returned, which getUniqueId treats as no stored id.
     */
    private static String readFileText(File file) {
        byte[] text = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(text);
            in.close();
            return new String(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites the whole file. Errors are only printed, so getUniqueId returns the new id even
     * when it was not saved, and a later call would generate another.
     */
    private static void writeFile(File file, String text) {
        try {
            FileWriter fw = new FileWriter(file);
            fw.write(text);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog has to be built on the UI thread, so script calls arriving on other threads go
     * through this wrapper.
     */
    public static void showAlertDialogOnUiThread(final String msg, final String title, final String btnOk, final String btnCancel, String callback) {
           activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertDialog(msg, title, btnOk, btnCancel, callback);
            }
        });
    }
    public static void showAlertDialog(final String msg, final String title, final String btnOk, final String btnCancel, String callback) {
        // Use default theme to build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // The OK label is placed on the neutral button and the cancel label on the positive
        // button. callback receives "ok" or "cancel" to match.
        builder.setTitle(title);
        builder.setMessage(msg);

        // Button OK
        builder.setNeutralButton(btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsBridge.sendResult(callback,"ok");
            }
        });

        // Button Cancel
        builder.setPositiveButton(btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsBridge.sendResult(callback,"cancel");
            }
        });

        builder.show();
    }



    /**
     * Keeps its initial value until the background fetch finishes, so getAdvertisingId called
     * earlier returns that initial value.
     */
    public static String advertisingId="";
    public static String getAdvertisingId()
    {
        return advertisingId;
    }
    /**
     * A new single-thread executor runs the fetch off the UI thread. The result is written from
     * that thread, and a failure leaves the previous value in place.
     */
    private static void fetchAdvertisingId(){
        Executor executor = Executors.newSingleThreadExecutor();

// Execute the task in a background thread
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get the advertising id information
                    String adid = AdIdFetcher.fetch(DeviceHelper.activity.getApplicationContext());
                    Log.e("ContentValues", "adid:"+adid);
                    // Export the advertising id
                    advertisingId=adid;
                }  catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
    }

    /**
     * The activity and clipboard are stored first because initAppsFlyer and the advertising-id
     * fetch both read DeviceHelper.activity.
     */
    public static void init(Cocos2dxActivity  mactivity) {
        activity = mactivity;
        clipboard=(ClipboardManager)mactivity.getSystemService(Activity.CLIPBOARD_SERVICE);
        AppsFlyerHelper.initAppsFlyer();
        fetchAdvertisingId();
        StartupTasks.run();
    }

    public static String getDeviceModel(){
        String ret="";
        try {
            ret = Build.MODEL; // 设备型号
        } catch(Exception e) {

        }
        return ret;
    }
    /**
     * From Android 7.0 the first entry of the user's locale list is used, and earlier versions use
     * the default locale. Only the language code, such as "en", is returned.
     */
    public static String getLanguage2() {
        Locale locale ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上的判断是nougat
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }
}
