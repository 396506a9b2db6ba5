package callback;

/**
 * The callback that a splash or video ad's host hands it (GDT plugin API).
 */
public interface AdCallback {
}
