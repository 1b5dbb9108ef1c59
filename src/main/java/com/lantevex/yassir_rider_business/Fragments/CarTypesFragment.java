/*
 * Shows a bottom sheet where the rider picks a service family, a service and a service type for a
 * trip between the two places passed in as arguments. The rider can book the trip for a later date
 * and time, and the choice is then handed to the hosting MapsActivity. The pager's child pages
 * report choices through the SelectService callbacks; each one stores the selection, relabels the
 * single request button and asks for near drivers. A click on that button then acts according to
 * its current label. estimate hides the pager behind the loading view while fares are fetched, and
 * changeFamilies shows it again with the earlier selection restored through lastIndex.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Adapter.ServiceFamilyPager;
import com.lantevex.yassir_rider_business.AsyncTasks.GetDirectionData;
import com.lantevex.yassir_rider_business.AsyncTasks.GetNearDrivers;
import com.lantevex.yassir_rider_business.Interfaces.SelectService;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.Models.ServiceFamily;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.CarTypesFragmentBinding;

import java.util.ArrayList;
import java.util.Calendar;

public class CarTypesFragment extends BottomSheetDialogFragment implements SelectService, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    ServiceFamilyPager viewPagerAdapter;
    private CarTypesFragmentBinding carTypesFragmentBinding;
    /**
     * Index of the family page in the pager; -1 means nothing has loaded yet, which tells
     * changeFamilies to select the first family.
     */
    int serviceFamilySelected = -1;

    /**
     * Position of the chosen service inside its family, or -1 before any choice; while it is -1,
     * estimate sends an empty service id.
     */
    int serviceSelectedPosition = -1;
    Service serviceSelected;
    /**
     * Index into serviceSelected's service types, or -1 before any choice; showDrivers and the
     * trip request index the list with it, so a callback must set it first.
     */
    int serviceTypeSelectedPosition = -1;
    private DatePickerDialog datePickerDialog;
    /**
     * Booked pickup time, or null for a ride now; only onTimeSet sets it and only the delete-date
     * button clears it.
     */
    private Calendar calendar;
    private MyPlace origin, destination;
    /**
     * Service position saved by estimate before the families reload, so changeFamilies can select
     * the same service again.
     */
    int lastIndex = 0;
    /**
     * True while the service type child is open; after a reload, changeFamilies clicks the request
     * button again when this is set.
     */
    private boolean isOnServiceType = false;

    public static CarTypesFragment newInstance() {
        return new CarTypesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        carTypesFragmentBinding = CarTypesFragmentBinding.inflate(inflater, container, false);
        // The price notice is made visible only for users whose prices are not shown.
        if (!StaticObjects.getUser().isShowPrice())
            carTypesFragmentBinding.priceInv.setVisibility(View.VISIBLE);
        // The adapter starts with no pages, which arrive in changeFamilies; this fragment is
        // passed in as the SelectService listener for the pages.
        viewPagerAdapter = new ServiceFamilyPager(getChildFragmentManager(), ServiceFamilyPager.BEHAVIOR_SET_USER_VISIBLE_HINT, new ArrayList<>(), this);
        carTypesFragmentBinding.carTypesPager.setAdapter(viewPagerAdapter);
        carTypesFragmentBinding.carTypesTable.setupWithViewPager(carTypesFragmentBinding.carTypesPager);
        // Both "origin" and "destination" arguments are required, because getArguments is used
        // here without a null check.
        origin = (MyPlace) getArguments().getSerializable("origin");
        destination = (MyPlace) getArguments().getSerializable("destination");
        // The first estimate is for a ride now, and no service is chosen yet, so both ids go out
        // empty.
        estimate(origin, destination, false);
        carTypesFragmentBinding.searchLocation.setText(((MyPlace) getArguments().getSerializable("origin")).getFormattedAddress());
        carTypesFragmentBinding.searchDestination.setText(((MyPlace) getArguments().getSerializable("destination")).getFormattedAddress());

        // The button label chooses the action. "continue" opens the service type child. "trip
        // request" sends the choice to MapsActivity. "add a date" opens the date picker, and
        // "let's go now" clears the booking.
        carTypesFragmentBinding.request.setOnClickListener(v -> {
            if (carTypesFragmentBinding.request.getText().toString().equals(getString(R.string.continu))) {
                ServiceTypesFragment fragment = new ServiceTypesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("service", serviceSelected);
                bundle.putInt("position", serviceSelectedPosition);
                // The child is told whether this is a booking by whether a time is set.
                bundle.putBoolean("Book", calendar != null);
                carTypesFragmentBinding.request.setText(R.string.trip_request);
                fragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(R.id.service_type_fragment, fragment, "Service").commit();
                isOnServiceType = true;
            } else if (carTypesFragmentBinding.request.getText().toString().equals(getString(R.string.trip_request))) {
                Log.e("Here Request", "Family : " + serviceFamilySelected + " Service selected " + serviceSelectedPosition + " service type " + serviceTypeSelectedPosition);
                if (getChildFragmentManager().findFragmentByTag("Service") != null)
                    getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("Service")).commit();
                // The time is 0 for a ride now; the type id uses the index from the latest
                // SelectService callback.
                if (getActivity() instanceof MapsActivity)
                    ((MapsActivity) getActivity()).serviceAndServiceTypeSelect((calendar != null ? calendar.getTimeInMillis() : 0L), serviceSelected.getId(), serviceSelected.getServiceTypes().get(serviceTypeSelectedPosition).getId());
            } else if (carTypesFragmentBinding.request.getText().toString().equals(getString(R.string.add_a_date))) {
                carTypesFragmentBinding.date.performClick();
            } else if (carTypesFragmentBinding.request.getText().toString().equals(getString(R.string.lets_go_now))) {
                carTypesFragmentBinding.deleteDate.performClick();
            }
        });
        // Clearing the date turns the trip back into a ride now and fetches the estimate again
        // without a booking.
        carTypesFragmentBinding.deleteDate.setOnClickListener(v -> {
            carTypesFragmentBinding.deleteDate.setVisibility(View.INVISIBLE);
            calendar = null;
            carTypesFragmentBinding.date.setText(getResources().getString(R.string.add_a_date));
            estimate(origin, destination, false);
        });
        carTypesFragmentBinding.carTypesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching family pages resets the selection to the first service of the new
                // page.
                serviceFamilySelected = position;
                serviceSelectedPosition = 0;
                viewPagerAdapter.getmFragmentList().get(serviceFamilySelected).changeSelected(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        carTypesFragmentBinding.date.setOnClickListener(v -> {
            // The date picker starts on today, and days before today are disabled. The booking
            // time is kept only once a time is set, so a cancelled picker changes nothing.
            Calendar calendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });
        // The origin field asks MapsActivity for place search with false, and the destination
        // field below passes true.
        carTypesFragmentBinding.searchLocation.setOnClickListener(v -> {
            if (getActivity() instanceof MapsActivity) {
                ((MapsActivity) getActivity()).openAutoComplete(false);
            }
        });
        carTypesFragmentBinding.searchDestination.setOnClickListener(v -> {
            if (getActivity() instanceof MapsActivity) {
                ((MapsActivity) getActivity()).openAutoComplete(true);
            }
        });
        return carTypesFragmentBinding.getRoot();
    }

    /**
     * Leaves the service type step, restoring the default tint and the "continue" label.
     */
    public void back() {
        isOnServiceType = false;
        carTypesFragmentBinding.request.setBackgroundTintList(null);
        carTypesFragmentBinding.request.setText(R.string.continu);
    }

    @Override
    public void continueProcess(Service selectedObject, int selectedServicePosition, int selectedServiceTypePosition) {
        // Each SelectService callback stores the choice, relabels the button for the next step and
        // refreshes nearby drivers for that service and type.
        serviceSelected = selectedObject;
        serviceSelectedPosition = selectedServicePosition;
        serviceTypeSelectedPosition = selectedServiceTypePosition;
        carTypesFragmentBinding.request.setBackgroundTintList(null);
        carTypesFragmentBinding.request.setText(R.string.continu);
        showDrivers();
    }

    @Override
    public void requestTrip(Service selectedObject, int selectedServicePosition, int selectedServiceTypePosition) {
        serviceSelected = selectedObject;
        serviceSelectedPosition = selectedServicePosition;
        serviceTypeSelectedPosition = selectedServiceTypePosition;
        carTypesFragmentBinding.request.setBackgroundTintList(null);
        carTypesFragmentBinding.request.setText(R.string.trip_request);
        showDrivers();
    }

    @Override
    public void changeServiceType(int selectedServiceTypePosition) {
        // Only the type changes; the service and its position stay as they were.
        serviceTypeSelectedPosition = selectedServiceTypePosition;
        carTypesFragmentBinding.request.setBackgroundTintList(null);
        carTypesFragmentBinding.request.setText(R.string.trip_request);
        showDrivers();
    }

    @Override
    public void addDate(Service selectedObject, int selectedServicePosition, int selectedServiceTypePosition) {
        serviceSelected = selectedObject;
        serviceSelectedPosition = selectedServicePosition;
        serviceTypeSelectedPosition = selectedServiceTypePosition;
        // Grey tint marks the "add a date" prompt; callbacks that set a request label pass null to
        // restore the default tint.
        carTypesFragmentBinding.request.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(128, 128, 128)));
        carTypesFragmentBinding.request.setText(getResources().getString(R.string.add_a_date));
        showDrivers();
    }

    @Override
    public void deleteDate(Service selectedObject, int selectedServicePosition, int selectedServiceTypePosition) {
        serviceSelected = selectedObject;
        serviceSelectedPosition = selectedServicePosition;
        serviceTypeSelectedPosition = selectedServiceTypePosition;
        carTypesFragmentBinding.request.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(128, 128, 128)));
        carTypesFragmentBinding.request.setText(getResources().getString(R.string.lets_go_now));
        showDrivers();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picked date is not kept here; onTimeSet reads it back from datePickerDialog. The
        // time picker opens at the current hour in 24-hour form.
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Calendar chosen = Calendar.getInstance();
        // Seconds and milliseconds stay those of now. For example, picking today at 14:00 when it
        // is already 15:00 fails the check below.
        chosen.set(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth(), hour, minute);
        // A time already past is not taken: the time picker opens again.
        if (chosen.before(Calendar.getInstance())) {
            new TimePickerDialog(getContext(), this, hour, minute, true).show();
            return;
        }
        // The booking is kept only after a valid time, so cancelling either picker leaves any
        // earlier booking in place.
        calendar = chosen;
        carTypesFragmentBinding.date.setText(getTime(calendar));
        carTypesFragmentBinding.deleteDate.setVisibility(View.VISIBLE);
        estimate(origin, destination, true);
    }

    private String getTime(Calendar calendar) {
        // Calendar months start at 0, hence the +1. Fields are not zero-padded, so 9:05 shows as
        // "9:5".
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.YEAR) + "," + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }

    /**
     * Ends the loading state begun by estimate and refills the pager. The booking flag is passed
     * on so the pages know whether this is a booking.
     */
    public void changeFamilies(ArrayList<ServiceFamily> serviceFamilies) {
        carTypesFragmentBinding.loading.setVisibility(View.INVISIBLE);
        carTypesFragmentBinding.carTypesPager.setVisibility(View.VISIBLE);
        carTypesFragmentBinding.carTypesTable.setVisibility(View.VISIBLE);
        viewPagerAdapter.changeFamilies(serviceFamilies, calendar != null);
        if (serviceFamilySelected == -1) {
            // On first load, the first service of the first family is chosen; this needs at least
            // one family holding at least one service.
            serviceSelected = serviceFamilies.get(0).getServices().get(0);
            serviceFamilySelected = 0;
            serviceSelectedPosition = 0;
            viewPagerAdapter.getmFragmentList().get(serviceFamilySelected).changeSelected(0);
            carTypesFragmentBinding.carTypesPager.setCurrentItem(0);
        } else {
            carTypesFragmentBinding.carTypesPager.setCurrentItem(serviceFamilySelected);
            // On reload, the family and service from before the estimate are restored, so
            // lastIndex must still fit the new service list.
            serviceSelected = serviceFamilies.get(serviceFamilySelected).getServices().get(lastIndex);
            viewPagerAdapter.getmFragmentList().get(serviceFamilySelected).changeSelected(lastIndex);
            serviceSelectedPosition = lastIndex;
            // If the service type child was open, estimate removed it; clicking the button again
            // acts on whatever label it now has.
            if (isOnServiceType)
                carTypesFragmentBinding.request.performClick();
        }
    }

    public void estimate(MyPlace origin, MyPlace destination, boolean isBooking) {
        // The service type child is dropped, since its data is about to be replaced.
        if (getChildFragmentManager().findFragmentByTag("Service") != null)
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("Service")).commit();
        if (serviceSelectedPosition >= 0)
            lastIndex = serviceSelectedPosition;
        carTypesFragmentBinding.loading.setVisibility(View.VISIBLE);
        carTypesFragmentBinding.carTypesPager.setVisibility(View.INVISIBLE);
        carTypesFragmentBinding.carTypesTable.setVisibility(View.INVISIBLE);
        // The booking flag needs calendar to be set. The service and type ids fall back to empty
        // strings until a choice exists.
        new GetDirectionData(getActivity(), this).execute(origin, destination, isBooking, isBooking ? calendar.getTimeInMillis() : 0L, serviceSelectedPosition > -1 ? serviceSelected.getId() : "", (serviceTypeSelectedPosition > -1 ? serviceSelected.getServiceTypes().get(serviceTypeSelectedPosition).getId() : ""));
    }

    public void showDrivers() {
        // Needs serviceSelected and a type index of 0 or more; the booking flag and time come from
        // calendar, with 0 for a ride now.
        new GetNearDrivers(getActivity(), getActivity(), serviceSelected.getIcode()).execute(origin, destination, calendar != null, calendar != null ? calendar.getTimeInMillis() : 0L, serviceSelected.getId(), serviceSelected.getServiceTypes().get(serviceTypeSelectedPosition).getId());
    }
}
