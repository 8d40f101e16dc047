package unnamed;

import android.text.TextUtils;

import com.bradato.model.RadioModel;

import java.util.ArrayList;

/**
 * The player state that the screens read. The screens choose the radio and the playlist here
 * before they send an action; YPYStreamService drives the MediaPlayer and keeps the state up to
 * date.
 */
public class PlayerManager {

    public enum State {
        STOPPED, PREPARING, PLAYING, PAUSED
    }

    private static PlayerManager instance;

    private RadioModel currentRadio;
    private ArrayList<RadioModel> playlist;
    private State state = State.STOPPED;
    private boolean seekable;
    private boolean serviceRunning;
    private StreamMetadata.TrackInfo trackInfo;

    /**
     * Created on the first call and kept afterwards. release clears its state but keeps the
     * instance.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public RadioModel getCurrentRadio() {
        return currentRadio;
    }

    /**
     * Takes the radio as the current one, unless it is null or it is the current radio while the
     * player still holds it (preparing, playing or paused). Returns whether it was taken; the track
     * of the radio before is forgotten then.
     */
    public boolean setCurrentRadio(RadioModel radio) {
        // The same radio is taken again once the player is stopped, so replaying it clears its
        // track.
        if (radio == null || (radio.equals(currentRadio) && state != State.STOPPED)) {
            return false;
        }
        // Must come before the assignment, because it clears the text of the radio being left, not
        // of the new one.
        setTrackInfo(null);
        currentRadio = radio;
        return true;
    }

    public ArrayList<RadioModel> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(ArrayList<RadioModel> playlist) {
        this.playlist = playlist;
    }

    /**
     * What the stream of the current radio says it plays; null when it says nothing, and the
     * screens show the station's own name, tags and artwork instead.
     */
    public StreamMetadata.TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Keeps the track that the stream says it plays, and gives the current radio its text
     * ("artist - title") for the mini player; null forgets both.
     */
    public void setTrackInfo(StreamMetadata.TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        if (currentRadio != null) {
            // Example: artist "A" and title "B" give "A - B". An empty artist gives "B", and an
            // empty title gives "A".
            currentRadio.setMetaData(trackInfo == null ? null : TextUtils.isEmpty(trackInfo.artist) ? trackInfo.title
                    : TextUtils.isEmpty(trackInfo.title) ? trackInfo.artist : trackInfo.artist + " - " + trackInfo.title);
        }
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public boolean isPreparing() {
        return state == State.PREPARING;
    }

    /**
     * Loading is the time the stream takes to prepare.
     */
    public boolean isLoading() {
        return isPreparing();
    }

    /**
     * True once the stream is ready, whether it plays or is paused.
     */
    public boolean isPrepared() {
        return state == State.PLAYING || state == State.PAUSED;
    }

    /**
     * Set by the service when the stream is prepared: only a stream with a known duration can seek.
     */
    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    /**
     * A seekable flag left over from an earlier stream counts only while the stream is prepared.
     */
    public boolean canSeek() {
        return isPrepared() && seekable;
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }

    public void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    /**
     * Forgets the radio, its track, the playlist and the playback state.
     */
    public void release() {
        // Runs before currentRadio is nulled, so the radio being dropped loses its text.
        setTrackInfo(null);
        currentRadio = null;
        playlist = null;
        state = State.STOPPED;
        seekable = false;
    }
}
