package app.config.assets;

/**
 * The app's key-value store under the name the login manager imports: the same as KvStore.
 */
public class Preferences extends KvStore {
}
