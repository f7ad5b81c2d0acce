/*
 * Bundles several unrelated adapters into one class. Its two untyped fields, owner and delegate,
 * are cast to a different pair of types by each group of methods: platform view routing between a
 * q_2 owner and an r_2 delegate, an AES-CMAC pseudorandom function, an AES-SIV parameter builder,
 * a biometric secure-storage callback, a main-thread task queue and a layout child search. The
 * constructor used decides which group can work, and a method from another group fails with
 * ClassCastException when a field holds a different type. Platform view calls first ask the owner
 * whether it holds the view id and fall back to the delegate otherwise. The shared instance from
 * getInstance starts in queue mode and schedules its startup task at once.
 */
package app.holder;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import bounds.ViewBounds;
import callback.EventCallback;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.prf.Prf;
import contextholder.ContextHolder;
import dispatch.FlowBuilder;
import flow.FlowCollector;
import flow.FlowSource;
import flow.ForwardingCollector;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.j_2;
import io.flutter.plugin.platform.q_2;
import io.flutter.plugin.platform.r_2;
import io.flutter.view.h_2;
import layout.LayoutManagerAdapter;
import options.ShareOptions;
import platformchannel.KeyEventData;
import platformchannel.MotionEventData;
import platformchannel.TouchEventSink;
import platformchannel.ViewId;
import reader.ValueReader;
import runnable.PostedRunnable;
import scheduler.DispatcherType;
import securestorage.AuthCallback;
import securestorage.StorageHolder;
import values.BridgeCoroutine;
import values.ViewCommandSink;
import viewfactory.ViewFactory;
import viewfactory.ViewFactoryImpl;
import viewfactory.ViewFactoryProvider;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;

/**
 * Implementing every interface lets one object be passed wherever any of these roles is expected;
 * no method checks which role an instance was built for.
 */
public final class PlatformViewBridge implements Prf, AuthCallback, ViewCommandSink, ViewFactoryProvider, FlowCollector, j_2, TouchEventSink {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads without locking on every call.
     */
    public static volatile PlatformViewBridge sharedInstance;
    public static ShareOptions shareOptions;

    /**
     * Role-dependent: a Context, a q_2, a CoroutineContext, a StorageHolder, a Provider, an
     * AES-SIV variant or a ViewBounds.
     */
    public Object owner;
    /**
     * Role-dependent: an r_2, a Messenger, a boxed key size, a task queue, a ContextHolder, a key
     * spec, an AuthCallback, a FlowProcessor, a String key name or a layout adapter.
     */
    public Object delegate;

    public static PlatformViewBridge getInstance(Context context) {
        if (sharedInstance == null) {
            synchronized (PlatformViewBridge.class) {
                if (sharedInstance == null) {
                    sharedInstance = new PlatformViewBridge(context, 0);
                }
            }
        }
        // Runs on every call, so the shared instance holds the context from the latest caller,
        // replacing the one stored at construction.
        sharedInstance.owner = context;
        return sharedInstance;
    }

    /**
     * Requires delegate to be a Messenger; Message.obtain takes a pooled message, and send throws
     * RemoteException when the receiving handler no longer exists.
     */
    public void sendMessage(int what, Bundle data, Messenger replyTo) throws RemoteException {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 1;
        msg.setData(data);
        msg.replyTo = replyTo;
        ((Messenger) delegate).send(msg);
    }

    /**
     * Only 32, 48 or 64 are accepted; 24, for example, throws before anything is stored, so any
     * earlier size stays in place. The size is kept boxed in delegate for createParameters.
     */
    public void setKeySize(int bytes) throws InvalidAlgorithmParameterException {
        if (bytes != 32 && bytes != 48 && bytes != 64) {
            throw new InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", bytes));
        }
        delegate = bytes;
    }

    @Override
    public long getViewId(ViewId viewId) {
        // The owner is not consulted here; the id is always resolved through the delegate's J.
        return ((r_2) delegate).J.a(viewId);
    }

    @Override
    public void setEnabledFlag(boolean enabled) {
        ((r_2) ((r_2) delegate).J.b).y = enabled;
    }

    /**
     * The same callback goes to both the delegate and the owner, so whichever side handles a view
     * can reach it.
     */
    @Override
    public void c(h_2 viewCallback) {
        ((r_2) delegate).i.a = viewCallback;
        ((q_2) owner).h.a = viewCallback;
    }

    @Override
    public void dispatchTouch(int viewId, double x, double y) {
        // When the owner holds this view, the touch is ignored; only views unknown to the owner
        // reach the delegate.
        if (((q_2) owner).h(viewId) != null) {
            return;
        }
        ((r_2) delegate).J.d(viewId, x, y);
    }

    @Override
    public void dispatchScroll(int viewId, int direction) {
        // Owner-held views go to the owner's x; all other ids go to the delegate's J. The other
        // view calls below follow the same routing.
        q_2 pvm = (q_2) owner;
        if (pvm.h(viewId) != null) {
            pvm.x.e(viewId, direction);
            return;
        }
        ((r_2) delegate).J.e(viewId, direction);
    }

    @Override
    public boolean f(int viewId) {
        // Views held by the owner always report false without asking the delegate.
        if (((q_2) owner).h(viewId) != null) {
            return false;
        }
        return ((r_2) delegate).f(viewId);
    }

    @Override
    public Object collectFlow(FlowSource source, Continuation continuation) {
        // A fresh flag on each call, shared only with this call's forwarding collector.
        Ref.BooleanRef flag = new Ref.BooleanRef();
        FlowProcessor flowProcessor = (FlowProcessor) this.delegate;
        Object result = flowProcessor.collectFlow(new ForwardingCollector(flag, source, (CoroutineContext) this.owner), continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any finished result
        // is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public SurfaceView h(int viewId) {
        q_2 pvm = (q_2) owner;
        // The owner's view wins when both sides know the id; h is called a second time to fetch
        // it.
        if (pvm.h(viewId) != null) {
            return pvm.h(viewId);
        }
        return ((r_2) delegate).h(viewId);
    }

    @Override
    public void dispatchMotionEvent(MotionEventData eventData) {
        q_2 pvm = (q_2) owner;
        if (pvm.h(eventData.viewId) != null) {
            pvm.x.i(eventData);
            return;
        }
        ((r_2) delegate).J.i(eventData);
    }

    @Override
    public void onError(Exception e) {
        ((AuthCallback) this.delegate).onError(e);
    }

    @Override
    public void disposeView(int viewId) {
        q_2 pvm = (q_2) owner;
        if (pvm.h(viewId) != null) {
            pvm.x.k(viewId);
            return;
        }
        ((r_2) delegate).J.k(viewId);
    }

    @Override
    public void l() {
        ((r_2) delegate).l();
        ((q_2) owner).l();
    }

    @Override
    public void dispatchEvent(KeyEventData eventData, EventCallback eventCallback) {
        // For owner-held views the method returns without invoking eventCallback.
        if (((q_2) owner).h(eventData.viewId) != null) {
            return;
        }
        ((r_2) delegate).J.m(eventData, eventCallback);
    }

    @Override
    public ViewFactory getFactory() {
        // Builds a new factory on every call from the owner context and the holder's factory.
        return new ViewFactoryImpl((Context) owner, ((ContextHolder) delegate).getFactory());
    }

    @Override
    public Object readAllValues(ValueReader valueReader) {
        // Runs a BridgeCoroutine bound to this bridge on the shared dispatcher type, passing the
        // reader along.
        return FlowBuilder.runOn(DispatcherType.shared, new BridgeCoroutine(this, null), valueReader);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must come from a prompt started with a CryptoObject that wraps a cipher; that
        // cipher is handed to the factory to build the storage cipher.
        BiometricPrompt.AuthenticationResult authenticationResult = (BiometricPrompt.AuthenticationResult) obj;
        AuthCallback authCallback = (AuthCallback) this.delegate;
        try {
            StorageHolder storageHolder = (StorageHolder) this.owner;
            storageHolder.storageCipher = storageHolder.cipherFactory.createCipher(storageHolder.context, authenticationResult.getCryptoObject().getCipher());
            Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
        } catch (Exception e) {
            Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", e);
            authCallback.onError(e);
        }
        // This call sits outside the try block, so when cipher setup fails the callback receives
        // onError followed by onSuccess(null).
        authCallback.onSuccess(null);
    }

    @Override
    public void unregisterView(ViewId viewId) {
        ((q_2) owner).x.f(viewId);
    }

    public PlatformViewBridge() {
    }

    public PlatformViewBridge(Object owner, Object delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * The boolean only selects this overload; the arguments arrive in the reverse order of the
     * two-argument constructor.
     */
    public PlatformViewBridge(Object delegate, Object owner, boolean unused) {
        this.delegate = delegate;
        this.owner = owner;
    }

    public PlatformViewBridge(Context context, int mode) {
        // Mode 7 binds the application context with a ContextHolder. Every other mode, including
        // the 0 used by getInstance, sets up the task queue.
        switch (mode) {
            case 7:
                bindContext(context, new ContextHolder(1));
                return;
            default: {
                // Task queue drained on the main handler
                ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<>();
                delegate = queue;
                owner = context;
                // The startup task is queued before scheduling because scheduleDrain posts nothing
                // for an empty queue.
                queue.add(new StartupTask(this));
                scheduleDrain(0L);
                return;
            }
        }
    }

    public PlatformViewBridge(Context context, ContextHolder holder) {
        bindContext(context, holder);
    }

    public PlatformViewBridge(LayoutManagerAdapter layoutManager) {
        delegate = layoutManager;
        ViewBounds viewBounds = new ViewBounds();
        // Flags start at 0; findChildView overwrites them before each match test.
        viewBounds.flags = 0;
        owner = viewBounds;
    }

    private void bindContext(Context context, ContextHolder holder) {
        // Only the application context is stored, never the context passed in.
        owner = context.getApplicationContext();
        delegate = holder;
    }

    @Override
    public void focusView(int viewId) {
        q_2 pvm = (q_2) owner;
        if (pvm.h(viewId) != null) {
            pvm.x.q(viewId);
            return;
        }
        ((r_2) delegate).J.q(viewId);
    }

    @Override
    public void bindView(ViewId viewId) {
        ((r_2) delegate).J.r(viewId);
    }

    @Override
    public byte[] compute(byte[] data, int outputLength) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        // AES-CMAC tags are 16 bytes, so longer outputs are refused. An outputLength of 8 returns
        // the first 8 bytes of the tag, and 16 returns the tag as is. A negative length makes
        // Arrays.copyOf throw NegativeArraySizeException.
        if (outputLength > 16) {
            throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
        }
        // A new Mac is created and keyed on every call, using the provider in owner and the key
        // spec in delegate.
        Mac mac = Mac.getInstance("AESCMAC", (Provider) owner);
        mac.init((SecretKeySpec) delegate);
        byte[] result = mac.doFinal(data);
        if (outputLength == result.length) {
            return result;
        }
        return Arrays.copyOf(result, outputLength);
    }

    @Override
    public String getKeyName() {
        // The delegate must hold a String in this role.
        return (String) delegate;
    }

    @Override
    public boolean isSurfaceControlEnabled() {
        // Reports false while no FlutterJNI is attached to the owner.
        FlutterJNI jni = ((q_2) owner).e;
        if (jni == null) {
            return false;
        }
        return jni.IsSurfaceControlEnabled();
    }

    public void processPendingTask(long delay) {
        // peek leaves the head task in the queue, and an empty queue does nothing. The drain is
        // rescheduled after delay only when process returns true.
        PendingTask pendingTask = (PendingTask) ((ConcurrentLinkedQueue) delegate).peek();
        if (pendingTask != null && pendingTask.process()) {
            scheduleDrain(delay);
        }
    }

    public void scheduleDrain(long delay) {
        // Nothing is posted for an empty queue, and that ends the drain cycle.
        if (!((ConcurrentLinkedQueue) delegate).isEmpty()) {
            MainHandler mainHandler = MainLooperHolder.mainHandler;
            mainHandler.handler.postDelayed(new PostedRunnable(mainHandler, new DrainRunnable(this), 22, false), delay);
        }
    }

    public AesSivParameters createParameters() throws GeneralSecurityException {
        // The key size comes from setKeySize and the variant from owner. Both must be set before
        // building, or a GeneralSecurityException names the one that is missing.
        Integer keySize = (Integer) delegate;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (owner == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return AesSivParameters.builder().setKeySizeBytes(keySize).setVariant((AesSivParameters.Variant) owner).build();
    }

    // Returns the first child matching fromEdge, else the last child matching toEdge
    public View findChildView(int from, int to, int fromEdge, int toEdge) {
        ViewBounds viewBounds = (ViewBounds) owner;
        LayoutManagerAdapter layoutManager = (LayoutManagerAdapter) this.delegate;
        int start = layoutManager.getParentStart();
        int end = layoutManager.getParentEnd();
        // Walks from the from index inclusive to the to index exclusive, in either direction. For
        // from 0 and to 3 it visits 0, 1, 2; for from 3 and to 0 it visits 3, 2, 1. Equal bounds
        // visit nothing and return null.
        int step = to > from ? 1 : -1;
        View lastMatch = null;
        for (int i = from; i != to; i += step) {
            View child = layoutManager.getChildAt(i);
            int childStart = layoutManager.getChildStart(child);
            int childEnd = layoutManager.getChildEnd(child);
            // The parent and child edges are written to the shared ViewBounds before testing, so
            // each child is checked against its own values.
            viewBounds.parentStart = start;
            viewBounds.parentEnd = end;
            viewBounds.childStart = childStart;
            viewBounds.childEnd = childEnd;
            // A flag of zero skips that test; a fromEdge match returns at once and ends the walk.
            if (fromEdge != 0) {
                viewBounds.flags = fromEdge;
                if (viewBounds.matches()) {
                    return child;
                }
            }
            // Each toEdge match overwrites lastMatch, so when no fromEdge match occurs the match
            // latest in walk order is returned.
            if (toEdge != 0) {
                viewBounds.flags = toEdge;
                if (viewBounds.matches()) {
                    lastMatch = child;
                }
            }
        }
        return lastMatch;
    }
}
