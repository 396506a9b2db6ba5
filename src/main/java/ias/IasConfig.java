package ias;

/**
 * The settings of IAS, the experimental hosts that requests may try before their own host.
 */
public class IasConfig {
}
