package mobi.ixderia.littlegamecenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import mobi.ixderia.littlegamecenter.game.adapter.GameAdapter;
import mobi.ixderia.littlegamecenter.modle.GameList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part and no more. It launches the manifest's launcher activity under
 * Robolectric with the server stand-in up, grants the permissions it asks for as a user would, agrees
 * to the privacy dialog and goes on to the home screen; for each screen it prints the view tree
 * (class, id, text) and writes a PNG under target/screenshots/.
 * Run with: mvn -q test-compile exec:exec@run
 */
public class Launch {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(App.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Nested, so that surefire does not run it as a test. */
    @RunWith(AppTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public static class App {
        @Test
        public void start() throws Exception {
            Activity launcher = launcher();
            show(launcher, "launch");
            DialogFragment privacy = privacyDialog(launcher);
            show(privacy.getDialog().getWindow().getDecorView(), "privacy");
            Activity home = agree(launcher, privacy);
            waitFor(() -> !games(gameList(home)).isEmpty());
            show(home, "home");
        }
    }

    /** Launches the manifest's launcher activity, with the permissions it asks for granted. */
    public static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The privacy dialog that the launcher shows until the user agrees. */
    public static DialogFragment privacyDialog(Activity launcher) {
        for (Fragment f : ((FragmentActivity) launcher).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(R.id.tv_agree) != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Taps Agree and follows the launcher to the activity it starts. */
    public static Activity agree(Activity launcher, DialogFragment privacy) throws Exception {
        privacy.getDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        Intent next = null;
        long end = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    public static RecyclerView gameList(Activity home) {
        return home.findViewById(R.id.recycler_view);
    }

    /** The rows of the Game tab's grid (GameAdapter's list, inside the scale-in wrapper). */
    @SuppressWarnings("unchecked")
    public static List<GameList> games(RecyclerView list) {
        if (!(list.getAdapter() instanceof AnimationAdapter)) {
            return new ArrayList<>();
        }
        try {
            Field rows = GameAdapter.class.getDeclaredField("mGameLists");
            rows.setAccessible(true);
            return new ArrayList<>((List<GameList>) rows.get(((AnimationAdapter) list.getAdapter()).getWrappedAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers come back on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the view tree of the activity's window and writes its PNG. */
    static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        show(activity.getWindow().getDecorView(), name);
    }

    static void show(View root, String name) throws Exception {
        print(root, "");
        File dir = new File("target/screenshots");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screenshots/" + name + ".png");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
