/*
 * Exercises the single-station screen with the single asset set: the station shown, the play
 * intent sent to the stream service, rotation, the volume bar and volume keys, the website and
 * share buttons, and the offline case. launch discards the service start the screen makes on its
 * own, so each test sees only the intents caused by its own clicks. Views are reached through the
 * screen's view binding. Playback is run by building YPYStreamService from a captured intent, or
 * through PlaybackScreenTest.serve.
 */
package com.bradato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.bradato.model.RadioModel;
import com.bradato.stream.service.YPYStreamService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.LayoutSingleRadioContentBinding;
import unnamed.PlayerManager;

@RunWith(TestAssetsRunner.SingleStation.class)
public class SingleStationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppLauncher.reset();
    }

    private XSingleRadioMainActivity launch() {
        XSingleRadioMainActivity screen = AppLauncher.<XSingleRadioMainActivity>launch().get();
        // The screen starts playback by itself when there is no saved state
        shadowOf(app).clearStartedServices();
        return screen;
    }

    private static LayoutSingleRadioContentBinding content(XSingleRadioMainActivity screen) {
        return screen.viewBinding.layoutContent;
    }

    @Test
    public void startShowsTheStationAndPlayShowsPause() {
        XSingleRadioMainActivity screen = launch();
        // The station is read from the screen's data manager, so the link and website used below
        // are whatever the assets define.
        RadioModel station = screen.dataManager.getRadioModel();
        assertEquals("Blue Lantern Jazz", content(screen).tvTitle.getText().toString());
        assertEquals("Jazz, Swing", content(screen).tvArtist.getText().toString());

        content(screen).btnPlay.performClick();
        // The click only records the intent. Its component and its package-prefixed ACTION_PLAY
        // action show that it targets the stream service.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(YPYStreamService.class.getName(), play.getComponent().getClassName());
        assertEquals(app.getPackageName() + ".action.ACTION_PLAY", play.getAction());

        // The link is registered before the service is built, so prepare finds the media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.getLink()), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Robolectric.buildService(YPYStreamService.class, play).create().startCommand(0, 1);
        AppLauncher.idleUntil(() -> false, 100);
        assertEquals(R.drawable.ic_pause_white_36dp,
                shadowOf(content(screen).btnPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRotationKeepsTheStationPlaying() {
        // Unlike launch(), this keeps the automatic start and serves it, so playback begins
        // without any click.
        PlaybackScreenTest.addStreams();
        ActivityController<XSingleRadioMainActivity> controller = AppLauncher.launch();
        ServiceController<YPYStreamService> service = PlaybackScreenTest.serve(app, null);
        controller.recreate();
        // After recreate, intents from the new screen go to the same service instance.
        PlaybackScreenTest.serve(app, service);
        assertTrue(PlayerManager.getInstance().isPlaying());
        // There is no field for tearDown to clean up, so the service is destroyed here.
        service.destroy();
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndVolumeKeysMoveTheBar() {
        XSingleRadioMainActivity screen = launch();
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Integer division rounds an odd maximum down. Up then moves the volume to half + 1, and
        // two downs move it to half - 1.
        int half = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        SeekBar bar = content(screen).seekBarVolume;

        bar.setProgress(half);
        // The volume is applied from the stop-tracking callback, so the test calls it directly as
        // if a drag had ended.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(half, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One volume-up key moves both the bar and the music stream by one step.
        assertEquals(half + 1, bar.getProgress());
        assertEquals(half + 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(half - 1, bar.getProgress());
    }

    @Test
    public void websiteOpensItsLinkAnEmptyLinkNothingAndShareSendsTheName() {
        XSingleRadioMainActivity screen = launch();
        RadioModel station = screen.dataManager.getRadioModel();

        content(screen).btnWebsite.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent data is exactly the station's website string.
        assertEquals(station.getUrlWebsite(), view.getDataString());

        // The station has no Twitter link
        content(screen).btnTwitter.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        content(screen).btnShare.performClick();
        // Share is wrapped in a chooser. The inner send intent's text begins with the station
        // name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(station.getName()));
    }

    @Test
    public void offlinePlayOnlyToasts() {
        // The network is cleared before launch, so the screen starts offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        XSingleRadioMainActivity screen = launch();
        // Clearing earlier toasts ensures the one checked below comes from the click.
        ShadowToast.reset();

        content(screen).btnPlay.performClick();
        assertEquals(screen.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
