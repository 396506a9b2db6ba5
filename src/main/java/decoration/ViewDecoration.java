package decoration;

import render.ActionResult;

/**
 * The decoration that a component owns; touch actions' decorations are merged into it.
 */
public class ViewDecoration extends ActionResult {
}
