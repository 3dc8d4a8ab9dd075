/*
 * Creates a model's table on the first open after the database changes and adds any columns the
 * model has gained. It converts between model fields and table rows by reflection, caching each
 * class's field list.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Part of the LitePal stand-in: maps a DataSupport subclass to its table. The table is the class's simple
// name in lower case; fields of String, number and boolean types are columns; "id" is the row key.
final class ModelTable {

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<Class<?>, List<Field>>();

    private static final Set<String> made = new HashSet<String>();

    private static SQLiteDatabase madeIn;

    static String name(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /** The database, with the model's table made (and given any new columns) if this is its first use. */
    static synchronized SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != madeIn) {
            made.clear();
            madeIn = db;
        }
        String table = name(modelClass);
        // Real LitePal builds the tables of the classes mapped in litepal.xml and alters them when
        // the configured version rises. This stub instead creates the table, and adds missing
        // columns, the first time a model is opened, and never drops any.
        if (made.add(table)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(column(field))).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            // a model that gained fields since the table was made gets the new columns
            Set<String> existing = new HashSet<String>();
            Cursor cursor = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
                }
            } finally {
                cursor.close();
            }
            for (Field field : columns(modelClass)) {
                if (!existing.contains(column(field))) {
                    db.execSQL("alter table " + quote(table) + " add column " + quote(column(field)) + " "
                            + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The mapped fields of the class and its superclasses below DataSupport, without id. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null || "id".equalsIgnoreCase(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /**
     * Real LitePal also stores types such as char and java.util.Date. Here any other type returns
     * null, and the field is left out of the table.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    /** The model's values; with skipDefaults, fields holding Java defaults (null, 0, false) are left out. */
    static ContentValues values(DataSupport model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = get(field, model);
            if (skipDefaults && isDefault(field, value)) {
                continue;
            }
            String column = column(field);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static boolean isDefault(Field field, Object value) {
        if (value == null) {
            return true;
        }
        if (!field.getType().isPrimitive()) {
            return false;
        }
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        return ((Number) value).doubleValue() == 0;
    }

    /** A new model filled from the cursor's current row; columns the cursor lacks keep their defaults. */
    static <T> T read(Class<T> modelClass, Cursor cursor) {
        T model;
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(modelClass.getName() + " needs a constructor without arguments", e);
        }
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex >= 0) {
            setId((DataSupport) model, cursor.getLong(idIndex));
        }
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndex(column(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                value = cursor.getDouble(index);
            }
            set(field, model, value);
        }
        return model;
    }

    /** Marks the model as the row with this id, and fills its id field if it has one. */
    static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(model, (int) id);
                } else if (type == long.class || type == Long.class) {
                    field.set(model, id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
