/*
 * Holds a single private level value, with no accessors in this class.
 */
package com.lormebex.promoter.model;

public final class RewardState {
	private int level;
}
