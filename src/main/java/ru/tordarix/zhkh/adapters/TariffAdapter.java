/*
 * Binds each tariff of one counter to a row showing its name, price, last reading, a
 * position-based icon and an input for the new reading. onBindViewHolder fills the labels from the
 * counter and the tariff and decides whether the input and the sent-value line are visible. It
 * then attaches a fresh TextWatcher that normalises what the user types and writes the parsed
 * number back into the tariff through setJustEnteredCount. getItemCount and onBindViewHolder both
 * index the counter's tariff list, so that list is the state they share.
 */
package ru.tordarix.zhkh.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.CharMatcher;

import java.util.Objects;


import ru.tordarix.vdgb_baseobjects.Sum;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;

public class TariffAdapter extends RecyclerView.Adapter<TariffAdapter.ViewHolder> {
    private static final String TAG = "TarifAdapter";

    /**
     * Source of every row; adapter positions map directly to indices of its tariff list.
     */
    private Counter mCounter;

    public TariffAdapter(Counter counter) {
        mCounter = counter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tariff_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tariff tariff = mCounter.getTariffs().get(position);
        String unit = mCounter.getUnit();
        // Picks between two label strings depending on isConsumption(), and the current-value
        // label below follows the same choice.
        holder.mLastValueLabel.setText(holder.itemView.getContext().getString(mCounter.isConsumption()
                ? R.string.label_tariff_last_consumption
                : R.string.label_tariff_last_counts));

        holder.mCurrentValueLabel.setText(holder.itemView.getContext().getString(mCounter.isConsumption()
                ? R.string.label_tariff_current_consumption
                : R.string.label_tariff_current_counts));

        holder.mPriceUnit.setText(holder.itemView.getContext().getString(R.string.counters_price_per_unit, unit));
        holder.mCurrentValueUnit.setText(unit);
        holder.mLastValueUnit.setText(unit);

        holder.mTariffName.setText(tariff.getName());
        holder.mTariffPrice.setText(tariff.getPrice().stringValue(2, 2));

        holder.mLastValue.setText(tariff.getCount().stringValue(3, 6));

        holder.mTariffImage.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(getTariffDrawable(position)));

        // The input block is hidden when a check date is set (positive millis) and already lies in
        // the past, or when the counter is flagged "Y" for not receiving values from the user; a
        // zero check date counts as unset, so then only the flag can hide it.
        if ((mCounter.getCheckDate().getTimeInMillis() > 0 && (System.currentTimeMillis() > mCounter.getCheckDate().getTimeInMillis()))
                || Objects.equals(mCounter.getDontReceiveValuesFromUser(), "Y")) {
            holder.mCurrentTariff.setVisibility(View.GONE);
        }

        Sum enteredValue = tariff.getEnteredCount();
        // The sent-value line appears only for a non-null, non-zero entered value that exceeds the
        // last count while the counter's send status is on; e.g. with a last count of 120, an
        // entered 135 shows it and an entered 110 hides it.
        if (enteredValue != null && enteredValue.doubleValue() != 0
                && enteredValue.doubleValue() > tariff.getCount().doubleValue() && mCounter.isSendStatus()) {
            holder.mTariffSentValue.setVisibility(View.VISIBLE);
            String text = holder.itemView.getContext().getString(R.string.label_tariff_sent_value,
                    enteredValue.stringValue(0, 6), unit, mCounter.getEnteredTime().getFullDate(true));
            holder.mTariffSentValue.setText(text);
        } else {
            holder.mTariffSentValue.setVisibility(View.GONE);
        }

        // A recycled holder still carries the watcher from its previous binding; removing it
        // before the setText below stops that old watcher from firing and overwriting the previous
        // tariff's entered value.
        if (holder.mTextWatcher != null) {
            holder.mCurrentValue.getEditText().removeTextChangedListener(holder.mTextWatcher);
        }

        // Restores any value typed earlier for this tariff, so rows scrolled away and back keep
        // their input; null shows an empty field.
        holder.mCurrentValue.getEditText().setText(tariff.getJustEnteredCount() == null ? "" : tariff.getJustEnteredCount().stringValue(3, 6));

        EditText et = holder.mCurrentValue.getEditText();
        TextInputLayout textInputLayout = holder.mCurrentValue;

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears a shown error as soon as the user edits the field.
                if (textInputLayout.isErrorEnabled()) {
                    textInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = String.valueOf(editable);

                // Detached while the text is rewritten, because each setText would otherwise call
                // afterTextChanged again recursively; it is reattached at the end.
                et.removeTextChangedListener(this);

                // Dots are turned into commas so the field keeps a comma as the decimal separator,
                // e.g. "12.5" becomes "12,5" with the cursor moved to the end.
                if (text.contains(".")) {
                    text = text.replace(".", ",");
                    et.setText(text);
                    et.setSelection(text.length());
                }

                // A second comma is removed by dropping the last character, so "1,2," becomes
                // "1,2".
                if (CharMatcher.is(',').countIn(text) > 1) {
                    text = text.substring(0, editable.length() - 1);
                    et.setText(text);
                    et.setSelection(text.length());
                }

                Double value = 0d;
                // Drop the last character when there are too many digits after the comma
                if (editable.toString().length() > 7) {
                    if (editable.toString().contains(",")) {
                        // The difference counts from the comma to the end: "12,1234567" has length
                        // 10 and its comma at index 2, 10 − 2 = 8 > 7, so it is cut to
                        // "12,123456", keeping at most six fractional digits.
                        if (editable.toString().length() - editable.toString().indexOf(",") > 7) {
                            et.setText(editable.toString().substring(0, editable.length() - 1));
                            et.setSelection(editable.toString().length() - 1);
                            text = editable.toString().substring(0, editable.length() - 1);
                        }
                    }
                }

                String valueStr = text;

                // An empty field or a lone comma leaves value at 0; the comma is swapped back to a
                // dot because Double.parseDouble only accepts a dot.
                if (!valueStr.equals("") && !valueStr.equals(",")) {
                    try {
                        value = Double.parseDouble(valueStr.replace(",", "."));
                    } catch (NumberFormatException e) {
                        VdgbLogger.e(TAG, "error: " + e.toString(), e);
                    }
                }

                // Every edit, including clearing the field, overwrites the tariff's just-entered
                // count, so an empty field stores 0 rather than null.
                tariff.setJustEnteredCount(value);
                et.addTextChangedListener(this);
            }
        };

        et.addTextChangedListener(textWatcher);
        // Kept on the holder so the next binding of this row can detach it.
        holder.mTextWatcher = textWatcher;
    }

    @Override
    public int getItemCount() {
        return mCounter.getTariffs().size();
    }

    /**
     * Position 0 and any position above 2 get the first icon, while positions 1 and 2 get their
     * own, so a fourth tariff reuses the first icon.
     */
    private int getTariffDrawable(int position) {
        switch (position) {
            case 0:
            default:
                return R.drawable.ic_counters_sun;
            case 1:
                return R.drawable.ic_counters_moon;
            case 2:
                return R.drawable.ic_counters_peak;
        }
    }

    /**
     * Looks up the row's views once per inflated layout; mTextWatcher is the only field that
     * changes between bindings.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTariffName;
        TextView mTariffPrice;
        TextView mLastValue;
        TextView mLastValueLabel;
        TextInputLayout mCurrentValue;
        EditText mEtCurValue;
        TextView mCurrentValueLabel;
        TextView mTariffSentValue;
        ImageView mTariffImage;
        TextView mCurrentValueUnit;
        TextView mLastValueUnit;
        TextView mPriceUnit;
        LinearLayout mCurrentTariff;
        TextWatcher mTextWatcher;


        ViewHolder(View itemView) {
            super(itemView);

            mTariffName = itemView.findViewById(R.id.tariffName);
            mTariffPrice = itemView.findViewById(R.id.tariffPrice);
            mLastValue = itemView.findViewById(R.id.tariffLastValue);
            mLastValueLabel = itemView.findViewById(R.id.tariffLastValueLabel);
            mCurrentValue = itemView.findViewById(R.id.tariffCurrentValue);
            mEtCurValue = itemView.findViewById(R.id.etCurrentValue);
            mCurrentValueLabel = itemView.findViewById(R.id.tariffCurrentLabel);
            mTariffSentValue = itemView.findViewById(R.id.tariffSentValue);
            mCurrentValueUnit = itemView.findViewById(R.id.tariffCurrentUnitLabel);
            mLastValueUnit = itemView.findViewById(R.id.tariffLastValueUnitLabel);
            mPriceUnit = itemView.findViewById(R.id.tariffPriceUnitLabel);
            mCurrentTariff = itemView.findViewById(R.id.tariffCurrent);

            mTariffImage = itemView.findViewById(R.id.tariffImage);
        }
    }
}
