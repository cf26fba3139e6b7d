package quaridor.connectlybase;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class KeyHashGenerator  extends ContextWrapper {
    public static final String TAG;

    static {
        TAG = "a";
    }

    public KeyHashGenerator(Context base) {
        super(base);
    }



    /**
     * Obtain the list of key hashes used in this package's signatures.
     * Most of the time there will only be one.
     *
     * @return A List with the key hashes in Base64 encoded US-ASCII
     */
    public  ArrayList<String> getKeyHashes() {
        // Returns an empty list if the package cannot be found. Signatures whose hash is null are
        // left out, so the list can be shorter than the signature count.
        ArrayList<String> keyHashes = new ArrayList<>();

        try {
            String pkgName =  getPackageName();
            PackageInfo info =  getPackageManager().getPackageInfo(
                    pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature signature : signatures) {
                String hash =  computeHash(pkgName, signature.toCharsString());
                if (hash != null) {
                    keyHashes.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }

        return keyHashes;
    }

    /**
     * Compute the hash of this package
     *
     * @param packageName          The name of the package to compute hash for
     * @param stringPackageSignatureHash The signature of the package as a hex string
     * @return a base64 encoded string of said hash
     */
    private static String computeHash(String packageName, String stringPackageSignatureHash) {
        // The digest input is the package name, one space, then the signature's character form,
        // encoded as UTF-8.
        String key = packageName + " " + stringPackageSignatureHash;
        String ret = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(key.getBytes(StandardCharsets.UTF_8));
            byte[] digest = Arrays.copyOfRange(md.digest(), 0, 9);
            String hash = Base64.encodeToString(digest, Base64.NO_PADDING |  Base64.NO_WRAP);
            // Nine digest bytes give exactly 12 Base64 characters with no padding; the first 11
            // are returned.
            ret = hash.substring(0, 11);
            Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, ret));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Null when SHA-256 is unavailable.
        return ret;
    }
}
