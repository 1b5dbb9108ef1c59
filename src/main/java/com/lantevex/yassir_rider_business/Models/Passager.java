package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

/**
 * A person a trip can be booked for: a guest, or a company member (Member extends this). number is
 * the phone number; role is the guest string for guests and the position for members.
 */
public class Passager implements Serializable {
    private String firstName;
    private String lastName;
    private String email;
    private String number;
    private String role;
    private String id;

    public Passager() {
    }

    public Passager(String firstName, String lastName, String email, String number, String id) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.number = number;
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
