/*
 * Holds a private code and amount, with no accessors in this class.
 */
package com.lormebex.promoter.model;

public final class UserAccount {
	private String code;
    private int amount;
}
