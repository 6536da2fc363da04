// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: only the writable path, the app's files directory.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static String writablePath;

    public static void init(Activity activity) {
        writablePath = activity.getFilesDir().getAbsolutePath();
    }

    public static String getWritablePath() {
        return writablePath;
    }
}
