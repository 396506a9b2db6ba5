/*
 * Collects the ids of a native ad view's clickable parts through a Builder, then turns them into
 * child views when asked. Every bind and set method of the Builder adds its id to one shared list,
 * whatever part it names. build hands the ViewBinder a copy of that list, so later Builder calls
 * do not change a binder that is already built. getViews looks up each id under the root view at
 * call time and drops any id that the view does not hold.
 */
package ad.platform.bridge.nativeitem;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a native ad, with the ids of its parts (media, texts, buttons), whose views
 * count as clicks on the ad.
 */
public class ViewBinder {

    private final View view;
    private final List<Integer> ids;

    private ViewBinder(View view, List<Integer> ids) {
        this.view = view;
        this.ids = ids;
    }

    public View getView() {
        return view;
    }

    /** The parts that the ids name and the view holds. */
    public List<View> getViews() {
        List<View> views = new ArrayList<>();
        for (int id : ids) {
            // findViewById searches the root and all of its descendants. Duplicate ids are kept in
            // the list, so an id bound twice yields the same view twice.
            View part = view.findViewById(id);
            if (part != null) {
                views.add(part);
            }
        }
        return views;
    }

    public static class Builder {
        private final View view;
        private final List<Integer> ids = new ArrayList<>();

        public Builder(View view) {
            this.view = view;
        }

        /**
         * All public bind and set methods end here, so the kind of part is not recorded. Only the
         * call order survives, and getViews returns the views in that order.
         */
        private Builder bind(int id) {
            ids.add(id);
            return this;
        }

        public Builder bindId(int id) {
            return bind(id);
        }

        public Builder bindMedia(int id) {
            return bind(id);
        }

        public Builder setMediaId(int id) {
            return bind(id);
        }

        public Builder bindContent(int id) {
            return bind(id);
        }

        public Builder bindButtons(int id) {
            return bind(id);
        }

        public Builder setButtonRowId(int id) {
            return bind(id);
        }

        public Builder setActionId(int id) {
            return bind(id);
        }

        public Builder bindTitle(int id) {
            return bind(id);
        }

        public Builder bindSubtitle(int id) {
            return bind(id);
        }

        public Builder bindAppName(int id) {
            return bind(id);
        }

        public Builder bindLabel(int id) {
            return bind(id);
        }

        public ViewBinder build() {
            return new ViewBinder(view, new ArrayList<>(ids));
        }
    }
}
