/*
 * Tests several Android-facing pieces under Robolectric, each with its own fakes. A concatenated
 * timeline is built from three fake child timelines, and the test checks how global window and
 * period indices, uids and next/previous navigation map onto the children, with and without the
 * shuffle order. The other tests cover an adapter signals provider, an SDK-environment signal
 * writer, a binder proxy whose transactions a fake binder records, and a serializable map's string
 * round trip.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Pair;
import com.google.android.gms.internal.ads.zzbwg;
import com.google.android.gms.internal.ads.zzfci;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies working Bundle, Parcel, Binder and Intent classes on the JVM, which the
 * binder and signals tests need.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryPiecesTest {
    /** Window i holds period i; period uids are the indices. */
    static final class Windows extends Timeline {
        final int count;

        Windows(int count) { this.count = count; }

        @Override public int getWindowCount() { return count; }
        @Override public int getPeriodCount() { return count; }
        /**
         * Only an Integer uid below count maps to an index; strings such as the concatenation's
         * "c0" and too-large integers give -1.
         */
        @Override public int getIndexOfPeriod(Object uid) { return uid instanceof Integer && (Integer) uid < count ? (Integer) uid : -1; }
        @Override public Object getUidOfPeriod(int periodIndex) { return periodIndex; }

        @Override
        public TimelineWindow getWindow(int index, TimelineWindow window, long positionUs) {
            // Each child window reports the default uid, so the "c2" expected later must come from
            // the concatenation's own uid.
            window.uid = TimelineWindow.DEFAULT_UID;
            window.firstPeriodIndex = window.lastPeriodIndex = index;
            return window;
        }

        @Override
        public TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
            // Ids are filled only when setIds is true; the concatenation test asks with true and
            // expects the child's index inside its Pair uid.
            period.uid = setIds ? index : null;
            period.windowIndex = index;
            return period;
        }
    }

    /** Children of 2, 0 and 1 windows, uids "c0".."c2", shuffled as 2, 0, 1. */
    static final class Concatenation extends ConcatenatedTimeline {
        final Windows[] children = {new Windows(2), new Windows(0), new Windows(1)};
        /**
         * Offsets of each child's first window and period: child 0 covers 0..1, and the empty
         * child 1 shares offset 2 with child 2.
         */
        final int[] first = {0, 2, 2};

        Concatenation() {
            super(false, new ShuffleOrder(2, 0, 1), null);
        }

        /**
         * Child 1 holds no windows, so no index maps to it; for example index 1 gives child 0 and
         * index 2 gives child 2.
         */
        int childOf(int index) {
            return index < 2 ? 0 : 2;
        }

        @Override public int getWindowCount() { return 3; }
        @Override public int getPeriodCount() { return 3; }
        @Override protected int getChildIndexByChildUid(Object uid) { return Arrays.asList("c0", "c1", "c2").indexOf(uid); }
        @Override protected int getChildIndexByPeriodIndex(int index) { return childOf(index); }
        @Override protected int getChildIndexByWindowIndex(int index) { return childOf(index); }
        @Override protected Object getChildUidByChildIndex(int childIndex) { return "c" + childIndex; }
        @Override protected int getFirstPeriodIndexByChildIndex(int childIndex) { return first[childIndex]; }
        @Override protected int getFirstWindowIndexByChildIndex(int childIndex) { return first[childIndex]; }
        @Override protected Timeline getTimelineByChildIndex(int childIndex) { return children[childIndex]; }
    }

    @Test
    public void concatenatedTimelineMapsToChildrenAndFollowsTheShuffleOrder() {
        Concatenation timeline = new Concatenation();
        // Window 2 is local window 0 of child 2, so its uid becomes "c2" and its first period is
        // local 0 plus offset 2.
        TimelineWindow window = timeline.getWindow(2, new TimelineWindow(), 0);
        assertEquals("c2", window.uid);
        assertEquals(2, window.firstPeriodIndex);
        // Period 1 is local period 1 of child 0, so its uid pairs "c0" with 1 and its window index
        // gets offset 0.
        TimelinePeriod period = timeline.getPeriod(1, new TimelinePeriod(), true);
        assertEquals(Pair.create("c0", 1), period.uid);
        assertEquals(1, period.windowIndex);
        // The uid lookup and getPeriodByUid both run the reverse path: "c2" gives child 2, and
        // local period 0 plus offset 2 gives 2.
        assertEquals(Pair.create("c2", 0), timeline.getUidOfPeriod(2));
        assertEquals(2, timeline.getIndexOfPeriod(Pair.create("c2", 0)));
        assertEquals(2, timeline.getPeriodByUid(Pair.create("c2", 0), new TimelinePeriod()).windowIndex);

        // In order mode, window 1 ends child 0, and the empty child 1 is skipped to reach 2. With
        // 0 as the second argument the last window ends at -1, and with 2 it wraps to 0.
        assertEquals(2, timeline.getNextWindowIndex(1, 0, false));
        assertEquals(-1, timeline.getNextWindowIndex(2, 0, false));
        assertEquals(0, timeline.getNextWindowIndex(2, 2, false));
        assertEquals(1, timeline.getPreviousWindowIndex(2, 0, false));
        assertEquals(2, timeline.getPreviousWindowIndex(0, 2, false));
        // With the shuffle the window order is 2, 0, 1: child 2, then child 0's two windows, with
        // child 1 empty. So window 0's predecessor is 2, first is 2, and last is 1.
        assertEquals(2, timeline.getPreviousWindowIndex(0, 0, true));
        assertEquals(2, timeline.getFirstWindowIndex(true));
        assertEquals(1, timeline.getLastWindowIndex(true));
        assertEquals(0, timeline.getNextWindowIndex(2, 0, true));
        assertEquals(-1, timeline.getNextWindowIndex(1, 0, true));
    }

    @Test
    public void adapterSignalsBundleEachAdaptersVersions() throws Exception {
        // Writes the shared settings singleton. The expected bundle key "a" shows the names are
        // read from the ';'-separated list.
        AdsSettings.getInstance().set(ConfigKeys.ADAPTER_CLASS_NAMES, "a;b");
        // Creating "b" throws, and the test expects only that adapter to be left out, not the
        // whole result to fail.
        AdapterCreator creator = (name, settings) -> {
            if (name.equals("b")) {
                throw new zzfci();
            }
            return new MediationAdapter() {
                @Override public void initialize() { }
                @Override public zzbwg getSdkVersion() { return new zzbwg(1, 2, 3); }
                @Override public zzbwg getAdapterVersion() { return new zzbwg(4, 5, 6); }
            };
        };
        // The direct executor service runs each task on the calling thread, so get() returns
        // without waiting on another thread.
        AdapterSignalsProvider provider = new AdapterSignalsProvider(
                new TaskExecutor(MoreExecutors.newDirectExecutorService()), creator, () -> true, new ThrottleState());
        Bundle signals = ((SignalsResult) provider.getSignals().get()).signals;
        assertEquals("1.2.3", signals.getBundle("a").getString("sdk_version"));
        assertEquals("4.5.6", signals.getBundle("a").getString("adapter_version"));
        assertFalse(signals.containsKey("b"));
        // A second getSignals on the same provider is expected to give an empty bundle.
        assertTrue(((SignalsResult) provider.getSignals().get()).signals.isEmpty());
    }

    @Test
    public void sdkEnvWriterPutsGmsSdkEnv() throws Exception {
        SdkEnvProvider provider = new SdkEnvProvider(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject();
        ((SignalWriter) provider.getSignals().get()).write(json);
        // The written JSON must hold a gms_sdk_env object whose app_package is the application's
        // package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                json.getJSONObject("gms_sdk_env").getString("app_package"));
    }

    @Test
    public void offlineUtilsProxySendsTransactionsThroughItsBinder() throws Exception {
        Binder wrapped = new Binder();
        List<Object> got = new ArrayList<>();
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Parcel.enforceInterface throws unless the proxy wrote this exact descriptor
                // first, so every transaction also checks the interface token.
                data.enforceInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
                got.add(code);
                if (code == 1) {
                    got.add(data.readInt());
                    got.add(Intent.CREATOR.createFromParcel(data).getAction());
                } else if (code == 2) {
                    // Code 2 carries a binder and then two strings. The identity check works
                    // because an in-process binder reads back as the same object.
                    got.addAll(Arrays.asList(data.readStrongBinder() == wrapped, data.readString(), data.readString()));
                }
                // Writing no exception marks the reply as successful for the proxy reading it.
                reply.writeNoException();
                return true;
            }
        };
        OfflineUtilsProxy proxy = new OfflineUtilsProxy(binder);
        proxy.sendIntent(new Intent("go"));
        proxy.handleUrlEvent(() -> wrapped, "x", "y");
        proxy.ping();
        // Expected record: code 1 with 1 and "go", then code 2 with the binder match, "x" and "y",
        // then code 3 with no payload read.
        assertEquals(Arrays.asList(1, 1, "go", 2, true, "x", "y", 3), got);
    }

    @Test
    public void serializableHashMapStringReadsBackAsTheSameMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("one", 1);
        // The override returns the prepared map, so toString serializes it, and deserialize must
        // rebuild an equal map.
        SerializableHashMap serializable = new SerializableHashMap() {
            @Override
            protected HashMap createMap() {
                return map;
            }
        };
        assertEquals(map, SerializableHashMap.deserialize(serializable.toString()));
    }
}
