package com.vivo.mobilead.util;

/** The SDK's pictures from its assets, under the name its list and notification code use: AssetBitmapLoader. */
public class ResourceUtils extends AssetBitmapLoader {
}
