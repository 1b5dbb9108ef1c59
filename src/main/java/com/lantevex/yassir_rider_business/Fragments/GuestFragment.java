/*
 * Shows a form for adding a guest passenger, or shows an already chosen guest read-only with a
 * delete button. Adding checks the names and the phone number against the picked country code and
 * then starts CreateNewGuest with this fragment. guestCreatedWithSuccess, the GuestCreated
 * callback, records the returned id, hands the guest to MapsActivity and removes the "Guest" and
 * "Passager" fragments.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.AsyncTasks.CreateNewGuest;
import com.lantevex.yassir_rider_business.Interfaces.GuestCreated;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.PopUpService;
import com.lantevex.yassir_rider_business.databinding.FragmentGuestBinding;

public class GuestFragment extends Fragment implements GuestCreated {

    /**
     * Null means a new guest is being entered; it is set from the arguments or built when the add
     * button is pressed.
     */
    private Passager passager = null;
    private PopUpService service = new PopUpService();

    public GuestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentGuestBinding fragmentGuestBinding = FragmentGuestBinding.inflate(inflater, container, false);
        // The keyboard is hidden before going back, so it does not stay open over the previous
        // screen.
        fragmentGuestBinding.back.setOnClickListener(view -> {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            getActivity().onBackPressed();
        });
        if (getArguments() != null)
            passager = (Passager) getArguments().getSerializable("passager");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // For an existing guest, TYPE_NULL makes the fields read-only. The country picker is
        // hidden because the stored number already carries its code.
        if (passager != null) {
            fragmentGuestBinding.countryCode.setVisibility(View.GONE);
            fragmentGuestBinding.addGuest.setVisibility(View.INVISIBLE);
            fragmentGuestBinding.deleteGuest.setVisibility(View.VISIBLE);
            fragmentGuestBinding.name.setInputType(InputType.TYPE_NULL);
            fragmentGuestBinding.lastname.setInputType(InputType.TYPE_NULL);
            fragmentGuestBinding.number.setInputType(InputType.TYPE_NULL);
            fragmentGuestBinding.name.setText(passager.getFirstName());
            fragmentGuestBinding.lastname.setText(passager.getLastName());
            fragmentGuestBinding.number.setText(passager.getNumber());
        }
        fragmentGuestBinding.addGuest.setOnClickListener(view -> {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Phonenumber.PhoneNumber phone;
            try {
                // Spaces are removed before parsing, so "555 12 34" becomes 5551234. Empty or
                // non-digit text throws, and the form shows the error alert instead.
                phone = new Phonenumber.PhoneNumber()
                        .setCountryCode(fragmentGuestBinding.countryCode.getSelectedCountryCodeAsInt())
                        .setNationalNumber(Long.parseLong(fragmentGuestBinding.number.getText().toString().replace(" ", "")));
            } catch (Exception e) {
                e.printStackTrace();
                service.SHowAlert(getActivity(), getActivity().getString(R.string.error_guest)).show();
                return;
            }
            // Both names must be non-empty and the number must be valid for the chosen country.
            if (fragmentGuestBinding.name.getText().length() > 0 && fragmentGuestBinding.lastname.getText().length() > 0 && phoneUtil.isValidNumber(phone)) {
                CreateNewGuest createNewGuest = new CreateNewGuest(this);
                passager = new Passager();
                passager.setFirstName(fragmentGuestBinding.name.getText().toString());
                passager.setLastName(fragmentGuestBinding.lastname.getText().toString());
                // The number is stored as the picked country's code followed by the typed text.
                passager.setNumber("+" + fragmentGuestBinding.countryCode.getSelectedCountryCodeAsInt() + fragmentGuestBinding.number.getText().toString());
                passager.setRole(getString(R.string.guest));
                createNewGuest.execute(passager);
                // The button is greyed and made unclickable, so a second tap cannot start another
                // creation while one is pending.
                fragmentGuestBinding.addGuest.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(128, 128, 128)));
                fragmentGuestBinding.addGuest.setClickable(false);
            } else {
                service.SHowAlert(getActivity(), getActivity().getString(R.string.error_guest)).show();
            }
        });

        fragmentGuestBinding.deleteGuest.setOnClickListener(view -> {
            if (getActivity() instanceof MapsActivity)
                ((MapsActivity) getActivity()).setPassager(null);
            // Deleting clears the guest on MapsActivity and removes the activity fragment tagged
            // "Details".
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag("Details")).commit();
        });

        return fragmentGuestBinding.getRoot();
    }

    @Override
    public void guestCreatedWithSuccess(String guestId) {
        // The id is stored before the host check, so the passenger object gets it even when the
        // form has already been left.
        passager.setId(guestId);
        // A form left while the guest was being created has no host any more: the guest is not
        // chosen.
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MapsActivity)
            ((MapsActivity) getActivity()).setPassager(passager);
        // Both the "Guest" and "Passager" fragments are removed from the activity once the guest
        // is chosen.
        getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag("Guest")).commit();
        getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag("Passager")).commit();
    }
}
