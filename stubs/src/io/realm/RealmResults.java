// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The rows a RealmQuery found, in insertion order. A plain list taken when the query ran. */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;
    private final transient Realm realm;

    RealmResults(Realm realm, Collection<E> rows) {
        super(rows);
        this.realm = realm;
    }

    /** Removes every listed row from the store and empties this list; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        boolean deleted = false;
        for (E row : this) {
            StandInStore s = row.store;
            if (s != null) {
                s.remove(row);
                deleted = true;
            }
        }
        clear();
        return deleted;
    }
}
