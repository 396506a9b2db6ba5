package app.ads;

/**
 * The media, reward or splash delegate that an ad hands its events to (GDT plugin API).
 */
public interface EmptyAdHolder {
}
