// Stand-in for AndroidX AppCompat (not on Maven Central): only what the app calls.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the framework ActionBar here; AppCompat returns its own androidx ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
