/*
 * Stand-in for the xUtils library's database exception type (xUtils is not served).
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	/**
	 * Only the cause constructor exists here; xUtils' DbException also has no-argument and message
	 * constructors.
	 */
	public DbException(Throwable cause) {
		super(cause);
	}
}
