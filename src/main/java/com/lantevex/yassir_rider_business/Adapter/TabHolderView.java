/*
 * Holds the views of one trip row, looked up once by id from the inflated row layout so the
 * adapter can set them on every bind without searching again.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.R;

public class TabHolderView extends RecyclerView.ViewHolder {

    /**
     * Each field is null if the inflated layout lacks the matching id.
     */
    public TextView pickup, dest, owner, cost, date;

    public ImageView newLogo;

    public RelativeLayout tabHolderLayout;

    public TabHolderView(View view) {

        super(view);

        tabHolderLayout = view.findViewById(R.id.tab_holder_layout);
        pickup = view.findViewById(R.id.name_pickup);
        dest = view.findViewById(R.id.name_dest);
        owner = view.findViewById(R.id.owner);
        cost = view.findViewById(R.id.price);
        newLogo = view.findViewById(R.id.new_logo);
        date = view.findViewById(R.id.date_header);

    }


}
