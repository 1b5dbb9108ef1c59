/*
 * Single-method callback receiving the identifier string of a newly created guest.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface GuestCreated {

    void guestCreatedWithSuccess(String guestId);
}
