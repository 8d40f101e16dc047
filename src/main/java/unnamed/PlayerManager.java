package unnamed;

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
     * player still holds it (preparing, playing or paused). Returns whether it was taken.
     */
    public boolean setCurrentRadio(RadioModel radio) {
        if (radio == null || (radio.equals(currentRadio) && state != State.STOPPED)) {
            return false;
        }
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
     * No stream metadata is read, so there is no track info: the screens show the station's own
     * name, tags and artwork instead.
     */
    public StreamMetadata.TrackInfo getTrackInfo() {
        return null;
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
     * Forgets the radio, the playlist and the playback state.
     */
    public void release() {
        currentRadio = null;
        playlist = null;
        state = State.STOPPED;
        seekable = false;
    }
}
