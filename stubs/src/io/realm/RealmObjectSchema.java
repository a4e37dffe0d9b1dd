// Stand-in for Realm's Java API (io.realm), written for this project: a small in-memory object store,
// because Realm's native engine cannot load on this JVM. Only the members the app calls are provided.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** One class of a store's schema: its fields, their types and attributes, and its primary key. */
public class RealmObjectSchema {
    final String className;
    final Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    final Map<String, Set<FieldAttribute>> fieldAttributes = new LinkedHashMap<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Adds (or, for a field the model class already declares, re-describes) a field. A class has
     * at most one primary key field.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldName == null || fieldName.isEmpty() || fieldType == null) {
            throw new IllegalArgumentException("field name and type are required");
        }
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        if (attributes != null) {
            set.addAll(Arrays.asList(attributes));
        }
        if (set.contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null && !primaryKey.equals(fieldName)) {
                throw new IllegalStateException(className + " already has primary key " + primaryKey);
            }
            primaryKey = fieldName;
        }
        fieldTypes.put(fieldName, fieldType);
        fieldAttributes.put(fieldName, set);
        return this;
    }
}
