package ad.response;

/**
 * The ad id and signature part of an ad response, as AdData2 holds it (ConfigJsonParser checks it).
 */
public class AdDetail extends AdData {
}
