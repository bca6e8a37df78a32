/*
 * Fills fields of an object from an Android Bundle by reflection, using the BundleKey annotation
 * to pick the fields and their keys. restoreAnnotatedFields first collects the annotated fields
 * declared on the object's runtime class. For each one it resolves the key, then reads a value
 * with a getter chosen by the field's declared type. It writes the value only when the Bundle
 * contains the key and the read value is non-null.
 */
package app.bundle;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BundleInjector {

    // 把 Bundle 中的值写入带 @BundleKey 注解的字段
    public final void restoreAnnotatedFields(final Object obj, final Bundle bundle) {
        // getDeclaredFields covers every visibility but only the runtime class itself, so
        // annotated fields inherited from a superclass are not filled.
        final Field[] fields = obj.getClass().getDeclaredFields();
        Intrinsics.checkNotNullParameter(fields, "fields");
        ArrayList<Field> annotatedFields = new ArrayList();
        for (Field field : fields) {
            if (field.isAnnotationPresent(BundleKey.class)) {
                annotatedFields.add(field);
            }
        }
        for (Field field : annotatedFields) {
            BundleKey bundleKey = field.getAnnotation(BundleKey.class);
            if (bundleKey != null) {
                String key = bundleKey.value();
                // An annotation left at its empty default falls back to the field name, so a field
                // named userId with a bare @BundleKey reads the key "userId".
                if (TextUtils.isEmpty(key)) {
                    key = field.getName();
                    Intrinsics.checkNotNullExpressionValue(key, "item.name");
                }
                if (bundle.containsKey(key)) {
                    Class<?> type = field.getType();
                    Serializable serializable = null;
                    // Primitive field types use typed getters. Because containsKey already passed,
                    // their defaults (false, 0, ' ') appear only when the stored entry has a
                    // different type. Wrapper fields such as Integer fall through to
                    // getSerializable.
                    if (Intrinsics.areEqual(type, boolean.class)) {
                        serializable = Boolean.valueOf(bundle.getBoolean(key, false));
                    } else if (Intrinsics.areEqual(type, Integer.TYPE)) {
                        serializable = Integer.valueOf(bundle.getInt(key, 0));
                    } else if (Intrinsics.areEqual(type, Long.TYPE)) {
                        serializable = Long.valueOf(bundle.getLong(key, 0));
                    } else if (Intrinsics.areEqual(type, String.class)) {
                        serializable = bundle.getString(key);
                    } else if (Intrinsics.areEqual(type, Double.TYPE)) {
                        serializable = Double.valueOf(bundle.getDouble(key, 0));
                    } else if (Intrinsics.areEqual(type, Byte.TYPE)) {
                        serializable = Byte.valueOf(bundle.getByte(key, (byte) 0));
                    } else if (Intrinsics.areEqual(type, Character.TYPE)) {
                        serializable = Character.valueOf(bundle.getChar(key, ' '));
                    } else if (Intrinsics.areEqual(type, Float.TYPE)) {
                        serializable = Float.valueOf(bundle.getFloat(key, 0));
                    } else {
                        serializable = bundle.getSerializable(key);
                    }
                    // A null read, such as a String key stored with a null value, leaves the
                    // field's current value untouched. Boxed values are unboxed by Field.set for
                    // primitive fields.
                    if (serializable != null) {
                        field.setAccessible(true);
                        try {
                            field.set(obj, serializable);
                        } catch (final IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        field.setAccessible(false);
                    }
                }
            }
        }
    }
}
