/*
 * Shows one group member's profile from the serialized "member" argument, filling the name, role,
 * contact, group, flag and date fields. The call button dials the number once CALL_PHONE is
 * granted. The mail button opens a chooser for sending an email to the member's address.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Models.Member;
import com.lantevex.yassir_rider_business.Service.Utils;
import com.lantevex.yassir_rider_business.databinding.UserProfileLayoutBinding;

public class UserFragment extends Fragment {

    private UserProfileLayoutBinding userProfileLayoutBinding;
    private Member member;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userProfileLayoutBinding = UserProfileLayoutBinding.inflate(inflater, container, false);
        member = (Member) getArguments().getSerializable("member");

        userProfileLayoutBinding.call.setOnClickListener((v) -> {
            call(member.getNumber());
        });
        userProfileLayoutBinding.mailling.setOnClickListener((v) -> {
            // The address goes in EXTRA_EMAIL as a one-element array, and the rfc822 type limits
            // the chooser to mail apps.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{member.getMail()});
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        });
        userProfileLayoutBinding.fullName.setText(member.getFullName());
        userProfileLayoutBinding.role.setText(member.getRole());
        userProfileLayoutBinding.number.setText(member.getNumber());
        userProfileLayoutBinding.mail.setText(member.getMail());
        userProfileLayoutBinding.group.setText(member.getGroupe());
        // The three boolean flags are turned into display text by Utils.toString with the context.
        userProfileLayoutBinding.valid.setText(Utils.toString(member.isAutoApproval(), getContext()));
        userProfileLayoutBinding.budgetBypass.setText(Utils.toString(member.isByPassBudget(), getContext()));
        userProfileLayoutBinding.admin.setText(Utils.toString(member.isAdmin(), getContext()));
        // A date is formatted only when the raw value is longer than 9 characters; a 10-character
        // value passes. Shorter values leave the layout's default text.
        if(member.getCreatedAt().length() > 9)
        userProfileLayoutBinding.date.setText(Utils.toString(member.getCreatedAt()));
        if(member.getLastConnection().length() > 9)
            userProfileLayoutBinding.lastConnexion.setText(Utils.toString(member.getLastConnection()));

        return userProfileLayoutBinding.getRoot();


    }

    /**
     * Without CALL_PHONE this only asks for it, with request code 1, and places no call. Nothing
     * in this class dials after the grant, so the user has to tap again.
     */
    void call(String callNumber) {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + callNumber));
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
        } else {
            startActivity(callIntent);
        }

    }
}
