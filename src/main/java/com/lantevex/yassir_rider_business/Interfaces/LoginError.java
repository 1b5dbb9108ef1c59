/*
 * Single no-argument callback signalling a login failure to its implementer.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface LoginError {

    void LoginError();
}
