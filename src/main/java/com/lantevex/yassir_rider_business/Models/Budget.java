/*
 * Holds five long amounts for a budget and builds one from JSON text. fromJson requires the keys
 * balance, total, consumed and monthlyTotal, and reads cumulated only when it is present. Every
 * field defaults to zero.
 */
package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Budget implements Serializable {
    private long cumulated = 0;
    private long consumed = 0;
    private long balance = 0;
    private long total = 0;
    private long monthlyTotal = 0;

    public long getCumulated() {
        return cumulated;
    }

    public void setCumulated(long cumulated) {
        this.cumulated = cumulated;
    }

    public long getConsumed() {
        return consumed;
    }

    public void setConsumed(long consumed) {
        this.consumed = consumed;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getMonthlyTotal() {
        return monthlyTotal;
    }

    public void setMonthlyTotal(long monthlyTotal) {
        this.monthlyTotal = monthlyTotal;
    }

    public Budget(long cumulated, long consumed, long balance, long total, long monthlyTotal) {
        this.cumulated = cumulated;
        this.consumed = consumed;
        this.balance = balance;
        this.total = total;
        this.monthlyTotal = monthlyTotal;
    }

    public Budget() {
    }

    /**
     * On bad JSON or a missing required key, the exception is printed and the partly filled budget
     * is returned, never null. Fields set before the failing key keep their values: if total is
     * missing, balance stays set and the remaining fields stay zero.
     */
    public static Budget fromJson(String json){
        Budget budget = new Budget();
        try {
            JSONObject jsonObject = new JSONObject(json);
            budget.setBalance(jsonObject.getLong("balance"));
            budget.setTotal(jsonObject.getLong("total"));
            budget.setConsumed(jsonObject.getLong("consumed"));
            budget.setMonthlyTotal(jsonObject.getLong("monthlyTotal"));
            // cumulated is optional, so when it is absent the value stays zero instead of aborting
            // the parse.
            if (jsonObject.has("cumulated")){
                budget.setCumulated(jsonObject.getLong("cumulated"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return budget;
    }
}
