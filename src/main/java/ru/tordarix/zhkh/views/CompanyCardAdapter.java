/*
 * Fills an organization's contact card. bind looks up six text views under the given root and adds
 * touch listeners that send a contacts analytics event when the finger lifts on the phone, email
 * or site. It then sets each text, or hides that value's whole row when the value is empty. After
 * its text is set, the phone field gets tel: links.
 */
package ru.tordarix.zhkh.views;

import android.text.util.Linkify;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;

public class CompanyCardAdapter {

    private TextView mNameField;
    private TextView mAddressField;
    private TextView mPhoneField;
    private TextView mEmailField;
    private TextView mSiteField;
    private TextView mWorkHoursField;

    private static final String ANALYTIC_CALL_COMPLETED = "Переход на номер телефона";
    private static final String ANALYTIC_GO_TO_EMAIL = "Переход на email";
    private static final String ANALYTIC_GO_TO_ORGANIZATION_WEBSITE = "Переход на сайт организации";
    private static final String ANALYTIC_INTERACTION_ORGANIZATION = "Взаимодействие с организацией";


    public void bind(View rootView, Organization organization) {

        findViews(rootView);

        setTextOrHide(mNameField, organization.getName(), false);
        setTextOrHide(mAddressField, organization.getAddress(), false);
        setTextOrHide(mPhoneField, organization.getPhone(), false);
        // Runs after the text is set. When the phone is empty the row is hidden, and the field
        // keeps whatever text the layout gave it.
        Linkify.addLinks(mPhoneField, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter);
        setTextOrHide(mEmailField, organization.getEmail(), false);
        setTextOrHide(mSiteField, organization.getSite(), false);
        setTextOrHide(mWorkHoursField, organization.getWorkHours(), false);
    }

    private void findViews(View rootView) {

        mNameField = rootView.findViewById(R.id.nameField);
        mAddressField = rootView.findViewById(R.id.addressField);
        mPhoneField = rootView.findViewById(R.id.phoneField);
        mEmailField = rootView.findViewById(R.id.emailField);
        mSiteField = rootView.findViewById(R.id.webField);
        mWorkHoursField = rootView.findViewById(R.id.workHoursField);

        // Returning false leaves the touch unconsumed, so the TextView still handles the link tap
        // after the analytics event is sent.
        mPhoneField.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                //Клик по номеру телефона
                AnalyticUtils.sendContactsEvent(ANALYTIC_CALL_COMPLETED);
            }

            return false;
        });

        mEmailField.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // Клик по email
                AnalyticUtils.sendContactsEvent(ANALYTIC_GO_TO_EMAIL);
            }

            return false;
        });

        mSiteField.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // Клик по сайту
                AnalyticUtils.sendContactsEvent(ANALYTIC_GO_TO_ORGANIZATION_WEBSITE);
            }

            return false;
        });
    }

    /**
     * false hides the field's parent row, label included; true hides only the field. Every call in
     * bind passes false.
     */
    private void setTextOrHide(TextView field, String value, boolean hideChildren) {
        if (StringExts.isNullOrEmpty(value)) {
            if (hideChildren) {
                field.setVisibility(View.GONE);
            } else {
                // Assumes the parent is a View; it is cast and hidden as a whole.
                View parent = (View) field.getParent();
                parent.setVisibility(View.GONE);
            }
        } else {
            field.setText(value);
        }
    }
}
