package app.config.assets;

import android.content.Context;

/**
 * Reads the config files that ship in the app's assets.
 */
public class AssetConfigLoader {

    /** The text of the asset, or "" when there is none. */
    public static String readConfigText(Context context, String assetName) {
        return AssetReader.readAssetText(assetName, context);
    }
}
