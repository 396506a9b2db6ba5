package future;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The result future of a worker under the name that app.download.DownloadWorker (packer-native) uses: a
 * ListenableFuture.
 */
public interface MaskGroup<V> extends ListenableFuture<V> {
}
