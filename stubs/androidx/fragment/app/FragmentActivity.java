/*
 * Stand-in for AndroidX's FragmentActivity (published only as an AAR): the plain framework Activity.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
