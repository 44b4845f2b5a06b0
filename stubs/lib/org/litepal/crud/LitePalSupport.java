/*
 * Stands in for LitePal's org.litepal.crud.LitePalSupport (org.litepal.guolindev:core, not served
 * by the registry): save() and updateAll(conditions), working over android.database.sqlite
 * through org.litepal.LitePal.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                String name = LitePal.columnName(f);
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, ((Boolean) v) ? 1 : 0);
                else if (v instanceof Integer) values.put(name, (Integer) v);
                else if (v instanceof Long) values.put(name, (Long) v);
                else if (v instanceof Short) values.put(name, (Short) v);
                else if (v instanceof Float) values.put(name, (Float) v);
                else if (v instanceof Double) values.put(name, (Double) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        try {
            LitePal.ensureTable(getClass());
            String table = "\"" + LitePal.tableName(getClass()) + "\"";
            if (isSaved()) {
                return LitePal.getDatabase().update(table, values(), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = LitePal.getDatabase().insert(table, null, values());
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Writes this object's values into every row matching conditions[0] with the args after it. */
    public int updateAll(String... conditions) {
        // LitePal's updateAll writes only the fields that hold non-default values, plus those
        // named through setToDefault. This stub writes every column instead, so fields left at 0,
        // false or null also overwrite the matching rows.
        LitePal.ensureTable(getClass());
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = null;
        if (conditions != null && conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return LitePal.getDatabase().update("\"" + LitePal.tableName(getClass()) + "\"", values(), where, args);
    }
}
