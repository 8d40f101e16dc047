/*
 * Drives YPYStreamService directly, one start command at a time, against the PlayerManager
 * singleton loaded with a two-station playlist. send builds the service on its first call, reuses
 * it afterwards and idles the main looper so the broadcasts the service posts are recorded.
 * Assertions read those broadcasts back: playerActions lists each player broadcast's KEY_ACTION in
 * order, lastAction drops track-info updates and sleepValues collects the countdown values. The
 * receiver test instead checks which start-service intents YPYIntentReceiver issues for each
 * player state.
 */
package com.bradato.stream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.bradato.model.RadioModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YPYStreamServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton is used by every test, so setUp releases it before loading the playlist.
     */
    private final PlayerManager playerManager = PlayerManager.getInstance();
    private RadioModel first;
    private RadioModel second;
    private ServiceController<YPYStreamService> controller;

    @Before
    public void setUp() {
        playerManager.release();
        first = radio(1, "http://radio.test/one");
        second = radio(2, "http://radio.test/two");
        // The playlist is given as a mutable ArrayList copy of the two stations.
        playerManager.setPlaylist(new ArrayList<>(Arrays.asList(first, second)));
        playerManager.setCurrentRadio(first);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void playBroadcastsLoadingThenPlayAndRunsInForeground() {
        send(".action.ACTION_PLAY", 0);

        List<String> actions = playerActions();
        // indexOf finds the first occurrence, so the first LOADING must come before the first
        // PLAY.
        assertTrue(actions.indexOf(".action.ACTION_LOADING") >= 0);
        assertTrue(actions.indexOf(".action.ACTION_LOADING") < actions.indexOf(".action.ACTION_PLAY"));
        assertTrue(playerManager.isPlaying());
        assertTrue(playerManager.isServiceRunning());
        // "android.title" is the notification extra that holds the title, here the current
        // station's name.
        assertEquals("One", shadowOf(controller.get()).getLastForegroundNotification()
                .extras.getString("android.title"));
    }

    @Test
    public void nextMovesThroughThePlaylistAndWrapsRound() {
        send(".action.ACTION_PLAY", 0);

        send(".action.ACTION_NEXT", 0);
        assertEquals(second, playerManager.getCurrentRadio());
        assertTrue(playerManager.isPlaying());

        // From the second and last station, next wraps round to the first.
        send(".action.ACTION_NEXT", 0);
        assertEquals(first, playerManager.getCurrentRadio());
        assertTrue(playerManager.isPlaying());
    }

    @Test
    public void toggleThenStop() {
        send(".action.ACTION_PLAY", 0);

        // Toggling while playing pauses but keeps the player prepared. Stop then clears the
        // prepared state and the service stops itself.
        send(".action.ACTION_TOGGLE_PLAYBACK", 0);
        assertEquals(".action.ACTION_PAUSE", lastAction());
        assertFalse(playerManager.isPlaying());
        assertTrue(playerManager.isPrepared());

        send(".action.ACTION_STOP", 0);
        assertEquals(".action.ACTION_STOP", lastAction());
        assertFalse(playerManager.isPrepared());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void sleepModeCountsDownAndStopsAtZero() {
        send(".action.ACTION_PLAY", 0);
        // A value of 1 makes the first countdown broadcast report 60000, so one unit is a minute
        // and the time left is given in milliseconds.
        send(".action.ACTION_UPDATE_SLEEP_MODE", 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        List<Long> timeLeft = sleepValues();
        assertEquals(Long.valueOf(60000), timeLeft.get(0));
        // One broadcast is sent per second, so after 30 seconds the last value is 30000.
        assertEquals(Long.valueOf(30000), timeLeft.get(timeLeft.size() - 1));
        assertTrue(playerManager.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        timeLeft = sleepValues();
        // The values run 60000, 59000, down to 0, which is 61 broadcasts. The one at index 60 is
        // 0, and playback stops there.
        assertEquals(61, timeLeft.size());
        assertEquals(Long.valueOf(0), timeLeft.get(60));
        assertEquals(".action.ACTION_STOP", lastAction());
        assertFalse(playerManager.isPlaying());
    }

    @Test
    public void receiverPausesOnNoiseOnlyWhilePlayingAndDropsNextWhilePreparing() {
        YPYIntentReceiver receiver = new YPYIntentReceiver();
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        Intent next = new Intent(app.getPackageName() + ".action.ACTION_NEXT");

        // While not playing, a noisy-audio intent starts nothing.
        receiver.onReceive(app, noisy);
        assertNull(shadowOf(app).getNextStartedService());
        playerManager.setState(PlayerManager.State.PLAYING);
        receiver.onReceive(app, noisy);
        assertEquals(app.getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK",
                shadowOf(app).getNextStartedService().getAction());

        // While preparing, a next command is dropped, and the same intent passes once the state is
        // PLAYING.
        playerManager.setState(PlayerManager.State.PREPARING);
        receiver.onReceive(app, next);
        assertNull(shadowOf(app).getNextStartedService());
        playerManager.setState(PlayerManager.State.PLAYING);
        receiver.onReceive(app, next);
        assertEquals(app.getPackageName() + ".action.ACTION_NEXT",
                shadowOf(app).getNextStartedService().getAction());
    }

    private RadioModel radio(long id, String link) {
        // An hour long, so that the stream does not end while a test runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // id 1 is named One, and any other id is named Two.
        String name = id == 1 ? "One" : "Two";
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\",\"link\":\"" + link + "\"}",
                RadioModel.class);
    }

    /**
     * The extra is always a long named "value", which is 0 for plain commands.
     */
    private void send(String action, long value) {
        Intent intent = new Intent(app, YPYStreamService.class)
                .setAction(app.getPackageName() + action)
                .putExtra("value", value);
        if (controller == null) {
            // create runs only onCreate, so each intent is started exactly once, by startCommand.
            controller = Robolectric.buildService(YPYStreamService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> playerBroadcasts() {
        List<Intent> broadcasts = new ArrayList<>();
        // The shadow keeps every broadcast sent during the test, so results include those from
        // earlier commands.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".action.ACTION_BROADCAST_PLAYER").equals(intent.getAction())) {
                broadcasts.add(intent);
            }
        }
        return broadcasts;
    }

    private List<String> playerActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : playerBroadcasts()) {
            actions.add(intent.getStringExtra("KEY_ACTION"));
        }
        return actions;
    }

    /**
     * The last action that answers a command. The track info that the service reads off the main
     * thread once a stream is prepared may be told at any time after, so it is left out.
     */
    private String lastAction() {
        List<String> actions = playerActions();
        actions.removeIf(".action.ACTION_UPDATE_INFO"::equals);
        return actions.get(actions.size() - 1);
    }

    private List<Long> sleepValues() {
        List<Long> values = new ArrayList<>();
        for (Intent intent : playerBroadcasts()) {
            if (".action.ACTION_UPDATE_SLEEP_MODE".equals(intent.getStringExtra("KEY_ACTION"))) {
                // -1 stands in for a missing extra, so a countdown broadcast without a value would
                // fail the assertions.
                values.add(intent.getLongExtra("value", -1));
            }
        }
        return values;
    }
}
