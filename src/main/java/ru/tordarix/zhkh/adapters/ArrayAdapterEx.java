package ru.tordarix.zhkh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

/**
 * Array adapter that inflates one of two row layouts, firstResource while the flag is set and
 * resource otherwise, and fills one TextView per row with the item's text.
 */
public class ArrayAdapterEx<T> extends ArrayAdapter<T> {

    // The context where the View associated with this Adapter is running
    private final Context mContext;

    // The resource indicating what views to inflate while the first resource is selected
    private final int mFirstResource;

    // The resource indicating what views to inflate to display the content of this
    // array adapter.
    private final int mResource;

    // The field id of the TextView to populate in the row view
    private int mFieldId = 0;

    private final LayoutInflater mInflater;

    /**
     * Starts true, so rows use firstResource until setFirstResource(false) is called. It is
     * volatile, so a write from another thread is seen by getView.
     */
    private volatile boolean mIsFirstResourse = true;

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     */
    public ArrayAdapterEx(Context context, int firstResource,@LayoutRes int resource, @IdRes int textViewResourceId, List<T> objects) {
        // The base class gets firstResource as its layout. Drop-down views still come from the
        // base class, which inflates that layout unless setDropDownViewResource changes it.
        super(context, firstResource, textViewResourceId, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFirstResource = firstResource;
        mResource = resource;
        mFieldId = textViewResourceId;
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     */
    public ArrayAdapterEx(Context context, int firstResource, @LayoutRes int resource) {
        // A textViewResourceId of 0 means the whole row layout must itself be a TextView.
        this(context, firstResource, resource, 0, new ArrayList<>());
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a layout to use when
     *                 instantiating views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     */
    public ArrayAdapterEx(Context context,int firstResource, @LayoutRes int resource, @IdRes int textViewResourceId) {
        this(context, firstResource, resource, textViewResourceId, new ArrayList<>());
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     */
    public ArrayAdapterEx(Context context, int firstResource,@LayoutRes int resource, @NonNull T[] objects) {
        // Arrays.asList gives a fixed-size list, so add, remove and clear on this adapter throw
        // UnsupportedOperationException.
        this(context, firstResource, resource, 0, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     * @param objects  The objects to represent in the ListView.
     */
    public ArrayAdapterEx(Context context,int firstResource, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull T[] objects) {
        this(context, firstResource, resource, textViewResourceId, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     */
    public ArrayAdapterEx(Context context, int firstResource, @LayoutRes int resource, @NonNull List<T> objects) {
        this(context, firstResource, resource, 0, objects);
    }

    /**
     * This only picks the layout for rows that get inflated. A convertView passed in is bound as
     * it is, whichever layout it came from.
     */
    public void setFirstResource(boolean firstResource) {
        mIsFirstResourse = firstResource;
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createViewFromResource(mInflater, position, convertView, parent, mIsFirstResourse ? mFirstResource : mResource);
    }

    private @NonNull
    View createViewFromResource(@NonNull LayoutInflater inflater, int position, View convertView,
                                @NonNull ViewGroup parent, int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // A failed cast is logged and rethrown as IllegalStateException. The missing-id
            // RuntimeException below is not a ClassCastException, so it passes through unchanged.
            if (mFieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = view.findViewById(mFieldId);

                if (text == null) {
                    throw new RuntimeException("Failed to find view with ID "
                            + mContext.getResources().getResourceName(mFieldId)
                            + " in item layout");
                }
            }
        } catch (ClassCastException e) {
            VdgbLogger.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // A CharSequence is set as it is, so its spans are kept. Other items use toString(), and a
        // null item shows as an empty string.
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item != null ? item.toString() : "");
        }

        return view;
    }
}
