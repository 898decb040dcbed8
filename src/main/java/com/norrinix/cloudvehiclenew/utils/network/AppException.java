package com.norrinix.cloudvehiclenew.utils.network;

/**
 * Failure of an Api call; the message is what the screens show.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}

	/**
	 * The message then comes from the cause's toString(), or is null without a cause.
	 */
	public AppException(Throwable cause) {
		super(cause);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
