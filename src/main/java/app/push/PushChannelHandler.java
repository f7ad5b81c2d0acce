/*
 * Answers Flutter method calls for one of two channels, chosen by handlerType. The save path parks
 * the PNG bytes and result on MainActivity and opens a document picker, answering itself only on
 * bad input or a missing picker. The push path needs the activity's ObjectHolder: first is the
 * Activity, second the preferences with the "requested" flag, and third a pending permission
 * result. Through these, the push path drains each vendor's "opened" messages, reports or requests
 * notification permission, opens settings, or disables every vendor.
 */
package app.push;

import app.holder.ObjectHolder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.y2ff.wuxianpaopao.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PushChannelHandler implements MethodChannel.MethodCallHandler {

    // 0 handles the image save channel, any other value the push channel
    public final int handlerType;

    public final MainActivity activity;

    public PushChannelHandler(MainActivity mainActivity, int handlerType) {
        this.handlerType = handlerType;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.handlerType) {
            case 0:
                MainActivity saveActivity = this.activity;
                Intrinsics.checkNotNullParameter(call, "call");
                if (!Intrinsics.areEqual(call.method, "save")) {
                    result.notImplemented();
                    return;
                }
                // Any argument that is not a byte array, including null, is treated as missing.
                byte[] bArr = call.arguments instanceof byte[] ? (byte[]) call.arguments : null;
                // A save still waiting on the picker blocks a new one, and both cases get the same
                // "unavailable" error.
                if (bArr == null || saveActivity.pendingSave != null) {
                    result.error("unavailable", "图片暂不可保存", null);
                    return;
                }
                // The bytes and result are parked on the activity and this path does not answer.
                // pendingSave is also the one-at-a-time guard checked above.
                saveActivity.pendingSave = new Pair(bArr, result);
                // Asks the system to create a new PNG document, offering a fixed file name as the
                // title.
                Intent putExtra = new Intent("android.intent.action.CREATE_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("image/png").putExtra("android.intent.extra.TITLE", "元素码测试.png");
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                try {
                    saveActivity.startActivityForResult(putExtra, saveActivity.saveRequestCode);
                    return;
                } catch (ActivityNotFoundException unused) {
                    // Clearing pendingSave frees the guard so a later save can try again.
                    saveActivity.pendingSave = null;
                    result.error("unavailable", "当前设备未提供文件选择器", null);
                    return;
                }
            default:
                MainActivity pushActivity = this.activity;
                Intrinsics.checkNotNullParameter(call, "call");
                ObjectHolder objectHolder = pushActivity.objectHolder;
                // Without an ObjectHolder, every push method answers notImplemented, even the
                // known names.
                if (objectHolder == null) {
                    result.notImplemented();
                    return;
                }
                String str = call.method;
                if (str != null) {
                    // Dispatches on String.hashCode and then confirms with equals, so another name
                    // with a matching hash falls through to notImplemented.
                    switch (str.hashCode()) {
                        case -1685859343:
                            if (str.equals("consumeOpenedMessages")) {
                                XiaomiPushManager xiaomiPushManager = XiaomiPushManager.instance;
                                Context xiaomiContext = (Activity) objectHolder.first;
                                Set<String> emptySet;
                                List xiaomiOpened;
                                // Each vendor is drained while holding that manager's singleton as
                                // a lock, matching VivoPushManager's synchronized consumeOpened.
                                // The read and the synchronous removal happen under the same lock.
                                synchronized (xiaomiPushManager) {
                                    Intrinsics.checkNotNullParameter(xiaomiContext, "context");
                                    SharedPreferences sharedPreferences = xiaomiContext.getSharedPreferences("xiaomi_push", 0);
                                    // This empty set also serves as the default for the Huawei,
                                    // Honor and Oppo reads below.
                                    emptySet = SetsKt.emptySet();
                                    Set<String> stringSet = sharedPreferences.getStringSet("opened", emptySet);
                                    Intrinsics.checkNotNull(stringSet);
                                    xiaomiOpened = CollectionsKt.toList(stringSet);
                                    xiaomiContext.getSharedPreferences("xiaomi_push", 0).edit().remove("opened").commit();
                                }
                                HuaweiPushManager huaweiPushManager = HuaweiPushManager.INSTANCE;
                                Context huaweiContext = (Activity) objectHolder.first;
                                List huaweiOpened;
                                synchronized (huaweiPushManager) {
                                    Intrinsics.checkNotNullParameter(huaweiContext, "context");
                                    Set<String> stringSet2 = huaweiContext.getSharedPreferences("huawei_push", 0).getStringSet("opened", emptySet);
                                    Intrinsics.checkNotNull(stringSet2);
                                    huaweiOpened = CollectionsKt.toList(stringSet2);
                                    huaweiContext.getSharedPreferences("huawei_push", 0).edit().remove("opened").commit();
                                }
                                // plus keeps duplicates, so an entry stored by two vendors appears
                                // twice.
                                List withHuawei = CollectionsKt.plus((Collection) xiaomiOpened, (Iterable) huaweiOpened);
                                HonorPushManager honorPushManager = HonorPushManager.INSTANCE;
                                Context honorContext = (Activity) objectHolder.first;
                                List honorOpened;
                                synchronized (honorPushManager) {
                                    Intrinsics.checkNotNullParameter(honorContext, "context");
                                    Set<String> stringSet3 = honorContext.getSharedPreferences("honor_push", 0).getStringSet("opened", emptySet);
                                    Intrinsics.checkNotNull(stringSet3);
                                    honorOpened = CollectionsKt.toList(stringSet3);
                                    honorContext.getSharedPreferences("honor_push", 0).edit().remove("opened").commit();
                                }
                                List withHonor = CollectionsKt.plus(withHuawei, (Iterable) honorOpened);
                                OppoPushManager oppoPushManager = OppoPushManager.INSTANCE;
                                Context oppoContext = (Activity) objectHolder.first;
                                List oppoOpened;
                                synchronized (oppoPushManager) {
                                    Intrinsics.checkNotNullParameter(oppoContext, "context");
                                    Set<String> stringSet4 = oppoContext.getSharedPreferences("oppo_push", 0).getStringSet("opened", emptySet);
                                    Intrinsics.checkNotNull(stringSet4);
                                    oppoOpened = CollectionsKt.toList(stringSet4);
                                    oppoContext.getSharedPreferences("oppo_push", 0).edit().remove("opened").commit();
                                }
                                // The final order is Xiaomi, Huawei, Honor, Oppo, then Vivo.
                                // Within one vendor, entries follow that set's iteration order,
                                // and an empty store adds nothing.
                                List allOpened = CollectionsKt.plus(CollectionsKt.plus(withHonor, (Iterable) oppoOpened),
                                        (Iterable) VivoPushManager.INSTANCE.consumeOpened((Activity) objectHolder.first));
                                result.success(allOpened);
                                return;
                            }
                            break;
                        case -892481550:
                            if (str.equals("status")) {
                                // Reports whatever enablePushChannels returns, without prompting.
                                result.success(objectHolder.enablePushChannels());
                                return;
                            }
                            break;
                        case -372024179:
                            if (str.equals("openSettings")) {
                                try {
                                    // API 26 and later open this app's notification settings via
                                    // the package extra; older versions open the app details
                                    // screen from a "package:" URI.
                                    Intent data = Build.VERSION.SDK_INT >= 26 ? new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", ((Activity) objectHolder.first).getPackageName()) : new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + ((Activity) objectHolder.first).getPackageName()));
                                    Intrinsics.checkNotNull(data);
                                    ((Activity) objectHolder.first).startActivity(data);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception unused2) {
                                    // Any exception, such as no activity handling the intent,
                                    // becomes false rather than an error.
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                            }
                            break;
                        case 746581438:
                            if (str.equals("requestPermission")) {
                                // The system prompt is shown only on API 33+, only while
                                // POST_NOTIFICATIONS is not granted (0 is PERMISSION_GRANTED), and
                                // only if "requested" was never stored; otherwise, unless a prompt
                                // is still in flight, the current status is returned at once.
                                if (objectHolder.third != null || Build.VERSION.SDK_INT >= 33 && ((Activity) objectHolder.first).checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0 && !((SharedPreferences) objectHolder.second).getBoolean("requested", false)) {
                                    // The outer test is true either while a prompt is pending or
                                    // when a new one is due; this check separates the two cases.
                                    if (objectHolder.third != null) {
                                        result.error("BUSY", "Notification request in progress", null);
                                        return;
                                    }
                                    // The result is held in third and not answered here.
                                    // "requested" is set before the prompt, so later calls report
                                    // status instead of prompting again.
                                    objectHolder.third = result;
                                    ((SharedPreferences) objectHolder.second).edit().putBoolean("requested", true).apply();
                                    ((Activity) objectHolder.first).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 8174);
                                    return;
                                }
                                // Covers API below 33, permission already granted, or a prompt
                                // already made once.
                                result.success(objectHolder.enablePushChannels());
                                return;
                            }
                            break;
                        case 901793142:
                            if (str.equals("suspendPush")) {
                                // Every vendor is disabled in turn. The Xiaomi, Oppo and Vivo
                                // managers contact their service only when push had been enabled
                                // on a matching device.
                                XiaomiPushManager.disable((Activity) objectHolder.first);
                                HuaweiPushManager.disable((Activity) objectHolder.first);
                                HonorPushManager.disable((Activity) objectHolder.first);
                                OppoPushManager.disable((Activity) objectHolder.first);
                                VivoPushManager.disable((Activity) objectHolder.first);
                                result.success(null);
                                return;
                            }
                            break;
                    }
                }
                // Null or unknown method names end here.
                result.notImplemented();
                return;
        }
    }
}
