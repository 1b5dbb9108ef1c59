package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Service;

/**
 * Four actions share the (service, idx, other) arguments; changeServiceType takes only a position.
 */
public interface SelectService {

    void changeServiceType(int position);
    void requestTrip(Service service, int idx, int other);
    void continueProcess(Service service, int idx, int other);
    void addDate(Service service, int idx, int other);
    void deleteDate(Service service, int idx, int other);
}
