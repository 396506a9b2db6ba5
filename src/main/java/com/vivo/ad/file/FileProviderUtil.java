package com.vivo.ad.file;

/** FileUriHelper under the name AppDownloadTask imports. */
public class FileProviderUtil extends FileUriHelper {
}
