// Stand-in for a library's share options, kept by PlatformViewBridge.shareOptions.
package options;

public final class ShareOptions {
}
