package app.model;

/**
 * The view that a protected ad request is dispatched for (AdvBridge).
 */
public interface BaseView {
}
