/*
 * Result subclass without extra fields; it carries only resCode and resMsg.
 */
package com.rich.czlylibary.bean;

public class RecommendByGroupResult extends Result {
}
