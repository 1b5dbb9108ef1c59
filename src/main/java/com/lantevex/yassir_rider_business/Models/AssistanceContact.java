package com.lantevex.yassir_rider_business.Models;

import java.util.List;

/**
 * The assistance_contact reply, read by Gson:
 * {"success": true, "contacts": [{"country": "DZA", "contact": "+213 ..."}]}.
 */
public class AssistanceContact {
    private boolean success;
    private List<Contact> contacts;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the contact of the given ISO 3166 alpha-3 country, or null when there is none.
     */
    public String getContactByCountry(String country) {
        if (contacts == null)
            return null;
        for (Contact contact : contacts) {
            if (contact.country != null && contact.country.equals(country))
                return contact.contact;
        }
        return null;
    }

    private static class Contact {
        private String country;
        private String contact;
    }
}
