/*
 * Shows a searchable list of passengers and hands the chosen one back to the map screen. Two
 * loaders are started with this fragment, which implements GetGuestsList, and guestList appends
 * each batch it receives to both the adapter and allList. Typing in the search box rebuilds
 * showedList from allList and swaps it into the adapter. passageSelect hides the keyboard, passes
 * the passenger to MapsActivity and removes the fragment registered under the tag "Passager".
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Adapter.PassagerAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.GetGroupMembersList;
import com.lantevex.yassir_rider_business.AsyncTasks.GetGuests;
import com.lantevex.yassir_rider_business.Interfaces.GetGuestsList;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.FragmentPassagerBinding;

import java.util.ArrayList;

public class PassagerFragment extends Fragment implements GetGuestsList {
    private FragmentPassagerBinding fragmentPassagerBinding;
    private PassagerAdapter passagerAdapter;
    private RecyclerView passagerList;
    private RelativeLayout newInvite;
    private LinearLayout slogan;
    private EditText search;
    /**
     * allList keeps every passenger received so far and is the source for every search; showedList
     * holds only the current matches.
     */
    private ArrayList<Passager> allList = new ArrayList<>();
    private ArrayList<Passager> showedList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentPassagerBinding = FragmentPassagerBinding.inflate(inflater, container, false);
        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        fragmentPassagerBinding.back.setOnClickListener(view -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            getActivity().onBackPressed();
        });
        // The adapter starts empty and is filled only through guestList.
        passagerAdapter = new PassagerAdapter(PassagerFragment.this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fragmentPassagerBinding.passagerList.setLayoutManager(layoutManager);
        fragmentPassagerBinding.passagerList.setAdapter(passagerAdapter);
        // Both loaders get this fragment, and guestList appends rather than replaces, so the list
        // and allList end up holding the results of both.
        new GetGuests(PassagerFragment.this).execute();
        new GetGroupMembersList(PassagerFragment.this).execute();
        fragmentPassagerBinding.newInv.setOnClickListener(view -> {
            GuestFragment guestFragment = new GuestFragment();
            // The guest screen replaces whatever is in fragment_new_guest and is not added to the
            // back stack.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_new_guest, guestFragment, "Guest").commit();
        });
        fragmentPassagerBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter is rebuilt from allList on every edit. The query is trimmed and
                // lowercased and tested as a substring of "first last": " Ali " becomes "ali",
                // which matches a passenger named "Alia Ben". An empty query matches everyone,
                // because every string contains "".
                showedList.clear();
                for (Passager passager : allList) {
                    String name = passager.getFirstName().toLowerCase() + " " + passager.getLastName().toLowerCase();
                    if (name.toLowerCase().contains(fragmentPassagerBinding.search.getText().toString().trim().toLowerCase())) {
                        showedList.add(passager);
                    }
                }
                passagerAdapter.changeList(showedList);
                passagerAdapter.notifyDataSetChanged();
            }
        });
        return fragmentPassagerBinding.getRoot();
    }

    @Override
    public void guestList(ArrayList<Passager> guests) {
        // The empty-state slogan is swapped for the list only when a batch has entries; an empty
        // batch leaves the visibility unchanged.
        if (guests.size() > 0) {
            fragmentPassagerBinding.slogon.setVisibility(View.GONE);
            fragmentPassagerBinding.passagerList.setVisibility(View.VISIBLE);
        }
        passagerAdapter.addList(guests);
        passagerAdapter.notifyDataSetChanged();
        allList.addAll(guests);
    }

    /**
     * Hides the keyboard, passes the passenger on only if the host is a MapsActivity, then removes
     * this screen by looking it up under the tag "Passager". It must therefore have been added
     * with that tag.
     */
    public void passageSelect(Passager passager) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if (getActivity() instanceof MapsActivity)
            ((MapsActivity) getActivity()).setPassager(passager);
        getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager()
                .findFragmentByTag("Passager")).commit();
    }

}
