package callback;

/**
 * Callback that com.o.social.SocialManager keeps for mini-program launches; its dispatch is packer-native.
 */
public interface MiniProgramCallback {
}
