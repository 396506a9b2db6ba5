package listener;

/**
 * The host's listener of an ad that the plugin factory creates (GDT plugin API).
 */
public interface AdListener {
}
