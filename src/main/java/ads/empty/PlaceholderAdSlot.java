package ads.empty;

public final class PlaceholderAdSlot {}
