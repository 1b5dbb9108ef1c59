/*
 * Lists the services of one family as selectable cards inside a ServicesFragment and routes each
 * selection to the fragment's SelectService handler. The card at the selected index gets the light
 * background tint and the others the dark one. Each selection, including the first one made in the
 * constructor, picks the service's current service type through Utils.indexServiceType. It then
 * chooses among four handler calls by that type's price and by the number of types. Each card also
 * gets an icon decoded from saved base64 data and a horizontal row of sub-icons.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantevex.yassir_rider_business.Fragments.ServicesFragment;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.CarTypeViewHolder> {
    private ArrayList<Service> services = new ArrayList<>();
    /**
     * Index of the highlighted card; it starts at 0 and changes only through setSelected.
     */
    private int selected = 0;
    /**
     * Chooses between deleteDate and addDate for services priced below zero, and between two
     * booking labels in the price text.
     */
    private boolean isBooking = false;
    private ServicesFragment context;

    public CarTypeAdapter(ArrayList<Service> services, ServicesFragment context, boolean isBooking) {
        this.services = services;
        this.context = context;
        this.isBooking = isBooking;
        // The handler is called during construction, so the list must hold at least one service.
        setSelected(0);
    }

    /**
     * Highlights the card at position, then calls exactly one handler method with the service, its
     * position and its current type index. A negative price goes to deleteDate when booking and to
     * addDate otherwise. A price of zero or more goes to continueProcess when there are several
     * types or a single type flagged showUnique, and to requestTrip for a single unflagged type.
     * For example, a service with two types priced 10 and 12 goes to continueProcess. A price of
     * exactly 0 takes the non-negative branch here, while onBindViewHolder labels it with the
     * booking text.
     */
    public void setSelected(int position) {
        selected = position;
        // Redraws every card before the handler runs, so the new highlight shows and the old one
        // is cleared.
        notifyDataSetChanged();
        if (services.get(position).getServiceTypes().get(Utils.indexServiceType(services.get(position))).getPrice() < 0) {
            if (isBooking) {
                context.getSelectService().deleteDate(services.get(position), position, Utils.indexServiceType(services.get(position)));
            } else {
                context.getSelectService().addDate(services.get(position), position, Utils.indexServiceType(services.get(position)));
            }
        } else {
            if (services.get(position).getServiceTypes().size() > 1 || (services.get(position).getServiceTypes().size() == 1 && services.get(position).getServiceTypes().get(0).getShowUnique())) {
                context.getSelectService().continueProcess(services.get(position), position, Utils.indexServiceType(services.get(position)));
            } else {
                context.getSelectService().requestTrip(services.get(position), position, Utils.indexServiceType(services.get(position)));
            }
        }
    }

    @Override
    public CarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.getContext()).inflate(R.layout.cartype_item, parent, false);
        return new CarTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarTypeViewHolder holder, int position) {
        Service service = services.get(position);
        if (position == selected) {
            holder.holder.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background)));
        } else {
            holder.holder.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.backgroundDark)));
        }
        String lng = StaticObjects.getLng();
        // Name and description are maps keyed by the language code from StaticObjects.getLng.
        holder.title.setText(service.getName().get(lng));
        holder.desc.setText(service.getDescription().get(lng));
        // A positive price is shown with the user's currency, or left blank when the user hides
        // prices, on no background. A zero or negative price shows a booking status string on the
        // no_trip_selector background.
        if (service.getServiceTypes().get(Utils.indexServiceType(service)).getPrice() > 0) {
            if (StaticObjects.getUser().isShowPrice()) {
                holder.price.setText(service.getServiceTypes().get(Utils.indexServiceType(service)).getPrice() + " " + StaticObjects.getUser().getCurrency());
            } else {
                holder.price.setText("");
            }
            holder.price.setBackgroundResource(0);
        } else {
            if (isBooking) {
                holder.price.setText(R.string.course_type_imm);
            } else {
                holder.price.setText(R.string.need_reservation);
            }
            holder.price.setBackgroundResource(R.drawable.no_trip_selector);
        }
        // The position is the one captured at bind time, and tapping the already selected card
        // runs its handler again.
        holder.itemView.setOnClickListener(v -> {
            setSelected(position);
        });
        try {
            // Icons come from saved data "icons": a services_icons array of {_id, logo}. The logo
            // is base64, possibly behind a png or jpeg data-URI prefix that is stripped first. The
            // first entry matching the service id wins. The row's previous icon is cleared first,
            // so with no match or any failure, which is only logged, the icon stays empty.
            Glide.with(context).clear(holder.icon);
            // The result of getSavedData is turned back into text and parsed again on every bind.
            JSONObject object = new JSONObject(StaticObjects.getSavedData("icons", context.getContext()).toString());
            for (int i = 0; i < object.getJSONArray("services_icons").length(); i++) {
                if (service != null && object.getJSONArray("services_icons").getJSONObject(i).getString("_id").equals(service.getId())) {
                    byte[] imageBytes = Base64.decode(object.getJSONArray("services_icons").getJSONObject(i).getString("logo").replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                    Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    Glide
                            .with(context)
                            .load(decodedImage)
                            .centerCrop()
                            .fitCenter()
                            .into(holder.icon);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new sub-icon adapter and layout manager are built on every bind, so a recycled row
        // never keeps the previous service's sub-icons.
        SubIconAdapter adapter = new SubIconAdapter(service.getSubIcons(), context.getContext());
        holder.subIconsRV.setLayoutManager(new LinearLayoutManager(context.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.subIconsRV.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Holds the views of one service card; holder is the card layout whose background tint marks
     * the selection.
     */
    class CarTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView desc;
        public TextView price;
        public ImageView icon;
        public RecyclerView subIconsRV;
        public ConstraintLayout holder;

        public CarTypeViewHolder(View view) {
            super(view);
            this.subIconsRV = view.findViewById(R.id.sub_icons);
            this.holder = view.findViewById(R.id.holder_card);
            this.title = view.findViewById(R.id.cartype_title);
            this.desc = view.findViewById(R.id.cartype_desc);
            this.price = view.findViewById(R.id.cartype_price);
            this.icon = view.findViewById(R.id.cartype_icon);
        }
    }
}
