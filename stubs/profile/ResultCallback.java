// Stand-in for androidx.profileinstaller's diagnostics callback: receives the write's result code.
package profile;

public interface ResultCallback {
    void onResult(int code);
}
