/*
 * Shows a saved outgoing message in a modal dialog and lets the user delete it. The static
 * showDialog overloads collapse into newInstance, which packs the fields into the argument Bundle
 * and keeps the removal callback in a field. onCreateDialog reads them back, fills the layout and
 * lays attachments out two per row: file URIs first, then resource ids. The shared counter decides
 * whether each attachment opens a new row or fills the second slot of the last one. Delete asks
 * for confirmation, removes the database row by id, closes the dialog and then fires the callback.
 */
package ru.tordarix.zhkh.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.ShowPhotoActivity;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.ResourceUtils;

public class FeedbackDialogFragment extends DialogFragment {

    /**
     * Callback fired after the message row has been deleted from the database and the dialog
     * dismissed, so the caller can refresh its list.
     */
    public interface OnRemoveItem {
        void on();
    }

    private static final String ID = "id";
    private static final String SUBJECT = "subject";
    private static final String MESSAGE = "message";
    private static final String DATE = "date";
    private static final String ATTACHED_FILES = "attached_files";
    private static final String ATTACHED_RES_IDS = "attached_res_ids";
    private static final String MAX_IMAGE_WIDTH = "max_image_width";
    private static final int DEFAULT_MAX_IMAGE_WIDTH = 96;

    private LinearLayout mAttachedFilesLinearLayout;

    private OnRemoveItem mOnRemoveItem;

    public FeedbackDialogFragment() {
    }

    /**
     * Every value except the callback goes into the arguments Bundle. The callback is only
     * assigned to the field, so it is set only on instances built through this factory. A null
     * attachedResIds list is not stored, and onCreateDialog then reads it back as null.
     */
    public static FeedbackDialogFragment newInstance(final int id, final String subject, final String message, final long date, final String attachedFiles, final List<Integer> attachedResIds, final int maxImageWidth, final OnRemoveItem onRemoveItem) {
        final FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putString(SUBJECT, subject);
        args.putString(MESSAGE, message);
        args.putLong(DATE, date);
        args.putString(ATTACHED_FILES, attachedFiles);
        if (attachedResIds != null) {
            // Copied into an ArrayList because Bundle.putIntegerArrayList accepts only that type.
            args.putIntegerArrayList(ATTACHED_RES_IDS, new ArrayList<>(attachedResIds));
        }
        args.putInt(MAX_IMAGE_WIDTH, maxImageWidth);
        fragment.setArguments(args);
        fragment.mOnRemoveItem = onRemoveItem;
        return fragment;
    }

    public static void showDialog(@Nullable final Activity activity,
                                  @Nullable final MailMessageHistoryItem item,
                                  @Nullable final OnRemoveItem onRemoveItem) {
        showDialog(activity, item.getId(), item.getSubject(), item.getMessage(), item.getDate(), item.getAttachedFiles(), item.getAttachedResIds(), onRemoveItem);
    }

    public static void showDialog(@Nullable final Activity activity,
                                  @Nullable final MailMessageHistoryItem item,
                                  final int maxImageWidth,
                                  @Nullable final OnRemoveItem onRemoveItem) {
        showDialog(activity, item.getId(), item.getSubject(), item.getMessage(), item.getDate(), item.getAttachedFiles(), item.getAttachedResIds(), maxImageWidth, onRemoveItem);
    }

    public static void showDialog(@Nullable final Activity activity,
                                  final int id,
                                  @Nullable final String subject,
                                  @Nullable final String message,
                                  final long date,
                                  final String attachedFiles,
                                  final List<Integer> attachedResIds,
                                  @Nullable final OnRemoveItem onRemoveItem) {
        // Substitutes DEFAULT_MAX_IMAGE_WIDTH (96) as the square size for image thumbnails.
        showDialog(activity, id, subject, message, date, attachedFiles, attachedResIds, DEFAULT_MAX_IMAGE_WIDTH, onRemoveItem);
    }

    public static void showDialog(@Nullable final Activity activity,
                                  final int id,
                                  @Nullable final String subject,
                                  @Nullable final String message,
                                  final long date,
                                  @Nullable final String attachedFiles,
                                  @Nullable final List<Integer> attachedResIds,
                                  final int maxImageWidth,
                                  @Nullable final OnRemoveItem onRemoveItem) {
        FeedbackDialogFragment notificationDialogFragment = FeedbackDialogFragment.newInstance(id, subject, message, date, attachedFiles, attachedResIds, maxImageWidth, onRemoveItem);
        // The show tag is a fixed string, so every instance shares it.
        notificationDialogFragment.show(activity.getFragmentManager(), "MailMessageDialogFragment");
    }

    interface OnAttachedResIdClick {
        void click(int resId);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Missing arguments give id -1, date 0, empty strings and no resource ids. maxImageWidth
        // falls back to 96 when the Bundle exists but lacks the key, and to 0 when there is no
        // Bundle.
        final int id = args != null ? args.getInt(ID, -1) : -1;
        // The local getString helper maps both a null Bundle and a missing or null value to "", so
        // the TextViews never receive null.
        final String subject = getString(args, SUBJECT);
        final String message = getString(args, MESSAGE);
        final Date date = new Date(args != null ? args.getLong(DATE) : 0, true);
        final String attachedFiles = getString(args, ATTACHED_FILES);
        final ArrayList<Integer> attachedResIds = args != null ? args.getIntegerArrayList(ATTACHED_RES_IDS) : null;
        final int maxImageWidth = args != null ? args.getInt(MAX_IMAGE_WIDTH, DEFAULT_MAX_IMAGE_WIDTH) : 0;
        final Activity activity = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Get the layout inflater
        final LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_mail_message_history_item, null);
        ((TextView) view.findViewById(R.id.subject)).setText(subject);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        ((TextView) view.findViewById(R.id.date)).setText(String.format("%s %s", date.getFullDate(false, " ", false), date.getTime(false)));
        mAttachedFilesLinearLayout = (LinearLayout) view.findViewById(R.id.attached_files);
        // Starts at 1 so odd values open a new row in slot 1 and even values fill slot 2 of the
        // last row. Example: three attachments get counts 1, 2 and 3, giving row A slots 1 and 2,
        // then row B slot 1. It grows only when attachFile returns true, so a skipped entry leaves
        // no gap.
        int countAttachedFiles = 1;
        if (!StringExts.isNullOrEmpty(attachedFiles)) {
            // Attachment URIs arrive as one string joined by this separator. Each piece is parsed
            // as a Uri.
            final String[] paths = attachedFiles.split(";!;;!;;!;");
            for (String path : paths) {
                countAttachedFiles += attachFile(path, maxImageWidth, countAttachedFiles) ? 1 : 0;
            }
            mAttachedFilesLinearLayout.setVisibility(View.VISIBLE);
        }
        // Resource attachments continue from the counter left by the file loop, so they can share
        // the last file row's second slot.
        if (attachedResIds != null && !attachedResIds.isEmpty()) {
            for (int attachedResId : attachedResIds) {
                countAttachedFiles += attachFile(attachedResId, countAttachedFiles) ? 1 : 0;
            }
            if (mAttachedFilesLinearLayout.getVisibility() != View.VISIBLE) {
                mAttachedFilesLinearLayout.setVisibility(View.VISIBLE);
            }
        }
        final AlertDialog alertDialog = builder.setView(view)
                .setCancelable(true).create();
        // Overrides the builder's setCancelable(true), because the value set on the created dialog
        // is the one that applies.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(true);
        final Button close = (Button) view.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        // Deletion is blocked with a toast for demo accounts, before any confirmation is shown.
        final ImageButton removeBtn = (ImageButton) view.findViewById(R.id.remove_btn);
        removeBtn.setOnClickListener(v -> {
            if (Account.isAnyDemo(PreferencesUtils.getInstance(v.getContext()).getCurrentAccountId())) {
                Toast.makeText(v.getContext(), getString(R.string.label_leave_claim_remove_in_demo), Toast.LENGTH_LONG).show();
                return;
            }
            final AlertDialog.Builder removeBuilder = new AlertDialog.Builder(v.getContext());
            removeBuilder.setTitle(getString(R.string.label_leave_claim_remove_title));
            removeBuilder.setMessage(getString(R.string.label_leave_claim_remove_message));
            // Order matters: the row is deleted first, then this dialog is dismissed, then the
            // callback runs, so a listener that reloads data already sees the row gone.
            removeBuilder.setPositiveButton(getString(R.string.dialog_button_yes), (dialog, which) -> {
                final DBOperations dbOperations = new DBOperations(v.getContext());
                dbOperations.deleteMailMessageHistoryItem(id);
                alertDialog.dismiss();
                if (mOnRemoveItem != null) {
                    mOnRemoveItem.on();
                }
            });
            // Empty handler: the neutral button only closes the confirmation and leaves the
            // message dialog open.
            removeBuilder.setNeutralButton(getString(R.string.dialog_button_no), (dialog, which) -> {
            });
            removeBuilder.show();
        });
        return alertDialog;

    }

    @Override
    public void onStart() {
        // super.onStart is what shows the dialog, so the AlertDialog's button views are reachable
        // only after this call.
        super.onStart();
        //Находим кнопку
        Button nbutton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        //Получаем её LayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nbutton.getLayoutParams();
        //Изменяем выравнивание
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        //Устанавливаем её
        nbutton.setLayoutParams(layoutParams);
    }

    /**
     * Returns false, and so does not advance the caller's counter, when the path yields no Uri or
     * the resolver reports no MIME type. A row is inflated only for odd counts and added to the
     * container after its slot is filled. Even counts write into the row already added last.
     */
    private boolean attachFile(String path, int maxImageWidth, int countAttachedFiles) {
        final Uri uri = Uri.parse(path);
        if (uri == null) {
            return false;
        }

        final String type = getActivity().getContentResolver().getType(uri);
        if (type == null) {
            return false;
        }
        // Matching uses endsWith on the full MIME type, so only these five exact image types get a
        // thumbnail. Any other type, such as image/gif, is shown with a file-type icon instead.
        boolean isImage = type.endsWith("image/png") || type.endsWith("image/bmp") || type.endsWith("image/jpg") || type.endsWith("image/jpeg") || type.endsWith("image/webp");
        View row;
        if (countAttachedFiles % 2 == 1) {
            row = View.inflate(getActivity(), R.layout.view_row_attached_files, null);
        } else {
            row = mAttachedFilesLinearLayout.getChildAt(mAttachedFilesLinearLayout.getChildCount() - 1);
        }
        // Clicking opens the Uri with any viewer, granting read permission to that viewer. The
        // activity check skips the click once the fragment is detached, and a missing viewer is
        // silently ignored.
        attachFileView(row, uri, countAttachedFiles, isImage, maxImageWidth, uri1 -> {
            if (FeedbackDialogFragment.this.getActivity() != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        if (countAttachedFiles % 2 == 1) {
            mAttachedFilesLinearLayout.addView(row);
        }
        return true;
    }

    interface OnAttachedFileClick {
        void click(Uri uri);
    }

    /**
     * Id 0 is treated as no attachment and skipped without consuming a slot. The row placement
     * matches the Uri overload.
     */
    private boolean attachFile(int resId, int countAttachedFiles) {
        if (resId == 0) {
            return false;
        }

        View row;
        if (countAttachedFiles % 2 == 1) {
            row = View.inflate(getActivity(), R.layout.view_row_attached_files, null);
        } else {
            row = mAttachedFilesLinearLayout.getChildAt(mAttachedFilesLinearLayout.getChildCount() - 1);
        }
        attachFileView(row, resId, countAttachedFiles, resId1 -> {
            final Activity activity = getActivity();
            if (activity != null) {
                // Resource attachments open in ShowPhotoActivity instead of an external viewer.
                startActivity(ShowPhotoActivity.IntentHelper.createIntent(activity, resId1));
            }
        });
        if (countAttachedFiles % 2 == 1) {
            mAttachedFilesLinearLayout.addView(row);
        }
        return true;
    }

    private void attachFileView(View row, int resId, int countAttachedFiles, OnAttachedResIdClick onAttachedResIdClick) {
        // Odd counts use the slot-1 views and even counts the slot-2 views, matching the row
        // chosen by attachFile.
        final int idImageView = countAttachedFiles % 2 == 1 ? R.id.attached_image1 : R.id.attached_image2;
        final int idFileNameView = countAttachedFiles % 2 == 1 ? R.id.attached_file_name1 : R.id.attached_file_name2;
        final TextView fileName = row.findViewById(idFileNameView);
        fileName.setTag(resId);
        // The caption is the string text for the id, cut to what follows the last slash. For
        // example, "a/b.png" becomes "b.png", and text with no slash is shown whole.
        final String res = getString(resId);
        final int indexOfSlash = res.lastIndexOf("/");
        fileName.setText(indexOfSlash > -1 ? res.substring(indexOfSlash + 1, res.length()) : res);
        fileName.setOnClickListener(v1 -> {
            // The id is read back from the view tag set above. A tag of 0 is ignored. The caption
            // and the image share this same click handling.
            final int tag = (int) v1.getTag();
            if (tag == 0) {
                return;
            }

            if (onAttachedResIdClick != null) {
                onAttachedResIdClick.click(tag);
            }
        });

        final ImageView imageView = row.findViewById(idImageView);
        // The same id is passed to Glide as the image source, without a size override.
        Glide.with(imageView.getContext())
                .load(resId)
                .into(imageView);

        imageView.setTag(resId);
        imageView.invalidate();
        row.invalidate();
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> {
            final int tag = (int) v.getTag();
            if (tag == 0) {
                return;
            }

            if (onAttachedResIdClick != null) {
                onAttachedResIdClick.click(tag);
            }
        });
    }

    private void attachFileView(View row, Uri uri, int countAttachedFiles, boolean isImage, int maxImageWidth, OnAttachedFileClick onAttachedFileClick) {
        final int idImageView = countAttachedFiles % 2 == 1 ? R.id.attached_image1 : R.id.attached_image2;
        final int idFileNameView = countAttachedFiles % 2 == 1 ? R.id.attached_file_name1 : R.id.attached_file_name2;
        final TextView fileName = row.findViewById(idFileNameView);
        // Any query result is used only for its DISPLAY_NAME column on the first row. If there is
        // no cursor, no such column, no row or a null name, the caption stays "".
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);

        String text = "";
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex >= 0 && cursor.moveToFirst() && cursor.getString(nameIndex) != null) {
                text = cursor.getString(nameIndex);
            }
            cursor.close();
        }
        fileName.setText(text);
        final ImageView imageView = row.findViewById(idImageView);
        // The Uri is kept in the tag so the click handler can read it back. A null tag makes the
        // click do nothing.
        imageView.setTag(uri);
        if (isImage) {
            Glide.with(imageView.getContext())
                    .load(uri)
                    .override(maxImageWidth, maxImageWidth)
                    .into(imageView);
            imageView.invalidate();
            row.invalidate();
        } else {
            // Non-image files get an icon chosen from the display name. A non-positive id or the
            // unknown-format drawable leaves the image view with whatever the row layout supplies.
            final int resourceTypeId = ResourceUtils.getResourceTypeId(text);
            if (resourceTypeId > 0 && resourceTypeId != R.drawable.file_unknown_format) {
                imageView.setImageResource(resourceTypeId);
                imageView.invalidate();
                row.invalidate();
            }
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> {
            final Uri tag = (Uri) v.getTag();
            if (tag == null) {
                return;
            }

            if (onAttachedFileClick != null) {
                onAttachedFileClick.click(tag);
            }
        });
    }

    private String getString(final Bundle bundle, String key) {
        // Bundle.getString with a default returns "" both for a missing key and for a stored null.
        return bundle != null ? bundle.getString(key, "") : "";
    }
}
