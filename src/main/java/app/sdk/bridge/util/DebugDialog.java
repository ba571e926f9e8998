package app.sdk.bridge.util;

import android.app.Activity;
import android.app.AlertDialog;

import app.sdk.bridge.SurveyBridge;
import app.sdk.core.core.internal.ActivityTracker;

/** Shows the SDK's state over the game, for testers. */
public class DebugDialog {
    private static final DebugDialog instance = new DebugDialog();

    public static DebugDialog getInstance() {
        return instance;
    }

    public void show() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        SurveyBridge sdk = SurveyBridge.getInstance();
        String state = "package: " + sdk.getPkgName()
                + "\nkeys enabled: " + sdk.getKeyEnable()
                + "\nhide ad flag: " + sdk.getHideAdFlag()
                + "\nlaunch option: " + sdk.getLaunchOption();
        new AlertDialog.Builder(activity).setTitle("SDK").setMessage(state).setPositiveButton(android.R.string.ok, null).show();
    }
}
