/*
 * Asks the server for the company budget with a GET on the budget URL, sent by the HttpRequest
 * helper, and answers the activity that created it. The constructor casts that activity to
 * BudgetDetails, so it must implement it. onResponse works out the remaining amount before the
 * callback, and a failed or error reply never reaches the listener.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lantevex.yassir_rider_business.Interfaces.BudgetDetails;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Models.Budget;
import com.lantevex.yassir_rider_business.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the company budget for the drawer's budget panel. The listener gets what is left of the
 * monthly total, then the monthly total itself.
 */
public class GetBudgetDetails implements HttpRequest {
    Context context;
    BudgetDetails budgetDetails;

    public GetBudgetDetails(Activity activity) {
        context = activity;
        // Throws ClassCastException at once if the activity does not implement BudgetDetails.
        budgetDetails = (BudgetDetails) activity;
    }

    public void execute() {
        httpRequest(Request.Method.GET, context.getString(R.string.budget_url), null, context);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A reply whose success is false is dropped, and no callback is made.
            if (response.getBoolean("success")) {
                Budget budget = Budget.fromJson(response.getJSONObject("budget").toString());
                // With a monthly total of 50000 and 12000 consumed, the listener gets 38000, then
                // 50000.
                budgetDetails.getBudgetDetails(budget.getMonthlyTotal() - budget.getConsumed(), budget.getMonthlyTotal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }

    /**
     * Server errors are ignored, so the drawer keeps whatever budget it showed before.
     */
    @Override
    public void onServerError(NetworkResponse error) {
    }
}
