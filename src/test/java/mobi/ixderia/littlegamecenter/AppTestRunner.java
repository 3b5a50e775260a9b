package mobi.ixderia.littlegamecenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import com.ixderia.sgadsproxy.SGAdsConfigWrap;
import com.ixderia.sgadsproxy.SGAdsProxy;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.FileDownloader;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.connection.ConnectionManager;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;

import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.helper.StartGameHelper;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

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
     * which GameApplication sets once per process, ButterKnife's click gate and the login's repeat-tap time are reset after each test.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        /**
         * EventBus hands posts from other threads to the main looper one message at a time and waits
         * for it; a message that Robolectric dropped with the last test's looper would stall every
         * later one. Its queue is emptied and it waits no more.
         */
        @Override
        public void beforeTest(Method method) {
            try {
                Field field = EventBus.class.getDeclaredField("mainThreadPoster");
                field.setAccessible(true);
                Object poster = field.get(EventBus.getDefault());
                Field queue = HandlerPoster.class.getDeclaredField("queue");
                queue.setAccessible(true);
                Object pending = queue.get(poster);
                Method poll = pending.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                Field active = HandlerPoster.class.getDeclaredField("handlerActive");
                active.setAccessible(true);
                synchronized (poster) {
                    while (poll.invoke(pending) != null) {
                        // the last test's posts don't reach this one
                    }
                    active.setBoolean(poster, false);
                }
                // A device creates the manifest's providers as the app starts; Robolectric only when one is first asked for.
                Context app = RuntimeEnvironment.getApplication();
                for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void afterTest(Method method) {
            try {
                Glide.tearDown();
                Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
                used.setAccessible(true);
                used.setBoolean(null, false);
                // ButterKnife drops clicks until its posted re-enable runs; a test that ends before
                // that would leave every later @OnClick dead.
                Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
                clicks.setAccessible(true);
                clicks.setBoolean(null, true);
                // A login within 1 s of the last (wall clock) is refused: the last test's must not block the next's.
                Field tap = VoiceRoomUtils.class.getDeclaredField("lastClickTime");
                tap.setAccessible(true);
                tap.setLong(null, 0);
                Field click = ClickHelper.class.getDeclaredField("mLastClickTime"); // the same for a tap on most screens
                click.setAccessible(true);
                click.setLong(ClickHelper.getInstance(), 0);
                // StartGameHelper refuses a game within 1.5 s (wall clock) of its last one, so it starts anew.
                Field games = StartGameHelper.class.getDeclaredField("mStartGameHelper");
                games.setAccessible(true);
                games.set(null, null);
                // FileProvider keeps each authority's roots (this test's own folders) for the JVM's life.
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
                // What the last test left running must not reach the next one: its HTTP calls, its
                // IM link and the screens still subscribed to events.
                OkHttpClient client = OkHttpUtils.getOkHttpClient();
                client.dispatcher().cancelAll();
                for (int i = 0; i < 100 && client.dispatcher().runningCallsCount() > 0; i++) {
                    Thread.sleep(20);
                }
                // Each test's application fetches the ad config again; the answer must land in its own test.
                Field wrap = SGAdsProxy.class.getDeclaredField("sgAdsConfigWrap");
                wrap.setAccessible(true);
                Field running = SGAdsConfigWrap.class.getDeclaredField("initRunning");
                running.setAccessible(true);
                for (int i = 0; i < 100 && running.getBoolean(wrap.get(SGAdsProxy.getSGAdsProxy())); i++) {
                    Thread.sleep(20);
                }
                // FileDownloader keeps the service that the last test ran (its folders, its tasks).
                FileDownloader.getImpl().pauseAll();
                FileDownloader.getImpl().unBindService();
                // A device holds one IMService; each test's services end here, so no late reconnect, lost
                // link or frame of theirs reaches a later test.
                Field live = IMService.class.getDeclaredField("mRunning");
                live.setAccessible(true);
                Field receiver = IMService.class.getDeclaredField("mReceiver");
                receiver.setAccessible(true);
                for (Map.Entry<IMService, ConnectionManager> service : TestApp.SERVICES.entrySet()) {
                    live.setBoolean(service.getKey(), false);
                    service.getValue().unRegisterReceiver((SocketActionAdapter) receiver.get(service.getKey()));
                    service.getValue().disconnect();
                }
                TestApp.SERVICES.clear();
                SocketLoginStatus.getInstance().setSocketLoginStatus(false); // as each service's logout would
                Field manager = IMService.class.getDeclaredField("sManager");
                manager.setAccessible(true);
                manager.set(null, null);
                Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
                subscribers.setAccessible(true);
                for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                    if (subscriber instanceof Context || subscriber instanceof Fragment
                            || subscriber instanceof android.app.Fragment || subscriber instanceof Dialog) {
                        EventBus.getDefault().unregister(subscriber);
                    }
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
