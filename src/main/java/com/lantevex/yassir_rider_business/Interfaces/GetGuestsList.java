/*
 * Single-method callback that receives a list of Passager objects.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Passager;

import java.util.ArrayList;

public interface GetGuestsList {

    void guestList(ArrayList<Passager> passagers);
}
