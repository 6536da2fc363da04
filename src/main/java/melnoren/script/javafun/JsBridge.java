package melnoren.script.javafun;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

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
        evalString(callback + "(\"" + result + "\")");
    }

    public static void sendResultWithFlag(String callback, String result, boolean flag) {
        evalString(callback + "(\"" + result + "\"," + flag + ")");
    }
}
