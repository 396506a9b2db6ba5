/*
 * Reports a click on a view together with an int position.
 */
package app.callback;

import android.view.View;

public interface ViewListener {
    void onItemClick(View view, int position);
}
