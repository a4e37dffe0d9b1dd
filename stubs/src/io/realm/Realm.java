// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * An open handle on a store. On one thread, getInstance/getDefaultInstance with the same
 * configuration return the same handle (so its write transaction is shared there), counted: it
 * closes when close() has been called as often as it was obtained. Handles opened with the same
 * configuration name share the rows, for the life of the process. Writes need a write transaction
 * (beginTransaction ... commitTransaction, or executeTransaction); cancelTransaction undoes the
 * transaction's changes.
 */
public class Realm implements Closeable {

    /** The body of executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<RealmConfiguration, Realm>> OPEN =
            ThreadLocal.withInitial(IdentityHashMap::new);

    final StandInStore store;
    private final RealmConfiguration configuration;
    private final Map<RealmConfiguration, Realm> openOnThread;
    private int references;
    private StandInStore.Snapshot undo;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Map<RealmConfiguration, Realm> openOnThread) {
        this.configuration = configuration;
        this.store = StandInStore.open(configuration);
        this.openOnThread = openOnThread;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    static synchronized void checkInitialized() {
        if (applicationContext == null) {
            throw new IllegalStateException("call Realm.init(Context) first");
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        defaultConfiguration = configuration;
    }

    /** Opens the default configuration's store ("default.realm" if none was set). */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            checkInitialized();
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        Map<RealmConfiguration, Realm> open = OPEN.get();
        synchronized (open) {
            Realm realm = open.get(configuration);
            if (realm == null) {
                realm = new Realm(configuration, open);
                open.put(configuration, realm);
            } else {
                StandInStore.open(configuration); // still checks key and version against the store
            }
            realm.references++;
            return realm;
        }
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("this Realm is already in a write transaction");
        }
        undo = store.snapshot();
        inTransaction = true;
        synchronized (store) {
            store.writers++;
        }
    }

    public void commitTransaction() {
        checkWrite();
        endTransaction();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkWrite();
        store.restore(undo);
        endTransaction();
    }

    /** Runs the body in a write transaction; if the body throws, its changes are undone and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("transaction must not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw t;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    private void endTransaction() {
        inTransaction = false;
        undo = null;
        synchronized (store) {
            store.writers--;
        }
    }

    // ---- writes ----

    /** Stores a copy and returns the stored row; an existing row with the same @PrimaryKey value is an error. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return save(object, false);
    }

    /** Stores a copy, or updates the row with the same @PrimaryKey value; returns the stored row. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return save(object, true);
    }

    public void insert(RealmObject object) {
        save(object, false);
    }

    public void insertOrUpdate(RealmObject object) {
        save(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E save(E object, boolean update) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("null cannot be stored");
        }
        if (object.store == store) {
            return object;
        }
        return (E) store.put(object, update);
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        store.clear(clazz);
    }

    // ---- reads ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (clazz == null) {
            throw new IllegalArgumentException("class must not be null");
        }
        return new RealmQuery<>(this, clazz);
    }

    /** A detached copy of a stored row: changing it does not change the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || object.store == null) {
            throw new IllegalArgumentException("only stored objects can be copied from the store");
        }
        synchronized (object.store) {
            return StandInStore.copy(object);
        }
    }

    /**
     * Gives back one getInstance; the last one closes the handle (the rows stay in the store) and
     * cancels its open transaction, if any.
     */
    @Override
    public void close() {
        synchronized (openOnThread) {
            if (closed || --references > 0) {
                return;
            }
            openOnThread.remove(configuration);
            closed = true;
        }
        if (inTransaction) {
            store.restore(undo);
            endTransaction();
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("this Realm (" + configuration.name + ") is closed");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("not in a write transaction: call beginTransaction first");
        }
    }
}
