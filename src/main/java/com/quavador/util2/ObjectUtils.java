/*
 * Predicates and queries over arbitrary objects: emptiness, equality, null checks, membership and
 * size. isEmpty, contains and sizeOf branch on the runtime type (character sequences, maps,
 * collections or iterables, iterators, enumerations, arrays) and return a neutral answer for
 * anything else. The Iterator and Enumeration branches of contains and sizeOf advance the object
 * passed in, so its elements are used up afterward. The varargs helpers pass their arrays on to
 * ArrayUtils2.
 */
package com.quavador.util2;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

public class ObjectUtils {

    /**
     * 对象为空,适用对象为null,数组为空(length==0),集合为null或没有元素,
     * 对象可以是string,collection,iterator,iterable,arrays,map
     *
     * @param val
     * @return
     */
    public static boolean isEmpty(final Object val) {

        if (val == null) {
            return true;
        }

        if (val instanceof CharSequence) {
            return StringUtils.isEmpty((CharSequence) val);
        } else if (val instanceof Map) {
            return ((Map) val).isEmpty();
        } else if (val instanceof Iterable) {
            // Collections arrive here as Iterable. A fresh iterator is created and only hasNext is
            // called, so nothing is consumed. Likewise, hasNext on a bare Iterator below leaves
            // its position unchanged.
            return !((Iterable) val).iterator().hasNext();
        } else if (val instanceof Iterator) {
            return !((Iterator) val).hasNext();
        } else if (ArrayUtils2.isArray(val)) {
            return ArrayUtils2.isEmptyArray(val);
        }

        // Any other non-null object, such as a number or a custom bean, is never empty.
        return false;
    }

    /**
     * 检查对象是否不为空(null),列表(数组,集合),不为空对象或元素个数大于0
     * 对象可以是string,collection,iterator,iterable,arrays,map
     * 此方法与 isEmpty() 相对
     *
     * @param val
     * @return
     */
    public static boolean isNotEmpty(final Object val) {
        return !isEmpty(val);
    }

    /**
     * 检查对象是否都为空
     *
     * @param objs
     * @return
     */
    public static boolean isAllEmpty(final Object... objs) {
        return ArrayUtils2.isAllEmpty(objs);
    }

    /**
     * 检查对象任意是否为空
     *
     * @param objs
     * @return
     */
    public static boolean isAnyEmpty(final Object... objs) {
        return ArrayUtils2.isAnyEmpty(objs);
    }

    /**
     * 比较两个对象是否相等,使用 equals()
     *
     * @param o1
     * @param o2
     * @return
     */
    public static boolean isEqual(final Object o1, final Object o2) {
        // BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal here; isSameValue
        // compares without scale.
        if ((o1 instanceof BigDecimal) && (o2 instanceof BigDecimal)) {
            return ((BigDecimal) o1).equals(((BigDecimal) o2));
        }
        // Reference equality covers the both-null case. Otherwise a null o1 gives false, and
        // o1.equals decides.
        return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

    /**
     * 比较两个对象的值是否相等,相同内容返回true
     *
     * @param o1
     * @param o2
     * @return
     */
    public static boolean isSameValue(final Object o1, final Object o2) {
        if ((o1 instanceof BigDecimal) && (o2 instanceof BigDecimal)) {
            // compareTo ignores scale, so new BigDecimal("1.0") and new BigDecimal("1.00") count
            // as the same value. Other pairs fall back to isEqual.
            return ((BigDecimal) o1).compareTo((BigDecimal) o2) == 0;
        }
        return isEqual(o1, o2);
    }

    /**
     * 比较两个对象是否不相等,使用 equals()
     *
     * @param o1
     * @param o2
     * @return
     */
    public static boolean isNotEqual(final Object o1, final Object o2) {
        return !isEqual(o1, o2);
    }

    /**
     * 对象是否为空
     *
     * @param val
     * @return
     */
    public static boolean isNull(final Object val) {
        // Besides a real null, an object whose equals reports equality with null is also treated
        // as null.
        return (val == null || val.equals(null));
    }

    /**
     * 对象是否不为空
     *
     * @param val
     * @return
     */
    public static boolean isNotNull(final Object val) {
        return (val != null && !val.equals(null));
    }

    /**
     * 任意对象不为空
     *
     * @param objs
     * @return
     */
    public static boolean isAnyNotNull(final Object... objs) {
        return ArrayUtils2.isAnyNotNull(objs);
    }

    /**
     * 都为空
     *
     * @param objs
     * @return
     */
    public static boolean isAllNull(final Object... objs) {
        return ArrayUtils2.isAllNull(objs);
    }

    /**
     * 校验内容
     *
     * @param val
     * @param obj
     * @return
     */
    public static boolean contains(final Object val, final Object obj) {
        if (val == null) return false;

        if (val instanceof String) {
            if (obj == null) return false;
            // For strings, obj's toString is searched as a substring, so contains("a12", 12) is
            // true.
            return ((String) val).contains(obj.toString());
        }

        if (val instanceof Collection) {
            return ((Collection) val).contains(obj);
        }

        if (val instanceof Map) {
            // Maps are searched by value, not by key.
            return ((Map) val).containsValue(obj);
        }

        if (val instanceof Iterator) {
            final Iterator it = (Iterator) val;
            while (it.hasNext()) {
                // Elements are consumed up to and including the match, or all of them on a miss,
                // so the iterator cannot be reread.
                if (isEqual(it.next(), obj)) {
                    return true;
                }
            }
            return false;
        }

        if (val instanceof Enumeration) {
            final Enumeration it = (Enumeration) val;
            while (it.hasMoreElements()) {
                if (isEqual(it.nextElement(), obj)) {
                    return true;
                }
            }
            return false;
        }

        // Array.get boxes primitive elements, so an int[] {3} contains Integer 3 but not Long 3,
        // because Integer.equals rejects a Long.
        if (val.getClass().isArray()) {
            for (int i = 0, length = Array.getLength(val); i < length; ++i) {
                if (isEqual(Array.get(val, i), obj)) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * 默认值
     *
     * @param object
     * @param defaultValue
     * @param <T>
     * @return
     */
    public static <T> T defaultIfNull(final T object, final T defaultValue) {
        return object == null ? defaultValue : object;
    }

    /**
     * 默认值
     *
     * @param object
     * @param defaultValue
     * @param <T>
     * @return
     */
    public static <T extends CharSequence> T defaultIfBlank(final T object, final T defaultValue) {
        // The default is returned as it is, even if it is itself blank or null.
        return StringUtils.isBlank(object) ? defaultValue : object;
    }

    /**
     * 默认值
     *
     * @param object
     * @param defaultValue
     * @param <T>
     * @return
     */
    public static <T extends CharSequence> T defaultIfEmpty(final T object, final T defaultValue) {
        return StringUtils.isEmpty(object) ? defaultValue : object;
    }

    /**
     * 长度
     *
     * @param obj
     * @return
     */
    public static int sizeOf(final Object obj) {
        if (obj == null) return 0;

        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length();
        }

        if (obj instanceof Collection) {
            return ((Collection) obj).size();
        }

        if (obj instanceof Map) {
            return ((Map) obj).size();
        }

        // Iterators and enumerations are walked to the end to count them, which leaves them
        // exhausted.
        if (obj instanceof Iterator) {
            int total = 0;
            final Iterator it = (Iterator) obj;
            while (it.hasNext()) {
                total++;
                it.next();
            }
            return total;
        }

        if (obj instanceof Enumeration) {
            int total = 0;
            final Enumeration it = (Enumeration) obj;
            while (it.hasMoreElements()) {
                total++;
                it.nextElement();
            }
            return total;
        }

        if (obj.getClass().isArray()) {
            return Array.getLength(obj);
        }

        // -1 marks a type whose size is unknown here, distinct from 0 for null.
        return -1;
    }

    public static int count(final Object... values) {
        return ArrayUtils2.count(values);
    }

}
