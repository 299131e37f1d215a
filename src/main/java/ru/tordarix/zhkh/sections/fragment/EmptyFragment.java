/*
 * Shows a single full-size TextView with the text passed to newInstance, with no account id and no
 * background work.
 */
package ru.tordarix.zhkh.sections.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EmptyFragment extends BaseFragment {
    private static final String ARG_TEXT = "text";

    private String mText;

    public static EmptyFragment newInstance(String text) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Read after super.onCreate. No arguments gives an empty string, while arguments without
        // the key give null and the view shows no text.
        mText = getArguments() == null ? "" : getArguments().getString(ARG_TEXT);
    }

    @Override
    protected View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(mText);
        return textView;
    }

    @Override
    protected String getScreenName() {
        // An empty screen name is what BaseFragment.onResume reports to analytics.
        return "";
    }
}
