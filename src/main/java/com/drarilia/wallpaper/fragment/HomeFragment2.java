/*
 * Home screen of swipeable category pages under a scrolling tab bar. initView sets up the tab bar
 * and requests the categories. refreshCategory then builds one tab per category title and wires
 * tab clicks and page swipes so that each follows the other through currentPosition. It also
 * installs a pager adapter that creates one ClassifyFragment per category. Each page gets the
 * category's id and title, plus its images if any were attached, so it can load and page its own
 * data.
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
import com.drarilia.wallpaper.ui.SearchActivity;
import com.drarilia.wallpaper.utils.PhoneUtil;
import com.drarilia.wallpaper.view.TabBarScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseHomeFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected tab and page, shared by the tab click handler, the title styling
     * callback and the page change listener.
     */
    private int currentPosition;

    private SubPageFragmentAdapter subPageFragmentAdapter;

    @BindView(R.id.right_text)
    TextView rightText;


    @BindView(R.id.tabbar)
    TabBarScrollView subWidget;

    /**
     * Tab titles in category order; the pager count is its size, so tab i and page i refer to the
     * same category. Each refreshCategory call appends to it.
     */
    private List<String> tabs = new ArrayList<>();

    /**
     * Marks the first page selection after setup, which moves the tab bar without animation; later
     * selections animate.
     */
    private boolean isInitView = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        rightText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        subWidget.setTabBoxView(null, PhoneUtil.dip2px(40), PhoneUtil.getDisplayWidth(getActivity()));

        subWidget.setContainArrow(true);

        isInitView = true;

        getCategory();

    }

    @Override
    protected void initData(Context mContext) {
        super.initData(mContext);


    }


    @Override
    protected void refreshCategory() {
        super.refreshCategory();

        for(int i=0;i<classifyModelList.size();i++){
            tabs.add(classifyModelList.get(i).title);
        }


        subWidget.init(getActivity(), tabs, 4, new TabBarScrollView.ClickSubNavListener(){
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
        // Highlights the tab for the current position before the pager is installed.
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

        // Keeps every page alive, so a page's fetched list and scroll position survive swiping
        // away; with n categories up to n ClassifyFragments stay in memory.
        viewPager.setOffscreenPageLimit(tabs.size());

        subPageFragmentAdapter = new SubPageFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setCurrentItem(currentPosition);




    }

    /**
     * Creates pages on demand; destroyItem is overridden empty, so pages the pager would drop are
     * not removed.
     */
    public class SubPageFragmentAdapter extends FragmentPagerAdapter {

        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            Fragment fragment = new ClassifyFragment();

            // images is null unless something attached images to this category; ClassifyFragment
            // then starts with an empty list and fetches its own pages by category id.
            bundle.putSerializable("data", (Serializable) classifyModelList.get(position).images);
            bundle.putString("name", classifyModelList.get(position).title);
            // Passed as a string because ClassifyFragment reads it with getString and builds its
            // URL from it.
            bundle.putString("category_id", classifyModelList.get(position).id+"");


            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows tabs, while getItem indexes classifyModelList with the same
            // position.
            return tabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


    }

}
