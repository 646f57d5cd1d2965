/*
 * Result subclass with no fields beyond resCode and resMsg.
 */
package com.rich.czlylibary.bean;

public class MiguAppFMResult extends Result {
}
