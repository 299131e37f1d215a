/*
 * Builds and shows an alert describing a contractor. The title is the name, and the message lists
 * labeled address, phone and INN lines for the non-empty values, then the requisites after a gap.
 * Nothing is set on the builder until showDialog runs.
 */
package ru.tordarix.zhkh.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.tordarix.zhkh.data.Contractor;

public class CompanyDialog extends AlertDialog.Builder {

    private Contractor mOrganization;

    public CompanyDialog(@NonNull Context context, Contractor organization) {
        super(context);
        mOrganization = organization;
    }

    public void showDialog() {
        setTitle(mOrganization.getName());

        setPositiveButton("OK", (dialog, which) -> dialog.dismiss());

        StringBuilder message = new StringBuilder();

        // isEmpty is called directly, so each getter here must return non-null.
        if (!mOrganization.getAddress().isEmpty()) {
            message.append("Адрес:\n").append(mOrganization.getAddress()).append("\n");
        }

        if (!mOrganization.getPhone().isEmpty()) {
            message.append("Телефон:\n").append(mOrganization.getPhone()).append("\n");
        }

        if (!mOrganization.getInn().isEmpty()) {
            message.append("ИНН:\n").append(mOrganization.getInn()).append("\n");
        }

        if (!mOrganization.getRequisites().isEmpty()) {
            // Requisites follow two more line breaks after the last "\n"-ended field. If every
            // earlier field is empty, the message starts with "\n\n".
            message.append("\n\n").append(mOrganization.getRequisites());
        }
        setMessage(message.toString());

        show();
    }

}
