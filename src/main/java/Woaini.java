/*
 * Computes an uppercase hexadecimal SHA-1 fingerprint of the app's first signing certificate.
 * validateAppSignature reads the package's signatures and passes the first one's bytes to getSHA1,
 * which digests them and hands the result to bytesToHex for encoding.
 */
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Woaini {

    public String validateAppSignature(Context context) throws PackageManager.NameNotFoundException{
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);

        try {
            // Only signatures[0] is hashed. A missing SHA1 algorithm is rethrown as an unchecked
            // RuntimeException, so callers only have to handle NameNotFoundException.
            final String currentSignature = getSHA1(info.signatures[0].toByteArray());
            return currentSignature;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getSHA1(byte[] data)throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA1");


        digest.update(data);
        return bytesToHex(digest.digest());

    }

    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F' };
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF makes the byte unsigned, so byte -1 becomes 255 and encodes as
            // "FF". The output is always twice the input length, e.g. 40 characters for a 20-byte
            // SHA-1 digest.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
