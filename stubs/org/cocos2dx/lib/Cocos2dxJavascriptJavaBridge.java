// Stand-in for the Cocos2d-x engine's script VM bridge: no script engine here; the script
// handed to the game's scripts is written to the Android log under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
