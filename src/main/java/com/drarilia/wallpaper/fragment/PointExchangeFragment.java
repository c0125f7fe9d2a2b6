/*
 * Supplies only the fragment_point_exchange layout to BaseFragment; its view and data setup hooks
 * are left empty.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.view.View;

import com.drarilia.wallpaper.R;

/**
 * 积分兑换
 */
public class PointExchangeFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.fragment_point_exchange;
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected void initData(final Context mContext) {

    }

}
