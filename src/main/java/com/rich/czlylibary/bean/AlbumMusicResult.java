/*
 * Result subclass adding no fields; only resCode and resMsg apply.
 */
package com.rich.czlylibary.bean;

public class AlbumMusicResult extends Result {
}
