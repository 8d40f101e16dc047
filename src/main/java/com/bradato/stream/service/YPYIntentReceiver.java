/*
 * Turns incoming broadcasts into commands for the stream service. Headphone unplug and the
 * package-prefixed next, toggle and stop actions are each forwarded as a package-prefixed service
 * action, some only after checking the player's state.
 */
package com.bradato.stream.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import unnamed.PlayerManager;
import unnamed.DeviceUtils;

public class YPYIntentReceiver extends BroadcastReceiver {
    public static final String TAG = YPYIntentReceiver.class.getSimpleName();

    public YPYIntentReceiver() {
    }

    /**
     * On Oreo and later the service is started as a foreground service, since background apps
     * there may not start services plainly; any failure is only printed.
     */
    private void sendServiceAction(Context context, String action) {
        try {
            Intent serviceIntent = new Intent(context, YPYStreamService.class);
            serviceIntent.setAction(context.getPackageName() + action);
            if (DeviceUtils.hasOreo()) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String intentAction = intent != null ? intent.getAction() : null;
            // Broadcasts without an action are ignored.
            if (intentAction == null || TextUtils.isEmpty(intentAction)) return;
            String packageName = context.getPackageName();
            if (intentAction.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Pause when headphones are unplugged while playing
                if (PlayerManager.getInstance().isPlaying()) {
                    sendServiceAction(context, ".action.ACTION_TOGGLE_PLAYBACK");
                }
            } else if (intentAction.equals(packageName + ".action.ACTION_NEXT")) {
                // A next request is dropped while the player is still preparing a track, so a
                // press during loading has no effect.
                if (!PlayerManager.getInstance().isPreparing()) {
                    sendServiceAction(context, ".action.ACTION_NEXT");
                }
            } else if (intentAction.equals(packageName + ".action.ACTION_TOGGLE_PLAYBACK")) {
                sendServiceAction(context, ".action.ACTION_TOGGLE_PLAYBACK");
            } else if (intentAction.equals(packageName + ".action.ACTION_STOP")) {
                sendServiceAction(context, ".action.ACTION_STOP");
            }
        } catch (Exception e) {
            // Any exception from the player or service start is printed and swallowed, so the
            // receiver always returns normally.
            e.printStackTrace();
        }
    }
}
