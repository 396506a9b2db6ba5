package app.bridge;

/**
 * Sizes that the packer-native NativeExpressAdListener is given for its express ad; read only by hidden code.
 */
public class Dimensions {
}
