/*
 * Turns each Item of the list into a grid tile: getView reuses the tile the grid hands back or
 * inflates the layout, then writes the Item's title into item_text and its bitmap into item_image.
 */
package com.cv.sawan.tvukraine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// Shows each Item of the grid in the given layout, its logo above its title
public class CustomGridViewAdapter extends ArrayAdapter<Item> {

    int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        // ArrayAdapter keeps this list, so getCount and getItem read it directly.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflate a new tile only when the grid has none to reuse
        if (row == null) {
            // attachToRoot is false because the grid adds the tile itself; parent only supplies
            // the layout params.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        Item item = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        return row;
    }
}
