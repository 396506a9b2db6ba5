package ui.dynamic;

import org.json.JSONArray;

import value.EventArgs;

/**
 * ViewComponent.bindVariable consults matchesAttribute last, after its own attributes and the
 * layout spec.
 */
public class StyleGate {

	/** Padding left, top, right, bottom as given ("padding": one value or an array of four). */
	private EventArgs[] padding;
	private final int[] resolved = new int[4];
	private boolean pending;

	public int getMinWidth() {
		return resolved[1];
	}

	public boolean isFixed() {
		return pending && !isRelative();
	}

	public int getMaxHeight() {
		return resolved[0];
	}

	public void reset() {
		pending = false;
	}

	public boolean matchesAttribute(String key, EventArgs args) {
		if (!"padding".equals(key)) {
			return false;
		}
		Object value = args.getValue();
		padding = new EventArgs[4];
		for (int i = 0; i < 4; i++) {
			padding[i] = value instanceof JSONArray ? new EventArgs(((JSONArray) value).opt(i)) : args;
			resolved[i] = padding[i].getDimension().resolve(0, 0);
		}
		pending = true;
		return true;
	}

	/** One side of the padding: "9" left, "10" top, "11" right, "12" bottom; else as matchesAttribute. */
	public boolean applyProperty(String key, EventArgs value) {
		int side = "9".equals(key) ? 0 : "10".equals(key) ? 1 : "11".equals(key) ? 2 : "12".equals(key) ? 3 : -1;
		if (side < 0) {
			return matchesAttribute(key, value);
		}
		if (padding == null) {
			padding = new EventArgs[]{new EventArgs(0), new EventArgs(0), new EventArgs(0), new EventArgs(0)};
		}
		padding[side] = value;
		resolved[side] = value.getDimension().resolve(0, 0);
		pending = true;
		return true;
	}

	/** True when the padding is relative: it is then resolved against this parent size. */
	public final boolean matchesSize(int parentWidth, int parentHeight) {
		if (!pending || !isRelative()) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			resolved[i] = padding[i].getDimension().resolve(parentWidth, parentHeight);
		}
		return true;
	}

	public boolean isInRange(int parentWidth, int parentHeight) {
		return matchesSize(parentWidth, parentHeight);
	}

	public int getMaxWidth() {
		return resolved[2];
	}

	public int getMinHeight() {
		return resolved[3];
	}

	private boolean isRelative() {
		for (EventArgs side : padding) {
			if (side.getDimension().isRelative()) {
				return true;
			}
		}
		return false;
	}
}
