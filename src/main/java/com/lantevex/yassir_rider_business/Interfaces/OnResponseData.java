/*
 * Generic callback passing any number of strings through one varargs method.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface OnResponseData {
    void sendData(String... data);
}
