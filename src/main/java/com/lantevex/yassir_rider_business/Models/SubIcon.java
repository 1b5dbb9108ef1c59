/*
 * Holds one small icon glyph: a name, a value, a fill color, an SVG path and its viewBox, plus an
 * enabled flag. arrayFromJSON takes a top-level JSON array and passes each element as text to
 * fromJSON, and toSVG turns one parsed icon into markup.
 */
package com.lantevex.yassir_rider_business.Models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubIcon {
    private String name;
    private String value;
    private String color;
    private String path;
    private String viewBox;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getViewBox() {
        return viewBox;
    }

    public void setViewBox(String viewBox) {
        this.viewBox = viewBox;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SubIcon() {

    }

    public SubIcon(String name, String value, String color, String path, String viewBox, boolean enabled) {
        this.name = name;
        this.value = value;
        this.color = color;
        this.path = path;
        this.viewBox = viewBox;
        this.enabled = enabled;
    }

    public static SubIcon fromJSON(String JSON) {

        // Keys are read in the order icon, value, color, glyph_path, viewbox, enabled. At the
        // first missing or mistyped key the rest keep their defaults (null strings, enabled
        // false), and the icon is still returned.
        SubIcon icon = new SubIcon();
        try {
            JSONObject object = new JSONObject(JSON);
            icon.setName(object.getString("icon"));
            icon.setValue(object.getString("value"));
            icon.setColor(object.getString("color"));
            icon.setPath(object.getString("glyph_path"));
            icon.setViewBox(object.getString("viewbox"));
            icon.setEnabled(object.getBoolean("enabled"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static ArrayList<SubIcon> arrayFromJSON(String JSON) {
        ArrayList<SubIcon> icons = new ArrayList<SubIcon>();
        try {
            JSONArray array = new JSONArray(JSON);


            for (int i = 0; i < array.length(); i++) {
                // Every element yields an entry, even a partly filled one; only text that is not a
                // JSON array gives an empty list.
                icons.add(SubIcon.fromJSON(array.get(i).toString()));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icons;
    }

    /**
     * Draws a 12 by 12 svg whose single path is filled with color. Fields are joined in as they
     * are, so a null one appears as the text null.
     */
    public String toSVG() {
        return "<svg height=\"12\" width=\"12\" viewBox=\"" + viewBox + "\">  \n" +
                " <path fill=\"" + color + "\" d=\"" + path + "\"/>" + "\n" +
                "</svg>" + "\n";
    }
}
