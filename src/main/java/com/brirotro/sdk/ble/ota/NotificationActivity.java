/*
 * Shows no screen of its own. It either relaunches the app or simply closes.
 */
package com.brirotro.sdk.ble.ota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the DFU progress notification. When the app is not running (this activity is the
 * root of its task) it starts the app first; then it finishes.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is true only when no activity of the app sits below this one in its task. When the
        // app is already open, finishing alone returns the user to it.
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The notification intent's extras are copied so the launcher activity receives
                // them.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
        }
        // Always reached, including when the package has no launch intent.
        finish();
    }
}
