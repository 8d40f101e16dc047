/*
 * Plain JUnit tests of small helpers, each with its own inputs. They cover a binder forwarding its
 * fields to a receiver, a listener bridge, a client factory, ECDSA signer construction, random
 * bytes, a once-only settable future with chaining, an executor factory, and a manifest factory
 * that filters by stream keys.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.gms.ads.internal.client.zzs;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void actionBinderHandsItsFieldsToTheReceiver() {
        // Empty anonymous implementations give distinct objects whose order in the received list
        // can be checked.
        Dispatcher dispatcher = new Dispatcher() { };
        Target primary = new Target() { };
        Target secondary = new Target() { };
        List<Object> got = new ArrayList<>();
        new ActionBinder(dispatcher, 7, primary, secondary)
                .accept((Receiver) (d, p, s, i) -> got.addAll(Arrays.asList(d, p, s, i)));
        // The receiver gets the dispatcher, both targets, then 7, although 7 is passed second to
        // the constructor.
        assertEquals(Arrays.asList(dispatcher, primary, secondary, 7), got);
    }

    @Test
    public void adListenerBridgePassesRequestsToTheSetListener() {
        AdListenerBridge bridge = new AdListenerBridge();
        List<zzs> got = new ArrayList<>();
        // A request made before any listener is set is dropped; only the later one is expected.
        bridge.onRequest(new zzs());
        bridge.setListener(got::add);
        zzs request = new zzs();
        bridge.onRequest(request);
        assertEquals(Arrays.asList(request), got);
    }

    @Test
    public void appSetClientFactoryBuildsANewClientEachCall() {
        // Two calls, even with a null argument, must return distinct clients.
        assertNotSame(AppSetClientFactory.createClient(null), AppSetClientFactory.createClient(null));
    }

    @Test
    public void ecdsaSignerBuildsForARealKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        // Passes if construction does not throw for a generated 256-bit EC private key.
        new EcdsaSigner((ECPrivateKey) generator.generateKeyPair().getPrivate(), new byte[0], "SHA256", 0, EcdsaEncoding.DER);
    }

    @Test
    public void randomBytesAreFreshAndOfTheAskedLength() {
        byte[] first = RandomBytes.randomBytes(32);
        assertEquals(32, first.length);
        // Two 32-byte draws matching has a chance of 2^-256, so equal arrays mean the bytes are
        // not fresh.
        assertFalse(Arrays.equals(first, RandomBytes.randomBytes(32)));
    }

    @Test
    public void settableFutureCompletesOnce() throws Exception {
        SettableFuture<String> future = SettableFuture.create();
        assertTrue(future.set("a"));
        // Once set, later set and setException calls return false and leave the value "a".
        assertFalse(future.set("b"));
        assertFalse(future.setException(new Exception()));
        assertEquals("a", future.get());

        SettableFuture<String> failed = SettableFuture.create();
        failed.setException(new IllegalStateException());
        assertTrue(assertThrows(ExecutionException.class, failed::get).getCause() instanceof IllegalStateException);

        SettableFuture<String> following = SettableFuture.create();
        SettableFuture<String> source = SettableFuture.create();
        // setFuture claims the future, so set("c") fails, and the value arrives only when the
        // source gets "d".
        assertTrue(following.setFuture(source));
        assertFalse(following.set("c"));
        source.set("d");
        assertEquals("d", following.get());
    }

    @Test
    public void threadPoolExecutorRunsOnTheFactorysThreadsAndCannotBeCastBack() throws Exception {
        ExecutorService executor = new ThreadPoolExecutorFactory()
                .createExecutorService(2, task -> new Thread(task, "made-by-factory"), 4);
        // The thread name proves that the task ran on a thread from the given factory.
        assertEquals("made-by-factory", executor.submit(() -> Thread.currentThread().getName()).get());
        // The returned service must not be a ThreadPoolExecutor, so callers cannot cast it to
        // reach the pool.
        assertFalse(executor instanceof ThreadPoolExecutor);
        executor.shutdown();
    }

    /** Streams 0..n-1; a copy keeps the keyed streams in key order. */
    static final class Manifest extends ArrayList<Integer> implements FilterableManifest<Manifest> {
        @Override
        public Manifest copy(List<StreamKey> streamKeys) {
            Manifest kept = new Manifest();
            // StreamKey's third argument is the stream index, so keys (0,0,2) and (0,0,0) pick
            // items 2 then 0.
            streamKeys.forEach(key -> kept.add(get(key.streamIndex)));
            return kept;
        }
    }

    @Test
    public void filteringManifestFactoryCopiesByStreamKeys() throws Exception {
        Manifest parsed = new Manifest();
        parsed.addAll(Arrays.asList(0, 1, 2));
        List<StreamKey> keys = Arrays.asList(new StreamKey(0, 0, 2), new StreamKey(0, 0, 0));
        assertEquals(Arrays.asList(2, 0), new FilteringManifestFactory<Manifest>((uri, stream) -> parsed, keys).parse(null, null));
        // With no keys, the parsed manifest itself must come back, not a copy.
        assertSame(parsed, new FilteringManifestFactory<Manifest>((uri, stream) -> parsed, new ArrayList<>()).parse(null, null));
    }
}
