package ru.tordarix.zhkh.sections.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import ru.tordarix.vdgb_async_activity.AsyncFragmentX;
import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;

/**
 * Base for the section fragments. It reads the account id and the background-work flag from the
 * arguments, and it sends a screen event to analytics on every resume.
 */
public abstract class BaseFragment extends AsyncFragmentX {
    private static final String HAS_BACK_WORK = "has_back_work";
    protected static final String ARG_ACCOUNT_ID = "account_id";

    protected String mAccountId;

    @Override
    public void onCreate(Bundle icicle) {
        // The arguments are read before super.onCreate so that the background-work flag is already
        // set when AsyncFragmentX.onCreate runs.
        Bundle args = getArguments();
        if(args != null) {
            mAccountId = args.getString(ARG_ACCOUNT_ID);
            boolean hasBackWork = args.getBoolean(HAS_BACK_WORK, false);
            setHasBackgroundWork(hasBackWork);
        }
        super.onCreate(icicle);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtils.sendScreenEvent(getActivity(), getScreenName(), getClass().getSimpleName());
    }

    /**
     * This replaces any earlier arguments. A null or empty account id is not stored, so a later
     * getAccountId call throws.
     */
    protected void putAccountIdAndHasBackWork(String accountId, boolean hasBackWork) {
        Bundle arguments = new Bundle();
        if(!StringExts.isNullOrEmpty(accountId)) {
            arguments.putString(ARG_ACCOUNT_ID, accountId);
        }
        arguments.putBoolean(HAS_BACK_WORK, hasBackWork);
        setArguments(arguments);
    }

    /**
     * This replaces the whole arguments bundle, so an account id put earlier is lost.
     */
    protected void putHasBackWork(boolean hasBackWork) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(HAS_BACK_WORK, hasBackWork);
        setArguments(arguments);
    }

    /**
     * The caller's bundle keeps its other entries. An empty account id is skipped, as in
     * putAccountIdAndHasBackWork.
     */
    protected void putData(Bundle arguments, String accountId, boolean hasBackWork) {
        if(!StringExts.isNullOrEmpty(accountId)) {
            arguments.putString(ARG_ACCOUNT_ID, accountId);
        }
        arguments.putBoolean(HAS_BACK_WORK, hasBackWork);
        setArguments(arguments);
    }

    protected void putData(Bundle arguments, boolean hasBackWork) {
        arguments.putBoolean(HAS_BACK_WORK, hasBackWork);
        setArguments(arguments);
    }

    /**
     * Throws whenever no account id reached the arguments, including when an empty string was
     * passed.
     */
    protected String getAccountId() {
        if(mAccountId == null) {
            throw new IllegalStateException("Call putAccountIdAndHasBackWork() in onCreate() method, before call this method.");
        }
        return mAccountId;
    }

    @Override
    protected View onCreatePreview(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    /**
     * Returns error view. This method should be overwritten in subclasses to set custom text for errors.
     *
     * @param inflater  inflater
     * @param container container
     * @param response  response
     * @return error view
     */
    @Override
    protected View onCreateErrorView(LayoutInflater inflater, ViewGroup container, Response response) {
        View errorView = inflater.inflate(R.layout.fragment_error, container, false);
        TextView errorText = errorView.findViewById(R.id.errorText);
        errorText.setText(getErrorText(response));
        ImageView errorImage = errorView.findViewById(R.id.errorIcon);
        errorImage.setImageResource(getErrorImageResource(response.getError()));
        return errorView;
    }


    /**
     * Returns error text. This method should be overwritten in subclasses to set custom text for errors.
     *
     * @param response response
     * @return error text
     */
    protected String getErrorText(Response response) {
        // A non-empty response message wins. A null or empty message falls back to the generic
        // text for the error code.
        if (StringExts.isNullOrEmpty(response.getMessage())) {
            return ErrorHandler.getInstance().getTextForError(response.getError());
        } else {
            return response.getMessage();
        }
    }

    public void hideView(View view) {
        hideView(view, null);
    }

    public void hideView(View view, Animation.AnimationListener listener) {
        // The tag is shared with showView, so repeated hide calls animate only once. The view's
        // own tag is overwritten with a string.
        if ((view.getTag() == null) || (!view.getTag().equals("hided"))) {
            view.setTag("hided");
            Animation anim = new ScaleAnimation(
                    1f, 0f, // Start and end values for the X axis scaling
                    1f, 0f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
            anim.setDuration(150);
            // Fill-after keeps the view at zero scale. Its visibility is not changed, so it still
            // takes up layout space.
            anim.setFillAfter(true);
            view.startAnimation(anim);
            view.setClickable(false);
            anim.setAnimationListener(listener);
        }
    }

    public void showView(View view) {
        showView(view, null);
    }

    public void showView(View view, Animation.AnimationListener listener) {
        if ((view.getTag() == null) || (!view.getTag().equals("shown"))) {
            view.setTag("shown");
            Animation anim = new ScaleAnimation(
                    0f, 1f, // Start and end values for the X axis scaling
                    0f, 1f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
            anim.setDuration(150);
            anim.setFillAfter(true);
            anim.setAnimationListener(listener);
            view.startAnimation(anim);
            view.setClickable(true);
        }
    }

    protected int getErrorImageResource(int error) {
        switch (error) {
            case 11: // connection error
                return R.mipmap.ic_error_connection;
            // Every code other than 11 gets the launcher icon.
            default:
                return R.mipmap.ic_launcher;
        }
    }

    protected abstract String getScreenName();
}
