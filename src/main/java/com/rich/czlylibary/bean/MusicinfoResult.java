/*
 * Plain Result subclass; it declares no fields of its own.
 */
package com.rich.czlylibary.bean;

public class MusicinfoResult extends Result {
}
