/*
 * Converts by reflection between SQLite rows and plain model objects. mapCursorToModel builds a
 * model with its no-argument constructor and fills it from the cursor's current row.
 * mapModelToContentValues reads the same fields back into ContentValues for an insert or update.
 * Both use fields(), which gathers the mapped fields up the class chain and makes them accessible,
 * and column(), which picks each field's column name. No state is kept between calls.
 */
package com.beltavio.android.etil;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Each non-static, non-transient field of a model stands for the column named by its
 * SerializedName, or else by its own name. Numbers, booleans and strings are mapped.
 */
public final class EtilMapper {

    private EtilMapper() {
    }

    /**
     * The cursor must already sit on a row; it is neither moved nor closed here.
     */
    public static <T> T mapCursorToModel(Class<T> modelClass, Cursor cursor) {
        try {
            // A class without a usable no-argument constructor fails here and ends in the
            // IllegalArgumentException below.
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(column(field));
                // A column missing from the cursor, or NULL in this row, leaves the field at its
                // constructor value, so a primitive field keeps 0 or false instead of failing on
                // null.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Booleans are read as integers: 0 gives false and any other value, e.g. 2,
                    // gives true.
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map a cursor to " + modelClass, e);
        }
    }

    /**
     * Unlike the reading side, a null field writes an explicit NULL, so an update with these
     * values clears that column. Fields of other types are left out.
     */
    public static ContentValues mapModelToContentValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String column = column(field);
                // field.get returns primitives boxed, so the instanceof checks below also match
                // primitive fields.
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot map " + model.getClass(), e);
        }
        return values;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so inherited fields are mapped
        // too, with subclass fields first. If a subclass and its superclass use the same column,
        // the superclass value is put last and wins in the ContentValues.
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields, such as an inner class's reference to its outer instance, have
                // no column.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    // Lets private fields be read and written.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String column(Field field) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        return name != null ? name.value() : field.getName();
    }
}
