// Stand-in for the Realm Java object store (its native library does not load here): an in-memory
// store with the calls the app makes. Each configuration name (file name) has one store that lives
// as long as the process; nothing is written to disk. Objects that the store holds are "managed":
// queries hand out those very objects, so a setter called on them inside a transaction changes
// the store. copyToRealmOrUpdate matches rows by the field marked @PrimaryKey; an object of a
// class without one matches no row, so it is added as a new row. Every getInstance call returns a
// new Realm over the shared store, and close closes only that Realm. A transaction holds the
// store's write lock; one that throws keeps what it already wrote (there is no rollback).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    private static RealmConfiguration sDefaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Sets a default configuration ("default.realm") unless one was set already.
     */
    public static synchronized void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = sDefaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        return getInstance(configuration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.getRealmFileName(), store);
        }
        return new Realm(store);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    /**
     * Ends the transaction; what it already wrote stays (there is no rollback).
     */
    public void cancelTransaction() {
        store.writeLock.unlock();
    }

    /**
     * Runs the transaction on this thread and commits it, also when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * Runs the transaction on a background thread with a Realm of its own; onSuccess then runs on
     * the calling thread, which needs a Looper. If the transaction throws, onSuccess does not run.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("executeTransactionAsync needs a thread with a Looper");
        }
        final Handler handler = new Handler(looper);
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                new Realm(store).executeTransaction(transaction);
                if (onSuccess != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                }
            }
        });
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Stores a copy of the object as a new row; a row with the same primary key must not exist.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            if (findByPrimaryKey(object) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + object.getClass().getName());
            }
            return store.insert(copyOf(object));
        }
    }

    /**
     * Overwrites every field of the row with the same primary key, or stores a copy as a new row.
     * Returns the managed row.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (store) {
            E existing = findByPrimaryKey(object);
            if (existing == null) {
                return store.insert(copyOf(object));
            }
            copyFields(object, existing);
            return existing;
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        synchronized (store) {
            return store.insert(newInstance(clazz));
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        setField(object, primaryKeyField(clazz), primaryKeyValue);
        return copyToRealm(object);
    }

    /**
     * A detached copy: changing it does not change the store.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        synchronized (store) {
            return copyOf(object);
        }
    }

    /**
     * Detached copies: changing them does not change the store.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                copies.add(copyOf(object));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            for (RealmModel object : store.table(clazz)) {
                detach(object);
            }
            store.table(clazz).clear();
        }
    }

    private void checkInTransaction() {
        store.checkInTransaction();
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E findByPrimaryKey(E object) {
        Field key = primaryKeyField(object.getClass());
        if (key == null) {
            return null;
        }
        Object value = getField(object, key);
        for (RealmModel row : store.table(object.getClass())) {
            if (Objects.equals(getField(row, key), value)) {
                return (E) row;
            }
        }
        return null;
    }

    /** Transaction code that runs inside executeTransaction / executeTransactionAsync. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /** The rows of one configuration, per model class, in insertion order. */
    static class Store {
        final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        List<RealmModel> table(Class<?> clazz) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        <E extends RealmModel> E insert(E object) {
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = this;
            }
            table(object.getClass()).add(object);
            return object;
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Writes to Realm must be inside a transaction");
            }
        }
    }

    // Reflection on the model's own fields (RealmObject's are left out).

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object getField(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-arg constructor: " + clazz.getName(), e);
        }
    }

    /** A copy; list fields get lists of their own. */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        copyFields(object, copy);
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            Object value = getField(from, field);
            if (value instanceof RealmList) {
                value = new RealmList((RealmList) value);
            } else if (value == null && field.getType() == RealmList.class) {
                // as in Realm, a stored object's list is empty, never null
                value = new RealmList();
            }
            setField(to, field, value);
        }
    }

    private static void detach(RealmModel object) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).store = null;
            ((RealmObject) object).deleted = true;
        }
    }
}
