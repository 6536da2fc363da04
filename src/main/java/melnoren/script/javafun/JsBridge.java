/*
 * Runs script text in the game's engine on the GL thread of DeviceHelper.activity, so
 * DeviceHelper.init must have run first. sendResult builds callback("text") with JSONObject.quote
 * escaping the text, and sendResultWithFlag appends ,true or ,false as a second argument.
 */
package melnoren.script.javafun;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class JsBridge {
    public static void evalString(final String js) {
        DeviceHelper.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void sendResult(String callback, String result) {
        evalString(callback + "(" + JSONObject.quote(result) + ")");
    }

    public static void sendResultWithFlag(String callback, String result, boolean flag) {
        evalString(callback + "(" + JSONObject.quote(result) + "," + flag + ")");
    }
}
