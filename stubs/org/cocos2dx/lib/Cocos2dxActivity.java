// Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which can't be had here:
// a plain Activity that readies Cocos2dxHelper and runs GL-thread tasks at once (no GL thread).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(Runnable task) {
        task.run();
    }
}
