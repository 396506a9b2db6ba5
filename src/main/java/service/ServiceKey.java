package service;

/**
 * Key class under which com.selvera.nrsjwp files its service components.
 */
public interface ServiceKey {
}
