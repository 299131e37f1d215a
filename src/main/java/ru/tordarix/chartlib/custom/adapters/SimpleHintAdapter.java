/*
 * Adapts a chart adapter and one selected value index to a RecyclerView adapter. RecyclerView's
 * own bind and count calls are forwarded to abstract overloads that also receive both stored
 * values, so subclasses build hint rows from chart data and still supply onCreateViewHolder
 * themselves.
 */
package ru.tordarix.chartlib.custom.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.tordarix.chartlib.base.ChartAdapter;

/**
 * Base class for simplified {@link RecyclerView.Adapter} usage inside an {@link HintHandler}.
 * </p> *
 * @see SimpleHintViewFabric
 * </p> *
 * @param <VH> viewHolder for recycler view.
 */
public abstract class SimpleHintAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ChartAdapter mChartAdapter;
    private int mSelectedValueIndex;

    /**
     * The selected index is fixed here, so showing hints for another value needs a new adapter
     * instance.
     */
    public SimpleHintAdapter(ChartAdapter chartAdapter, int selectedValueIndex) {
        mChartAdapter = chartAdapter;
        mSelectedValueIndex = selectedValueIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, mChartAdapter, mSelectedValueIndex, position);
    }

    @Override
    public int getItemCount() {
        return getItemCount(mChartAdapter, mSelectedValueIndex);
    }

    public abstract void onBindViewHolder(@NonNull VH holder,
                                          ChartAdapter chartAdapter,
                                          int selectedValueIndex,
                                          int position);

    public abstract int getItemCount(ChartAdapter chartAdapter, int selectedValueIndex);
}
