/*
 * Runtime-retained annotation for a type or field that names a class through value, plus a
 * nullSafe flag that is true unless set.
 */
package com.quavador.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface JsonAdapter {
    Class<?> value();

    boolean nullSafe() default true;
}
