/*
 * Small reflection helpers: a null-safe array check, and conversion of a List into a new typed
 * List by casting each element.
 */
package com.quavador.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectUtils {
    public static final boolean isArray(Object object) {
        if (isNull(object)) {
            return Boolean.FALSE;
        } else {
            return object.getClass().isArray();
        }
    }

    /**
     * Returns null when the object is not a List. Class.cast throws on the first element of
     * another type, while null elements are kept.
     */
    public static <T> List<T> castToList(Object object, Class<T> tClass) {
        List<T> result = new ArrayList();
        if (object instanceof List) {
            Iterator it = ((List) object).iterator();

            while (it.hasNext()) {
                Object item = it.next();
                T value = tClass.cast(item);
                result.add(value);
            }

            return result;
        } else {
            return null;
        }
    }

    public static final boolean isNull(Object object) {
        return object == null;
    }
}
