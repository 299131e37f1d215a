/*
 * Lists regions by name in a RecyclerView and passes a tapped row's region to an optional
 * listener. Every constructor argument has a default, so an adapter built without a list shows no
 * rows, and without a listener taps do nothing.
 */
package ru.tordarix.monetapay.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.monetapay.data.OnRegionClickListener
import ru.tordarix.monetapay.data.Region
import ru.tordarix.zhkh.R

class RegionsAdapter(private var context: Context? = null,
                     private var regions: List<Region>? = null,
                     private var listener: OnRegionClickListener? = null,
                     private var textColor: Int = 0
) : RecyclerView.Adapter<RegionsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item, parent, false))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows exist only when regions is non-null, because getItemCount returns 0 otherwise.
        val region = regions?.get(position)
        holder.regionNameText.text = region?.name
        // A textColor of 0 counts as unset and falls back to black, and any other colour value is
        // used as it is.
        holder.regionNameText.setTextColor(
            if (textColor == 0) Color.BLACK else textColor
        )
        holder.rootView.setOnClickListener {
            listener?.onRegionClicked(region)
        }
    }

    /**
     * A null region list counts as empty.
     */
    override fun getItemCount(): Int  = regions?.size ?: 0


    /**
     * Looks up the three views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView: ImageView = itemView.findViewById(R.id.image)
        internal val regionNameText: TextView = itemView.findViewById(R.id.title)
        internal val rootView: LinearLayout = itemView.findViewById(R.id.rootView)
    }
}
