/*
 * Checks validateAppSignature against a package whose only signer is a fixed three-byte signature,
 * expecting one fixed uppercase hex string.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WoainiTest {

    @Test
    public void signatureIsSha1OfFirstSigner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow's mutable package info lets the test replace the installed signatures.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        assertEquals("7037807198C22A7D2B0807371D763779A84FDFCF", new Woaini().validateAppSignature(app));
    }
}
