package com.lantevex.yassir_rider_business.Interfaces;

/**
 * Update and UpdateOrQuit take identical arguments; only which one is called differs.
 */
public interface CheckVersionRes {
    void  Update(String title, String url_storemessage, String version);
    void  UpdateOrQuit(String title, String url_storemessage, String version);
    void  Nothing();
    void NoInternet(String Data);
}
