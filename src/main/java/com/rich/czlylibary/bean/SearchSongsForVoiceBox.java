/*
 * Declares no fields; the inherited resCode and resMsg are its whole content.
 */
package com.rich.czlylibary.bean;

public class SearchSongsForVoiceBox extends Result {
}
