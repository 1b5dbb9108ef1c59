/*
 * Shows each Group as a card with its name and member count, and opens the group in GroupsActivity
 * when a card is tapped. The list passed in is kept and changed in place by addList and
 * changeList, and neither method redraws the rows.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Activities.GroupsActivity;
import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    private ArrayList<Group> groups;
    private Activity context;

    public GroupAdapter(ArrayList<Group> groups, Activity context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_card, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.name.setText(groups.get(position).getName());
        // The count is the size of the members list, shown as plain text.
        holder.nbr.setText(String.valueOf(groups.get(position).getMembers().size()));
        holder.itemView.setOnClickListener(v -> {
            // Taps do nothing when the adapter runs in any other activity.
            if (context instanceof GroupsActivity) {
                ((GroupsActivity) context).showGroup(groups.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void addList(ArrayList<Group> groups) {
        this.groups.addAll(groups);
    }

    /**
     * Passing the adapter's own list here empties it, since clear runs before addAll.
     */
    public void changeList(ArrayList<Group> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
    }
}
