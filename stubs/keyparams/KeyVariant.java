// Stand-in for Tink's AES-SIV parameters variant, handing on to com.google.crypto.tink.daead.AesSivParameters.Variant.
package keyparams;

import com.google.crypto.tink.daead.AesSivParameters;

public final class KeyVariant {
    public static final KeyVariant TINK = new KeyVariant(AesSivParameters.Variant.TINK);
    public static final KeyVariant NO_PREFIX = new KeyVariant(AesSivParameters.Variant.NO_PREFIX);

    public final AesSivParameters.Variant variant;

    private KeyVariant(AesSivParameters.Variant variant) {
        this.variant = variant;
    }
}
