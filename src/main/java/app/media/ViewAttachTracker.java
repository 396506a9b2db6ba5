/*
 * A process-wide set backed by a WeakHashMap, so a view that nothing else references drops out
 * without a remove call. Both add and remove lock the singleton.
 */
package app.media;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The video views that are attached to a window now.
 */
public class ViewAttachTracker {

    private static final ViewAttachTracker INSTANCE = new ViewAttachTracker();

    private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ViewAttachTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void add(View view) {
        views.add(view);
    }

    public synchronized void remove(View view) {
        views.remove(view);
    }
}
