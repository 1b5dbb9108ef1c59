/*
 * Describes a service with name and description maps, sub-icons and service types, parsed from
 * JSON. fromJSON fills a default-constructed instance. It converts the title and short_description
 * objects into maps with Gson, the sub-icons with SubIcon.arrayFromJSON, and each servicetypes
 * element with ServiceType.fromJSON. Parse errors are printed and the partly filled service is
 * returned.
 */
package com.lantevex.yassir_rider_business.Models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Service implements Serializable {


    private String icon;
    private String id;
    private String icode;
    /**
     * The keys of these maps are whatever keys the title and short_description JSON objects carry.
     */
    private HashMap<String, String> name;
    private HashMap<String, String> description;
    private ArrayList<ServiceType> serviceTypes;
    private ArrayList<SubIcon>  subIcons;

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public ArrayList<SubIcon> getSubIcons() {
        return subIcons;
    }

    public void setSubIcons(ArrayList<SubIcon> subIcons) {
        this.subIcons = subIcons;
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

    public HashMap<String, String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(ArrayList<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * Starts with empty icon text and empty lists so fromJSON can append service types. Name,
     * description, id and icode stay null until set.
     */
    public Service() {
        this.serviceTypes = new ArrayList<>();
        this.icon = "";
        this.subIcons= new ArrayList<>();
    }

    public Service(String serviceId,
                   String icon,
                   String icode,
                   HashMap<String, String> name,
                   HashMap<String, String> description,
                   ArrayList<ServiceType> serviceTypes,
                   ArrayList<SubIcon> subIcons) {
        this.id = serviceId;
        this.icon = icon;
        this.icode = icode;
        this.name = name;
        this.description = description;
        this.serviceTypes = serviceTypes;
        this.subIcons = subIcons;
    }

    public static Service fromJSON(String json){
        Service service = new Service();
        try {
            JSONObject object = new JSONObject(json);
            service.setId(object.getString("id"));
            service.setIcode(object.getString("icode"));
            // Both maps are read before the sub-icons and service types, so a later failure still
            // leaves name and description set.
            HashMap name = new Gson().fromJson(object.getJSONObject("title").toString(), HashMap.class);
            service.setDescription(new Gson().fromJson(object.getJSONObject("short_description").toString(), HashMap.class));
            service.setName(name);
            service.setSubIcons(SubIcon.arrayFromJSON(object.getJSONArray("subicons").toString()));
            // The servicetypes array is looked up again on each pass. A missing key throws before
            // any type is added, and a bad element stops the loop while earlier types are kept.
            for (int i = 0; i < object.getJSONArray("servicetypes").length(); i++) {
                service.getServiceTypes().add(ServiceType.fromJSON(object.getJSONArray("servicetypes").get(i).toString()));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return service;
    }

    /**
     * Leaves out icode and subIcons.
     */
    @Override
    public String toString() {
        return "Service{" +
                "icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", name=" + name +
                ", description=" + description +
                ", serviceTypes=" + serviceTypes +
                '}';
    }
}
