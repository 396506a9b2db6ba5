package callback;

/**
 * Receives an index from the reward ad (AdIndexCallback, packer-native).
 */
public interface IndexListener {
    void ooOOOOo0(int index);
}
