/*
 * Represents a group with a budget, two permission flags and three lists of people, parsed from
 * JSON. fromJson fills a default-constructed instance. Its empty lists receive Member objects
 * built by Member.fromJson, and its budget comes from Budget.fromJson applied to the nested
 * object. Parse errors are printed and the partly filled group is returned.
 */
package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Serializable {
    private String id;
    private String name;
    /**
     * These boxed flags stay null until set, so unboxing them from a default or partly parsed
     * group can throw NullPointerException.
     */
    private Boolean isAutoApproval;
    private Boolean byPassBudget;
    private Budget budget;
    private List<Passager> admins;
    private List<Passager> approvals;
    private List<Passager> members;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAutoApproval() {
        return isAutoApproval;
    }

    public void setAutoApproval(Boolean autoApproval) {
        isAutoApproval = autoApproval;
    }

    public Boolean getByPassBudget() {
        return byPassBudget;
    }

    public void setByPassBudget(Boolean byPassBudget) {
        this.byPassBudget = byPassBudget;
    }

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    public List<Passager> getAdmins() {
        return admins;
    }

    public void setAdmins(List<Passager> admins) {
        this.admins = admins;
    }

    public List<Passager> getApprovals() {
        return approvals;
    }

    public void setApprovals(List<Passager> approvals) {
        this.approvals = approvals;
    }

    public List<Passager> getMembers() {
        return members;
    }

    public void setMembers(List<Passager> members) {
        this.members = members;
    }

    /**
     * Stores the given list references as they are, without copying them.
     */
    public Group(String id, String name, Boolean isAutoApproval,
                 Boolean byPassBudget, Budget budget, List<Passager> admins,
                 List<Passager> approvals, List<Passager> members) {
        this.id = id;
        this.name = name;
        this.isAutoApproval = isAutoApproval;
        this.byPassBudget = byPassBudget;
        this.budget = budget;
        this.admins = admins;
        this.approvals = approvals;
        this.members = members;
    }

    /**
     * The lists must exist before fromJson appends to them; a null list here would make those add
     * calls throw.
     */
    public Group() {
        this.admins = new ArrayList<>();
        this.approvals = new ArrayList<>();
        this.members = new ArrayList<>();
    }

    /**
     * Keys are read in order, and a missing one stops the parse at that point. For example, a
     * missing approvers array leaves admins filled but approvals and members empty. The budget
     * object is turned back into a string and parsed again by Budget.fromJson.
     */
    public static Group fromJson(String json){
        Group group = new Group();
        try {
            JSONObject jsonObject = new JSONObject(json);
            group.setId(jsonObject.getString("_id"));
            group.setName(jsonObject.getString("name"));
            group.setBudget(Budget.fromJson(jsonObject.getJSONObject("budget").toString()));
            // Both flags come from the nested permissions object; the JSON key byPassBalance fills
            // byPassBudget.
            group.setAutoApproval(jsonObject.getJSONObject("permissions").getBoolean("autoApproval"));
            group.setByPassBudget(jsonObject.getJSONObject("permissions").getBoolean("byPassBalance"));
            // Each array element is turned back into a string for Member.fromJson; the JSON key
            // approvers fills the approvals list.
            for (int i=0; i<jsonObject.getJSONArray("admins").length(); i++){
                group.getAdmins().add(Member.fromJson(jsonObject.getJSONArray("admins").get(i).toString()));
            }
            for (int i=0; i<jsonObject.getJSONArray("approvers").length(); i++){
                group.getApprovals().add(Member.fromJson(jsonObject.getJSONArray("approvers").get(i).toString()));
            }
            for (int i=0; i<jsonObject.getJSONArray("members").length(); i++){
                group.getMembers().add(Member.fromJson(jsonObject.getJSONArray("members").get(i).toString()));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return group;
    }
}
