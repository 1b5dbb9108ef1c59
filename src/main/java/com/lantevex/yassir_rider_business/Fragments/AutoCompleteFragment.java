/*
 * Runs a place search with a pickup field and a destination field. It reads isDestination, start
 * and dest from its arguments, fills the fields and shows the recent places saved under "places".
 * Typing three or more characters into either field clears the list and starts
 * GetPlacesAutoComplete, and ResultSearch shows a result list. Tapping an entry saves it at the
 * front of the recent list and starts GetPlaceByID. GetPlaceDetails then hands the place and the
 * field flag to the host activity, which must implement AutoCompleteResult. Both tasks get the
 * fragment found under the tag "Search", so it must be added with that tag.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Adapter.AutoCompleteAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.GetPlaceByID;
import com.lantevex.yassir_rider_business.AsyncTasks.GetPlacesAutoComplete;
import com.lantevex.yassir_rider_business.Interfaces.AutoCompleteResult;
import com.lantevex.yassir_rider_business.Interfaces.AutoCompleteSearchResult;
import com.lantevex.yassir_rider_business.Interfaces.PlaceDetails;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.databinding.FragmentAutoCompleteBinding;

import java.util.ArrayList;

public class AutoCompleteFragment extends Fragment implements AutoCompleteSearchResult, PlaceDetails, AdapterView.OnItemClickListener {

    private FragmentAutoCompleteBinding fragmentAutoCompleteBinding;

    /**
     * Which field the next chosen place belongs to; first from the arguments, then set by
     * whichever field's text last changed.
     */
    private boolean isDestinaion;
    private String start = "", dest = "";

    private GetPlaceByID getPlaceByID;
    private AutoCompleteAdapter adapter;
    private InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentAutoCompleteBinding = FragmentAutoCompleteBinding.inflate(inflater, container, false);
        fragmentAutoCompleteBinding.getRoot().bringToFront();

        // The arguments must hold all three keys, and start and dest must not be null because
        // length() is called on them; an empty string means no prefill.
        isDestinaion = getArguments().getBoolean("isDestination");
        start = getArguments().getString("start");
        dest = getArguments().getString("dest");

        fragmentAutoCompleteBinding.listitems.setClickable(true);

        if(start.length() > 0){
            fragmentAutoCompleteBinding.searchPickup.setText(start);
            fragmentAutoCompleteBinding.pickupClear.setVisibility(View.VISIBLE);
        }

        if(dest.length() > 0){
            fragmentAutoCompleteBinding.searchDestination.setText(dest);
            fragmentAutoCompleteBinding.destClear.setVisibility(View.VISIBLE);
        }


        /*start predictive adapter*/
        ArrayList<MyPlace> places = new ArrayList<>();
        // Falls back to an empty list when nothing has been saved yet, for example on first use.
        ArrayList<MyPlace> savedPlaces = (ArrayList<MyPlace>) StaticObjects.getSavedData("places", getContext());
        if(savedPlaces != null) places.addAll(savedPlaces);

        adapter = new AutoCompleteAdapter(getActivity().getApplication(), places);

        fragmentAutoCompleteBinding.listitems.setAdapter(adapter);

        if(isDestinaion) {
            fragmentAutoCompleteBinding.searchDestination.requestFocus();
            // Selecting the prefilled text lets the first keystroke replace it.
            if(dest.length() > 0) fragmentAutoCompleteBinding.searchDestination.selectAll();
        }
        else {
            fragmentAutoCompleteBinding.searchPickup.requestFocus();
            if(start.length() > 0) fragmentAutoCompleteBinding.searchPickup.selectAll();
        }

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the back button
        // and item taps do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        fragmentAutoCompleteBinding.backAutoComplete.setOnClickListener(view -> {
                // Leaves as the back key does: the activity removes this fragment, shows
                // content_frame again and turns map taps back on.
                getActivity().onBackPressed();
                imm.hideSoftInputFromWindow(fragmentAutoCompleteBinding.getRoot().getWindowToken(), 0);
        });

        fragmentAutoCompleteBinding.destClear.setOnClickListener(view -> {
            fragmentAutoCompleteBinding.searchDestination.setText("");
            fragmentAutoCompleteBinding.destClear.setVisibility(View.INVISIBLE);
        });

        fragmentAutoCompleteBinding.pickupClear.setOnClickListener(view -> {
            fragmentAutoCompleteBinding.searchPickup.setText("");
            fragmentAutoCompleteBinding.pickupClear.setVisibility(View.INVISIBLE);
        });

        fragmentAutoCompleteBinding.searchPickup.setOnClickListener(view -> {
            // The clear button is visible only while the field still holds its untouched prefill,
            // since any edit hides it.
            if(fragmentAutoCompleteBinding.pickupClear.getVisibility() == View.VISIBLE) fragmentAutoCompleteBinding.searchPickup.selectAll();
        });

        fragmentAutoCompleteBinding.searchDestination.setOnClickListener(view -> {
            if(fragmentAutoCompleteBinding.destClear.getVisibility() == View.VISIBLE) fragmentAutoCompleteBinding.searchDestination.selectAll();
        });

        // Added after the prefill setText, so the prefill does not hide the clear button.
        fragmentAutoCompleteBinding.searchPickup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragmentAutoCompleteBinding.pickupClear.getVisibility() == View.VISIBLE) fragmentAutoCompleteBinding.pickupClear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit here makes the next chosen place a pickup.
                isDestinaion = false;
                // Emptied on every change, so recent places and older suggestions vanish as soon
                // as the user types.
                adapter.replace(new ArrayList<>());
                adapter.notifyDataSetChanged();

                // Needs three characters: "Al" sends nothing, "Alg" starts a search; each change
                // from there on starts its own task.
                if(s.length() >= 3) new GetPlacesAutoComplete(getContext(), (AutoCompleteFragment) getFragmentManager().findFragmentByTag("Search")).execute(fragmentAutoCompleteBinding.searchPickup.getText().toString());
            }
        });

        fragmentAutoCompleteBinding.searchDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragmentAutoCompleteBinding.destClear.getVisibility() == View.VISIBLE) fragmentAutoCompleteBinding.destClear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An edit here makes the next chosen place a destination.
                isDestinaion = true;
                adapter.replace(new ArrayList<>());
                adapter.notifyDataSetChanged();

                if(s.length() >= 3) new GetPlacesAutoComplete(getContext(), (AutoCompleteFragment) getFragmentManager().findFragmentByTag("Search")).execute(fragmentAutoCompleteBinding.searchDestination.getText().toString());
            }
        });

        fragmentAutoCompleteBinding.listitems.setOnItemClickListener(this);

        return fragmentAutoCompleteBinding.getRoot();
    }

    @Override
    public void ResultSearch(ArrayList<MyPlace> result) {
        // The new results replace the list rather than being added to it.
        adapter.replace(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetPlaceDetails(MyPlace place) {
        // A search left before the details arrive has no host to take them.
        if (getActivity() != null)
            ((AutoCompleteResult) getActivity()).AutoCompleteResult(place, isDestinaion);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's items are MyPlace objects, saved entries and search results alike.
        MyPlace place = (MyPlace) adapter.getItem(position);

        /*---------save place-------*/
        ArrayList<MyPlace> places = (ArrayList<MyPlace>) StaticObjects.getSavedData("places", getContext());
        if(places == null) places = new ArrayList<>();

        // Newest first; with five saved places the new one makes six and index 5, the oldest, is
        // dropped. Picking the same place again stores it twice.
        places.add(0, place);
        if(places.size() == 6) places.remove(5);

        // Saved before the details request, so the recent list changes even if that lookup fails.
        StaticObjects.saveData(places, "places", getContext());

        getPlaceByID = new GetPlaceByID(getContext(), (AutoCompleteFragment) getFragmentManager().findFragmentByTag("Search"));
        // The place id is the lookup key; the details come back through GetPlaceDetails.
        getPlaceByID.execute(place.getId());

        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
