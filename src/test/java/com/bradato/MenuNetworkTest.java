/*
 * Exercises the main screen's menu, sleep timer, exit dialog and network handling with a station
 * playing. Each test launches after the shared stream setup, starts playback through a row press,
 * then delivers the queued service intents through the serve helper of PlaybackScreenTest. The
 * service controller that helper returns is kept in a field, so later deliveries and tearDown
 * reuse the same service. Menu clicks are checked by reading the activity intent each one starts.
 */
package com.bradato;

import static com.bradato.PlaybackScreenTest.press;
import static com.bradato.PlaybackScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toolbar;

import com.bradato.stream.service.YPYStreamService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.PlayerManager;
import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MenuNetworkTest {
    /**
     * Expected store page address, checked in the rate intent and embedded in the share text.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.bradato";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first serve call, so tearDown destroys a service only when one was created.
     */
    private ServiceController<YPYStreamService> service;
    private XMultiRadioMainActivity screen;
    private View root;

    @Before
    public void setUp() {
        // The stream setup runs before launch, so it is in place when the first screen loads.
        PlaybackScreenTest.addStreams();
        screen = AppLauncher.<XMultiRadioMainActivity>launch().get();
        root = screen.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        AppLauncher.reset();
    }

    @Test
    public void sleepTimerOfOneMinuteCountsDownAndStops() {
        playFirstStation();
        // Seek progress 1 is expected to mean one minute: it is stored as sleep time 1 and sent to
        // the service as value 1.
        shadowOf(screen).clickMenuItem(R.id.action_sleep_mode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_sleep)).setProgress(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Preferences.getSleepTime(screen));
        // Peek leaves the intent in the started-service queue instead of removing it.
        Intent sleep = shadowOf(app).peekNextStartedService();
        assertEquals("com.bradato.action.ACTION_UPDATE_SLEEP_MODE", sleep.getAction());
        assertEquals(1, sleep.getLongExtra("value", -1));
        serve();
        // One second into the one-minute timer, the player shows 00:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:59", text(root, R.id.tv_sleep_timer));

        // The remaining 59 seconds reach zero: playback stops and the player bar is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_player).getVisibility());
    }

    @Test
    public void menuItemsStartTheirIntents() {
        Menu menu = ((Toolbar) screen.findViewById(R.id.my_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        // Share is shown while the ads setting item is hidden.
        assertFalse(menu.findItem(R.id.action_setting_ads).isVisible());

        // Each clickMenu call takes the next started activity off the queue, so every click
        // checked here must start exactly one activity.
        assertEquals(STORE_PAGE, clickMenu(R.id.action_rate_me).getDataString());
        // Share starts a wrapper intent whose EXTRA_INTENT holds the SEND intent, with a text
        // built from the app name and the store page.
        Intent share = clickMenu(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.info_share_app, screen.getString(R.string.app_name), STORE_PAGE),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Contact is a SENDTO intent to a mailto address; the remaining items open fixed pages,
        // compared by their data strings.
        Intent mail = clickMenu(R.id.action_contact_us);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        assertEquals("http://digismile.co.nz/games/Scirra/FlapBee/index.html",
                clickMenu(R.id.action_game).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                clickMenu(R.id.action_website).getDataString());
        assertEquals("https://blog.example/privacy-policy.html",
                clickMenu(R.id.action_privacy_policy).getDataString());
        Intent comments = clickMenu(R.id.action_comments);
        assertEquals(Intent.ACTION_VIEW, comments.getAction());
        assertEquals("https://docs.google.com/forms/d/e/FORM_ID/viewform", comments.getDataString());
    }

    @Test
    public void backAsksThenExitStopsThePlayer() {
        playFirstStation();
        // Calls onKeyDown directly, so the activity's own back handling shows the close
        // confirmation.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.info_close_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming finishes the activity and queues a stop for the service. Once the stop is
        // delivered, the service no longer counts as running.
        assertTrue(screen.isFinishing());
        assertEquals("com.bradato.action.ACTION_STOP", shadowOf(app).peekNextStartedService().getAction());
        serve();
        assertFalse(PlayerManager.getInstance().isServiceRunning());
    }

    @Test
    public void networkLostThenRestoredWhilePlaying() {
        playFirstStation();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current online network is kept so it can be restored for the reconnect half.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // A disconnected Wi-Fi network is installed, and a connectivity broadcast is sent so the
        // app's receiver sees the change.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The lost connection is forwarded to the service as its own action. After delivery,
        // playback has stopped and the player shows the ended title and connection-lost text.
        assertEquals("com.bradato.action.ACTION_CONNECTION_LOST", shadowOf(app).peekNextStartedService().getAction());
        serve();
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertEquals(screen.getString(R.string.info_radio_ended_title), text(root, R.id.tv_radio_info));
        assertEquals(screen.getString(R.string.info_connection_lost), text(root, R.id.tv_drag_singer));

        // Restoring the network and broadcasting again makes the app send a toggle, which resumes
        // playback once served.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.bradato.action.ACTION_TOGGLE_PLAYBACK", shadowOf(app).peekNextStartedService().getAction());
        serve();
        assertTrue(PlayerManager.getInstance().isPlaying());
    }

    private void playFirstStation() {
        // Presses the first featured row through the window root, then serves the queued intent
        // and confirms playback started.
        press(root, "Blue Lantern Jazz");
        serve();
        assertTrue(PlayerManager.getInstance().isPlaying());
    }

    private void serve() {
        service = PlaybackScreenTest.serve(app, service);
    }

    private Intent clickMenu(int id) {
        // clickMenuItem runs the activity's menu handling; the intent it starts is then read and
        // removed from the application's queue.
        shadowOf(screen).clickMenuItem(id);
        return shadowOf(app).getNextStartedActivity();
    }
}
