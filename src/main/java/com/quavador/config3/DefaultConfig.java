/*
 * Adds nothing to BaseConfig and carries only the shared settings.
 */
package com.quavador.config3;

public class DefaultConfig extends BaseConfig {
}
