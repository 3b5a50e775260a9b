/*
 * Inflates each layout file found on disk under the module's res/layout inside a set-up
 * AppCompatActivity, collecting every failure so that one run reports them all.
 */
package mobi.ixderia.littlegamecenter.res;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.R;

import static org.junit.Assert.assertEquals;

/** Every layout of the app's own res/ inflates, with the view classes it names (issues 7 and 12). */
@RunWith(AppTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory; if it does not resolve, list() returns
        // null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            // "foo.xml" maps to R.layout.foo; for a file with no matching resource id, getField
            // throws a checked NoSuchFieldException, which the catch below does not handle.
            String name = file.replace(".xml", "");
            try {
                // The FrameLayout parent lets layout_* attributes resolve, while attachToRoot
                // false keeps the inflated view unattached.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list makes the failure message list each failing layout name
        // with its exception.
        assertEquals(new ArrayList<String>(), failed);
    }
}
