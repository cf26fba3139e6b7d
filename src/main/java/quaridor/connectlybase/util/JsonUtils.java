/*
 * Wraps one shared Gson instance for serialising objects and parsing JSON, and decodes Base64 text
 * that holds gzip-compressed UTF-8. The three fromJson overloads differ only in how the target
 * type is given. Each returns null instead of throwing when Gson fails, and logs the offending
 * input through Timber.
 */
package quaridor.connectlybase.util;

import android.util.Base64;
import timber.log.Timber;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private JsonUtils() {
        throw new AssertionError("No Instances");
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String jsonString, Class<T> classOfT) {
        try {
            return gson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            Timber.e(e, "Json Parse Error for String %s", jsonString);
            // A parse failure and JSON that decodes to null both come back as null, so callers
            // must treat them alike.
            return null;
        }
    }

    public static <T> T fromJson(String jsonString, TypeToken<T> typeToken) {
        try {
            return gson.fromJson(jsonString, typeToken.getType());
        } catch (Exception e) {
            Timber.e(e, "Json Parse Error for String %s", jsonString);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement jsonElement, Type type) {
        try {
            return gson.fromJson(jsonElement, type);
        } catch (Exception e) {
            Timber.e(e, "Json Parse Error for JsonElement : %s", jsonElement);
            return null;
        }
    }

    public static String decompressGzipBase64(String encodedString)
    {
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here.
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        String outStr = "";

        try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(decodedBytes));
             BufferedReader bf = new BufferedReader(new InputStreamReader(gis, "UTF-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so multi-line text comes back joined without
                // separators.
                outStr += line;
            }
            return outStr;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, such as decoded bytes that are not valid gzip.
        return null;
    }

}
