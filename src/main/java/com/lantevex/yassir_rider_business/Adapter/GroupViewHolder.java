/*
 * Caches the name and member-count text views of one group card, so GroupAdapter can fill them on
 * each bind without looking them up again.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.R;

class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView nbr;

    public GroupViewHolder(View view) {
        super(view);
        this.name = view.findViewById(R.id.group_name);
        this.nbr = view.findViewById(R.id.number_of_members);
    }
}
