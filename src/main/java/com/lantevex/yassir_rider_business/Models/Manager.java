/*
 * Extends User with a role and two group-permission flags, parsed from one JSON object. fromJSON
 * takes email, names, phone, showPrice and country from the nested userData object. It takes
 * token, role and both flags from the top level.
 */
package com.lantevex.yassir_rider_business.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Manager extends User {

    private String role;
    private boolean isGroupAdmin;
    private boolean isGroupApproval;
    private String country;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isGroupAdmin() {
        return isGroupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        isGroupAdmin = groupAdmin;
    }

    public boolean isGroupApproval() {
        return isGroupApproval;
    }

    public void setGroupApproval(boolean groupApproval) {
        isGroupApproval = groupApproval;
    }

    public Manager(String email, String token, String lastName, String firstName,
                   String phone, boolean showPrice, String role, boolean isGroupAdmin,
                   boolean isGroupApproval, String country) {
        super(email, token, lastName, firstName, phone, showPrice, country);
        this.role = role;
        this.isGroupAdmin = isGroupAdmin;
        this.isGroupApproval = isGroupApproval;
    }

    /**
     * Returns null, after printing the exception, when the JSON is invalid or any required key is
     * missing, so callers must check for null. The top-level keys isCategoryAdmin and
     * isCategoryApprover fill isGroupAdmin and isGroupApproval.
     */
    public static Manager fromJSON(String json){
        Manager manager = null;
        try {
            JSONObject object = new JSONObject(json);
            manager = new Manager(object.getJSONObject("userData").getString("email"),
                    object.getString("token"),
                    object.getJSONObject("userData").getString("lastName"),
                    object.getJSONObject("userData").getString("firstName"),
                    object.getJSONObject("userData").getString("phone"),
                    object.getJSONObject("userData").getBoolean("showPrice"),
                    object.getString("role"),
                    object.getBoolean("isCategoryAdmin"),
                    object.getBoolean("isCategoryApprover"),
                    object.getJSONObject("userData").getString("country"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return manager;
    }
}
