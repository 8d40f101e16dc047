package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.common.util.concurrent.SettableFuture;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;

/** Pieces that need no Android runtime. */
public class LibraryPiecesTest {
    @Test
    public void actionBinderHandsItsFieldsToTheReceiver() {
        Dispatcher dispatcher = new Dispatcher() { };
        Target primary = new Target() { };
        Target secondary = new Target() { };
        List<Object> got = new ArrayList<>();
        new ActionBinder(dispatcher, 7, primary, secondary)
                .accept((Receiver) (d, p, s, i) -> got.addAll(Arrays.asList(d, p, s, i)));
        assertEquals(Arrays.asList(dispatcher, primary, secondary, 7), got);
    }

    @Test
    public void adListenerBridgePassesRequestsToTheSetListener() {
        AdListenerBridge bridge = new AdListenerBridge();
        List<zzs> got = new ArrayList<>();
        bridge.onRequest(new zzs());
        bridge.setListener(got::add);
        zzs request = new zzs();
        bridge.onRequest(request);
        assertEquals(Arrays.asList(request), got);
    }

    @Test
    public void appSetClientFactoryBuildsANewClientEachCall() {
        assertNotSame(AppSetClientFactory.createClient(null), AppSetClientFactory.createClient(null));
    }

    @Test
    public void ecdsaSignerBuildsForARealKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        new EcdsaSigner((ECPrivateKey) generator.generateKeyPair().getPrivate(), new byte[0], "SHA256", 0, EcdsaEncoding.DER);
    }

    @Test
    public void randomBytesAreFreshAndOfTheAskedLength() {
        byte[] first = RandomBytes.randomBytes(32);
        assertEquals(32, first.length);
        assertFalse(Arrays.equals(first, RandomBytes.randomBytes(32)));
    }

    @Test
    public void settableFutureCompletesOnce() throws Exception {
        unnamed.SettableFuture<String> future = unnamed.SettableFuture.create();
        assertTrue(future.set("a"));
        assertFalse(future.set("b"));
        assertFalse(future.setException(new Exception()));
        assertEquals("a", future.get());

        unnamed.SettableFuture<String> failed = unnamed.SettableFuture.create();
        failed.setException(new IllegalStateException());
        assertTrue(assertThrows(ExecutionException.class, failed::get).getCause() instanceof IllegalStateException);

        unnamed.SettableFuture<String> following = unnamed.SettableFuture.create();
        SettableFuture<String> source = SettableFuture.create();
        assertTrue(following.setFuture(source));
        assertFalse(following.set("c"));
        source.set("d");
        assertEquals("d", following.get());
    }

    @Test
    public void threadPoolExecutorRunsOnTheFactorysThreadsAndCannotBeCastBack() throws Exception {
        ExecutorService executor = new ThreadPoolExecutorFactory()
                .createExecutorService(2, task -> new Thread(task, "made-by-factory"), 4);
        assertEquals("made-by-factory", executor.submit(() -> Thread.currentThread().getName()).get());
        assertFalse(executor instanceof ThreadPoolExecutor);
        executor.shutdown();
    }

    static final class Manifest implements FilterableManifest<Manifest> {
        final List<String> streams;

        Manifest(List<String> streams) {
            this.streams = streams;
        }

        @Override
        public Manifest copy(List<StreamKey> streamKeys) {
            List<String> kept = new ArrayList<>();
            for (StreamKey key : streamKeys) {
                kept.add(this.streams.get(key.streamIndex));
            }
            return new Manifest(kept);
        }
    }

    @Test
    public void filteringManifestFactoryCopiesByStreamKeys() throws Exception {
        Manifest parsed = new Manifest(Arrays.asList("a", "b", "c"));
        List<StreamKey> keys = Arrays.asList(new StreamKey(0, 0, 2), new StreamKey(0, 0, 0));
        assertEquals(Arrays.asList("c", "a"), new FilteringManifestFactory<Manifest>((uri, stream) -> parsed, keys).parse(null, null).streams);
        assertSame(parsed, new FilteringManifestFactory<Manifest>((uri, stream) -> parsed, new ArrayList<>()).parse(null, null));
    }
}
