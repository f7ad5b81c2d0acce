/*
 * Hosts the Flutter UI and bridges it to native code. configureFlutterEngine wires three method
 * channels, installs one token listener on every push manager and snapshots the playback choices.
 * The activity callbacks later finish Flutter calls whose result was parked here: the image save
 * in pendingSave and the permission request in objectHolder.third. Each parked result is answered
 * once and then cleared.
 */
package com.y2ff.wuxianpaopao;

import app.holder.ObjectHolder;
import app.push.HonorPushManager;
import app.push.HuaweiPushManager;
import app.push.OppoPushManager;
import app.push.PlaybackRepairHandler;
import app.push.PushCallbackBase;
import app.push.PushChannelHandler;
import app.push.TokenEventListener;
import app.push.VivoPushManager;
import app.push.XiaomiPushManager;

import android.content.Intent;
import android.net.Uri;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registers the image-save, push and playback-repair channels, and answers the calls that wait for
 * the document picker or the notification permission prompt.
 */
public final class MainActivity extends FlutterActivity {

    /** Bytes and result of the save waiting for the document picker, or null. */
    public Pair pendingSave;

    /**
     * Must match the code the document picker is launched with; onActivityResult ignores results
     * carrying any other code.
     */
    public final int saveRequestCode = 7301;

    /**
     * Created in configureFlutterEngine and null until then, which onRequestPermissionsResult
     * checks.
     */
    public ObjectHolder objectHolder;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        super.configureFlutterEngine(flutterEngine);
        // The same PushChannelHandler class serves both the save and the push channels, told apart
        // by the second argument.
        new MethodChannel(flutterEngine, "wuxianpaopao/save_image").setMethodCallHandler(new PushChannelHandler(this, 0));
        MethodChannel pushChannel = new MethodChannel(flutterEngine, "wuxianpaopao/push");
        pushChannel.setMethodCallHandler(new PushChannelHandler(this, 1));
        new MethodChannel(flutterEngine, "wuxianpaopao/playback_repairs").setMethodCallHandler(new PlaybackRepairHandler(this));
        // first is this activity and second the notification_permission preferences; no permission
        // answer is waiting yet.
        this.objectHolder = new ObjectHolder(this, getSharedPreferences("notification_permission", 0), null);
        // One listener relays every vendor's events to the push channel.
        TokenEventListener listener = new TokenEventListener(pushChannel, this);
        HonorPushManager.listener = listener;
        HuaweiPushManager.listener = listener;
        OppoPushManager.messageListener = listener;
        VivoPushManager.messageListener = listener;
        XiaomiPushManager.messageListener = listener;
        // The choices this process started with; status compares the stored selection with them.
        PushCallbackBase.defaultChoices = PushCallbackBase.readChoices(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Pair save = this.pendingSave;
        // An unrelated request, or a result with nothing parked, leaves pendingSave untouched.
        if (requestCode != this.saveRequestCode || save == null) {
            return;
        }
        MethodChannel.Result result = (MethodChannel.Result) save.getSecond();
        Uri uri = data == null ? null : data.getData();
        // A cancelled picker, or one that returned no document, answers false.
        if (resultCode != RESULT_OK || uri == null) {
            result.success(Boolean.FALSE);
        } else {
            try {
                // The whole byte array goes to the chosen document.
                writeDocument(uri, (byte[]) save.getFirst());
                result.success(Boolean.TRUE);
            } catch (IOException e) {
                result.error("save_failed", "图片保存失败", e.getMessage());
            }
        }
        // Cleared in every answered case, so a later picker result can't answer the same Flutter
        // call twice.
        this.pendingSave = null;
    }

    private void writeDocument(Uri uri, byte[] bytes) throws IOException {
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            // openOutputStream can return null; turning that into an IOException sends it to the
            // save_failed reply, and try-with-resources closes the stream even when write throws.
            if (out == null) {
                throw new IOException("No output stream for " + uri);
            }
            out.write(bytes);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObjectHolder holder = this.objectHolder;
        // 8174 is the notification prompt of "requestPermission", whose result waits in third.
        if (requestCode != 8174 || holder == null || holder.third == null) {
            return;
        }
        MethodChannel.Result parked = (MethodChannel.Result) holder.third;
        // Cleared before answering, so a repeated callback finds null and returns early.
        holder.third = null;
        // Answers with the token state whether or not the permission was granted; a denial just
        // means enablePushChannels enables nothing.
        parked.success(holder.enablePushChannels());
    }
}
