package ads.empty;

public final class PlaceholderAdUnit {}
