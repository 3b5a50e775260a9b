package server;

import java.lang.reflect.Field;

/** For tests: reads one field of a server stand-in user (Store.User), as text. */
public class ServerPeek {

    public static String user(StandInServer server, String uid, String field) throws ReflectiveOperationException {
        synchronized (server.store) {
            Field f = Store.User.class.getDeclaredField(field);
            f.setAccessible(true);
            return String.valueOf(f.get(server.store.users.get(Long.parseLong(uid))));
        }
    }
}
