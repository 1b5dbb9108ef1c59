// Stand-in for the rilixtech CountryCodePicker: a Spinner listing the regions libphonenumber
// knows, by name with their calling codes, starting on Algeria (+213). The user picks one as in
// any Spinner (setSelection in a test).
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends Spinner {
    private final List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        regions.sort(Comparator.comparing(CountryCodePicker::name));
        List<String> labels = new ArrayList<>();
        for (String region : regions)
            labels.add(name(region) + " +" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setSelection(regions.indexOf("DZ"));
    }

    private static String name(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    public int getSelectedCountryCodeAsInt() {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(regions.get(getSelectedItemPosition()));
    }
}
