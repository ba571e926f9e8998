// Stand-in for the Unity engine's player (the host program the bridge runs in): UnitySendMessage
// prints and keeps each message the Java side sends to a Unity object, so a run shows what Unity got.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to Unity, in order: {object, method, payload}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String payload) {
        synchronized (messages) {
            messages.add(new String[]{object, method, payload});
        }
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + payload + ")");
    }

    public void destroy() {
        removeAllViews();
    }
}
