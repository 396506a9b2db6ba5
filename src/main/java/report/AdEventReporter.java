package report;

/**
 * Owner type of the packer-native com.adsdk.mediation.vivo.NativeExpressAdListener's reporter; the class itself is
 * not in the first commit, so only its type is here.
 */
public class AdEventReporter {
}
