/*
 * Caches the name and role text views of one passenger card, so PassagerAdapter can fill them on
 * each bind without looking them up again.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.R;

class PassagerViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView role;

    public PassagerViewHolder(View view) {
        super(view);
        this.name = view.findViewById(R.id.name_passager);
        this.role = view.findViewById(R.id.passager_role);
    }
}
