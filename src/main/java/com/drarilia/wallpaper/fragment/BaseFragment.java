/*
 * Gives fragments one build order. onCreateView inflates the layout from initLayout, sets context
 * to the host activity, gets sharedPreferencesDB from it, then runs initData before initView, so
 * initData runs before any view is bound. The class also holds storage permission helpers and a
 * click listener that drops repeated taps. page and pageSize are protected starting values, 0 and
 * 12.
 */
package com.drarilia.wallpaper.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.utils.UIUtils;

/**
 * Base of the app's fragments: onCreateView inflates initLayout(), then calls initData(context)
 * before initView(view).
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    protected SharedPreferencesDB sharedPreferencesDB;

    protected int page = 0;

    protected int pageSize = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        // The host is read here, not at construction, because a fragment only has an activity once
        // it is attached. context stays null until the first onCreateView.
        context = getActivity();
        sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        initData(context);
        initView(view);
        return view;
    }

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);

    /**
     * Widens the view's touch area by the given dp on each side (UIUtils.expandViewTouchDelegate).
     */
    protected void expandViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        UIUtils.expandViewTouchDelegate(view, top, bottom, left, right);
    }

    /**
     * 是否有存储权限（读和写都要有）
     */
    protected boolean hasPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission() {
        // This is the fragment's own requestPermissions, so the answer arrives in this fragment's
        // onRequestPermissionsResult with request code 1.
        requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    /**
     * 防止重复点击：距上次有效点击不到1秒的点击被忽略
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 1000;

        /**
         * Starts one delay in the past, so the first click always passes, even if elapsedRealtime
         * is still under 1000 ms.
         */
        private long lastClickTime = -MIN_CLICK_DELAY_TIME;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // Ignored clicks do not move lastClickTime. Clicks at 5000, 5600 and 6000 ms run, skip
            // and run.
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                onMultiClick(v);
            }
        }
    }
}
