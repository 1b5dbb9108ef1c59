/*
 * Holds a trip status reply as public fields named like the reply's keys. Its inner Trip is
 * separate from the Models Trip class. Its inner classes are not static, so each needs an
 * enclosing instance.
 */
package com.lantevex.yassir_rider_business.Models;

public class TripStatusResponse {
    public String successMessage;
    public String successMessageKey;
    public Trip trip;

    public class Trip {
        public String _id;
        public String polyline;
        public String status;
        public PositionDetails destination_details;
        public PositionDetails pickup_details;
        public Position destination;
        public Position pickup;

        public class Position {
            public String formatted_address;
        }

        public class PositionDetails {
            public double lat;
            public double lng;
        }
    }
}
