/*
 * Describes one service type: its id, title map, estimated price and the canBook, canGoNow and
 * showUnique flags. fromJSON fills a default instance from one JSON object. The two booking flags
 * come from the codes in its variants array rather than from fields of their own.
 */
package com.lantevex.yassir_rider_business.Models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceType implements Serializable {
    private String id;
    private HashMap<String, String> name;
    private Boolean canBook;
    private Boolean canGoNow;
    private float price;
    /**
     * Boxed and not set by the no-argument constructor, so it is null until fromJSON or a setter
     * assigns it.
     */
    private Boolean showUnique;

    public Boolean getShowUnique() {
        return showUnique;
    }

    public void setShowUnique(Boolean showUnique) {
        this.showUnique = showUnique;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public void setName(HashMap<String, String> name) {
        this.name = name;
    }

    public Boolean getCanBook() {
        return canBook;
    }

    public void setCanBook(Boolean canBook) {
        this.canBook = canBook;
    }

    public Boolean getCanGoNow() {
        return canGoNow;
    }

    public void setCanGoNow(Boolean canGoNow) {
        this.canGoNow = canGoNow;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Both flags start false, so fromJSON only has to switch them on.
     */
    public ServiceType() {
        canBook = canGoNow = false;

    }

    /**
     * showUnique arrives as a primitive and is boxed, so this constructor never leaves it null.
     */
    public ServiceType(String id, HashMap<String, String> name, Boolean canBook, Boolean canGoNow, boolean showUnique, float price) {
        this.id = id;
        this.name = name;
        this.canBook = canBook;
        this.canGoNow = canGoNow;
        this.price = price;
        this.showUnique = showUnique;
    }

    /**
     * Fields are read in order, so a missing key leaves every later field at its default. If
     * "estimations" is absent, as in a plain listing, price stays 0 and the variants are still
     * read. Errors are printed, not thrown.
     */
    public static ServiceType fromJSON(String JSON) {
        ServiceType serviceType = new ServiceType();
        try {
            JSONObject object = new JSONObject(JSON);
            serviceType.setName(new Gson().fromJson(object.getJSONObject("title").toString(), HashMap.class));
            serviceType.setId(object.getString("id"));
            serviceType.setShowUnique(object.getBoolean("st_show_when_unique"));

            // estimated_cost is read as a double and narrowed to float.
            if (object.has("estimations"))
                serviceType.setPrice((float) object.getJSONObject("estimations")
                        .getDouble("estimated_cost"));
            // Each code is compared exactly: B sets canBook, R sets canGoNow, and any other code
            // is ignored. Repeats are harmless. For example ["B", "R"] turns both on, while an
            // empty array leaves both false.
            for (int i = 0; i < object.getJSONArray("variants").length(); i++) {
                if (object.getJSONArray("variants").getString(i).equals("B"))
                    serviceType.canBook = true;
                if (object.getJSONArray("variants").getString(i).equals("R"))
                    serviceType.canGoNow = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serviceType;
    }

    @Override
    public String toString() {
        // showUnique is not part of the text.
        return "ServiceType{" +
                "id='" + id + '\'' +
                ", name=" + name +
                ", canBook=" + canBook +
                ", canGoNow=" + canGoNow +
                ", price=" + price +
                '}';
    }


}
