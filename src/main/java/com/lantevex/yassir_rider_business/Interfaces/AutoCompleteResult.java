package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.MyPlace;

/**
 * The method shares the interface's name; isDestination travels with the chosen place.
 */
public interface AutoCompleteResult {

    void AutoCompleteResult(MyPlace myPlace,boolean isDestination);
}
