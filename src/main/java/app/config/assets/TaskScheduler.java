package app.config.assets;

/**
 * The synced clock under the name that the session tracker imports: the same as NetworkTimeSync.
 */
public class TaskScheduler extends NetworkTimeSync {
}
