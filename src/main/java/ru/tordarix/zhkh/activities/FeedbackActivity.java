/*
 * Hosts the claim form fragment and reports to its caller whether a message was sent. onCreate
 * reuses the fragment already in the container or creates one with the current account id and the
 * optional "subject" and "message" extras, then registers this activity for its send callback.
 * onResult sets the sent flag, and onBackPressed reads it to choose RESULT_OK or RESULT_CANCELED,
 * asking for confirmation before discarding unsent input. The attach menu's camera and file
 * choices are passed on to the fragment.
 */
package ru.tordarix.zhkh.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.tordarix.vdgb_baseobjects.Reflection;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.fragments.AddFileMenuFragment;
import ru.tordarix.zhkh.fragments.DialogFragmentExImpl;
import ru.tordarix.zhkh.fragments.FeedbackFragment;
import ru.tordarix.zhkh.logic.PreferencesUtils;

public class FeedbackActivity extends AuxiliaryBaseActivity implements FeedbackFragment.MailSendingResult,
        AddFileMenuFragment.ItemClickListener
{
    
    /**
     * Set in onCreate and used by the back, camera and file handlers, so those assume onCreate has
     * run.
     */
    private FeedbackFragment mFeedbackFragment;
    /**
     * Set by onResult once the fragment reports that the mail was sent; it decides the result
     * returned to the caller.
     */
    private boolean mMailSended;
    /**
     * Created on first use by showAttachedPrams and reused afterwards.
     */
    private AddFileMenuFragment addFileMenu = null;

    public static void startActivityForResult(Activity activity)
    {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        // Request code 1 is what the caller sees in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_feedback);
        Intent intent = getIntent();
        String subject = intent.getStringExtra("subject");
        String message = intent.getStringExtra("message");
        
        setTitle(getString(R.string.label_leave_new_claim_title));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment, so it is found
        // here and not added a second time.
        mFeedbackFragment = (FeedbackFragment) fragmentManager.findFragmentById(R.id.fragment_container_feedback);
        if (mFeedbackFragment == null)
        {
            mFeedbackFragment = FeedbackFragment.newInstance(PreferencesUtils.getInstance(this).getCurrentAccountId(), subject, message);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
            fragmentTransaction.replace(R.id.fragment_container_feedback, mFeedbackFragment);
            fragmentTransaction.commit();
        }
        // Called on every onCreate, because a restored fragment would otherwise still point its
        // callback at the destroyed activity.
        mFeedbackFragment.setMailSendingResult(this);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        View toolbarView = findViewById(R.id.toolbar);
        if (toolbarView != null)
        {
            // On screens smaller than 5 by getScreenSize, reflection reads the toolbar's private
            // mTitleTextView and sets the title to 16 dp. If the field is not found, the title
            // stays unchanged.
            if (PreferencesUtils.getInstance(this).getScreenSize(this) < 5d)                
            {
                TextView titleTextView = Reflection.getVariable(toolbarView, "mTitleTextView", true, true, TextView.class);
                if (titleTextView != null)
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            }
        }
    }
    
    @Override
    public void onBackPressed()
    {
        if (!mMailSended)
        {
            // Unsaved input, as reported by checkNewData, needs a confirmation. Only the positive
            // button closes the screen; any other answer keeps it open.
            if (mFeedbackFragment.checkNewData())
            {
                DialogFragmentExImpl.showAskDialog(this, getString(R.string.dialog_unsaved_data_title_cancel), (dialog, which) ->
                {
                    if (which == DialogInterface.BUTTON_POSITIVE)
                    {
                        // The flag is read again when the user confirms, so a send that finished
                        // while the dialog was open still returns RESULT_OK.
                        setResult(!mMailSended ? RESULT_CANCELED : RESULT_OK);
                        FeedbackActivity.super.onBackPressed();
                    }
                });
            }
            else
            {
                setResult(RESULT_CANCELED); 
                super.onBackPressed();
            }
        }
        else
        {
            setResult(RESULT_OK); 
            super.onBackPressed();
        }
    }
    
    @Override
    public void onResult()
    {
        // Callback from FeedbackFragment once the mail is sent.
        mMailSended = true;
    }
    
    @Override
    protected String getScreenName()
    {
        return "Отправить заявку_android";
    }
    
    public void showAttachedPrams()
    {
        // Both branches show the same instance under the tag "afm"; the only difference is that
        // the first call creates it.
        if (addFileMenu == null)
        {
            addFileMenu = new AddFileMenuFragment();
            addFileMenu.show(getSupportFragmentManager(), "afm");
        }
        else
            addFileMenu.show(getSupportFragmentManager(), "afm");
    }
    
    @Override
    public void onCameraClick()
    {
        // Camera choice from the attach menu; the fragment takes the photo.
        mFeedbackFragment.attachPhoto();
    }
    
    @Override
    public void onFileClick()
    {
        // File choice from the attach menu; the fragment starts the file picker.
        mFeedbackFragment.startAttachFile();
    }
}
