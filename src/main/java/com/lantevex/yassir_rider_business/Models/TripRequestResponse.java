package com.lantevex.yassir_rider_business.Models;

/**
 * The outcome of a trip request: HTTP code and message, the reply body as data, and whether the
 * code was below 400.
 */
public class TripRequestResponse {
    private int code;
    private String message;
    private String data;
    private boolean success;

    public TripRequestResponse(int code, String message, String data, boolean success) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
