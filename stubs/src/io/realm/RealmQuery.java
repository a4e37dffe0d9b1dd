// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the rows of one model class, all of which must hold. not() negates the condition
 * that follows it. The rows are read when findAll/findFirst/count runs.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = stringField(fieldName);
        boolean insensitive = casing == Case.INSENSITIVE;
        return add(row -> {
            Object v = StandInStore.read(field, row);
            if (insensitive && v != null && value != null) {
                return ((String) v).equalsIgnoreCase(value);
            }
            return Objects.equals(v, value);
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        Field field = stringField(fieldName);
        return add(row -> {
            Object v = StandInStore.read(field, row);
            return v != null && value != null && ((String) v).startsWith(value);
        });
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(realm, found);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        realm.checkOpen();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    public long count() {
        return findAll().size();
    }

    private Field stringField(String fieldName) {
        Field field = StandInStore.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("field '" + fieldName + "' of " + clazz.getSimpleName() + " is not a String");
        }
        return field;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private boolean matches(Object row) {
        synchronized (realm.store) {
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    return false;
                }
            }
            return true;
        }
    }
}
