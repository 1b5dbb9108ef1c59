/*
 * Lists the services passed in the "services" argument through a CarTypeAdapter, which also gets
 * the "Book" flag. changeSelected moves the adapter's highlighted index. The SelectService handed
 * to the constructor is only stored and exposed through getSelectService.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Adapter.CarTypeAdapter;
import com.lantevex.yassir_rider_business.Interfaces.SelectService;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.databinding.FragmentServicesBinding;

import java.util.ArrayList;

public class ServicesFragment extends Fragment {

    private RecyclerView servicesList;
    private ArrayList<Service> services = new ArrayList<>();
    private CarTypeAdapter carTypeAdapter;
    /**
     * This field stays null when the no-argument constructor is used, so getSelectService can
     * return null.
     */
    private SelectService selectService;


    public ServicesFragment() {
    }

    public ServicesFragment(SelectService selectService) {
        this.selectService = selectService;
    }

    public SelectService getSelectService() {
        return selectService;
    }

    /**
     * Does nothing before onCreateView has built the adapter.
     */
    public void changeSelected(int index) {
        Log.e("change selected ", String.valueOf(index));
        if (carTypeAdapter != null) {
            carTypeAdapter.setSelected(index);
            carTypeAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentServicesBinding fragmentServicesBinding = FragmentServicesBinding.inflate(inflater, container, false);
        // getArguments() must be set. Without a "services" entry the list stays empty.
        if (getArguments().getSerializable("services") != null)
            services = (ArrayList<Service>) getArguments().getSerializable("services");
        boolean isBooking = getArguments().getBoolean("Book", false);
        carTypeAdapter = new CarTypeAdapter(services, this, isBooking);
        fragmentServicesBinding.servicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragmentServicesBinding.servicesList.setAdapter(carTypeAdapter);
        carTypeAdapter.notifyDataSetChanged();
        return fragmentServicesBinding.getRoot();
    }

}
