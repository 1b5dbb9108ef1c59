/*
 * Holds a user's contact details, country, price-display flag and token. These are built from a
 * reply where token sits at the top level and the rest sits under userData. getCurrency maps the
 * country code to a currency code through constants in Utils.
 */
package com.lantevex.yassir_rider_business.Models;

import com.lantevex.yassir_rider_business.Service.Utils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    private String email;
    private String country;
    /**
     * Created empty by the constructor; nothing in this class adds entries.
     */
    private HashMap<String, String> headers;
    private String token;
    private String name;

    private String firstName;
    private String phone;
    private boolean showPrice;

    public String getPhone() {
        return phone;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        // Switching on a null country throws NullPointerException; a code outside the four cases
        // returns an empty string.
        switch (this.country) {
            case Utils.ALGERIA_COUNTRY_ISO_CODE:
                return Utils.ALGERIA_CURRENCY_CODE;
            case Utils.MOROCCO_COUNTRY_ISO_CODE:
                return Utils.MOROCCO_CURRENCY_CODE;
            case Utils.FRANCE_COUNTRY_ISO_CODE:
                return Utils.FRANCE_CURRENCY_CODE;
            case Utils.TUNISIA_COUNTRY_ISO_CODE:
                return Utils.TUNISIA_CURRENCY_CODE;
            default:
                return "";
        }
    }

    public User(String email, String token, String name, String firstName, String phone, boolean showPrice, String country) {
        this.email = email;
        this.country = country;
        headers = new HashMap<>();
        this.token = token;
        this.name = name;
        this.firstName = firstName;
        this.phone = phone;
        this.showPrice = showPrice;

    }

    public static User fromJSON(String JSON) {

        // Unlike the other models here, any missing key or invalid JSON makes this return null
        // rather than a partly filled object, so callers must check for null.
        User user = null;
        try {
            JSONObject object = new JSONObject(JSON);

            // The JSON lastName goes into name. The argument order must match the constructor:
            // email, token, name, firstName, phone, showPrice, country.
            user = new User(object.getJSONObject("userData").getString("email"), object.getString("token"), object.getJSONObject("userData").getString("lastName"), object.getJSONObject("userData").getString("firstName"), object.getJSONObject("userData").getString("phone"), object.getJSONObject("userData").getBoolean("showPrice"), object.getJSONObject("userData").getString("country"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }


}
