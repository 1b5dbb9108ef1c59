/*
 * Represents one trip with its state, two places, price, estimate, owner, manager, observation and
 * timestamps. The constructor turns the two timestamp strings into Dates read in GMT, and the
 * getters format them back for display. Currency and driver are only set through their setters.
 */
package com.lantevex.yassir_rider_business.Models;

import com.lantevex.yassir_rider_business.Enum.TripState;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class Trip implements Serializable, Cloneable {
    private String id;
    private TripState tripState;
    private MyPlace origin;
    private MyPlace destination;
    private int price;
    private int estimate;
    private String owner;
    private String manager;
    private String observation;
    private Date creationDate;
    private Date bookedFor;
    private boolean isBooked;
    /**
     * False after construction; setNew returns this so a caller can flag a trip while passing it
     * along.
     */
    private boolean isNew;
    private boolean isShown;
    private String currency;
    private Driver driver;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public String getObservation() {
        return observation;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * createdAt must not be null and must have at least 11 characters, or substring throws. Only
     * ParseException is caught; text after the seconds is ignored.
     */
    public Trip(String id, TripState tripState, MyPlace origin, MyPlace destination, int price, int estimate, String owner, String manager, String createdAt, boolean isBooked, String bookedFor, String observation) {
        this.id = id;
        this.isNew = false;
        this.tripState = tripState;
        this.origin = origin;
        this.destination = destination;
        this.price = price;
        this.estimate = estimate;
        this.owner = owner;
        this.manager = manager;
        this.observation = observation;
        // Keeps characters 0 to 9 as the date, drops whatever separator sits at index 10 and puts
        // a slash there, so the text fits the pattern below.
        String creation_date = createdAt.substring(0, 10) + "/" + createdAt.substring(11);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.FRANCE);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {

            this.creationDate = formatter.parse(creation_date);
            // Shares the try with the creation date, so a creation date that fails to parse leaves
            // bookedFor null even when bookedFor itself is valid.
            if (bookedFor != null) {
                String booked_for = bookedFor.substring(0, 10) + "/" + bookedFor.substring(11);
                this.bookedFor = formatter.parse(booked_for);
            }
        } catch (ParseException ignored) {
        }
        this.isBooked = isBooked;
        this.isShown = true;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isBooked() {
        return isBooked;
    }


    public TripState getTripState() {
        return tripState;
    }

    public Trip setNew(boolean aNew) {
        isNew = aNew;
        return this;
    }

    public String getBookedFor() {
        // No time zone is set here, so the GMT instant is shown in the default time zone, with
        // French month abbreviations.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.FRANCE);
        if (bookedFor != null)
            return formatter.format(bookedFor);
        return null;
    }

    public int getEstimate() {
        return estimate;
    }

    public MyPlace getOrigin() {
        return origin;
    }

    public MyPlace getDestination() {
        return destination;
    }

    public int getPrice() {
        return price;
    }

    public String getOwner() {
        return owner;
    }

    public String getId() {
        return id;
    }

    public String getCreationDate() {
        // Date.toString uses the default time zone and its own fixed format, not the pattern of
        // getBookedFor.
        return creationDate.toString();
    }

    public String getManager() {
        return manager;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: origin, destination and driver are shared with the original.
        return super.clone();
    }

    @Override
    public String toString() {
        return this.owner + " requested a " + origin.getFormattedAddress() + "-" + destination.getFormattedAddress() + " trip at " + creationDate + " with a status of " + tripState;
    }

    @Override
    public int hashCode() {
        // Depends on id alone, so trips with the same id hash alike whatever their state.
        return Objects.hash(id);
    }
}
