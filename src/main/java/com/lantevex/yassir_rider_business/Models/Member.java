/*
 * Extends Passager with a group name, creation and last-login times, and three permission flags,
 * and parses one member from JSON. fromJson requires the strings firstName, lastName, email,
 * position, _id and phone, plus a permissions object. The group name and both times are optional.
 * Group.fromJson uses it for every admin, approver and member entry.
 */
package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Member extends Passager implements Serializable {

    /**
     * String fields default to empty text and flags to false, so a partly parsed member holds
     * blanks rather than nulls in these fields.
     */
    private String mail="";
    private String groupe="";
    private String createdAt="";
    private String lastConnection="";
    private boolean isAutoApproval=false;
    private boolean isAdmin=false;
    private boolean isByPassBudget=false;

    public Member() {
    }

    public Member(String firstName, String lastName, String email, String phone, String id) {
        super(firstName, lastName, email, phone, id);
    }

    public Member(String firstName, String lastName, String email, String phone, String id,
                  String mail, String groupe, String createdAt, String lastConnection,
                  boolean isAutoApproval, boolean isAdmin, boolean isByPassBudget) {
        super(firstName, lastName, email, phone, id);
        this.mail = mail;
        this.groupe = groupe;
        this.createdAt = createdAt;
        this.lastConnection = lastConnection;
        this.isAutoApproval = isAutoApproval;
        this.isAdmin = isAdmin;
        this.isByPassBudget = isByPassBudget;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getGroupe() {
        return groupe;
    }

    public void setGroupe(String groupe) {
        this.groupe = groupe;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLastConnection() {
        return lastConnection;
    }

    public void setLastConnection(String lastConnection) {
        this.lastConnection = lastConnection;
    }

    public boolean isAutoApproval() {
        return isAutoApproval;
    }

    public void setAutoApproval(boolean autoApproval) {
        isAutoApproval = autoApproval;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isByPassBudget() {
        return isByPassBudget;
    }

    public void setByPassBudget(boolean byPassBudget) {
        isByPassBudget = byPassBudget;
    }

    /**
     * Joins first and last name with one space; string concatenation renders a null part as the
     * text null.
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }

    /**
     * Keeps only the first two space-separated words: "Ana Maria Lopez" gives Ana and Maria and
     * drops Lopez. A single word makes index 1 throw ArrayIndexOutOfBoundsException.
     */
    public void setFullName(String fullName) {
        this.setFirstName(fullName.split(" ")[0]);
        this.setLastName(fullName.split(" ")[1]);
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class; names, email and id from Passager are left
        // out.
        return "Member{" +
                "mail='" + mail + '\'' +
                ", groupe='" + groupe + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", lastConnection='" + lastConnection + '\'' +
                ", isAutoApproval=" + isAutoApproval +
                ", isAdmin=" + isAdmin +
                ", isByPassBudget=" + isByPassBudget +
                '}';
    }

    /**
     * Always returns a Member, even on failure: a JSONException is printed, and fields read before
     * the failing key keep their values. The email is stored twice, required through setEmail and
     * optional as mail, and the position key fills the role.
     */
    public static Member fromJson(String json){
        Member member = new Member();
        try {
            JSONObject jsonObject = new JSONObject(json);
            member.setFirstName(jsonObject.getString("firstName"));
            member.setLastName(jsonObject.getString("lastName"));
            member.setEmail(jsonObject.getString("email"));
            member.setRole(jsonObject.getString("position"));
            member.setId(jsonObject.getString("_id"));
            member.setNumber(jsonObject.getString("phone"));
            // optString yields empty text when the key is absent, unlike the getString calls
            // above, which throw.
            member.setMail(jsonObject.optString("email"));
            // Without a group key, groupe stays empty; a group value that is not an object throws
            // and stops the parse.
            if (jsonObject.has("group")){
                member.setGroupe(jsonObject.getJSONObject("group").optString("name"));
            }
            member.setCreatedAt(jsonObject.optString("created_at"));
            member.setLastConnection(jsonObject.optString("lastLoginAt"));
            // The permissions object itself is required, but each flag inside it defaults to false
            // when absent.
            member.setAdmin(jsonObject.getJSONObject("permissions").optBoolean("isAdmin"));
            member.setAutoApproval(jsonObject.getJSONObject("permissions").optBoolean("autoApproval"));
            member.setByPassBudget(jsonObject.getJSONObject("permissions").optBoolean("byPassBalance"));

        }catch (JSONException e){
            e.printStackTrace();
        }
        return member;
    }
}
