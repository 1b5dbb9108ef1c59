/*
 * Single-method callback receiving a Member to display; its parameter is named passager.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Member;

public interface ShowUserDetails {
    void viewUser(Member passager);
}
