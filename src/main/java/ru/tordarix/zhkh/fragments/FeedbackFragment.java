/*
 * Runs a feedback form: it collects a contact name, a phone number with a country code, a topic,
 * the message text, an optional recipient email and file or photo attachments, then passes the
 * composed mail to MailSender. onCreateMainView builds the views, loads personal data, the
 * organization and the claim topics from the database, registers launchers for permissions, the
 * camera and document picking, and prefills the fields. A send click goes through handleSending,
 * which validates the form. It then calls savePersonalInfo, which may ask whether to store a
 * changed phone, and then sendMail and sendMessageToEmail. Attachments are tracked by mFileUriSet
 * and mTotalFileSize, which change together and are capped at 5 MB in total.
 */
package ru.tordarix.zhkh.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ru.tordarix.mail.data.MailClaimTopics;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.mail.model.MailPreferences;
import ru.tordarix.mail.model.MailSender;
import ru.tordarix.mail.model.MessageCreator;
import ru.tordarix.monetapay.utils.ViewUtils;
import ru.tordarix.vdgb_baseobjects.DoubleExts;
import ru.tordarix.vdgb_baseobjects.Reflection;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.KeyboardManager;
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.FeedbackActivity;
import ru.tordarix.zhkh.adapters.CountriesSpinnerAdapter;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.logic.PersonalInformUtils;
import ru.tordarix.zhkh.logic.PhoneNumberUtils;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;
import ru.tordarix.zhkh.sections.fragment.BaseFragment;
import ru.tordarix.zhkh.views.ZhkhDialog;

/**
 * Фрагмент формы обратной связи
 */
public class FeedbackFragment extends BaseFragment {

    /**
     * Request code for the phone hint picker started in requestPhonePicker; onActivityResult
     * matches on it to recognise the returned credential.
     */
    private static final Integer PHONE_NUMBER_REQUEST_CODE = 100;
    private static final String ARG_MESSAGE_SUBJECT = "subject";
    private static final String ARG_MESSAGE_BODY = "message";
    /**
     * Bundle key that carries temporaryPhotoUri across recreation, so a camera result that arrives
     * after the fragment was rebuilt can still find the image URI.
     */
    private static final String STATE_PHOTO_URI = "temporary_photo_uri";

    private TextInputLayout mSubjectSpinnerView;
    private TextInputLayout subjectTextInputLayout;
    private TextInputLayout mEmailTextInputLayout;
    private LinearLayout layoutAttachFile;
    private LinearLayout layoutData;
    private AutoCompleteTextView mSubjectAutoCompleteTextView;
    private EditText mEmailEditText;
    private LinearLayout mAttachedFilesLinearLayout;
    private View mainView;

    private TextInputLayout nameInputLayout;
    private EditText nameEditText;
    private TextInputLayout phoneNumberInputLayout;
    private EditText phoneNumberEditText;
    private EditText subjectEditText;
    private TextInputLayout messageTextInputLayout;
    private EditText messageEditText;

    private PersonalInformationData mPersonalInformation;
    private Organization mOrganization;
    private CheckBox mConsentCheckBox;
    private Button mSendButton;
    private Button mCancelButton;
    private PersonalInformUtils personalInformUtils;
    /**
     * Country dialling code without the leading plus, defaulting to "7". It is reassigned by the
     * country spinner and stripped of spaces in handleSending and savePersonalInfo before it is
     * used in phone checks, storage and the mail.
     */
    private String countryCode;
    private TextView phoneNumberErrorText;
    private LinearLayout phoneNumberLayout;
    /**
     * MediaStore URI created just before the camera launch; it is cleared once the photo has been
     * attached.
     */
    private Uri temporaryPhotoUri;
    /**
     * Attached URIs and the running sum of their sizes in bytes; checkFile adds to both and the
     * remove button subtracts from both, so they must stay in step.
     */
    private Set<Uri> mFileUriSet = new HashSet<>();
    private long mTotalFileSize = 0;
    /**
     * Optional listener invoked after the mail is handed off; when it is null the send is logged
     * to analytics as unsuccessful.
     */
    private MailSendingResult mMailSendingResult;
    private ActivityResultLauncher<String[]> actionRequestStoragePermission;
    private ActivityResultLauncher<Uri> actionTakePicture;
    private ActivityResultLauncher<String[]> actionOpenDocument;

    private static final String TAG = "FeedbackFragment";

    /**
     * Subject and body are stored in the arguments only when non-null; onCreateMainView reads them
     * back and prefills the free-text topic and the message when they are non-empty.
     */
    public static FeedbackFragment newInstance(String accountId, String subject, String emailBody) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle fragmentBundle = new Bundle();
        if (subject != null)
            fragmentBundle.putString(ARG_MESSAGE_SUBJECT, subject);
        if (emailBody != null)
            fragmentBundle.putString(ARG_MESSAGE_BODY, emailBody);
        fragment.putData(fragmentBundle, accountId, false);
        return fragment;
    }


    /**
     * Builds the whole form. The order matters: layoutData must be found before the topic dropdown
     * and email field are added to it, and personal data must be loaded before the phone field,
     * whose country spinner reads the stored phone.
     */
    @Override
    protected View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_feedback, container, false);

        // Restores the pending photo URI so that actionTakePicture can still attach it after the
        // fragment was recreated while the camera was open.
        if (savedInstanceState != null)
            temporaryPhotoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);

        Activity activity = getActivity();

        // Without an activity no setup happens and the bare inflated layout is returned.
        if (activity == null)
            return mainView;

        View view = activity.findViewById(R.id.toolbar);
        // On screens where getScreenSize reports below 5.0, the toolbar title TextView is read
        // through reflection from its private field and shrunk to 20dp; if the field cannot be
        // read, nothing changes.
        if (view != null && PreferencesUtils.getInstance(getContext()).getScreenSize(getContext()) < 5.0d) {
            TextView textView = Reflection.getVariable(view, "mTitleTextView", true, true, TextView.class);

            if (textView != null)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }

        // If at least one of the requested storage permissions was granted, attachPhoto runs again
        // and rechecks write access before it opens the camera.
        actionRequestStoragePermission = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            if (permissions.containsValue(true))
                attachPhoto();
        });
        // The camera writes into temporaryPhotoUri, so on success that URI goes through the normal
        // attach path and is then cleared; on cancel it is left untouched.
        actionTakePicture = registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
            if (result) {
                attachPhoto(temporaryPhotoUri);
                temporaryPhotoUri = null;
            }
        });
        // A persistable read grant keeps the picked document readable later, when the mail is
        // sent, and not only while this picker result is being handled.
        actionOpenDocument = registerForActivityResult(new ActivityResultContracts.OpenDocument(), result -> {
            if (result != null) {
                getContext().getContentResolver().takePersistableUriPermission(result, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                attachFile(result, false);
            }
        });

        layoutData = (LinearLayout) mainView.findViewById(R.id.layout_data);
        layoutAttachFile = (LinearLayout) mainView.findViewById(R.id.attach_file_layout);

        // Tapping the attach area asks the host activity to show its attachment options; this cast
        // assumes FeedbackActivity hosts the fragment.
        layoutAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FeedbackActivity) activity).showAttachedPrams();
            }
        });

        // These views are looked up before phoneNumberInputLayoutInit because the country spinner
        // listener and the phone text watcher both change them.
        phoneNumberErrorText = (TextView) mainView.findViewById(R.id.phone_error_text);
        phoneNumberLayout = (LinearLayout) mainView.findViewById(R.id.phone);

        personalInformUtils = new PersonalInformUtils();

        // Personal data comes from the profile currently selected for this account; later steps
        // assume mPersonalInformation is not null.
        int personalInformId = personalInformUtils.getCurrentPersonalInformId(mAccountId, getContext());
        mPersonalInformation = personalInformUtils.getPersonalInformData(personalInformId, getContext());

        nameInputLayoutInit();
        phoneNumberInputLayoutInit();
        subjectSpinnerLayoutInit(activity);
        subjectTextInputLayoutInit();
        messageTextInputLayoutInit();

        DBOperations dbOperations = new DBOperations(activity);
        this.mOrganization = dbOperations.getOrganization(getAccountId());
        if (mOrganization != null)
            VdgbLogger.d(TAG, "mOrganization.getEmail() = " + mOrganization.getEmail());
        // The recipient email field is created only when the organization has neither an ADC email
        // nor a regular email, so mEmailTextInputLayout and mEmailEditText stay null otherwise.
        if (checkEmailOrg())
            emailInputLayoutInit(activity);

        MailClaimTopics topics = dbOperations.getMailClaimTopics(getAccountId());
        String[] topicsArr = new String[0];

        // With no topic record the user types the topic by hand; with a record the dropdown is
        // shown and filled from its topics.
        if(topics == null) {
            subjectTextInputLayout.setVisibility(View.VISIBLE);
            mSubjectSpinnerView.setVisibility(View.GONE);
        } else {
            subjectTextInputLayout.setVisibility(View.GONE);
            mSubjectSpinnerView.setVisibility(View.VISIBLE);
            topicsArr = topics.getTopics();
        }

        // An empty topic array is handled like a missing record: the dropdown is hidden again and
        // the free-text field is shown.
        if (topicsArr.length > 0) {
            final List<String> topicsAL = new ArrayList<>(Arrays.asList(topicsArr));
            final ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner,
                    topicsAL.toArray(new String[0]));

            mSubjectAutoCompleteTextView = (AutoCompleteTextView) mSubjectSpinnerView.getEditText();
            mSubjectAutoCompleteTextView.setAdapter(subjectAdapter);

            // Choosing "Другое" reveals the free-text topic field and focuses it. Any other choice
            // hides that field and keeps the dropdown shown.
            mSubjectAutoCompleteTextView.setOnItemClickListener((parent, view1, position, id) -> {
                String selection = (String) subjectAdapter.getItem(position);
                if ("Другое".equals(selection)) {
                    if (subjectTextInputLayout.getVisibility() == View.GONE) {
                        subjectTextInputLayout.setVisibility(View.VISIBLE);
                        subjectEditText.setFocusableInTouchMode(true);
                        subjectEditText.requestFocus();
                    }
                } else {
                    if (subjectTextInputLayout.getVisibility() == View.VISIBLE)
                        subjectTextInputLayout.setVisibility(View.GONE);
                    if (mSubjectSpinnerView.getVisibility() == View.GONE)
                        mSubjectSpinnerView.setVisibility(View.VISIBLE);
                    // Focus jumps to the message only for items after the first, so picking
                    // position 0 leaves focus where it was.
                    if (position > 0) {
                        messageEditText.requestFocus();
                    }
                }
            });
            mSubjectSpinnerView.setVisibility(View.VISIBLE);
        } else {
            mSubjectSpinnerView.setVisibility(View.GONE);
            subjectTextInputLayout.setVisibility(View.VISIBLE);
        }

        mAttachedFilesLinearLayout = (LinearLayout) mainView.findViewById(R.id.attached_files);

        mSendButton = (Button) mainView.findViewById(R.id.button_send);
        mSendButton.setOnClickListener(this::send);

        // A stored consent hides the checkbox and leaves sending enabled. Otherwise the send
        // button stays disabled and grey until the box is ticked, and unticking it disables the
        // button again.
        mConsentCheckBox = mainView.findViewById(R.id.mConsentCheckBox);
        mConsentCheckBox.setChecked(mPersonalInformation.getConsent());
        if (mConsentCheckBox.isChecked())
            mConsentCheckBox.setVisibility(View.GONE);
        else {
            mSendButton.setEnabled(false);
            mSendButton.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.carpass_color_gray));
            mConsentCheckBox.setVisibility(View.VISIBLE);
        }
        mConsentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSendButton.setEnabled(isChecked);
            if (mSendButton.isEnabled())
                mSendButton.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.light_orange));
            else
                mSendButton.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.carpass_color_gray));
        });

        mCancelButton = (Button) mainView.findViewById(R.id.button_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // начально значение
        Bundle fragmentArgsBundle = getArguments();
        // Values from newInstance prefill the free-text topic and the message; empty or missing
        // values leave the fields blank.
        if (fragmentArgsBundle != null) {
            String mSubject = fragmentArgsBundle.getString(ARG_MESSAGE_SUBJECT);
            if (!StringExts.isNullOrEmpty(mSubject)) {
                subjectEditText.setText(mSubject);
            }

            String mMessage = fragmentArgsBundle.getString(ARG_MESSAGE_BODY);
            if (!StringExts.isNullOrEmpty(mMessage)) {
                messageEditText.setText(mMessage);
            }
        }

        // This must run after emailInputLayoutInit, because it chooses which field gets the Next
        // action from the email layout's presence and visibility.
        defineMoveFocusToViewByActionNext();

        // Fills the name and phone from the stored profile, or starts the phone hint picker when
        // no phone is stored.
        fillPersonalInformation();

        // These warnings only inform: the form is returned in every case, and handleSending and
        // sendMail recheck the organization and demo conditions when sending.
        if (mOrganization == null) {
            showToast(activity, activity.getResources().getString(R.string.label_leave_claim_error_send_mail_internal));
            return mainView;
        }
        if (Account.isAnyDemo(getAccountId())) {
            showToast(activity, activity.getResources().getString(R.string.label_leave_claim_error_send_mail_demo));
            return mainView;
        }
        if (StringExts.isNullOrEmpty(mOrganization.getEmail())) {
            showToast(activity, activity.getResources().getString(R.string.label_leave_claim_error_send_mail_ubsent_email));
            return mainView;
        }

        return mainView;
    }

    /**
     * The listener is kept until replaced; sendMessageToEmail calls it once per send.
     */
    public void setMailSendingResult(MailSendingResult mMailSendingResult) {
        this.mMailSendingResult = mMailSendingResult;
    }

    /**
     * Проверяет на изменения в форме
     */
    public boolean checkNewData() {
        FragmentActivity context = getActivity();
        if (context == null)
            return false;

        // Name and phone are compared with the values MailPreferences stored on the last send, so
        // a form restored to those values counts as unchanged.
        if (!nameEditText.getText().toString().equals(MailPreferences.Companion.getInstance(context).getName()))
            return true;

        if (!phoneNumberEditText.getText().toString().equals(MailPreferences.Companion.getInstance(context).getPhone()))
            return true;

        // The topic dropdown exists only when topics were loaded, so it is checked only when it is
        // non-null; any text in it counts as a change.
        if (mSubjectAutoCompleteTextView != null && !StringExts.isNullOrEmpty(mSubjectAutoCompleteTextView.getText().toString()))
            return true;

        if (!StringExts.isNullOrEmpty(subjectEditText.getText().toString()))
            return true;

        if (!StringExts.isNullOrEmpty(messageEditText.getText().toString()))
            return true;

        if (!mFileUriSet.isEmpty())
            return true;

        return false;
    }

    /**
     * Returns true only when the organization has no usable address, first checking the ADC email
     * and falling back to the regular email; a null organization returns false, so no email field
     * is built.
     */
    private boolean checkEmailOrg() {
        if (mOrganization == null)
            return false;

        String adcEmail = mOrganization.getAdcEmail();
        if (StringExts.isNullOrEmpty(adcEmail))
            adcEmail = mOrganization.getEmail();

        return StringExts.isNullOrEmpty(adcEmail);
    }

    //ставим возможность закрыть клавиатуру с помощью next на клавиатуре
    private void setTextKeyInputListener(EditText editText) {
        // Attached to the last visible contact field. Next moves focus to the free-text topic when
        // it is shown; otherwise it hides the keyboard and opens the topic dropdown by simulating
        // a click.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (subjectTextInputLayout.getVisibility() == View.VISIBLE)
                    subjectEditText.requestFocus();
                else {
                    Context context = getContext();
                    if (context != null)
                        KeyboardManager.hideKeyboard(context, v, 2);
                    mSubjectAutoCompleteTextView.performClick();
                }
            }
            // Returning false lets the keyboard also run its default handling of the action.
            return false;
        });
    }

    // удаляем сообщение об ошибке после изменения состояния
    private void addTextChangedListener(EditText editText, TextInputLayout textInputLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared once the field holds any text; clearing the field does not
                // bring the error back until the next validation.
                if (!StringExts.isNullOrEmpty(s.toString()))
                    textInputLayout.setError("");
            }
        });
    }

    private void addPhoneChangedListener(EditText editText, TextInputLayout textInputLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the custom phone error line and restores the normal border that
                // handleSending replaced on failure; the TextInputLayout argument is not touched.
                phoneNumberErrorText.setVisibility(View.GONE);
                phoneNumberLayout.setBackgroundResource(R.drawable.tab_layout_border);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Разрешаем использовать возможность закрытия next клавиатуры, в зависимости от запонения полей
     */
    private void defineMoveFocusToViewByActionNext() {
        // Earlier editor listeners are removed first so that only one contact field reacts to
        // Next.
        if (mEmailEditText != null)
            mEmailEditText.setOnEditorActionListener(null);
        phoneNumberEditText.setOnEditorActionListener(null);
        nameEditText.setOnEditorActionListener(null);

        // Priority is email if visible, then phone if visible, then name, because that field is
        // the last one before the topic.
        if (mEmailTextInputLayout != null && mEmailTextInputLayout.getVisibility() == View.VISIBLE)
            setTextKeyInputListener(mEmailEditText);
        else if (phoneNumberInputLayout != null && phoneNumberInputLayout.getVisibility() == View.VISIBLE)
            setTextKeyInputListener(phoneNumberEditText);
        else
            setTextKeyInputListener(nameEditText);
    }


    /**
     * When a profile exists the name is always copied; the phone is copied only when it is
     * non-empty, and otherwise the hint picker is tried.
     */
    private void fillPersonalInformation() {
        if (mPersonalInformation != null) {
            nameEditText.setText(mPersonalInformation.getName());

            if (!StringExts.isNullOrEmpty(mPersonalInformation.getPhone())) {
                // Non-digits are removed and the country code prefix is dropped, because the code
                // is shown separately by the country spinner.
                String phoneWithCode = PhoneNumberUtils.INSTANCE.deleteNotNumericSymbols(mPersonalInformation.getPhone());
                phoneWithCode = PhoneNumberUtils.INSTANCE.getPhoneNumberWithoutCountryCode(phoneWithCode);
                phoneNumberEditText.setText(phoneWithCode);
            } else {
                // Both the missing-profile case and the empty-phone case fall back to the system
                // phone hint dialog.
                requestPhonePicker();
            }
        } else
            requestPhonePicker();
    }

    /**
     * Крепим файл через стандартный файловый проводник системы
     */
    public void startAttachFile() {
        // Does nothing without an activity; otherwise the system document picker opens, limited to
        // these four MIME families.
        if (getActivitySafe() == null)
            return;

        actionOpenDocument.launch(new String[]{"image/*", "application/*", "video/*", "text/*"});
    }

    /**
     * Крепим фото с экрана с помощью камера
     */
    public void attachPhoto() {
        if (getActivitySafe() == null)
            return;

        // Before API 29 write permission to external storage is needed to insert the photo entry;
        // without it the permissions are requested first, and the callback calls this method
        // again.
        if (canWriteInMediaStore(getContext())) {
            temporaryPhotoUri = createPhotoUri();
            actionTakePicture.launch(temporaryPhotoUri);
        } else
            actionRequestStoragePermission.launch(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
    }

    /**
     * Returns the URI after it has been registered in mFileUriSet and its size added to
     * mTotalFileSize, or null after showing why it was refused.
     */
    private Uri checkFile(Uri uri) {
        VdgbLogger.d(TAG, "fileName = " + uri.toString());

        Activity activity = getActivitySafe();
        String filePath = uri.getPath();

        // A URI with an empty path is refused with a toast.
        if (StringExts.isNullOrEmpty(filePath)) {
            showToast(activity, activity.getResources().getString(R.string.label_leave_claim_file_attach_error));
            return null;
        }
        // Picking the same URI twice is refused, because the set would keep one entry while a
        // second row would appear.
        if (mFileUriSet.contains(uri)) {
            showToast(activity, activity.getResources().getString(R.string.label_leave_claim_file_attach_duplicate));
            return null;
        }
        // Example: with 3145728 bytes already attached, adding 2621440 gives 5767168 bytes, which
        // is 5.5 MB. That is above 5.0, so a dialog is shown and nothing is recorded.
        long totalSize = mTotalFileSize + getFileSize(uri);
        double MBytes = 1d * totalSize / (1024 * 1024);

        VdgbLogger.d(TAG, "attachFileView _MBytes = " + MBytes);

        if (DoubleExts.isMore(MBytes, 5.0d)) {
            SimpleDialogX.Companion.showDialog((FragmentActivity) activity, activity.getResources().getString(R.string.label_leave_claim_error_send_mail_many_file, 5.0d));
            return null;
        }
        // State changes only after every check has passed, so a refused file leaves both the set
        // and the total unchanged.
        mTotalFileSize = totalSize;
        mFileUriSet.add(uri);

        return uri;
    }

    /**
     * Прикрепление файла к основному сообщению
     */
    private void attachFile(Uri uri, boolean addView) {
        // checkFile both validates and records the file, so a non-null result means the size and
        // set already include it; the boolean argument is not used here.
        uri = checkFile(uri);
        if (uri == null)
            return;

        View fragmentAttachedFileItem = View.inflate(getActivity(), R.layout.fragment_attached_file_item, null);
        // Tapping a file name opens it in a viewer app with a read grant; if no app can handle it,
        // the exception is only printed.
        attachFileView(fragmentAttachedFileItem, uri, fileUri -> {
            if (getActivitySafe() == null)
                return;
            Intent intent = null;
            try {
                intent = new Intent(Intent.ACTION_VIEW, fileUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        // Rows are appended in the order files are attached, while the mail later takes its order
        // from the set.
        mAttachedFilesLinearLayout.addView(fragmentAttachedFileItem);
    }

    /**
     * Reads the display name from the first row of a content query. The URI is stored as a tag on
     * both the name and the remove button, so their click handlers need no other state.
     */
    private void attachFileView(View attachedFileLayout, Uri uri, OnAttachedFileClick listener) {
        TextView fileName = (TextView) attachedFileLayout.findViewById(R.id.file_name);
        Cursor returnCursor =
                getContext().getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();

        fileName.setText(returnCursor.getString(nameIndex));
        // The remove handler later finds the row to delete by comparing against this tag.
        fileName.setTag(uri);
        fileName.setOnClickListener(v -> {
            Uri clickedUri = (Uri) v.getTag();
            if (clickedUri == null)
                return;

            if (listener != null)
                listener.click(clickedUri);
        });

        ImageView attachedFileRemoveButton = (ImageView) attachedFileLayout.findViewById(R.id.remove);
        attachedFileRemoveButton.setTag(uri);
        attachedFileRemoveButton.setVisibility(View.VISIBLE);
        attachedFileRemoveButton.setOnClickListener(v -> {
            Uri clickedUri = (Uri) v.getTag();
            if (clickedUri == null)
                return;

            // The URI leaves the set before the row search. The size is subtracted only if a
            // matching row is found, in which case the size is queried again from the provider.
            mFileUriSet.remove(clickedUri);

            for (int i = 0, count = mAttachedFilesLinearLayout.getChildCount(); i < count; i++) {
                View childAt = mAttachedFilesLinearLayout.getChildAt(i);
                TextView childFileName = (TextView) childAt.findViewById(R.id.file_name);
                if (clickedUri.equals(childFileName.getTag())) {
                    mTotalFileSize -= getFileSize(clickedUri);
                    mAttachedFilesLinearLayout.removeViewAt(i);
                    break;
                }
            }

            VdgbLogger.d(TAG, "attachFileView remove mTotalFileSize = " + mTotalFileSize);
        });
    }

    /**
     * Прикрепление фото к основному сообщению
     */
    private void attachPhoto(Uri imageUri) {
        attachFile(imageUri, true);
    }

    /**
     * Валидация данных формы
     */
    private void send(View view) {
        // Click handler for the send button; it only forwards to handleSending when it receives a
        // view.
        if (view == null)
            return;

        handleSending();
    }

    /**
     * Validates every field, marks each failure on its own field, and on success continues to
     * savePersonalInfo with the chosen recipient address.
     */
    private void handleSending() {
        // Only digits are kept for validation, so spaces or dashes typed into the field do not
        // affect the length check.
        String phoneNumber = PhoneNumberUtils.INSTANCE.deleteNotNumericSymbols(phoneNumberEditText.getText().toString());
        FragmentActivity context = getActivity();

        if (context == null || getContext() == null || getView() == null)
            return;

        KeyboardManager.hideKeyboard(getContext(), getView(), 2);

        if (mOrganization == null) {
            showToast(context, context.getResources().getString(R.string.label_leave_claim_error_send_mail_internal));
            return;
        }

        // The recipient is the ADC email, then the organization email, then what the user typed in
        // the email field, which exists exactly when both organization addresses are empty.
        String messageEmail = mOrganization.getAdcEmail();

        if (StringExts.isNullOrEmpty(messageEmail))
            messageEmail = mOrganization.getEmail();

        if (StringExts.isNullOrEmpty(messageEmail))
            messageEmail = Objects.requireNonNull(mEmailTextInputLayout.getEditText()).getText().toString();

        // Using &= and not && runs every check even after a failure, so all the errors are shown
        // at once.
        boolean resultValidation = true;
        resultValidation &= check(nameEditText, nameInputLayout, "Введите контактное лицо");
        // The dropdown check passes when the dropdown is hidden, because check skips layouts that
        // are GONE.
        resultValidation &= check(Objects.requireNonNull(mSubjectSpinnerView.getEditText()), mSubjectSpinnerView, "Выберите тему обращения");

        if (subjectTextInputLayout.getVisibility() == View.VISIBLE)
            resultValidation &= check(subjectEditText, subjectTextInputLayout, "Введите тему");

        resultValidation &= check(messageEditText, messageTextInputLayout, "Введите текст сообщения");

        // Email format is checked only when the email field was built, that is, when the
        // organization has no address.
        if (checkEmailOrg())
            resultValidation &= checkEmail(mEmailEditText, mEmailTextInputLayout,
                    "Введите адрес электронной почты", "Некорректный адрес электронной почты");

        // Spaces are removed from the code before checking; for "+ 374" the spinner stored the
        // text after the plus, and this call strips its leading space.
        if (!PhoneNumberUtils.INSTANCE.checkPhoneNumberWithCountryCode(countryCode.replace(" ", ""), phoneNumber)) {
            phoneNumberErrorText.setVisibility(View.VISIBLE);
            phoneNumberLayout.setBackgroundResource(R.drawable.phone_number_error_border);
            resultValidation = false;
        } else {
            phoneNumberErrorText.setVisibility(View.GONE);
            phoneNumberLayout.setBackgroundResource(R.drawable.tab_layout_border);
        }

        // On failure the errors stay visible and nothing is saved or sent.
        if (!resultValidation)
            return;
        clearErrors();

        savePersonalInfo(messageEmail);
    }

    /**
     * Hidden (GONE) fields always pass; a visible field fails only when it is empty and then shows
     * errorText. Whitespace counts as content.
     */
    private boolean check(EditText editText, TextInputLayout textInputLayout, String errorText) {
        if (textInputLayout.getVisibility() == View.GONE)
            return true;

        if (editText.getText().length() < 1) {
            textInputLayout.setError(errorText);
            return false;
        }

        return true;
    }

    /**
     * Проверка электронной почты на корректность написания
     */
    private boolean checkEmail(EditText editText,
                               TextInputLayout textInputLayout,
                               String errorTextEmpty,
                               String errorTextInvalid) {
        if (check(editText, textInputLayout, errorTextEmpty)) {
            String emailText = editText.getText().toString();
            if (emailText.indexOf('@') == -1) {
                textInputLayout.setError(errorTextInvalid);
                return false;
            }


            if (emailText.indexOf('.', emailText.indexOf('@')) == -1) {
                textInputLayout.setError(errorTextInvalid);
                return false;
            }

        }
        return true;
    }

    /**
     * Удаляем текст ошибок
     */
    private void clearErrors() {
        nameInputLayout.setError("");
        phoneNumberInputLayout.setError("");
        if (mEmailTextInputLayout != null)
            mEmailTextInputLayout.setError("");
        messageTextInputLayout.setError("");
    }

    /**
     * Внесение изменений в контактную информацию пользователя
     */
    private void savePersonalInfo(String email) {
        // The stored phone format is the code followed by the number, for example "7" +
        // "9001234567" giving "79001234567"; the branches compare the form against the stored
        // profile in that format.
        final String name = nameEditText.getText().toString();
        final String phone = phoneNumberEditText.getText().toString().replace(" ", "");
        final boolean isConsented = mPersonalInformation.getConsent();
        // Overwrites the field with the spaceless code so that the comparisons, storage and
        // sendMail all use digits only.
        countryCode = countryCode.replace(" ","");

        // Consent is copied into the profile before branching, while isConsented above kept the
        // earlier value for the last branch.
        mPersonalInformation.setConsent(mConsentCheckBox.isChecked());

        // Same phone but a new name: the name is saved, a change event is sent, and the mail goes
        // out at once without a dialog.
        if ((countryCode + phone).equals(mPersonalInformation.getPhone()) && !name.equals(mPersonalInformation.getName())) {
            mPersonalInformation.setName(name);
            personalInformUtils.updatePersonalInformation(mPersonalInformation, getContext(), mAccountId);
            personalInformUtils.sendChangePersonalInfoEvent(mPersonalInformation, "Раздел обратной связи", getContext());
            sendMail(email);
        } else if (!(countryCode + phone).equals(mPersonalInformation.getPhone())) {
            // A different phone prompts a dialog whose text offers to save a new number when none
            // is stored, or to replace the old one, showing both in masked form.
            ZhkhDialog.Builder dialog = new ZhkhDialog.Builder(getContext())
                    .setMessage(Html.fromHtml(StringExts.isNullOrEmpty(mPersonalInformation.getPhone())
                            ? getString(R.string.personal_information_save_number,
                            PhoneNumberUtils.INSTANCE.getPhoneNumberWithMask(countryCode, phone))
                            : getString(R.string.personal_information_replace_number,
                            PhoneNumberUtils.INSTANCE.getPhoneNumberWithMask(PhoneNumberUtils.INSTANCE.getCountryCode(mPersonalInformation.getPhone()), PhoneNumberUtils.INSTANCE.getPhoneNumberWithoutCountryCode(mPersonalInformation.getPhone())),
                            PhoneNumberUtils.INSTANCE.getPhoneNumberWithMask(countryCode, phone))))
                    .setPositiveButton(R.string.save_button_label, v -> {
                        // Save stores the name and the new phone, sends a change event, then
                        // mails.
                        mPersonalInformation.setName(name);
                        mPersonalInformation.setPhone(countryCode + phone);
                        personalInformUtils.updatePersonalInformation(mPersonalInformation, getContext(), mAccountId);
                        personalInformUtils.sendChangePersonalInfoEvent(mPersonalInformation, "Раздел обратной связи", getContext());
                        sendMail(email);
                    })
                    .setNegativeButton(R.string.personal_information_continue_without_saving, v -> {
                        // Continuing without saving keeps the old phone but still stores the name
                        // and consent, sends no change event, and mails.
                        mPersonalInformation.setName(name);
                        personalInformUtils.updatePersonalInformation(mPersonalInformation, getContext(), mAccountId);
                        sendMail(email);
                    });
            dialog.show();
        } else {
            // Nothing changed in name or phone. If consent was not given before, it was just
            // granted through the checkbox, so the profile is saved and the change is reported
            // before mailing.
            if (!isConsented) {
                personalInformUtils.updatePersonalInformation(mPersonalInformation, getContext(), mAccountId);
                personalInformUtils.sendChangePersonalInfoEvent(mPersonalInformation, "Раздел обратной связи", getContext());
                sendMail(email);
            } else
                sendMail(email);
        }
    }

    /**
     * Формирование сообщения для отправки на почту
     */
    private void sendMail(String email) {
        // Demo accounts stop here with a toast, even after the profile was saved.
        if (Account.isAnyDemo(getAccountId())) {
            showToast(getActivity(), getActivity().getResources().getString(R.string.label_leave_claim_error_send_mail_demo));
            return;
        }

        String subject;
        String body;
        Account currentAccount = AccountUtils.getInstance().getCurrentAccount(getActivity());

        // With the free-text topic visible, the subject is a resource string built from the
        // account number and the typed topic opens the body. Otherwise the subject is the chosen
        // topic, a comma and the account number, and the body is just the message.
        if (subjectTextInputLayout.getVisibility() == View.VISIBLE) {
            subject = getActivity().getResources().getString(R.string.email_subject_text, currentAccount.getNumber());
            body = subjectEditText.getText().toString() + "\n\n" + messageEditText.getText().toString();
        } else {
            subject = mSubjectAutoCompleteTextView.getText().toString() + ", " + currentAccount.getNumber();
            body = messageEditText.getText().toString();
        }

        // The phone in the mail is a plus, the spaceless country code and the raw field text, so
        // "7" and "9001234567" give "+79001234567".
        String phone = "+" + countryCode + phoneNumberEditText.getText().toString();
        MessageCreator messageCreator = new MessageCreator(nameEditText.getText().toString(), currentAccount.getStringIntNumber(), phone, body);

        sendMessageToEmail(getActivity(), email, messageCreator, subject);
    }

    private void sendMessageToEmail(FragmentActivity context, String email,
                                    MessageCreator messageCreator, String subject) {
        // Attachment order follows the set's iteration, not the order the files were attached.
        ArrayList<Uri> fileUriList = new ArrayList<>(mFileUriSet);
        StringBuilder fileUrisStrs = new StringBuilder();
        for(Uri fileUri : fileUriList){
            fileUrisStrs.append(fileUri.toString());
            // Every URI is followed by this separator, including the last, so the stored string
            // ends with a separator whenever any file is attached.
            fileUrisStrs.append(";!;;!;;!;");
        }

        // A history record is built from the account, the subject, the composed text, the current
        // time in milliseconds and the joined URI list.
        MailMessageHistoryItem item = new MailMessageHistoryItem(-1, getAccountId(),
                subject,
                messageCreator.get(),
                System.currentTimeMillis(),
                (byte) 1,
                fileUrisStrs.toString());

        MailSender.INSTANCE.sendMail(context, subject, messageCreator,
                email, fileUriList, item);

        // The name and phone saved here are the baseline checkNewData compares the form against.
        MailPreferences mailPreferences = MailPreferences.Companion.getInstance(context);
        mailPreferences.setName(nameEditText.getText().toString());
        mailPreferences.setPhone(phoneNumberEditText.getText().toString());

        // The analytics label depends only on whether a result listener is registered, not on
        // anything returned by sendMail.
        if (mMailSendingResult != null) {
            mMailSendingResult.onResult();
            AnalyticUtils.sendFeedbackEvent("Отправка сообщения", "Успешно");
        } else
            AnalyticUtils.sendFeedbackEvent("Отправка сообщения", "Не успешно");
    }

    private void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * From API 29 an app can add its own images to MediaStore without storage permission, so the
     * check is skipped.
     */
    private boolean canWriteInMediaStore(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return true;

        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Inserts an empty image entry on the primary external volume and returns its content URI for
     * the camera to write into; the name is "IMG_", a yyyy-MM-dd_HH-mm-ss timestamp and ".jpg".
     */
    private Uri createPhotoUri() {
        Uri storageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            storageUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        else
            storageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, generateFilename("IMG", "jpg"));

        return getContext().getContentResolver().insert(storageUri, values);
    }

    /**
     * The timestamp uses the device locale and second precision, so two names made within the same
     * second are identical.
     */
    private String generateFilename(String prefix, String suffix) {
        return String.format("%s_%s.%s",
                prefix,
                new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()),
                suffix
        );
    }

    /**
     * Reads the SIZE column of the first result row; checkFile and the remove handler both rely on
     * this byte count.
     */
    private long getFileSize(Uri uri) {
        Cursor returnCursor =
                getContext().getContentResolver().query(uri, null, null, null, null);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

        returnCursor.moveToFirst();

        return returnCursor.getLong(sizeIndex);
    }

    /**
     * Автоматически заполняем личную информацию, при ее отсутствии
     */
    private void requestPhonePicker() {
        // Shows the Google Play services phone number hint dialog; the chosen number comes back
        // through onActivityResult with PHONE_NUMBER_REQUEST_CODE. Any failure is only logged and
        // leaves the field empty.
        try {
            final HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            final PendingIntent pendingIntent = Credentials.getClient(requireContext())
                    .getHintPickerIntent(hintRequest);

            startIntentSenderForResult(pendingIntent.getIntentSender(), PHONE_NUMBER_REQUEST_CODE, null, 0, 0, 0, null);
        } catch (Exception e) {
            VdgbLogger.e(TAG, "intend sender error :" + e);
        }
    }

    /**
     * Создаем поле для ввода фио
     */
    private void nameInputLayoutInit() {
        nameInputLayout = (TextInputLayout) mainView.findViewById(R.id.name);
        nameEditText = nameInputLayout.getEditText();
        addTextChangedListener(nameEditText, nameInputLayout);
    }

    /**
     * Создаем поле для ввода телефона
     */
    private void phoneNumberInputLayoutInit() {
        // The country spinner is set up before the phone field is looked up; the selection it
        // makes sets countryCode and the input length limit.
        countriesSpinnerInit(mainView);
        phoneNumberInputLayout = (TextInputLayout) mainView.findViewById(R.id.phone_layout);
        phoneNumberEditText = phoneNumberInputLayout.getEditText();
        addPhoneChangedListener(phoneNumberEditText, phoneNumberInputLayout);
    }

    /**
     * Создаем выпадающий список с темами
     */
    private void subjectSpinnerLayoutInit(Activity activity) {

        // The topic dropdown is created in code and appended to layoutData with a generated id, so
        // it follows the views already in that layout.
        mSubjectSpinnerView = ViewUtils.INSTANCE.createNewSpinner(activity);
        mSubjectSpinnerView.setHint("Тема обращения");
        mSubjectSpinnerView.setId(View.generateViewId());
        layoutData.addView(mSubjectSpinnerView);
        addTextChangedListener(Objects.requireNonNull(mSubjectSpinnerView.getEditText()), mSubjectSpinnerView);
    }

    /**
     * Создаем поле для ввода темы обращения
     */
    private void subjectTextInputLayoutInit() {
        subjectTextInputLayout = (TextInputLayout) mainView.findViewById(R.id.topic_layout);
        subjectEditText = subjectTextInputLayout.getEditText();

        addTextChangedListener(subjectEditText, subjectTextInputLayout);
    }

    /**
     * Создаем поле для ввода почты
     */
    private void emailInputLayoutInit(Activity activity) {
        // The recipient email field is also created in code and appended to layoutData, after the
        // topic dropdown.
        mEmailTextInputLayout = ViewUtils.INSTANCE.createNewEditText(activity);
        mEmailTextInputLayout.setHint("Адрес электронной почты получателя");
        Objects.requireNonNull(mEmailTextInputLayout.getEditText()).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layoutData.addView(mEmailTextInputLayout);

        mEmailEditText = mEmailTextInputLayout.getEditText();

        addTextChangedListener(mEmailEditText, mEmailTextInputLayout);
    }

    /**
     * Создаем поле для ввода сообщения
     */
    private void messageTextInputLayoutInit() {
        messageTextInputLayout = (TextInputLayout) mainView.findViewById(R.id.message_layout);
        messageEditText = messageTextInputLayout.getEditText();

        addTextChangedListener(messageEditText, messageTextInputLayout);
    }

    /**
     * Настраиваем выпадающий спинер на выбор кода страны
     */
    private void countriesSpinnerInit(View view) {
        // Codes and flags are parallel arrays matched by position, so both must keep the same
        // order and length.
        final String[] codeCountries = new String[]{
                "+ 7",
                "+ 374",
                "+ 994",
                "+ 375",
                "+ 7",
                "+ 996",
                "+ 373",
                "+ 992",
                "+ 998"
        };
        // The spinner starts at the index PhoneNumberUtils finds for the stored phone's code among
        // these labels.
        int codeCountryIndex = PhoneNumberUtils.INSTANCE.getCountryCodeIndex(mPersonalInformation.getPhone(), codeCountries);

        // Used until the spinner listener runs for the first selection.
        countryCode = "7"; // по умолчанию

        Spinner spinner = (Spinner) view.findViewById(R.id.countries_spinner);

        spinner.setAdapter(new CountriesSpinnerAdapter(requireActivity(), new int[]{
                R.mipmap.flag_russia,
                R.mipmap.flag_armenia,
                R.mipmap.flag_azerbaijan,
                R.mipmap.flag_belarus,
                R.mipmap.flag_kazakhstan,
                R.mipmap.flag_kyrgyzstan,
                R.mipmap.flag_moldova,
                R.mipmap.flag_tajikistan,
                R.drawable.flag_uzbekistan
        }));

        EditText phoneEdit = (EditText) view.findViewById(R.id.edit_phone);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                ((TextView) view.findViewById(R.id.country_code_text)).setText(codeCountries[position]);
                // substring(1) drops the leading "+", so "+ 374" leaves " 374" for replacePlus;
                // the remaining space is stripped before the code is used.
                countryCode = PhoneNumberUtils.INSTANCE.replacePlus(codeCountries[position].substring(1));
                phoneNumberErrorText.setVisibility(View.GONE);
                phoneNumberLayout.setBackgroundResource(R.drawable.tab_layout_border);
                // The phone field's maximum length is reset to the length required for the
                // selected code.
                phoneEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(PhoneNumberUtils.INSTANCE.getRequiredPhoneLength(countryCode))
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selecting the stored country's index makes the listener apply that country's label, code
        // and length filter.
        spinner.setSelection(codeCountryIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful hint result for the phone request is used; the credential id is put
        // into the phone field as returned.
        if (requestCode == PHONE_NUMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential != null) {
                phoneNumberEditText.setText(credential.getId());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case restoring it in onCreateMainView also gives null.
        outState.putParcelable(STATE_PHOTO_URI, temporaryPhotoUri);
    }

    @Override
    protected String getScreenName() {
        return "Оставить заявку_android";
    }


    /**
     * Called by attachFile's rows with the tapped file's URI; attachFile supplies an
     * implementation that opens the file in a viewer.
     */
    interface OnAttachedFileClick {
        void click(Uri uriFile);
    }

    /**
     * Set through setMailSendingResult and called once per send after the mail is passed to
     * MailSender.
     */
    public interface MailSendingResult {
        void onResult();
    }
}
