package mobi.ixderia.littlegamecenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.StandInServer;

/**
 * Runs a test under Robolectric with the server stand-in up on this machine's loopback. The server
 * starts once per JVM, before any app class loads, since Constant reads its address when it loads;
 * it stops when the JVM ends.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final StandInServer SERVER = StandInServer.start();

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(SERVER::stop));
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Tests reach the one server (SERVER, as this JVM's class loader holds it), not a copy of their own. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("server")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * Robolectric starts the app anew for each test but keeps the classes' statics; Glide's view tag,
     * which GameApplication sets once per process, is cleared after each test.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            try {
                Glide.tearDown();
                Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
                used.setAccessible(true);
                used.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
