/*
 * Lists passengers as cards with their full name and role, and turns a tap into a callback whose
 * target depends on the constructor used. Built with a PassagerFragment, every card reports its
 * passenger to passageSelect. Built with an Activity or a Fragment, that object is cast to
 * ShowUserDetails, and only Member cards open viewUser. The list passed in is kept and changed in
 * place by addList and changeList, which do not redraw.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Fragments.PassagerFragment;
import com.lantevex.yassir_rider_business.Interfaces.ShowUserDetails;
import com.lantevex.yassir_rider_business.Models.Member;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;

public class PassagerAdapter extends RecyclerView.Adapter<PassagerViewHolder> {
    private PassagerFragment passagerFragment;
    private Context context;
    private ArrayList<Passager> passagers;
    private ShowUserDetails showUserDetails;

    public PassagerAdapter(PassagerFragment passagerFragment, ArrayList<Passager> passagers) {
        this.passagerFragment = passagerFragment;
        this.passagers = passagers;
        // The fragment's context is read now, so the fragment should already be attached;
        // otherwise getContext returns null and inflating rows fails.
        this.context = passagerFragment.getContext();
    }

    public PassagerAdapter(ArrayList<Passager> passagers, Activity context) {
        this.passagers = passagers;
        // The cast throws ClassCastException when the activity does not implement ShowUserDetails.
        this.showUserDetails = (ShowUserDetails) context;
        this.context = context;
    }

    public PassagerAdapter(ArrayList<Passager> passagers, Fragment context) {
        this.passagers = passagers;
        this.showUserDetails = (ShowUserDetails) context;
        this.context = context.getContext();
    }

    @Override
    public PassagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.passager_card, parent, false);
        return new PassagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PassagerViewHolder holder, int position) {
        // A null first or last name shows as the text null, because both parts go through string
        // concatenation.
        holder.name.setText(passagers.get(position).getFirstName() + " " + passagers.get(position).getLastName());
        holder.role.setText(passagers.get(position).getRole());
        if (passagerFragment != null) {
            holder.itemView.setOnClickListener(v -> passagerFragment.passageSelect(passagers.get(position)));
        }
        // Only Member entries get the viewUser tap. Other passengers get no listener from this
        // branch, and lose one that a recycled row kept.
        if (showUserDetails != null) {
            if (passagers.get(position) instanceof Member) {
                holder.itemView.setOnClickListener(v -> showUserDetails.viewUser((Member) passagers.get(position)));
            } else holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return passagers.size();
    }

    public void addList(ArrayList<Passager> passagers) {
        this.passagers.addAll(passagers);
    }

    /**
     * Passing the adapter's own list empties it, because clear runs before addAll.
     */
    public void changeList(ArrayList<Passager> list) {
        this.passagers.clear();
        this.passagers.addAll(list);
    }
}
