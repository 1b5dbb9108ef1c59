/*
 * Pages through service families with one ServicesFragment per family, titled with the family name
 * in the current language. Each fragment receives its family's services and a booking flag through
 * its argument Bundle, under the keys services and Book. The fragment and title lists stay
 * index-aligned. changeFamilies replaces every page with new fragment instances, so the pager
 * rebuilds them.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantevex.yassir_rider_business.Fragments.ServicesFragment;
import com.lantevex.yassir_rider_business.Interfaces.SelectService;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.Models.ServiceFamily;
import com.lantevex.yassir_rider_business.Models.StaticObjects;

import java.util.ArrayList;
import java.util.List;

public class ServiceFamilyPager extends FragmentStatePagerAdapter {
    private final List<ServicesFragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private ArrayList<ServiceFamily> serviceFamilies;
    private SelectService selectService;

    public ServiceFamilyPager(FragmentManager fm, int behavior, ArrayList<ServiceFamily> serviceFamilies, SelectService selectService) {
        super(fm, behavior);
        this.serviceFamilies = serviceFamilies;
        this.selectService = selectService;
        for (ServiceFamily sf : serviceFamilies) {
            // Pages built by the constructor always carry a booking flag of false.
            addFragment(new ServicesFragment(this.selectService), sf.getName().get(StaticObjects.getLng()), sf.getServices(), false);
        }
        notifyDataSetChanged();
    }

    public List<ServicesFragment> getmFragmentList() {
        return mFragmentList;
    }

    public void changeFamilies(ArrayList<ServiceFamily> families, boolean isBooking) {
        mFragmentList.clear();
        mFragmentTitleList.clear();
        // serviceFamilies is cleared before it is refilled, so passing that same list as families
        // leaves both it and the pager empty.
        serviceFamilies.clear();
        this.serviceFamilies.addAll(families);
        for (ServiceFamily sf : families) {
            addFragment(new ServicesFragment(selectService), sf.getName().get(StaticObjects.getLng()), sf.getServices(), isBooking);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(ServicesFragment fragment, String title, ArrayList<Service> services, boolean isBooking) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("services", services);
        bundle.putBoolean("Book", isBooking);
        // The services list is stored through serialization, so its Service elements must be
        // Serializable when the Bundle is saved.
        fragment.setArguments(bundle);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps its index. One dropped by changeFamilies gets
        // POSITION_NONE, which tells the pager to destroy it and fetch the new page.
        return mFragmentList.contains(object) ? mFragmentList.indexOf(object) : POSITION_NONE;
    }
}
