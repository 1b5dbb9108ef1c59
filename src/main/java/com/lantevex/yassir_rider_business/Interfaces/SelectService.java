package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Service;

/**
 * Four actions share the (service, servicePosition, serviceTypePosition) arguments;
 * changeServiceType takes only a position.
 */
public interface SelectService {

    void changeServiceType(int position);
    void requestTrip(Service service, int servicePosition, int serviceTypePosition);
    void continueProcess(Service service, int servicePosition, int serviceTypePosition);
    void addDate(Service service, int servicePosition, int serviceTypePosition);
    void deleteDate(Service service, int servicePosition, int serviceTypePosition);
}
