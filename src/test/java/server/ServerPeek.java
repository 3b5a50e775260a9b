package server;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** For tests: reads one field of a server stand-in user (Store.User), as text; backdates gifts; watches a path. */
public class ServerPeek {

    public static String user(StandInServer server, String uid, String field) throws ReflectiveOperationException {
        synchronized (server.store) {
            Field f = Store.User.class.getDeclaredField(field);
            f.setAccessible(true);
            return String.valueOf(f.get(server.store.users.get(Long.parseLong(uid))));
        }
    }

    /** Moves the stored gifts that uid sent a week back in time. */
    public static void giftsAWeekEarlier(StandInServer server, String uid) {
        synchronized (server.store) {
            for (java.util.Map<String, Object> g : server.store.giftLog) {
                if (g.get("from").equals(Long.parseLong(uid))) g.put("time", (Integer) g.get("time") - 7 * 24 * 3600);
            }
        }
    }

    /**
     * Until the returned Runnable runs, each call to path (answered as before) adds its params to
     * calls, which must take adds from the server's threads.
     */
    public static Runnable watch(StandInServer server, String path, List<Map<String, String>> calls) throws ReflectiveOperationException {
        Field f = StandInServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Map<String, Api.Route> routes = ((Api) f.get(server)).routes;
        Api.Route route = routes.get(path);
        routes.put(path, new Api.Route(route.open, route.outside, c -> {
            calls.add(new HashMap<>(c.params));
            return route.handler.run(c);
        }));
        return () -> routes.put(path, route);
    }
}
