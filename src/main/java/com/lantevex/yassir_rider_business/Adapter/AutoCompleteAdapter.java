/*
 * Feeds a list of MyPlace results to an AdapterView, showing each place's formatted address in a
 * row styled with the esphimere font. The list can be swapped with replace, but redrawing is left
 * to the caller.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends BaseAdapter {
    ArrayList<MyPlace> places;
    Context context;

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the place's hashCode, so it follows whatever MyPlace defines for equality.
        return places.get(position).hashCode();
    }

    public AutoCompleteAdapter(Context context, ArrayList<MyPlace> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item, null);
        TextView tv = view.findViewById(R.id.namePlace);
        tv.setTypeface(ResourcesCompat.getFont(context, R.font.esphimere));
        tv.setText(places.get(position).getFormattedAddress());
        return view;
    }

    /**
     * Only swaps the list reference; callers call notifyDataSetChanged afterwards for the rows to
     * redraw.
     */
    public void replace(ArrayList<MyPlace> results) {
        this.places = results;
    }
}
