package loading;

/**
 * Told of an ad's load state (GDT plugin API).
 */
public interface AdLoadListener {
}
