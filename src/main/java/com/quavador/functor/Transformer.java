package com.quavador.functor;

/**
 * Turns one object into another.
 */
public interface Transformer<I, O> {
    O transform(I input);
}
