/*
 * Game activity whose onCreate runs the engine's base setup first, then passes itself to
 * DeviceHelper.init.
 */
package melnoren.script.javafun;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceHelper.init(this);
    }
}
