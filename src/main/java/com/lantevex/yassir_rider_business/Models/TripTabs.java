/*
 * Groups trips into tabs: tab i has the title tabsTitles[i], the state tabsStates[i] and its own
 * list in trips[i], filled through addTrip.
 */
package com.lantevex.yassir_rider_business.Models;

import com.lantevex.yassir_rider_business.Enum.TripState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TripTabs implements Serializable {
    private String title;

    private String url;
    private String[] tabsTitles;
    private TripState[] tabsStates;

    /**
     * Returns the internal array, so changes through it reach this object.
     */
    public ArrayList<Trip>[] getTrips() {
        return trips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public int getTabsNumber() {
        return tabsTitles.length;
    }

    public TripState[] getTabsStates() {
        return tabsStates;
    }


    public String[] getTabsTitles() {
        return tabsTitles;
    }

    private ArrayList<Trip>[] trips;

    public void addTrip(Trip trip, int index) {
        // index must lie between 0 and the number of states minus 1, or the array access throws.
        this.trips[index].add(trip);
    }

    public int getTripsNumber() {
        // Sums the sizes of all lists; tabs holding 2, 0 and 3 trips give 5.
        int count = 0;
        for (int i = 0; i < trips.length; i++) {
            for (Trip trip : trips[i]) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return "TripTabs{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", tabsTitles=" + Arrays.toString(tabsTitles) +
                ", tabsStates=" + Arrays.toString(tabsStates) +
                ", trips=" + Arrays.toString(trips) +
                '}';
    }

    public TripTabs(String title, String url, String[] tabsTitles, TripState[] tabsStates) {
        // The list array is sized by tabsStates while getTabsNumber counts tabsTitles, so both
        // arrays are expected to have the same length.
        this.trips = new ArrayList[tabsStates.length];
        for (int i = 0; i < trips.length; i++) {
            this.trips[i] = new ArrayList<>();
        }
        this.tabsTitles = tabsTitles;
        this.title = title;
        this.url = url;
        this.tabsStates = tabsStates;
    }


}
