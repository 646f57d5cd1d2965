/*
 * Adds no members to Result, so only the inherited code and message apply.
 */
package com.rich.czlylibary.bean;

public class RecommendAlikeMusicInfo extends Result {
}
