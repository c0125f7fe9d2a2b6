/*
 * Home screen with two fixed tabs over a pager, each page a ClassifyFragment on the general image
 * list. initData fills tabs, and initView needs that to have run first, since the tab bar, the
 * offscreen limit and the adapter all read it. initView then builds the tab bar, keeps tab and
 * page selection in step through currentPosition, and installs the pager adapter. It neither calls
 * super.initView nor fetches categories, so no interstitial ad is shown from this screen.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.ui.SearchActivity;
import com.drarilia.wallpaper.utils.PhoneUtil;
import com.drarilia.wallpaper.view.TabBarScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment3 extends BaseHomeFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected tab and page, shared by the tab click handler, the title styling
     * callback and the page change listener.
     */
    private int currentPosition;

    private SubPageFragmentAdapter subPageFragmentAdapter;


    @BindView(R.id.tabbar)
    TabBarScrollView subWidget;


    /**
     * Marks the first page selection after setup, which moves the tab bar without animation; later
     * selections animate.
     */
    private boolean isInitView = false;

    /**
     * Filled with two titles in initData; its size is both the tab count and the pager's page
     * count.
     */
    private List<String> tabs = new ArrayList<>();

    private List<ImageModel> list = new ArrayList<>();

    @BindView(R.id.right_text)
    TextView rightText;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home3;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        subWidget.setTabBoxView(null, PhoneUtil.dip2px(40), PhoneUtil.dip2px(100));
        subWidget.setContainArrow(true);

        rightText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // Set before the pager is installed so the first onPageSelected takes the no-animation
        // path.
        isInitView = true;
        // tabs must already hold both titles here, since the tab bar is built from them once.
        subWidget.init(getActivity(), tabs, 2, new TabBarScrollView.ClickSubNavListener() {
            @Override
            public void onClickSubNav(View view, int i, TextView title) {
                currentPosition = i;
                //马上显示出选择的Tab页
                viewPager.setCurrentItem(i, true);
            }

            @Override
            public void initTextView(TextView title) {
                // The tag holds the tab's index, so titles without a tag are left unstyled.
                if(title == null || title.getTag() == null) {
                    return;
                }
                title.setTextSize(16);
                int position = (int) title.getTag();
                title.setTextColor(getResources().getColorStateList(R.color.text_color));
                //当前页面选中文字大、不透明，其余文字半透明
                if(position == currentPosition) {
                    title.setAlpha(1.0f);
                    title.setTextSize(22);
                    title.setTypeface(null, Typeface.BOLD);
                }
                else {
                    title.setAlpha(0.5f);
                    title.setTextSize(16);
                    title.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        subWidget.selectCurrentTab(currentPosition);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if(isInitView) {
                    subWidget.selectCurrentTabNoAnimation(currentPosition);
                    isInitView = false;
                }
                else {
                    subWidget.selectCurrentTab(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With two tabs this keeps both pages in memory.
        viewPager.setOffscreenPageLimit(tabs.size());

        subPageFragmentAdapter = new SubPageFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setCurrentItem(currentPosition);
    }


    @Override
    protected void initData(Context mContext) {
        // Insertion order is page order: the first title is page 0 and the second is page 1.
        tabs.add("精选");
        tabs.add("最新");
    }

    public class SubPageFragmentAdapter extends FragmentPagerAdapter {

        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            // Both pages are built alike apart from their name, so each fetches the same general
            // list on its own.
            Fragment fragment = new ClassifyFragment();




            // "-1" makes ClassifyFragment.getImages use the general endpoint, and being non-null
            // it turns on refresh and paging; no "data" is passed, so each page starts empty.
            bundle.putString("category_id", "-1");
            bundle.putString("name", tabs.get(position));

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * The empty override keeps pages attached when the pager would destroy them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


    }

}
