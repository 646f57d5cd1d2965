/*
 * Runtime annotation for a field or method that gives one required name string and an optional
 * array of alternate names.
 */
package com.quavador.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
/**定义annotation的有效时长，SOURCE:源，CLASS .class文件，RUNTIME:jvm运行时,一般是RUNTIME*/
@Retention(RetentionPolicy.RUNTIME)
/**标示注解在哪个地方使用，TYPE接口,注解类,枚举作用;FIELD域;METHOD方法;PARAMETER参数;CONSTRUCTOR构造函数*/
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonName {
    String value();

    // Defaults to an empty array, so code reading it must handle zero alternates.
    String[] alternate() default { };
}
