package ad.response;

/**
 * The extras part of a parsed ad (AdData2 makes one for each ad; nothing reads it yet).
 */
public class AdExtraData {
}
