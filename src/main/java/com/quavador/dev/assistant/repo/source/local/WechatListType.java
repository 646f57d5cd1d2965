/*
 * Integer codes for white, black or undefined lists, kept only in source.
 */
package com.quavador.dev.assistant.repo.source.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WechatListType {
    int WHITE = 1;
    int BLACK = 2;
    int UNDEFINE = 0;
}
