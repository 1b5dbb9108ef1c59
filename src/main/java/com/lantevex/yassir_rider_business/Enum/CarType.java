/*
 * Lists three car categories: classic, VIP and ambulance.
 */
package com.lantevex.yassir_rider_business.Enum;

public enum CarType {
    CLASSIC,
    VIP,
    AMBULANCE
}
