/*
 * Static helpers for screen units, URL queries, files, hashing and images. None of them keeps
 * state between calls.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SdkUtils {

    public static int dpToPx(Context context, int dp) {
        // dp times density, rounded, for example 12 dp at density 1.5 gives 18 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Every name of the URL's query with its values, in order, all decoded. Whatever follows the
     * query (a "#fragment") stays in the last value.
     */
    public static HashMap<String, List<String>> parseQueryParams(String url) {
        HashMap<String, List<String>> params = new HashMap<String, List<String>>();
        // Only the first question mark counts; with none, the map comes back empty.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            // Only the first equals sign splits, so "k=a=b" gives k the value "a=b"; a pair with
            // none gets "".
            int equals = pair.indexOf('=');
            String name = Uri.decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : Uri.decode(pair.substring(equals + 1));
            // A repeated name adds to its list in order, so "a=1&a=2" gives a the values 1 and 2.
            if (!params.containsKey(name)) {
                params.put(name, new ArrayList<String>());
            }
            params.get(name).add(value);
        }
        return params;
    }

    /**
     * Writes the content to folder/fileName under the external storage, replacing the file.
     */
    public static void writeFile(String content, String folder, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs' result is not checked; if the folder cannot be made, the writer below fails
        // instead.
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, fileName))) {
            writer.write(content);
        } catch (IOException e) {
            // The error is only printed, so the method returns normally whether or not the file
            // was written.
            e.printStackTrace();
        }
    }

    /**
     * The MD5 digest of the UTF-8 text, as lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero and prints a negative byte unsigned, for
                // example -1 as ff, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static Bitmap decodeBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws on bad Base64, and decodeByteArray returns null when the bytes are
        // not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
