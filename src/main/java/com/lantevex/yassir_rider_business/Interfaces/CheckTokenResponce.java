/*
 * Callback with three outcomes: a user, an invalid token, or no connectivity.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.User;

public interface CheckTokenResponce {
    void GetUser(User user);
    void InvalidToken();
    void NoInternet(String Data);
}
