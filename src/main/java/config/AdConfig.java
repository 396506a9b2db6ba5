package config;

/**
 * The configuration of the request that an ad came from.
 */
public class AdConfig {
}
