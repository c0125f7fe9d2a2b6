/*
 * Hosts a three-tab main screen: a ViewPager holds the home, web and profile pages, and tab boxes
 * at the bottom switch pages and restyle the tab icons and labels. Page scrolling and tab taps
 * both go through setSelect, which leaves exactly one of the home, find and my tabs highlighted.
 * The home page class is chosen from a string resource. The back key exits the app only when
 * pressed twice within two seconds.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.HomeFragment;
import com.drarilia.wallpaper.fragment.HomeFragment2;
import com.drarilia.wallpaper.fragment.HomeFragment3;
import com.drarilia.wallpaper.fragment.MyFragment;
import com.drarilia.wallpaper.fragment.WebViewFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.home_box)
    RelativeLayout homeBox;

    @BindView(R.id.find_box)
    RelativeLayout findBox;

    @BindView(R.id.tool_box)
    RelativeLayout toolBox;

    @BindView(R.id.my_box)
    RelativeLayout myBox;

    @BindView(R.id.plaza_box)
    RelativeLayout plazaBox;


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.home_img)
    ImageView homeImg;

    @BindView(R.id.find_img)
    ImageView findImg;

    @BindView(R.id.tool_img)
    ImageView toolImg;

    @BindView(R.id.plaza_img)
    ImageView plazaImg;

    @BindView(R.id.my_img)
    ImageView myImg;

    @BindView(R.id.home_text)
    TextView homeText;

    @BindView(R.id.find_text)
    TextView findText;

    @BindView(R.id.my_text)
    TextView myText;

    @BindView(R.id.tool_text)
    TextView toolText;

    @BindView(R.id.plaza_text)
    TextView plazaText;

    private long exitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The adapter supplies three pages, matching the indices 0 to 2 that onClick and setSelect
        // use.
        viewPager.setAdapter(new SubPageFragmentAdapter(getSupportFragmentManager()));
        homeBox.setOnClickListener(this);
        findBox.setOnClickListener(this);
        myBox.setOnClickListener(this);
        toolBox.setOnClickListener(this);
        plazaBox.setOnClickListener(this);
        // The tool and plaza tabs are hidden, and onClick has no case for them, so only three tabs
        // can be reached.
        toolBox.setVisibility(View.GONE);
        plazaBox.setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the position of the leftmost page in view, so while dragging from page 0
                // toward page 1 the home tab stays lit until page 1 fully arrives.
                setSelect(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Each case sets the highlight as well as the page, so the tab restyles at once rather
        // than waiting for the scroll callback.
        switch (v.getId()) {
            case R.id.home_box:
                setSelect(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.find_box:
                setSelect(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.my_box:
                setSelect(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Resets all five tabs to the normal colour and icon, then lights one: 0 is home, 1 is find,
     * and any other value, such as 2, lights the my tab.
     */
    private void setSelect(int i) {
        homeText.setTextColor(getResources().getColorStateList(R.color.text8));
        findText.setTextColor(getResources().getColorStateList(R.color.text8));
        myText.setTextColor(getResources().getColorStateList(R.color.text8));
        toolText.setTextColor(getResources().getColorStateList(R.color.text8));
        plazaText.setTextColor(getResources().getColorStateList(R.color.text8));

        homeImg.setBackgroundResource(R.mipmap.home_n);
        findImg.setBackgroundResource(R.mipmap.find_n);
        toolImg.setBackgroundResource(R.mipmap.tool_n);
        myImg.setBackgroundResource(R.mipmap.my_n);
        plazaImg.setBackgroundResource(R.mipmap.plaza_n);
        if (i == 0) {
            homeText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            homeImg.setBackgroundResource(R.mipmap.home_h);
        } else if (i == 1) {
            findText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            findImg.setBackgroundResource(R.mipmap.find_h);
        } else {
            myText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            myImg.setBackgroundResource(R.mipmap.my_h);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //双击返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime holds the time of the last first press and starts at 0, so the first press
            // always shows the toast. Example: a press at t followed by one at t+1500 ms exits,
            // while one at t+2500 ms shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Brings the home screen forward before ending the process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
            // Returning true consumes the back press, so the default back handling never finishes
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class SubPageFragmentAdapter extends FragmentStatePagerAdapter {
        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i){
                case 0:
                    // home_type selects the first page: "1" gives HomeFragment, "2" or "4" gives
                    // HomeFragment2, and any other value gives HomeFragment3.
                    if (MainActivity.this.getResources().getString(R.string.home_type).equals("1")) {
                        fragment = new HomeFragment();
                    } else if (MainActivity.this.getResources().getString(R.string.home_type).equals("2")
                            || MainActivity.this.getResources().getString(R.string.home_type).equals("4")) {
                        fragment = new HomeFragment2();
                    } else {
                        fragment = new HomeFragment3();
                    }
                    break;
                case 1:
                    // The web page receives its title through the fragment's arguments bundle.
                    fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title",i==1?"积分商城":"工具箱");
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    fragment = new MyFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This must equal the highest index handled in getItem plus one; a larger count would
            // return a null fragment.
            return 3;
        }

        /**
         * Leaving the body empty without calling super keeps pages that scroll out of range from
         * being removed, so each fragment built by getItem stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
