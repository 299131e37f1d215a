package ru.tordarix.chartlib.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.tordarix.chartlib.R;
import ru.tordarix.chartlib.base.ChartAdapter;

/**
 * Base class for simplified view provider for use with {@link SimpleHintHandler}.
 * </p> *
 * This class supports work with headers and footer.
 * Header and footer will be created only if corresponding getter will be override.
 * Example:
 * <pre>
 * <code>
 * public class TooltipHintViewFabric extends SimpleHintViewFabric<TooltipItemViewHolder, TooltipItemViewHolder> {
 *     public TooltipHintViewFabric(Context context, ChartAdapter chartAdapter) {
 *         super(context, chartAdapter);
 *     }
 *      <p>
 *     Override protected H onCreateHeader(@NonNull Context context) {
 *         return null;
 *     }
 *      <p>
 *     Override protected void onBindHeader(TooltipItemViewHolder header, ChartAdapter chartAdapter, int selectedValueIndex) {
 *          // Logic here.
 *     }
 *      <p>
 *     Override protected F onCreateFooter(@NonNull Context context) {
 *         return null;
 *     }
 *      <p>
 *     Override protected void onBindFooter(TooltipItemViewHolder footer, ChartAdapter chartAdapter, int selectedValueIndex) {
 *          // Logic here.
 *     }
 *      <p>
 *     Override protected HintAdapter getHintAdapter(ChartAdapter chartAdapter, int selectedValueIndex) {
 *         return new HintAdapter(chartAdapter, selectedValueIndex);
 *     }
 * }
 * </code>
 * </pre> *
 * @see SimpleHintAdapter
 * @see SimpleHintHandler
 * @see SimpleAdditionalViewHolder
 * @see TooltipItemViewHolder
 */
public abstract class SimpleHintViewFabric<H extends SimpleAdditionalViewHolder,
        F extends SimpleAdditionalViewHolder> {
    private Context mContext;

    private ChartAdapter mChartAdapter;

    private RecyclerView mHint;

    private H mHeader;
    private F mFooter;

    private View mMainView;
    private ViewGroup mContainer;

    public SimpleHintViewFabric(@NonNull Context context, @NonNull ChartAdapter chartAdapter) {
        mChartAdapter = chartAdapter;
        mContext = context;
    }

    /**
     * Returns the same inflated root on every call. Header and footer are created once and then
     * only rebound, while the list gets a new adapter each time.
     */
    public View getPreparedHintView(int selectedValueIndex) {
        // The container is inflated on first use, and mMainView is assigned as a side effect, so
        // it stays null before the first call.
        if (mContainer == null) {
            mContainer = getContainerView();
        }

        H header = getHeader(selectedValueIndex);
        F footer = getFooter(selectedValueIndex);
        RecyclerView hintView = getHintView(selectedValueIndex);

        // Clearing first lets the cached header, list and footer be added again without the
        // already-has-a-parent error from addView.
        mContainer.removeAllViews();
        // The order of the addView calls fixes the layout order: header, list, footer.
        if (header != null) {
            mContainer.addView(header.getItemView());
        }
        if (hintView != null) {
            mContainer.addView(hintView);
        }
        if (footer != null) {
            mContainer.addView(footer.getItemView());
        }
        return mMainView;
    }

    protected ViewGroup getContainerView() {
        // Inflated without a parent. Callers receive this root, but the views are added to its
        // inner container.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.view_hint_container, null);
        return mMainView.findViewById(R.id.container);
    }

    protected RecyclerView getHintView(int selectedValueIndex) {
        // The RecyclerView is created once and reused. Replacing its adapter makes it rebind every
        // row for the new index.
        if (mHint == null) {
            mHint = onCreateHintView(mChartAdapter, selectedValueIndex);
        }
        mHint.setAdapter(getHintAdapter(mChartAdapter, selectedValueIndex));
        return mHint;
    }

    private H getHeader(int selectedValueIndex) {
        // A null result means no header, and onCreateHeader is asked again on the next call.
        if (mHeader == null) {
            mHeader = onCreateHeader(mContext);
        }
        if (mHeader != null) {
            onBindHeader(mHeader, mChartAdapter, selectedValueIndex);
        }
        return mHeader;
    }

    private F getFooter(int selectedValueIndex) {
        // Same as the header: a null result means no footer.
        if (mFooter == null) {
            mFooter = onCreateFooter(mContext);
        }
        if (mFooter != null) {
            onBindFooter(mFooter, mChartAdapter, selectedValueIndex);
        }
        return mFooter;
    }

    private RecyclerView onCreateHintView(ChartAdapter chartAdapter, int selectedValueIndex) {
        RecyclerView result = new RecyclerView(mContext);
        // A LinearLayoutManager given only a context lays out vertically and is not reversed.
        result.setLayoutManager(new LinearLayoutManager(mContext));
        return result;
    }

    protected H onCreateHeader(@NonNull Context context) {
        return null;
    }

    protected void onBindHeader(H header, ChartAdapter chartAdapter, int selectedValueIndex) {
    }

    protected F onCreateFooter(@NonNull Context context) {
        return null;
    }

    protected void onBindFooter(F footer, ChartAdapter chartAdapter, int selectedValueIndex) {
    }

    /**
     * Called on every hint request. Return an adapter bound to selectedValueIndex.
     */
    protected abstract SimpleHintAdapter getHintAdapter(ChartAdapter chartAdapter, int selectedValueIndex);
}
