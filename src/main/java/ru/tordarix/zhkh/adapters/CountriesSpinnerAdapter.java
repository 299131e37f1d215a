/*
 * Spinner adapter that shows one flag image per row. It takes its row count and images from an int
 * array of drawable resource ids rather than from ArrayAdapter's own item list, and it uses the
 * same layout for the selected view and the drop-down rows.
 */
package ru.tordarix.zhkh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.tordarix.zhkh.R;

public class CountriesSpinnerAdapter extends ArrayAdapter<String> {

    public CountriesSpinnerAdapter(Context context, int[] flags) {
        super(context, R.layout.countries_spinner_item_layout_resource);
        this.mContext = context;
        this.flagImages = flags;
    }

    Context mContext;
    int[] flagImages;

    @Override
    public int getCount() {
        // The row count equals the length of the flag array; the superclass item list is never
        // filled.
        return flagImages.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;

        // A new row stores its ViewHolder as its tag and a recycled row gets the holder back from
        // the tag, so the flag ImageView is looked up only once per inflated row.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.countries_spinner_item_layout_resource, parent, false);
            holder = new ViewHolder();
            holder.mFlag = row.findViewById(R.id.country_img);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.mFlag.setImageResource(flagImages[position]);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    private static class ViewHolder {
        ImageView mFlag;
    }
}
