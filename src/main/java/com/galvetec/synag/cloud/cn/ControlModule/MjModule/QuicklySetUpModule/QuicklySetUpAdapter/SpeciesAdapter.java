/*
 * Feeds a grid with one cell per entry of two parallel resource-id arrays, an image and a string.
 * Each cell is inflated once and then recycled through a holder kept in the view's tag.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class SpeciesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Parallel to names. Index i of both arrays describes the same cell, so names must be at least
     * as long as images.
     */
    private int[] images;
    private int[] names;

    public SpeciesAdapter(Context context, int[] images, int[] names) {
        this.images = images;
        this.names = names;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from images alone, so a shorter names array would throw in getView.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeciesViewHolder viewHolder;
        // A null convertView means there is no recycled cell yet. A reused cell already carries
        // its holder in its tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.species_grid_item, parent, false);
            viewHolder = new SpeciesViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpeciesViewHolder) convertView.getTag();
        }
        viewHolder.species_image.setImageResource(images[position]);
        viewHolder.species_editText.setText(names[position]);
        return convertView;
    }

    /**
     * Caches the two child views of one grid cell. It is created once per inflated cell.
     */
    static class SpeciesViewHolder {
        ImageView species_image;
        TextView species_editText;

        public SpeciesViewHolder(View view) {
            species_image = view.findViewById(R.id.preinstall_image);
            species_editText = view.findViewById(R.id.preinstall_editText);
        }
    }
}
