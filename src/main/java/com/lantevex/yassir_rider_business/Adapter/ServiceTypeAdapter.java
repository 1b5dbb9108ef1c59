/*
 * Lets the user pick one service type of a Service from a list of rows, each showing the type's
 * name and a check or an empty circle. The starting choice is the index returned by
 * Utils.indexServiceType. A tap reports the new index to the fragment's change method, then
 * redraws every row so only one check remains.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Fragments.ServiceTypesFragment;
import com.lantevex.yassir_rider_business.Models.Service;
import com.lantevex.yassir_rider_business.Models.ServiceType;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.Utils;

import java.util.ArrayList;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ServiceTypeViewHolder> {
    private ArrayList<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * Index of the checked row; the initial value of 0 is replaced in the constructor.
     */
    private int selected = 0;
    private ServiceTypesFragment context;

    public ServiceTypeAdapter(Service service, ServiceTypesFragment fragment) {
        this.serviceTypes = service.getServiceTypes();
        this.context = fragment;
        // If indexServiceType returns an index past the end of the list, no row shows the check
        // until one is tapped.
        this.selected = Utils.indexServiceType(service);
    }

    @Override
    public ServiceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.getContext()).inflate(R.layout.service_type_button, parent, false);
        return new ServiceTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceTypeViewHolder holder, int position) {
        ServiceType serviceType = serviceTypes.get(position);
        // Type names are maps keyed by the current language code.
        String lng = StaticObjects.getLng();
        holder.title.setText(serviceType.getName().get(lng));
        if (selected == position) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.circle));
        }
        holder.itemView.setOnClickListener(v -> {
            this.selected = position;
            // The fragment is told before the redraw, and position is the index captured when the
            // row was bound.
            context.change(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }

    class ServiceTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public ServiceTypeViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.service_type_text);
            this.icon = view.findViewById(R.id.service_type_case);
        }
    }
}
