/*
 * Stands in for LitePal (org.litepal.guolindev:core), which the registry does not serve: the
 * members the app calls, working over android.database.sqlite. Each LitePalSupport subclass is a
 * table named after the class, with an "id" INTEGER PRIMARY KEY and one column per own field
 * (String, int, long, boolean, float, double); tables are created on first use.
 */
package org.litepal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> created = new HashSet<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The app's database, opened on first use; without initialize() the running application is used. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                try {
                    Object app = Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                    context = (Context) app;
                } catch (Exception e) {
                    throw new IllegalStateException("LitePal.initialize(Context) was not called", e);
                }
            }
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The persisted fields of a model class: its own and its super classes' up to LitePalSupport. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static final Set<String> KEYWORDS = new HashSet<>(java.util.Arrays.asList(
            "order", "group", "select", "where", "from", "table", "index", "by", "limit", "values",
            "delete", "update", "insert", "join", "key", "default", "check", "primary", "unique"));

    /** A field's column: its lower-case name, "lp_"-prefixed where it is an SQLite keyword (as LitePal does). */
    public static String columnName(Field field) {
        String name = field.getName().toLowerCase();
        return KEYWORDS.contains(name) ? "lp_" + name : name;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    /**
     * Real LitePal builds its tables from the mapped classes in litepal.xml and alters them when
     * the configured version goes up. Here a table is created the first time a class is used in
     * each process. CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added
     * to a model later gets no column.
     */
    public static synchronized void ensureTable(Class<?> modelClass) {
        String table = tableName(modelClass);
        if (created.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            sql.append(", \"").append(columnName(f)).append("\" ").append(sqlType(f.getType()));
        }
        sql.append(")");
        getDatabase().execSQL(sql.toString());
        created.add(table);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest its arguments. */
    static String[] whereArgs(String... conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String whereClause(String... conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        String where = null;
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder("id in (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "" : ",").append(ids[i]);
            }
            where = sb.append(")").toString();
        }
        Cursor cursor = getDatabase().query("\"" + tableName(modelClass) + "\"", null, where, null, null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(columnName(f));
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, cursor.getString(index));
                    else if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(index));
                    else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(index));
                    else if (t == short.class || t == Short.class) f.set(item, cursor.getShort(index));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(index) != 0);
                    else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(index));
                    else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(index));
                }
                if (item instanceof LitePalSupport) {
                    ((LitePalSupport) item).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the rows matching conditions (all rows without conditions); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        ensureTable(modelClass);
        return getDatabase().delete("\"" + tableName(modelClass) + "\"", whereClause(conditions), whereArgs(conditions));
    }

    /** sql[0] is the statement, the rest its arguments. The caller owns the cursor. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return getDatabase().rawQuery(sql[0], whereArgs(sql));
    }
}
