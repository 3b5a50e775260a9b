package server;

import java.lang.reflect.Field;

/** For tests: reads one field of a server stand-in user (Store.User), as text; backdates gifts. */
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
}
