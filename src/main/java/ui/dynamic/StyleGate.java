package ui.dynamic;

import value.EventArgs;

/**
 * ViewComponent.bindVariable consults matchesAttribute last, after its own attributes and the
 * layout spec.
 */
public class StyleGate {

	public int getMinWidth() {
		throw null;
	}

	public boolean isFixed() {
		throw null;
	}

	public int getMaxHeight() {
		throw null;
	}

	public void reset() {
		throw null;
	}

	public boolean matchesAttribute(String paramString, EventArgs paramonObj) {
		throw null;
	}

	public final boolean matchesSize(int paramInt1, int paramInt2) {
		throw null;
	}

	public int getMaxWidth() {
		throw null;
	}

	public int getMinHeight() {
		throw null;
	}
}
