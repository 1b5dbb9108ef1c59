/*
 * Static helpers with no shared state. They hold currency and country-code constants, reformat
 * dates, turn a booked flag into yes/no text, and find the cheapest priced service type. They also
 * read the country raw resource as text and give map coordinates for a country code.
 */
package com.lantevex.yassir_rider_business.Service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static final String ALGERIA_CURRENCY_CODE = "Da";
    public static final String MOROCCO_CURRENCY_CODE = "MAD";
    public static final String TUNISIA_CURRENCY_CODE = "DT";
    public static final String FRANCE_CURRENCY_CODE = "€";

    /**
     * ISO 3166-1 alpha-3 codes, matched by getCountryCoordinates.
     */
    public static final String TUNISIA_COUNTRY_ISO_CODE = "TUN";
    public static final String ALGERIA_COUNTRY_ISO_CODE = "DZA";
    public static final String MOROCCO_COUNTRY_ISO_CODE = "MAR";
    public static final String FRANCE_COUNTRY_ISO_CODE = "FRA";

    /**
     *
     * @param DateTime represent the DateTime formated as yyyy-mm-dd
     * @return return the date as dd month(character) yyyy
     */
    public static String toString(@NonNull String DateTime)
    {

        // Only the first ten characters are parsed, so any time part is dropped. Input shorter
        // than ten characters throws StringIndexOutOfBoundsException.
        String dateTime=  DateTime.substring(0,10);
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String formattedDate ="";
        try {
            date = sourceDateFormat.parse(dateTime);
            // MMM gives the month abbreviation of the default locale; on a ParseException the
            // method returns an empty string.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");

             formattedDate = newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String toString(@NonNull Boolean isBooked, @NonNull Context context)
    {
        if(isBooked)
            return context.getString(R.string.yes);
        return context.getString(R.string.no);
    }



    public static int indexServiceType(Service service)
    {
        // Example with prices [0, 500, 300, 300]: index 0 is replaced at i=1 because its price is
        // not positive, then i=2 wins since 300 < 500. i=3 ties and keeps 2, so earlier entries
        // win ties.
        int index = 0;

        // index of the cheapest service type with a positive price
        for(int i =0; i < service.getServiceTypes().size();i++)
        {
            if(service.getServiceTypes().get(i).getPrice() > 0)
            {
                if(service.getServiceTypes().get(index).getPrice() <= 0 || service.getServiceTypes().get(i).getPrice() < service.getServiceTypes().get(index).getPrice())
                    index = i;
            }
        }
        // Returns 0 when the list is empty or no price is positive.
        return index;
    }


    public static String loadJSONFromAsset(@NonNull Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getResources().openRawResource(R.raw.country);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; an IOException yields null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @NonNull
    public static LatLng getCountryCoordinates(String countryIsoCode)
    {
        // A null code gets the same coordinates as DZA and any unknown code.
        if (countryIsoCode == null)
            return new LatLng(36.7496402,3.1328339);

            switch (countryIsoCode) {

                case TUNISIA_COUNTRY_ISO_CODE:
                    return new LatLng(36.806496,10.181532);
                case MOROCCO_COUNTRY_ISO_CODE:
                    return new LatLng(33.573109,-7.589843);
                case "BEL":
                    return new LatLng(50.8549541,4.3053506);
                case FRANCE_COUNTRY_ISO_CODE:
                    return new LatLng(48.8588377,2.2770205);
                case "CAN":
                    return new LatLng(45.5579564,-73.8703849);
                case ALGERIA_COUNTRY_ISO_CODE:
                // DZA shares the default branch, so it and every unlisted code return the same
                // point.
                default:
                    return new LatLng(36.7496402,3.1328339);
            }

    }
}
