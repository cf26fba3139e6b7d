/*
 * Static helpers for form fields: random hex ids, toasts, trimmed input, date and time text, and
 * HTML colour spans.
 */
package quaridor.customformfield;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Utils {

    public static String randomMd5() {
        try {
            // MD5 of a random UUID's text. %032x keeps the leading zero digits that BigInteger
            // drops, so the result is always 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(UUID.randomUUID().toString().getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The fallback keeps the same 32-character hex shape.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long time) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. It
        // uses the device time zone and English month names.
        return new SimpleDateFormat("dd MMM, yyyy", Locale.US).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US).format(new Date(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(time));
    }

    public static String colorizeText(Context context, String text, @ColorRes int color) {
        // Masking off the alpha leaves six hex digits: colour 0xFF336699 gives "<font
        // color='#336699'>text</font>".
        return "<font color='#" + String.format("%06X", ContextCompat.getColor(context, color) & 0xFFFFFF) + "'>" + text + "</font>";
    }
}
