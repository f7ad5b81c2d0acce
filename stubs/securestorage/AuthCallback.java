// Stand-in for the secure storage plugin's biometric authentication callback.
package securestorage;

public interface AuthCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
