/*
 * Stand-in for AndroidX's AppCompatActivity (published only as an AAR): the plain framework Activity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
