/*
 * Maps bean objects to SQLite rows by reflection. create opens or makes the database file,
 * createTableIfNotExist builds a table from a class's fields, and save, saveOrUpdate, findAll and
 * delete read and write rows keyed by the @Id field. Table names are the class's simple name and
 * column names are the field names, so the calls agree only through reflection over the same
 * class. A table must exist before its rows are written. Every SQLite or reflection failure is
 * rethrown as DbException with the original as its cause.
 */
package com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps beans in SQLite: one table per bean class, named after the class, with one column per
 * instance field; the field marked @Id is the autoincrement key.
 */
public class DbManager {
    private final SQLiteDatabase db;

    private DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbManager create(DbConfig config) throws DbException {
        try {
            File dir = new File(config.dbDir);
            // The result of mkdirs is not checked: an existing directory is fine, and a directory
            // that cannot be made shows up as the open below failing.
            dir.mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.dbName), null);
            // The version is only recorded here; nothing runs on a changed version, so existing
            // tables keep their old columns.
            db.setVersion(config.dbVersion);
            return new DbManager(db);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * For EventStaBean this builds CREATE TABLE IF NOT EXISTS EventStaBean (id INTEGER PRIMARY KEY
     * AUTOINCREMENT, event_id TEXT, label TEXT, remarks TEXT, time TEXT, acc INTEGER), with
     * columns in getDeclaredFields order. An existing table is never altered, so a field added
     * later has no column in an existing cache.
     */
    public void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getSimpleName()).append(" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName()).append(" ");
            if (field.isAnnotationPresent(Id.class)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Only int, long and their boxed types become INTEGER; every other type, boolean
                // included, becomes TEXT.
                sql.append(isInteger(field.getType()) ? "INTEGER" : "TEXT");
            }
        }
        try {
            db.execSQL(sql.append(")").toString());
        } catch (SQLException ex) {
            throw new DbException(ex);
        }
    }

    public boolean tableIsExist(Class<?> type) throws DbException {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{type.getSimpleName()})) {
            // moveToFirst is false on an empty result, so a missing table gives false.
            return cursor.moveToFirst();
        } catch (SQLException ex) {
            throw new DbException(ex);
        }
    }

    /**
     * Inserts a row for the bean and sets the new id on it.
     */
    public void save(Object bean) throws DbException {
        try {
            // insertOrThrow throws on failure instead of returning -1, so rowId here is the id of
            // the new row.
            long rowId = db.insertOrThrow(bean.getClass().getSimpleName(), null, values(bean));
            // The long row id is narrowed to int to match the int @Id fields of the beans.
            idField(bean.getClass()).setInt(bean, (int) rowId);
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new DbException(ex);
        }
    }

    /**
     * Updates the row with the bean's id when there is one, else inserts the bean.
     */
    public void saveOrUpdate(Object bean) throws DbException {
        int updated;
        try {
            Field id = idField(bean.getClass());
            // Writes every column except id to the row whose id equals the bean's. A new bean has
            // id 0, no row matches, updated is 0, and the bean is inserted below.
            updated = db.update(bean.getClass().getSimpleName(), values(bean),
                    id.getName() + " = ?", new String[]{String.valueOf(id.getInt(bean))});
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new DbException(ex);
        }
        // save runs outside the try block, so its own DbException passes through without being
        // wrapped again.
        if (updated == 0) {
            save(bean);
        }
    }

    /**
     * Loads every row of the class's table into new beans, each made by the class's no-argument
     * constructor.
     */
    public <T> List<T> findAll(Class<T> type) throws DbException {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor cursor = db.query(type.getSimpleName(), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T bean = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> fieldType = field.getType();
                    // A field with no matching column, or with a NULL value, keeps its default of
                    // null or 0.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    // int and long fields, primitive or boxed, are read with the matching getter;
                    // every other field receives the column as a String.
                    if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else {
                        field.set(bean, cursor.getString(index));
                    }
                }
                result.add(bean);
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new DbException(ex);
        }
        return result;
    }

    public void delete(Object bean) throws DbException {
        try {
            Field id = idField(bean.getClass());
            // Deletes by id only: a bean that was never saved has id 0, matches no row, and so
            // nothing is deleted.
            db.delete(bean.getClass().getSimpleName(), id.getName() + " = ?",
                    new String[]{String.valueOf(id.getInt(bean))});
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new DbException(ex);
        }
    }

    /**
     * Drops every table of the database.
     */
    public void dropDb() throws DbException {
        // Names are collected first and dropped only after the cursor closes, so the schema is not
        // changed while it is being read.
        List<String> tables = new ArrayList<>();
        try {
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE ? AND name <> ?", new String[]{"sqlite_%", "android_metadata"})) {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            }
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        } catch (SQLException ex) {
            throw new DbException(ex);
        }
    }

    /**
     * Returns the class's own declared fields, skipping static, transient and synthetic ones;
     * superclass fields are not included. setAccessible is what lets private fields be read and
     * written.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new NoSuchFieldException("no @Id field in " + type.getName());
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * The bean's columns but its id, which SQLite assigns.
     */
    private static ContentValues values(Object bean) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(bean.getClass())) {
            // The id is skipped so that SQLite assigns it on insert and an update leaves it
            // unchanged.
            Object value = field.get(bean);
            if (field.isAnnotationPresent(Id.class)) {
                continue;
            } else if (value == null) {
                // putNull writes NULL, so saveOrUpdate clears a column whose field has since
                // become null.
                values.putNull(field.getName());
            } else if (isInteger(field.getType())) {
                // Integer values are stored as long, so an int 1 and a Long 7 both go into an
                // INTEGER column.
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                // Any other non-null value is stored as its toString text.
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }
}
