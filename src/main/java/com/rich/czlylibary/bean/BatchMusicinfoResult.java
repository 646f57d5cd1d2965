/*
 * Adds nothing to Result; responses carry only the status code and message.
 */
package com.rich.czlylibary.bean;

public class BatchMusicinfoResult extends Result {
}
