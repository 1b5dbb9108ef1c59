/*
 * Shows a row of sub-icons, each as a value text next to a vector image. The image is drawn by
 * parsing the SVG markup from SubIcon.toSVG with AndroidSVG, rendering it to a Picture and
 * wrapping that in a PictureDrawable.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.lantevex.yassir_rider_business.Models.SubIcon;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;

public class SubIconAdapter extends RecyclerView.Adapter<SubIconAdapter.SubIconViewHolder> {
    private ArrayList<SubIcon> subIcons = new ArrayList<>();
    private Context context;

    public SubIconAdapter(ArrayList<SubIcon> subIcons, Context context) {
        this.subIcons = subIcons;
        this.context = context;
    }

    @Override
    public SubIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent but not attached, which lets RecyclerView add them
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.subicon_layout, parent, false);
        return new SubIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubIconViewHolder holder, int position) {
        SubIcon subIcon = subIcons.get(position);
        holder.value.setText(subIcon.getValue());
        // A parse failure is only logged and leaves the icon with whatever drawable the view
        // already held, which for a recycled row is the previous sub-icon's image.
        try {
            SVG svg = SVG.getFromString(subIcon.toSVG());
            PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
            holder.icon.setImageDrawable(drawable);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return subIcons.size();
    }

    /**
     * Caches the value text and icon image views of one sub-icon row.
     */
    class SubIconViewHolder extends RecyclerView.ViewHolder {
        public TextView value;
        public ImageView icon;

        public SubIconViewHolder(View view) {
            super(view);
            this.value = view.findViewById(R.id.value);
            this.icon = view.findViewById(R.id.icon);
        }
    }
}
