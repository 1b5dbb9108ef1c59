/*
 * Shows one service: its name and description in the current language, an optional price, its
 * sub-icons, its logo and a list of its service types. The logo is looked up by service id in the
 * cached "icons" data and decoded from base64. change takes the index of a chosen type, reports it
 * to the parent CarTypesFragment and relabels the price.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantevex.yassir_rider_business.Adapter.ServiceTypeAdapter;
import com.lantevex.yassir_rider_business.Adapter.SubIconAdapter;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.Utils;
import com.lantevex.yassir_rider_business.databinding.FragmentServiceTypesBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTypesFragment extends Fragment {

    private FragmentServiceTypesBinding fragmentServiceTypesBinding;
    private Service service;
    /**
     * position is this page's index read from the arguments. It is passed to the parent's date
     * calls, unlike the type index that change receives.
     */
    private int position = 0;
    private boolean isBooking = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentServiceTypesBinding = FragmentServiceTypesBinding.inflate(inflater, container, false);
        service = (Service) getArguments().getSerializable("service");
        isBooking = getArguments().getBoolean("Book", false);
        position = getArguments().getInt("position", 0);
        String language = StaticObjects.getLng();
        fragmentServiceTypesBinding.cartypeTitle.setText(service.getName().get(language));
        fragmentServiceTypesBinding.cartypeDesc.setText(service.getDescription().get(language));
        // The first price shown is for the type at Utils.indexServiceType(service), and only if
        // the user may see prices; otherwise the label is blank.
        if (StaticObjects.getUser().isShowPrice())
        fragmentServiceTypesBinding.cartypePrice.setText(String.valueOf(service.getServiceTypes().get(Utils.indexServiceType(service)).getPrice()) + " " + StaticObjects.getUser().getCurrency());
        else
            fragmentServiceTypesBinding.cartypePrice.setText("");
        SubIconAdapter subIconAdapter = new SubIconAdapter(service.getSubIcons(), getContext());
        fragmentServiceTypesBinding.subIcons.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fragmentServiceTypesBinding.subIcons.setAdapter(subIconAdapter);
        subIconAdapter.notifyDataSetChanged();
        try {
            // The first entry in services_icons whose _id equals the service id is used. Its
            // data-URI prefix, png or jpeg, is stripped before base64 decoding.
            JSONObject jsonObject = new JSONObject(StaticObjects.getSavedData("icons", getContext()).toString());
            for (int j = 0; j < jsonObject.getJSONArray("services_icons").length(); j++) {
                JSONObject json = jsonObject.getJSONArray("services_icons").getJSONObject(j);
                if (json.getString("_id").equals(service.getId())) {
                    String img = json.getString("logo").replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "");
                    byte[] imageBytes = Base64.decode(img, Base64.DEFAULT);
                    Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    Glide.with(this).load(decodedImage).centerCrop().fitCenter().into(fragmentServiceTypesBinding.cartypeIcon);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceTypeAdapter serviceTypeAdapter = new ServiceTypeAdapter(service, this);
        fragmentServiceTypesBinding.servicetypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragmentServiceTypesBinding.servicetypeList.setAdapter(serviceTypeAdapter);
        serviceTypeAdapter.notifyDataSetChanged();
        return fragmentServiceTypesBinding.getRoot();
    }

    /**
     * This method needs a parent that is a CarTypesFragment, or the cast fails. A positive price
     * selects the type at once. A price of zero or less adds a date step through addDate, or
     * removes it through deleteDate when booking. For example, a 0-priced type chosen outside
     * booking shows need_reservation and calls addDate(service, this.position, position).
     */
    public void change(int position) {
        if (service.getServiceTypes().get(position).getPrice() > 0) {
            ((CarTypesFragment) getParentFragment()).changeServiceType(position);
            if (StaticObjects.getUser().isShowPrice())
            fragmentServiceTypesBinding.cartypePrice.setText(String.valueOf(service.getServiceTypes().get(position).getPrice()) + " " + StaticObjects.getUser().getCurrency());
            else
                fragmentServiceTypesBinding.cartypePrice.setText("");
            // Clears the highlight that the zero-price branch puts on the price label.
            fragmentServiceTypesBinding.cartypePrice.setBackgroundResource(0);
        } else {
            if (isBooking) {
                fragmentServiceTypesBinding.cartypePrice.setText(R.string.course_type_imm);
                ((CarTypesFragment) getParentFragment()).deleteDate(service, this.position, position);
            } else {
                fragmentServiceTypesBinding.cartypePrice.setText(R.string.need_reservation);
                ((CarTypesFragment) getParentFragment()).addDate(service, this.position, position);
            }
            fragmentServiceTypesBinding.cartypePrice.setBackgroundResource(R.drawable.no_trip_selector);
        }
    }

}
