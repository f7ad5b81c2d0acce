// Stand-in for Tink's AES-SIV parameters, handing on to com.google.crypto.tink.daead.AesSivParameters.
package keyparams;

import com.google.crypto.tink.daead.AesSivParameters;

import java.security.GeneralSecurityException;

public final class KeyParameters {
    public final AesSivParameters parameters;

    public KeyParameters(Integer keySizeBytes, KeyVariant variant) throws GeneralSecurityException {
        parameters = AesSivParameters.builder().setKeySizeBytes(keySizeBytes).setVariant(variant.variant).build();
    }
}
