/*
 * Generic callback passing any number of string values through varargs.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface SendTrips {

    void sendTrips(String... idValue);
}
