package app.config.assets;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the config files that ship in the app's assets.
 */
public class AssetConfigLoader {

    /** The text of the asset, or "" when there is none. */
    public static String readConfigText(Context context, String assetName) {
        return AssetReader.readAssetText(assetName, context);
    }

    /** The texts of the files in the asset folder; none when no folder is named or it holds none. */
    public static List<String> loadAssetEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        if (TextUtils.isEmpty(folder)) {
            return entries;
        }
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null) {
                return entries;
            }
            for (String name : names) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
                entries.add(new String(text.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Logger.warn("AssetConfigLoader", "asset folder " + folder + " not read: " + e.getMessage());
        }
        return entries;
    }
}
