/*
 * Robolectric tests for PlatformViewBridge, a class that takes a different role for each
 * constructor. The roles are routing platform view calls between two controllers, handling a
 * biometric result for secure storage, building AES-SIV parameters and computing a truncated
 * AES-CMAC. They also cover sending Messenger messages, collecting a flow, reading preferences on
 * a shared dispatcher, making a view factory, acting as a shared startup instance and finding a
 * visible child in a layout. Each test builds the bridge with the arguments for one role and
 * checks only that role.
 */
package app.holder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt.AuthenticationResult;
import android.hardware.biometrics.BiometricPrompt.CryptoObject;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.SurfaceView;
import android.view.View;

import com.google.crypto.tink.daead.AesSivParameters;
import contextholder.ContextHolder;
import io.flutter.plugin.platform.q_2;
import io.flutter.plugin.platform.r_2;
import io.flutter.view.h_2;
import layout.LayoutManagerAdapter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import platformchannel.KeyEventData;
import platformchannel.MotionEventData;
import platformchannel.ViewId;
import securestorage.AuthCallback;
import securestorage.StorageHolder;
import viewfactory.ViewFactoryImpl;

import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@RunWith(RobolectricTestRunner.class)
public class PlatformViewBridgeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void routesEachViewToTheControllerHoldingIt() {
        // q_2 holds view 1 and r_2 holds view 2, so each id should reach only the controller that
        // has it.
        q_2 one = new q_2();
        r_2 two = new r_2();
        SurfaceView v1 = new SurfaceView(app);
        SurfaceView v2 = new SurfaceView(app);
        one.views.put(1, v1);
        two.views.put(2, v2);
        PlatformViewBridge bridge = new PlatformViewBridge(one, two);
        for (int id = 1; id <= 2; id++) {
            bridge.dispatchTouch(id, 1, 2);
            bridge.dispatchScroll(id, 3);
            bridge.dispatchMotionEvent(new MotionEventData(id));
            bridge.dispatchEvent(new KeyEventData(id), () -> { });
            bridge.focusView(id);
            // f answers true only for the id held by r_2, and h returns the view from whichever
            // controller holds the id.
            assertEquals(id == 2, bridge.f(id));
            assertSame(id == 1 ? v1 : v2, bridge.h(id));
            bridge.disposeView(id);
        }
        bridge.unregisterView(new ViewId(1));
        assertEquals(1, bridge.getViewId(new ViewId(2)));
        bridge.bindView(new ViewId(2));
        bridge.setEnabledFlag(true);
        // The call logs fix which controller each bridge call reached and in what order; q_2 logs
        // no entry tagged 2 and r_2 none tagged 1.
        assertEquals("[e1, i1, q1, k1, f1]", one.calls.toString());
        assertEquals("[d2, e2, i2, m2, q2, f2, k2, a2, r2]", two.calls.toString());
        assertTrue(two.y);
        h_2 accessibility = new h_2();
        // c hands the accessibility bridge to both controllers, and l clears it from both.
        bridge.c(accessibility);
        assertSame(accessibility, one.h.a);
        assertSame(accessibility, two.i.a);
        bridge.l();
        assertNull(one.h.a);
        assertNull(two.i.a);
        assertFalse(bridge.isSurfaceControlEnabled());
    }

    @Test
    public void biometricSuccessBuildsStorageCipherAndFailureReportsError() throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        // A result carrying a cipher, as a successful biometric prompt would deliver.
        AuthenticationResult result = new AuthenticationResult(new CryptoObject(cipher), 2);
        List<String> events = new ArrayList<>();
        AuthCallback callback = new AuthCallback() {
            public void onSuccess(Object r) {
                events.add("success");
            }

            public void onError(Exception e) {
                events.add(e.getMessage());
            }
        };
        // The factory returns its inputs as a list, so storageCipher shows it was called with the
        // context and the result's cipher.
        StorageHolder storage = new StorageHolder(app, (context, unlocked) -> List.of(context, unlocked));
        new PlatformViewBridge(storage, callback).onSuccess(result);
        assertEquals(List.of(app, cipher), storage.storageCipher);
        PlatformViewBridge failing = new PlatformViewBridge(new StorageHolder(app, (context, unlocked) -> {
            throw new IllegalStateException("locked");
        }), callback);
        failing.onSuccess(result);
        failing.onError(new Exception("cancelled"));
        // A throwing factory is reported through onError with its message, and onSuccess still
        // follows it; onError forwards its own exception's message.
        assertEquals(List.of("success", "locked", "success", "cancelled"), events);
    }

    @Test
    public void aesSivParametersNeedAValidSizeAndAVariant() throws Exception {
        // Key sizes of 32, 48 and 64 bytes are accepted and carried into the parameters together
        // with the given variant.
        for (int size : new int[] {32, 48, 64}) {
            PlatformViewBridge bridge = new PlatformViewBridge(AesSivParameters.Variant.NO_PREFIX, null);
            bridge.setKeySize(size);
            AesSivParameters parameters = bridge.createParameters();
            assertEquals(size, parameters.getKeySizeBytes());
            assertEquals(AesSivParameters.Variant.NO_PREFIX, parameters.getVariant());
        }
        PlatformViewBridge noVariant = new PlatformViewBridge();
        // A 16-byte size is refused by setKeySize itself, whereas a valid size without a variant
        // fails only in createParameters, as does a variant without a size.
        assertThrows(InvalidAlgorithmParameterException.class, () -> noVariant.setKeySize(16));
        noVariant.setKeySize(32);
        assertThrows(GeneralSecurityException.class, noVariant::createParameters);
        assertThrows(GeneralSecurityException.class, new PlatformViewBridge(AesSivParameters.Variant.TINK, null)::createParameters);
    }

    @Test
    public void aesCmacMatchesRfc4493AndTruncates() throws Exception {
        HexFormat hex = HexFormat.of();
        byte[] key = hex.parseHex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] data = hex.parseHex("6bc1bee22e409f96e93d7e117393172a");
        // Uses the Bouncy Castle provider with an AES key, and compute's second argument is the
        // tag length in bytes.
        PlatformViewBridge cmac = new PlatformViewBridge(new BouncyCastleProvider(), new SecretKeySpec(key, "AES"));
        assertEquals("070a16b46b4d4144f79bdd9dd04a287c", hex.formatHex(cmac.compute(data, 16)));
        // A length of 8 returns the first 8 bytes of the full 16-byte tag, and 17 is longer than
        // the tag and is refused.
        assertEquals("070a16b46b4d4144", hex.formatHex(cmac.compute(data, 8)));
        assertThrows(InvalidAlgorithmParameterException.class, () -> cmac.compute(data, 17));
    }

    @Test
    public void sendMessageDeliversWithArg1One() throws Exception {
        Message[] got = new Message[1];
        // The handler copies the message, since the looper recycles the original after dispatch.
        Messenger target = new Messenger(new Handler(Looper.getMainLooper(), m -> (got[0] = Message.obtain(m)) != null));
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()));
        Bundle data = new Bundle();
        data.putString("k", "v");
        new PlatformViewBridge(null, target).sendMessage(5, data, replyTo);
        // Idling the main looper delivers the queued message before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, got[0].what);
        // sendMessage sets arg1 to 1 and passes replyTo and data through.
        assertEquals(1, got[0].arg1);
        assertSame(replyTo, got[0].replyTo);
        assertEquals("v", got[0].getData().getString("k"));
    }

    @Test
    public void collectForwardsEveryValueAndPassesSuspensionThrough() {
        List<Object> seen = new ArrayList<>();
        FlowProcessor upstream = (collector, k) -> {
            collector.emit("a", k);
            collector.emit("b", k);
            return "done";
        };
        // Every emitted value reaches the collector in order, and collectFlow returns Unit rather
        // than the upstream's "done".
        assertSame(Unit.INSTANCE, new PlatformViewBridge(null, upstream).collectFlow((v, k) -> seen.add(v), null));
        assertEquals(List.of("a", "b"), seen);
        FlowProcessor suspending = (collector, k) -> CoroutineSingletons.COROUTINE_SUSPENDED;
        // When upstream reports suspension, collectFlow returns that marker instead of Unit.
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, new PlatformViewBridge(null, suspending).collectFlow((v, k) -> v, null));
    }

    @Test
    public void readAllValuesRunsOnTheSharedDispatcher() {
        String[] thread = new String[1];
        // A proxy stands in for SharedPreferences and records the thread it is called on.
        Object prefs = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SharedPreferences.class}, (p, m, a) -> {
            thread[0] = Thread.currentThread().getName();
            return Map.of("k", 1);
        });
        assertEquals(Map.of("k", 1), new PlatformViewBridge(prefs, null).readAllValues(null));
        // The read happens on a thread named "shared", not on the test thread.
        assertEquals("shared", thread[0]);
    }

    @Test
    public void getFactoryBindsTheApplicationContext() {
        ContextHolder holder = new ContextHolder(1);
        PlatformViewBridge bound = new PlatformViewBridge(new ContextWrapper(app), holder);
        // An int or a ContextHolder as second argument both give a factory bound to the
        // application context rather than the wrapper, and the holder is also kept as delegate.
        for (PlatformViewBridge bridge : List.of(new PlatformViewBridge(new ContextWrapper(app), 7), bound)) {
            ViewFactoryImpl factory = (ViewFactoryImpl) bridge.getFactory();
            assertSame(app, factory.context);
            assertNotNull(factory.base);
        }
        assertSame(holder, bound.delegate);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getInstanceSharesOneBridgeAndDrainsItsStartupQueue() {
        PlatformViewBridge bridge = PlatformViewBridge.getInstance(app);
        // The shared instance's delegate is its startup queue.
        Queue<PendingTask> queue = (Queue<PendingTask>) bridge.delegate;
        queue.add(() -> queue.remove() == null);
        Context latest = new ContextWrapper(app);
        // A second getInstance returns the same bridge but records the newest context as owner.
        assertSame(bridge, PlatformViewBridge.getInstance(latest));
        assertSame(latest, bridge.owner);
        // Idling the main looper runs the queued work and leaves the queue empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queue.isEmpty());
    }

    @Test
    public void findChildViewTakesFirstFullyVisibleElseLastPartlyVisible() {
        // Against parent 0..100, the first child straddles the start, the second lies fully
        // inside, the third straddles the end and the fourth is outside, so scanning 0..4 returns
        // the second.
        View[] children = {child(-20, 10), child(5, 30), child(90, 120), child(150, 200)};
        PlatformViewBridge bridge = new PlatformViewBridge(new LayoutManagerAdapter() {
            public int getParentStart() {
                return 0;
            }

            public int getParentEnd() {
                return 100;
            }

            public View getChildAt(int index) {
                return children[index];
            }

            public int getChildStart(View child) {
                return child.getLeft();
            }

            public int getChildEnd(View child) {
                return child.getRight();
            }
        });
        // 0x6003: start >= parent start and end <= parent end; 0x140: start < parent end and end > parent start
        assertSame(children[1], bridge.findChildView(0, 4, 0x6003, 0x140));
        // From index 2 no child is fully visible, so the last partly visible one, children[2], is
        // returned; an empty range 2..2 finds none.
        assertSame(children[2], bridge.findChildView(2, 4, 0x6003, 0x140));
        assertNull(bridge.findChildView(2, 2, 0x6003, 0x140));
    }

    private View child(int start, int end) {
        View view = new View(app);
        view.setLeft(start);
        view.setRight(end);
        return view;
    }

    @Test
    public void getKeyNameReturnsTheGivenName() {
        assertEquals("alias", new PlatformViewBridge(null, "alias").getKeyName());
    }
}
