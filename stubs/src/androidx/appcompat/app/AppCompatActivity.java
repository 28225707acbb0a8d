// Stand-in for AndroidX AppCompat's AppCompatActivity: the platform Activity, whose action bar
// (from a platform theme) serves as the support action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Gives the platform ActionBar here; AppCompat's method returns
     * androidx.appcompat.app.ActionBar, a different type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
