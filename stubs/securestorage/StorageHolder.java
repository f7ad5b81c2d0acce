// Stand-in for the secure storage plugin's state: its context, the factory that makes the storage cipher from an unlocked cipher, and that storage cipher.
package securestorage;

import android.content.Context;

import javax.crypto.Cipher;

public final class StorageHolder {
    public final Context context;
    public final CipherFactory cipherFactory;
    public Object storageCipher;

    public StorageHolder(Context context, CipherFactory cipherFactory) {
        this.context = context;
        this.cipherFactory = cipherFactory;
    }

    /** Makes the storage cipher from the cipher the biometric prompt unlocked. */
    public interface CipherFactory {
        Object createCipher(Context context, Cipher cipher) throws Exception;
    }
}
