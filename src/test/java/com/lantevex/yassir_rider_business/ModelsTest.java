/*
 * Checks model rules with direct calls and no screens. StaticObjects.saveData and getSavedData
 * keep values by key so that any context can read them, including an ArrayList of MyPlace, and
 * saving null removes a key. Driver.getDriverFromJson reads the driver out of an accepted trip
 * reply. AssistanceContact and ServiceType are parsed from JSON built inside each test, and the
 * Utils and User helpers turn a country code into a map centre and a currency.
 */
package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.lantevex.yassir_rider_business.Models.AssistanceContact;
import com.lantevex.yassir_rider_business.Models.Driver;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.ServiceType;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.Service.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The rules the jobs rest on in the models: saved data, the driver of an active trip, the
 * assistance contact of the user's country.
 */
public class ModelsTest extends AppTest {

    @Test
    public void savedDataSurvivesANewLaunchAndNullClearsIt() {
        // The application context does the writing and a separately built activity does the
        // reading, so the values must not be tied to the context that saved them.
        Context before = RuntimeEnvironment.getApplication();
        ArrayList<MyPlace> places = new ArrayList<>();
        places.add(new MyPlace(new MyLatLng(36.77, 3.06), "Grande Poste"));
        StaticObjects.saveData("fr", "language", before);
        StaticObjects.saveData(places, "places", before);

        Activity after = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("fr", StaticObjects.getSavedData("language", after));
        // The assignment to MyPlace forces a cast on the element, so this fails unless the stored
        // list comes back holding real MyPlace objects with their nested MyLatLng.
        MyPlace place = ((ArrayList<MyPlace>) StaticObjects.getSavedData("places", after)).get(0);
        assertEquals("Grande Poste", place.getFormattedAddress());
        assertEquals(3.06, place.getLatLng().longitude, 0);

        // Saving null clears only that key: read through the first context, the language is gone
        // while the list under "places" still has its single entry.
        StaticObjects.saveData(null, "language", after);
        assertNull(StaticObjects.getSavedData("language", before));
        assertEquals(1, ((ArrayList<?>) StaticObjects.getSavedData("places", before)).size());
    }

    @Test
    public void driverIsReadOutOfAnActiveTripReply() {
        // The driver comes from trip.driver_profile. The profile's driver field becomes getId,
        // car.immat becomes getMatricule, and location lat/lng becomes getLatLng.
        Driver driver = Driver.getDriverFromJson("{\"success\":true,\"trip\":{\"_id\":\"t1\",\"status\":\"ACCEPTED\","
                + "\"driver_profile\":{\"full_name\":\"Said B\",\"rating\":4.5,\"phone\":\"+213555\",\"driver\":\"d-1\","
                + "\"car\":{\"model\":\"Clio\",\"color\":\"Grey\",\"immat\":\"123-16\"},\"location\":{\"lat\":36.7,\"lng\":3.05}}}}");
        assertEquals("Said B", driver.getFull_name());
        assertEquals("4.5", driver.getRating().toString());
        assertEquals("Clio", driver.getCar().getModel());
        assertEquals("123-16", driver.getCar().getMatricule());
        assertEquals("+213555", driver.getPhone());
        assertEquals("d-1", driver.getId());
        assertEquals(3.05, driver.getLatLng().longitude, 0);

        // A PENDING trip with no driver_profile gives null, and so does a reply with no trip at
        // all.
        assertNull(Driver.getDriverFromJson("{\"success\":true,\"trip\":{\"_id\":\"t1\",\"status\":\"PENDING\"}}"));
        assertNull(Driver.getDriverFromJson("{\"success\":true,\"successMessageKey\":\"NOT_ACTIVE_TRIP\"}"));
    }

    @Test
    public void assistanceContactIsTheOneOfTheUserCountry() {
        AssistanceContact contacts = new Gson().fromJson("{\"success\":true,\"contacts\":["
                + "{\"country\":\"MAR\",\"contact\":\"+212 5 22\"},{\"country\":\"DZA\",\"contact\":\"+213 21 00\"}]}", AssistanceContact.class);
        assertTrue(contacts.isSuccess());
        // The lookup matches the three-letter code exactly: DZA is found although MAR comes first,
        // and TUN, which has no entry, gives null rather than a fallback.
        assertEquals("+213 21 00", contacts.getContactByCountry("DZA"));
        assertNull(contacts.getContactByCountry("TUN"));
        // A reply with success false and no contacts array still parses.
        assertFalse(new Gson().fromJson("{\"success\":false}", AssistanceContact.class).isSuccess());
    }

    @Test
    public void aListedServiceTypeWithoutAnEstimateKeepsItsVariants() {
        // The JSON has no estimate field, only st_show_when_unique and variants R and B, and both
        // booking flags must still come out true.
        ServiceType type = ServiceType.fromJSON("{\"id\":\"st-eco\",\"title\":{\"en\":\"Eco\"},"
                + "\"st_show_when_unique\":true,\"variants\":[\"R\",\"B\"]}");
        assertTrue(type.getCanBook());
        assertTrue(type.getCanGoNow());
    }

    @Test
    public void theUserCountryGivesTheMapCentreAndTheCurrency() {
        // Casablanca and Montreal lie west of Greenwich.
        assertEquals(-7.59, Utils.getCountryCoordinates("MAR").longitude, 0.01);
        assertEquals(-73.87, Utils.getCountryCoordinates("CAN").longitude, 0.01);
        // The last constructor argument is the country code, and FRA gives the euro sign.
        assertEquals("€", new User("a@example.com", "t", "Martin", "Paul", "+33600000000", true, "FRA").getCurrency());
    }
}
