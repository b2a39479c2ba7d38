package com.fentalix.screensaver.view.tools.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The notices waiting to be shown, by key, while the app runs; handling one opens its screen.
 */
public final class NotifyManager {

    private static NotifyManager instance;
    private final HashMap<String, NotifyMessage> messages = new HashMap<String, NotifyMessage>();

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public NotifyMessage getMessage(String key) {
        return messages.get(key);
    }

    public void addNotify(String key, NotifyMessage message) {
        messages.put(key, message);
    }

    public void remove(String key) {
        messages.remove(key);
    }

    /** Opens the screen of the key's notice, with the extras given. */
    public void handle(Activity activity, String key, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(activity, messages.get(key).getTargetClass());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
