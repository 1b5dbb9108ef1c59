/*
 * Single-method callback that receives one MyPlace with its details.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.MyPlace;

public interface PlaceDetails {

    void GetPlaceDetails(MyPlace myPlace);
}
