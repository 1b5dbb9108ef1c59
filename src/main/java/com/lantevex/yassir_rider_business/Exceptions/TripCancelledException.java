/*
 * Checked exception that adds nothing to Exception; constructors pass an optional message and
 * cause.
 */
package com.lantevex.yassir_rider_business.Exceptions;

public class TripCancelledException extends Exception {
    public TripCancelledException() {
    }

    public TripCancelledException(String message) {
        super(message);
    }

    public TripCancelledException(String message, Throwable cause) {
        super(message, cause);
    }
}
