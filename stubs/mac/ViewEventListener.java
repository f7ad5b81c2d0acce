// Stand-in for a library's PRF interface: computes an AES-CMAC tag of the given length.
package mac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface ViewEventListener {
    byte[] computeCmac(byte[] data, int outputLength) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException;
}
