/*
 * Plays stations from the multi-station screen under Robolectric: the mini player, the expanded
 * drag-drop player, next, pause, the media key, the notification stop, rotation, track metadata
 * and the offline case. The player service is never started automatically. serve drains the
 * start-service intents the screen recorded, feeds each one to a single ServiceController and
 * idles the main looper so the service's broadcasts reach the screen. Streams are registered with
 * ShadowMediaPlayer before launch so that preparing a link succeeds. addStreams, serve, press and
 * text are package-level so that SingleStationTest can reuse them.
 */
package com.bradato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradato.stream.service.YPYIntentReceiver;
import com.bradato.stream.service.YPYStreamService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class PlaybackScreenTest {
    /**
     * LINKS[0] is the link of the first station, Blue Lantern Jazz, which the track test gives
     * metadata.
     */
    static final String[] LINKS = {"http://stream.example.com/blue-lantern", "http://stream.example.org/harbor-lights",
            "http://audio.example.net/copper-street", "http://stream.example.com/velvet-night",
            "http://audio.example.net/maple-classics", "http://stream.example.org/skyline-pop"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until serve meets the first started service. It is then kept, so later intents
     * reach the same instance, and tearDown destroys it.
     */
    private ServiceController<YPYStreamService> service;
    private ActivityController<XMultiRadioMainActivity> controller;
    private XMultiRadioMainActivity screen;

    @Before
    public void setUp() {
        // Registered before launch so that the media is already known to ShadowMediaPlayer when a
        // link is prepared.
        addStreams();
        controller = AppLauncher.launch();
        screen = controller.get();
    }

    /**
     * The stream links of radios.json, an hour long so that no stream ends while a test runs.
     */
    static void addStreams() {
        for (String link : LINKS) {
            // MediaInfo takes a duration of 3,600,000 ms, which is one hour, and a preparation
            // delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
    }

    @After
    public void tearDown() {
        // Only set if the test served at least one intent.
        if (service != null) {
            service.destroy();
        }
        AppLauncher.reset();
    }

    @Test
    public void pressStationExpandNextPauseMediaKeyStop() {
        View root = screen.getWindow().getDecorView();
        press(root, "Blue Lantern Jazz");
        assertEquals("Blue Lantern Jazz", text(root, R.id.tv_radio_name));
        // The row click only queues a start-service intent. serve runs it, and only then does the
        // mini player show the pause icon.
        serve();
        assertIcon(R.drawable.ic_pause_white_36dp, screen.findViewById(R.id.btn_small_play));

        // Clicking the mini control expands the drag-drop player panel.
        screen.findViewById(R.id.layout_small_control).performClick();
        View player = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_drag_drop).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_drag_drop).getVisibility());
        assertEquals("Blue Lantern Jazz", text(player, R.id.tv_title_drag_drop));

        // Next moves to the following station, and the mini player and the panel must both show
        // it.
        player.findViewById(R.id.btn_next).performClick();
        serve();
        assertEquals("Harbor Lights FM", text(player, R.id.tv_title_drag_drop));
        assertEquals("Harbor Lights FM", text(root, R.id.tv_radio_name));

        player.findViewById(R.id.fb_play).performClick();
        serve();
        assertIcon(R.drawable.ic_play_arrow_white_36dp, player.findViewById(R.id.fb_play));
        assertIcon(R.drawable.ic_play_arrow_white_36dp, screen.findViewById(R.id.btn_small_play));

        // onKeyDown must report the key as handled. The toggle it causes takes effect only after
        // serve.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        serve();
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertIcon(R.drawable.ic_pause_white_36dp, player.findViewById(R.id.fb_play));

        // The notification's stop button.
        new YPYIntentReceiver().onReceive(app, new Intent(app.getPackageName() + ".action.ACTION_STOP"));
        serve();
        // After the stop the whole player bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_player).getVisibility());
    }

    @Test
    public void aRotationKeepsTheStationPlayingOnTheNewScreen() {
        press(screen.getWindow().getDecorView(), "Blue Lantern Jazz");
        serve();
        // recreate destroys the activity and builds a new one from its saved state. The service
        // keeps playing, and the new screen, read again through controller.get(), must show the
        // player bar with the pause icon.
        controller.recreate();
        serve();
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.layout_player).getVisibility());
        assertIcon(R.drawable.ic_pause_white_36dp, controller.get().findViewById(R.id.btn_small_play));
    }

    @Test
    public void theStreamsTrackShowsUntilTheNextStationThatHasNone() {
        // Metadata is keyed by link, so only the first station has a title and artist.
        ShadowMediaMetadataRetriever.addMetadata(LINKS[0], MediaMetadataRetriever.METADATA_KEY_TITLE, "So What");
        ShadowMediaMetadataRetriever.addMetadata(LINKS[0], MediaMetadataRetriever.METADATA_KEY_ARTIST, "Miles Davis");
        View root = screen.getWindow().getDecorView();
        press(root, "Blue Lantern Jazz");
        serve();
        screen.findViewById(R.id.layout_small_control).performClick();
        View player = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_drag_drop).getView();
        // Track info arrives after the stream is prepared, so the test waits for the song field.
        // The bar then shows the artist and the title joined with " - ".
        AppLauncher.idleUntil(() -> text(player, R.id.tv_drag_song).equals("So What"));
        assertEquals("So What", text(player, R.id.tv_drag_song));
        assertEquals("Miles Davis", text(player, R.id.tv_drag_singer));
        assertEquals("Miles Davis - So What", text(root, R.id.tv_radio_info));

        player.findViewById(R.id.btn_next).performClick();
        serve();
        // The second link has no metadata, so the test waits the full 300 to let any late update
        // land. The fields then fall back to the station name and its second line, Pop, Hits.
        AppLauncher.idleUntil(() -> false, 300);
        assertEquals("Harbor Lights FM", text(player, R.id.tv_drag_song));
        assertEquals("Pop, Hits", text(player, R.id.tv_drag_singer));
        assertEquals("Pop, Hits", text(root, R.id.tv_radio_info));
    }

    @Test
    public void offlinePressOnlyToasts() {
        // Without a network, a press must only show a toast: no service is started and the player
        // bar stays hidden.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        press(screen.getWindow().getDecorView(), "Blue Lantern Jazz");
        assertEquals(app.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_player).getVisibility());
    }

    /**
     * Runs every intent the screens sent to the player service, then lets its broadcasts arrive.
     */
    static ServiceController<YPYStreamService> serve(Application app, ServiceController<YPYStreamService> service) {
        Intent intent;
        // The loop runs until no intent is left, because running one command can queue another.
        // The first intent both builds and creates the service, and later ones reuse it through
        // withIntent. startCommand passes flags 0 and start id 1 each time, and idling after each
        // command lets broadcasts and posted work run before the next intent.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service = service == null ? Robolectric.buildService(YPYStreamService.class, intent).create()
                    : service.withIntent(intent);
            service.startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    private void serve() {
        service = serve(app, service);
    }

    /**
     * Clicks the row that shows the given text.
     */
    static boolean press(View view, String text) {
        // The search is depth-first over children in order and returns on the first exact text
        // match. The click goes to the nearest ancestor with a click listener, since the label
        // itself may have none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view with this id must be a TextView below parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id that Robolectric's shadow records for an inflated drawable, so the
     * same image set any other way would not match.
     */
    private static void assertIcon(int resId, ImageView view) {
        assertEquals(resId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
