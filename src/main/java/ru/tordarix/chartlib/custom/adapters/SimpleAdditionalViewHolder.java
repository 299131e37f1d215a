/*
 * Holds one view so it can be added to the hint container as a header or footer.
 */
package ru.tordarix.chartlib.custom.adapters;

import android.view.View;

public class SimpleAdditionalViewHolder {
    public View mItemView;

    public SimpleAdditionalViewHolder(View itemView) {
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }
}
