/*
 * Reads bundled asset files as text after checking that the asset exists. readAssetText first
 * calls assetExists, which lists the asset's parent directory through AssetManager and compares
 * entry names exactly. A null, empty, missing or unreadable path gives the empty string from
 * readAssetText and false from assetExists.
 */
package app.config.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.singleton.Singleton;

public class AssetReader extends Singleton {
    public static String readAssetText(String path, Context ctx) {
        if (AssetReader.assetExists(path, ctx)) {
            try {
                InputStream is = ctx.getAssets().open(path);
                // StandardCharsets exists only from API 19, so older devices look up the charset
                // by a name from StringDecoder2.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return new String(buffer, StandardCharsets.UTF_8);
                else
                    return new String(buffer, Charset.forName(StringDecoder2.decode(new byte[]{}, 121)));
            } catch (IOException ex) {
                // An I/O failure falls through to the empty-string result.
                ex.printStackTrace();
            }

        }

        return "";
    }


    public static boolean assetExists(String path, Context ctx) {
        // A null or empty path returns false without touching the asset manager.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AssetManager assetManager = ctx.getAssets();
        try {
            int chunkStartIndex = path.lastIndexOf(StringDecoder.decodeString(new byte[]{}, 181));
            String basePath = "", chunkStartPath = "";
            // The path is split only when the match is after index 0. With a match at index 0 or
            // no match, the whole path is compared against the root asset listing, whose basePath
            // is empty.
            if (chunkStartIndex > 0) {
                // The directory part is the text before this lookup's last match. The entry name
                // is the text after the next lookup's match, skipping one character. For a
                // 10-character path with matches at index 4, basePath is characters 0–3 and the
                // name is characters 5–9.
                basePath = path.substring(0, path.lastIndexOf(StringDecoder2.decode(new byte[]{}, 50)));
                chunkStartPath = path.substring(path.lastIndexOf(StringDecoder2.decode(new byte[]{}, 162)) + 1,
                        path.length());
            } else {
                chunkStartPath = path;
            }
            // list returns the bare names of the entries directly inside basePath, which is why
            // only the name part is compared.
            String[] files = assetManager.list(basePath);
            if (files != null) {
                for (String file : files) {
                    // Exact, case-sensitive comparison with each listed entry name.
                    if (file.equals(chunkStartPath)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
