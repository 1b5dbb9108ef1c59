/*
 * Checked exception that adds nothing to Exception; constructors pass an optional message and
 * cause.
 */
package com.lantevex.yassir_rider_business.Exceptions;

public class ProcessCancelTripException extends Exception {
    public ProcessCancelTripException() {
    }

    public ProcessCancelTripException(String message) {
        super(message);
    }

    public ProcessCancelTripException(String message, Throwable cause) {
        super(message, cause);
    }
}
