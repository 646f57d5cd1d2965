/*
 * Runtime-retained field annotation with two boolean flags, deserialize and serialize, each true
 * whenever the annotation is present and the flag is omitted.
 */
package com.quavador.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonFieldOptions {

    boolean deserialize() default true;

    boolean serialize() default true;
}
