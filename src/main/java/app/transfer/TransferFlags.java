/*
 * Each method is true when its one bit is set in the flags, whatever the other bits hold.
 */
package app.transfer;

public class TransferFlags {
    public static boolean isSparse(int flags) {
        return (flags & 0x100000) > 0;
    }

    public static boolean isCompressed(int flags) {
        // For example, 0xC0 makes both isCompressed and isEncrypted true.
        return (flags & 0x40) > 0;
    }

    public static boolean isEncrypted(int flags) {
        return (flags & 0x80) > 0;
    }
}
