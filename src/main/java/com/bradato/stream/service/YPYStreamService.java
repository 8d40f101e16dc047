package com.bradato.stream.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.bradato.R;
import com.bradato.model.RadioModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeviceUtils;
import unnamed.ExecutorHolder;
import unnamed.PlayerManager;
import unnamed.StreamMetadata;

/**
 * Plays the current radio of PlayerManager with a MediaPlayer, in the foreground, and broadcasts
 * each change of state to the screens.
 */
public class YPYStreamService extends Service {

    /**
     * One channel for every player notification; the fixed id makes each showNotification replace
     * the one before.
     */
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Main-thread handler: sleep ticks and track info updates run on the thread that also handles
     * the player callbacks and the commands.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerManager playerManager = PlayerManager.getInstance();
    private MediaPlayer mediaPlayer;
    private long sleepMillisLeft;

    private final Runnable sleepTick = new Runnable() {
        @Override
        public void run() {
            // One tick per second: 5 minutes is 300000 ms, so the stop comes on the 300th tick.
            sleepMillisLeft -= 1000;
            sendPlayerAction(".action.ACTION_UPDATE_SLEEP_MODE", sleepMillisLeft);
            if (sleepMillisLeft <= 0) {
                stopPlayer(".action.ACTION_STOP");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Running again after a stop whose destroy has not come yet.
        playerManager.setServiceRunning(true);
        // Started with startForegroundService, the service must go foreground at once, even when
        // the action is STOP.
        showNotification();

        String action = intent != null ? intent.getAction() : null;
        // A null intent, or one without the package prefix, does nothing beyond the foreground
        // notification.
        if (action == null || !action.startsWith(getPackageName())) {
            return START_NOT_STICKY;
        }
        long value = intent.getLongExtra("value", 0);
        // The prefix is cut off, so the cases match the suffix the screens append.
        switch (action.substring(getPackageName().length())) {
            case ".action.ACTION_PLAY":
                sendPlayerAction(".action.ACTION_RESET_INFO");
                play();
                break;
            case ".action.ACTION_TOGGLE_PLAYBACK":
                togglePlayback();
                break;
            case ".action.ACTION_STOP":
                stopPlayer(".action.ACTION_STOP");
                break;
            case ".action.ACTION_NEXT":
                moveInPlaylist(1);
                break;
            case ".action.ACTION_PREVIOUS":
                moveInPlaylist(-1);
                break;
            case ".action.ACTION_FORWARD":
            case ".action.ACTION_REWIND":
                if (playerManager.canSeek()) {
                    // value is in seconds and both actions add it: from 5000 ms, a value of 10
                    // seeks to 15000 ms and -10 to 0 after the clamp. The sender's sign sets the
                    // direction.
                    seekTo(mediaPlayer.getCurrentPosition() + value * 1000);
                }
                break;
            case ".action.UPDATE_POS":
                if (playerManager.canSeek()) {
                    // Here value is already a position in millis.
                    seekTo(value);
                }
                break;
            case ".action.ACTION_CONNECTION_LOST":
                // The player is released but the current radio is kept, so a toggle can play it
                // again.
                releasePlayer();
                sendPlayerAction(".action.ACTION_CONNECTION_LOST");
                break;
            case ".action.ACTION_UPDATE_SLEEP_MODE":
                startSleepTimer(value);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A pending sleep tick would otherwise run after the service is gone.
        handler.removeCallbacks(sleepTick);
        releasePlayer();
        playerManager.setServiceRunning(false);
        super.onDestroy();
    }

    private void play() {
        // Any previous player is released first, so only one stream plays at a time.
        releasePlayer();
        RadioModel radio = playerManager.getCurrentRadio();
        if (radio == null) {
            return;
        }
        playerManager.setState(PlayerManager.State.PREPARING);
        sendPlayerAction(".action.ACTION_LOADING");
        showNotification();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(player -> {
            // A live stream reports no positive duration, so it cannot be seeked.
            playerManager.setSeekable(player.getDuration() > 0);
            player.start();
            playerManager.setState(PlayerManager.State.PLAYING);
            sendPlayerAction(".action.ACTION_DIMINISH_LOADING");
            sendPlayerAction(".action.ACTION_PLAY");
            sendPlayerAction(".action.ACTION_UPDATE_INFO");
            showNotification();
            // Title and artist are read from a second connection to the link, apart from playback.
            readTrackInfo(player, radio.getLink());
        });
        // Buffering is shown only while the stream prepares; once it plays, the screens show
        // the playing state.
        mediaPlayer.setOnBufferingUpdateListener((player, percent) -> {
            if (playerManager.isPreparing()) {
                sendPlayerAction(".action.ACTION_BUFFERING", percent);
            }
        });
        mediaPlayer.setOnCompletionListener(player -> {
            releasePlayer();
            sendPlayerAction(".action.ACTION_COMPLETE");
            showNotification();
        });
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            stopPlayer(".action.ACTION_ERROR");
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(radio.getLink());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer(".action.ACTION_ERROR");
        }
    }

    /**
     * Reads the title and artist that the stream carries, off the main thread, and, while the
     * player still plays that stream, keeps them as the track and tells the screens.
     */
    private void readTrackInfo(MediaPlayer player, String link) {
        ExecutorHolder.getInstance().getExecutor().execute(() -> {
            StreamMetadata.TrackInfo trackInfo = new StreamMetadata.TrackInfo();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(link, new HashMap<>());
                trackInfo.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                trackInfo.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With neither title nor artist, null is stored instead of an empty track.
            boolean known = !TextUtils.isEmpty(trackInfo.title) || !TextUtils.isEmpty(trackInfo.artist);
            handler.post(() -> {
                // Only the player still current takes the result; one that was replaced or
                // released meanwhile drops it.
                if (player == mediaPlayer) {
                    playerManager.setTrackInfo(known ? trackInfo : null);
                    sendPlayerAction(".action.ACTION_UPDATE_INFO");
                }
            });
        });
    }

    /**
     * Pauses or resumes; a stream that was stopped (ended, or its connection was lost) is played
     * again. A stream that is still preparing is left alone.
     */
    private void togglePlayback() {
        if (playerManager.isPlaying()) {
            mediaPlayer.pause();
            playerManager.setState(PlayerManager.State.PAUSED);
            sendPlayerAction(".action.ACTION_PAUSE");
            showNotification();
        } else if (playerManager.isPrepared()) {
            mediaPlayer.start();
            playerManager.setState(PlayerManager.State.PLAYING);
            sendPlayerAction(".action.ACTION_PLAY");
            showNotification();
        } else if (!playerManager.isPreparing()) {
            play();
        }
    }

    /**
     * Makes the radio that is step places away in the playlist current, wrapping round, and plays
     * it. A current radio that is not in the playlist counts as being before its first radio.
     */
    private void moveInPlaylist(int step) {
        ArrayList<RadioModel> playlist = playerManager.getPlaylist();
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        int index = playlist.indexOf(playerManager.getCurrentRadio());
        // With 3 radios, index 2 and step 1 give 0, and index 0 and step -1 give 2; floorMod keeps
        // the result from going negative.
        int target = index < 0 ? 0 : Math.floorMod(index + step, playlist.size());
        // When setCurrentRadio returns false, playback is left as it is.
        if (playerManager.setCurrentRadio(playlist.get(target))) {
            sendPlayerAction(".action.ACTION_RESET_INFO");
            play();
        }
    }

    private void seekTo(long position) {
        // Clamped to 0..duration: 90000 ms into a 60000 ms stream seeks to 60000. A negative
        // duration gives 0.
        long clamped = Math.max(0, Math.min(position, mediaPlayer.getDuration()));
        // The clamp keeps the value within the int duration, so the cast cannot overflow.
        mediaPlayer.seekTo((int) clamped);
        sendPlayerAction(".action.UPDATE_POS", clamped);
    }

    /**
     * Counts the minutes down on the main thread, telling the screens the millis left every
     * second, and stops the player at zero. Zero minutes turns the timer off.
     */
    private void startSleepTimer(long minutes) {
        // A new time replaces any countdown already running.
        handler.removeCallbacks(sleepTick);
        // 5 minutes give 300000 ms.
        sleepMillisLeft = minutes * 60000;
        // Sent even for 0, so the screens clear a shown timer.
        sendPlayerAction(".action.ACTION_UPDATE_SLEEP_MODE", sleepMillisLeft);
        if (sleepMillisLeft > 0) {
            handler.postDelayed(sleepTick, 1000);
        }
    }

    /**
     * Releases the MediaPlayer; the current radio stays, so a toggle can play it again.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state becomes STOPPED even when there was no player.
        playerManager.setState(PlayerManager.State.STOPPED);
        playerManager.setSeekable(false);
    }

    /**
     * Ends playing for good: the player state is forgotten, the screens get the given action
     * (STOP or ERROR) and the service leaves the foreground and stops.
     */
    private void stopPlayer(String action) {
        handler.removeCallbacks(sleepTick);
        releasePlayer();
        playerManager.release();
        // The screens read this when the STOP reaches them, which may be before onDestroy.
        playerManager.setServiceRunning(false);
        sendPlayerAction(action);
        // The notification is removed along with the foreground before the service stops.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    private void sendPlayerAction(String action) {
        // -1 marks an action with no value.
        sendPlayerAction(action, -1);
    }

    private void sendPlayerAction(String action, long value) {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER")
                .setPackage(getPackageName())
                .putExtra("KEY_ACTION", action)
                .putExtra("value", value));
    }

    private void showNotification() {
        Notification.Builder builder;
        if (DeviceUtils.hasOreo()) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel that already exists does not change its importance, so calling
            // this on every update has no effect on settings the user has changed.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        RadioModel radio = playerManager.getCurrentRadio();
        boolean playing = playerManager.isPlaying();
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(radio != null ? radio.getName() : null)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_next, getString(R.string.title_next),
                        receiverIntent(".action.ACTION_NEXT"))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.title_pause : R.string.title_play),
                        receiverIntent(".action.ACTION_TOGGLE_PLAYBACK"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.title_stop),
                        receiverIntent(".action.ACTION_STOP"));
        // The same id each time updates the one notification instead of adding another.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent receiverIntent(String action) {
        Intent intent = new Intent(getPackageName() + action)
                .setComponent(new ComponentName(this, YPYIntentReceiver.class));
        // Request code 0 is shared, but the intents differ in action, so each button gets its own
        // PendingIntent.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
