/*
 * Callback delivering two budget figures: the remaining amount and the allocation.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface BudgetDetails {

    void getBudgetDetails(long budgetRemain, long budgetAllocation);
}
