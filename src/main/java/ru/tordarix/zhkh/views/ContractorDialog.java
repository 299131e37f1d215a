/*
 * Shows a ContractorData entry as an HTML-formatted alert: a cyan title with the contractor's
 * name, a bold INN, requisites split onto separate labeled lines, and services listed one per line
 * behind a cyan mark. The message is built as HTML text and parsed once by Html.fromHtml.
 */
package ru.tordarix.zhkh.views;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import ru.tordarix.zhkh.data.Contractor;
import ru.tordarix.zhkh.data.ContractorData;

public class ContractorDialog extends AlertDialog.Builder {

    private final ContractorData mData;

    public ContractorDialog(@NonNull Context context, ContractorData data) {
        super(context);
        mData = data;
    }

    public void showDialog() {
        Contractor contractor = mData.getContractor();
        mData.getPaymentAccount();
        setTitle(Html.fromHtml("<font color=#00bcd4> " + contractor.getName() + "</font>"));

        setPositiveButton("OK", (dialog, which) -> dialog.dismiss());

        StringBuilder message = new StringBuilder();

        if (!contractor.getInn().isEmpty()) {
            message.append("<br><b>ИНН:</b><br>").append(contractor.getInn()).append("<br>");
        }

        if (!contractor.getRequisites().isEmpty()) {
            // replace acts on every occurrence. For example, "р/с 1 к/с 2 БИК 3" gives a bold
            // "р/с:" label, and each of к/с and БИК starts a new paragraph after a blank line.
            message.append("<br>").append((contractor.getRequisites())
                    .replace("р/с", "<b>р/с:</b>")
                    .replace("к/с", "<br><br><b>к/с:</b>")
                    .replace("БИК", "<br><br><b>БИК:</b>"));
        }

        // requireNonNull throws NullPointerException when services are null, so the dialog is not
        // shown. Services are comma-separated: "A,B" gives two marked lines.
        if (!Objects.requireNonNull(mData.getServices()).isEmpty()) {
            message.append("<br><br><b>Услуги:</b><br><font color=#00bcd4>&#8730; </font>")
                    .append(mData.getServices()
                            .replace(",", "<br/><font color=#00bcd4>&#8730; </font>"));
        }

        setMessage(Html.fromHtml(message.toString()));

        show();
    }
}
