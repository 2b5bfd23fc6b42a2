/*
 * Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), which no registry serves as a
 * plain jar. A push service is not rebuilt here: the agent takes the calls the app makes and
 * delivers no messages.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Would register the device for push messages. */
    public void enable() {
    }

    /** Would report the app's start to the push service. */
    public void onAppStart() {
    }
}
