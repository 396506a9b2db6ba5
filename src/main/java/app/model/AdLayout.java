package app.model;

/**
 * A named part of an ad's layout; UNSET_TAG names the style that a view starts with when it is
 * first shown.
 */
public class AdLayout {

    public static final String UNSET_TAG = "unset";
}
