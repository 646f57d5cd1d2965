/*
 * Result subclass with no additions beyond the status code and message.
 */
package com.rich.czlylibary.bean;

public class SearchSingerNewResult extends Result {
}
