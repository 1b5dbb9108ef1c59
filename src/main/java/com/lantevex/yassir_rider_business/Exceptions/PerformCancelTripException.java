/*
 * Checked exception that adds nothing to Exception; constructors pass an optional message and
 * cause.
 */
package com.lantevex.yassir_rider_business.Exceptions;

public class PerformCancelTripException extends Exception {
    public PerformCancelTripException() {
    }

    public PerformCancelTripException(String message) {
        super(message);
    }

    public PerformCancelTripException(String message, Throwable cause) {
        super(message, cause);
    }
}
