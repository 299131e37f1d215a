/*
 * Base RecyclerView adapter that shows a substring-filtered view of a fixed item list. setFilter
 * lowercases the query and starts an AsyncTask that builds the matching list off the main thread.
 * On the main thread the task then swaps that list in, calls afterFilter and redraws. Subclasses
 * supply the text to search and a stable id per item, and can use markString to colour the matched
 * part of a label.
 */
package ru.tordarix.zhkh.adapters;

import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchableAdapter<I, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private List<I> mFullItemList;
    private List<I> mCurrentList;
    @Nullable
    private String mFilter;

    /**
     * The shown list starts empty, and getItemCount returns 0 until the first filter task posts
     * its result; because stable ids are on, getItemId(I) must return a distinct id for each item.
     */
    public SearchableAdapter(List<I> items) {
        mFullItemList = items;
        mCurrentList = new ArrayList<>();
        setFilter(null);
        setHasStableIds(true);
    }

    protected abstract String getSearchableString(I item);

    protected abstract long getItemId(I item);

    @Override
    public long getItemId(int position) {
        return getItemId(mCurrentList.get(position));
    }

    public void setFilter(@Nullable String filterText) {
        if (filterText == null) {
            mFilter = null;
        } else {
            mFilter = filterText.toLowerCase();
        }
        // Each call starts a new task; with the default execute, these tasks run one after
        // another.
        new AsyncFilterer().execute(new Void[0]);
    }

    protected void beforeFilter() {

    }

    protected void afterFilter() {

    }

    protected SpannableString markString(String string, int color) {
        SpannableString spannable = new SpannableString(string);

        if (mFilter == null) {
            return spannable;
        }

        // Only the first match is coloured: for "Main Street" and the filter "street" the index is
        // 5 and the span covers 5 to 11. An empty filter matches at 0 with a zero-length span.
        int index = string.toLowerCase().indexOf(mFilter);
        if (index > -1) {
            spannable.setSpan(new ForegroundColorSpan(color),
                    index, index + mFilter.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }

    @Override
    public int getItemCount() {
        return mCurrentList.size();
    }

    protected I getItem(int position) {
        return mCurrentList.get(position);
    }

    private String getSearchableStringInLowerCase(I item) {
        String string = getSearchableString(item);

        return string != null ? string.toLowerCase() : string;
    }

    class AsyncFilterer extends AsyncTask<Void, Void, Void> {

        private List<I> mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            beforeFilter();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // With no full list, mResult stays null, so onPostExecute keeps the current list but
            // still calls afterFilter and redraws.
            if (mFullItemList == null) {
                return null;
            }

            List<I> list = new ArrayList<>();
            // A null or empty filter shows every item; otherwise an item whose searchable string
            // is null never matches.
            if (mFilter == null || mFilter.equals("")) {
                list.addAll(mFullItemList);
            } else {
                for (I item : mFullItemList) {
                    String searchableString = getSearchableStringInLowerCase(item);
                    if (searchableString == null) {
                        continue;
                    }
                    if (searchableString.contains(mFilter)) {
                        list.add(item);
                    }
                }
            }

            mResult = list;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (mResult != null) {
                mCurrentList = mResult;
            }

            afterFilter();
            notifyDataSetChanged();
        }
    }
}
