package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

/**
 * The driver's car; immat is the registration plate.
 */
public class Car implements Serializable {
    private String model;
    private String color;
    private String immat;

    public Car(String model, String color, String immat) {
        this.model = model;
        this.color = color;
        this.immat = immat;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getMatricule() {
        return immat;
    }

    /**
     * Shown as the car line of a trip, e.g. "Clio, Blanc, 12345-116-16".
     */
    @Override
    public String toString() {
        return model + ", " + color + ", " + immat;
    }
}
