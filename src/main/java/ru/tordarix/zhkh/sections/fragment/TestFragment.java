/*
 * A screen whose background task only sleeps three seconds and returns an OK response, after which
 * it shows the calculations layout, so it exercises the base fragment's background-work path with
 * no data of its own.
 */
package ru.tordarix.zhkh.sections.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.tordarix.vdgb_async_activity.ThreadUtils;
import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.zhkh.R;

public class TestFragment extends BaseFragment {

    public static TestFragment newInstance() {
        TestFragment fragment = new TestFragment();
        // Flags the fragment as having background work, which is the only thing this screen tests.
        fragment.putHasBackWork(true);
        return fragment;
    }

    @Override
    protected @Nullable Response backgroundTask() {
        ThreadUtils.sleep(3000);
        return Response.newOk();
    }

    @Override
    public @Nullable View onCreateMainView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculations, container, false);
    }

    @Override
    protected String getScreenName() {
        return "Тест_android";
    }
}
