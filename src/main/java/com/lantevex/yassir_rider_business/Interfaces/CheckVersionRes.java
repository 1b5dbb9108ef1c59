/*
 * Callback with four outcomes: update, update-or-quit with title, message and URL, nothing, or no
 * connectivity.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface CheckVersionRes {
    void  Update(String title, String message, String url);
    void  UpdateOrQuit(String title, String message, String url);
    void  Nothing();
    void NoInternet(String Data);
}
