/*
 * Callback that receives one list of MyPlace results in a single call.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.MyPlace;

import java.util.ArrayList;

public interface AutoCompleteSearchResult {

    void ResultSearch(ArrayList<MyPlace> listPlaces);
}
