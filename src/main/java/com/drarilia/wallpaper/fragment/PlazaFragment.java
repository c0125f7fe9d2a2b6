/*
 * Shows the plaza screen: a tab bar and a ViewPager kept in step, each page a PlazaChildFragment
 * told its index through arguments, plus a publish button. The button sends a logged-out user to
 * login; otherwise it opens a picker that either takes a photo or picks an existing personal
 * state. A photo is encoded as a PNG data URI, uploaded through uploadFile, and then posted by
 * subject to the plaza feed and, when the dialog asks for it, to the user's own status. The fields
 * image, contentStr and isPublishState carry data between these steps, and each successful post
 * refreshes the page at currentPosition.
 */
package com.drarilia.wallpaper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.PublishStateDialog;
import com.drarilia.wallpaper.dialog.SelectPicDialog;
import com.drarilia.wallpaper.model.PersonalState;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.ui.LoginActivity;
import com.drarilia.wallpaper.ui.PersonalInfoActivity;
import com.drarilia.wallpaper.ui.PersonalStateActivity;
import com.drarilia.wallpaper.utils.PhoneUtil;
import com.drarilia.wallpaper.view.TabBarScrollView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广场Fragment
 */
public class PlazaFragment extends BaseFragment {

    @BindView(R.id.tabbar)
    TabBarScrollView subWidget;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.right_text)
    TextView rightText;

    /**
     * Index of the selected tab and page; both the tab click listener and the page change listener
     * write it, and subject reads it to pick which page to refresh.
     */
    private int currentPosition;
    private SubPageFragmentAdapter subPageFragmentAdapter;
    private boolean isInitView = false;//是否初始化的时候联动
    /**
     * Tab titles; initData fills it, and the tab bar and the adapter both read it, so getCount
     * equals its size.
     */
    private List<String> tabs = new ArrayList<>();

    private String contentStr;//动态类容
    private boolean isPublishState = false;//是否发布个人动态文字

    @Override
    protected int initLayout() {
        return R.layout.fragment_plaza;
    }

    @Override
    protected void initView(View inflate) {
        ButterKnife.bind(this, inflate);

        subWidget.setTabBoxView(null, PhoneUtil.dip2px(40), PhoneUtil.dip2px(100));
        subWidget.setContainArrow(true);
        // Set just before the listeners so the first onPageSelected moves the tab bar without
        // animation; that callback clears it, and later selections animate.
        isInitView = true;
        subWidget.init(getActivity(), tabs, 2, new TabBarScrollView.ClickSubNavListener() {
            @Override
            public void initTextView(TextView textView) {
                // The tab bar passes each title view with its index as the tag; a view without a
                // tag is left unstyled.
                if (textView == null || textView.getTag() == null) {
                    return;
                }
                //appearance
                textView.setTextSize(16);
                int index = (Integer) textView.getTag();

                textView.setTextColor(getResources().getColorStateList(R.color.text_color));

                // The selected tab is drawn at 22sp, bold and fully opaque; every other tab at
                // 16sp, normal weight and half transparent.
                if (index == currentPosition) {
                    textView.setAlpha(1.0f);
                    textView.setTextSize(22);
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setAlpha(0.5f);
                    textView.setTextSize(16);
                    textView.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void onClickSubNav(View view, int position, TextView textView) {
                // Updates the shared index first, then scrolls the pager with animation;
                // onPageSelected then selects the same tab in the bar.
                currentPosition = position;
                viewPager.setCurrentItem(position, true);
            }
        });
        // 默认加载第一页
        subWidget.selectCurrentTab(currentPosition);
        // Page swipes take the reverse path of a tab click: they update currentPosition and then
        // the tab bar.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (isInitView) {
                    subWidget.selectCurrentTabNoAnimation(currentPosition);
                    isInitView = false;
                } else {
                    subWidget.selectCurrentTab(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Uses the tab count as the offscreen limit; when tabs holds two titles the limit is 2, so
        // the other page stays created instead of being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(tabs.size());
        // The child fragment manager owns the pages, and it is also where refreshFragment looks
        // them up.
        subPageFragmentAdapter = new SubPageFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setCurrentItem(currentPosition);

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out and opens the login screen instead
                // of the picker.
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (hasPermission()) {
                        showDialog();
                    } else {
                        requestPermission();
                    }
                }
            }
        });
    }

    /**
     * Builds the bottom-anchored picker; type 1 launches the camera, and any other type opens
     * PersonalStateActivity under request code 1000.
     */
    private void showDialog() {
        SelectPicDialog dialog = new SelectPicDialog(getActivity(), R.style.dialog, "从个人动态中选择");
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setListener(new SelectPicDialog.DialogClickLisener() {
            @Override
            public void positive(int type) {
                //type 1拍照
                if (type == 1) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Starts the camera only when some app can handle the capture intent; with
                    // none, the tap does nothing.
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, PersonalInfoActivity.REQUEST_IMAGE_CAPTURE);
                    }
                } else {
                    isPublishState = true;
                    Intent intent = new Intent(getActivity(), PersonalStateActivity.class);
                    // Passes isPlaza as true; the chosen PersonalState is read back from the
                    // serializable extra named data in onActivityResult.
                    intent.putExtra("isPlaza", true);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        dialog.show();
    }


    /**
     * Image payload for the next post: the camera shot's data URI before upload, the string the
     * upload returns after it, or the image of a chosen personal state; subject sends whatever it
     * holds.
     */
    private String image;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PersonalInfoActivity.REQUEST_IMAGE_CAPTURE) {
                // Without an output URI the camera app returns only a small thumbnail Bitmap in
                // the data extra, and that thumbnail is what gets encoded.
                Bundle extras = data.getExtras();
                Bitmap bitmap = (Bitmap) extras.get("data");
                image = bitmapToBase64(bitmap);
                // Publishing waits for this dialog: its publish callback stores the text and
                // whether to also post to the personal status, then starts the upload.
                PublishStateDialog dialog = new PublishStateDialog(getActivity(), R.style.dialog);
                dialog.setListener(new PublishStateDialog.DialogClickLisener() {
                    @Override
                    public void publish(String content, boolean isPublishPersonal) {
                        contentStr = content;
                        // The dialog's choice replaces any earlier isPublishState, so a camera
                        // post goes to the personal status only if it is chosen in this dialog.
                        isPublishState = isPublishPersonal;
                        uploadFile();
                    }
                });
                dialog.show();
            }
        } else if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            PersonalState state = (PersonalState) data.getSerializableExtra("data");
            if (state != null) {
                contentStr = state.content;
                image = state.image;
                // A chosen state already carries its image, so it is posted to the plaza directly
                // without going through uploadFile.
                subject(true, contentStr);
            }
        }
    }

    /**
     * Encodes the bitmap as a PNG data URI; the quality argument 100 has no effect for lossless
     * PNG, and Base64.DEFAULT wraps the text with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Uploads the encoded image and, on code 1, swaps image for the server's returned data string
     * before posting, so every post sends the uploaded value rather than the raw data URI.
     */
    private void uploadFile() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("image", image);
        new HttpUtil()
                .req("api/appUserSquare/uploadFile")
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (getActivity() == null)
                            return; // the reply came after the fragment left its activity
                        JSONObject jsonObject = JSONUtil.parseObj(body);
                        if (jsonObject.getInt("code") == 1) {
                            image = jsonObject.getStr("data");
                            // With isPublishState true the text also goes to the personal status;
                            // the plaza post below follows in every case, the two requests run at
                            // the same time, and each refreshes the current page on success.
                            if (isPublishState) {
                                subject(false, contentStr);
                            }
                            subject(true, contentStr);
                        } else {
                            // Upload errors are read from the message key, while subject reads
                            // failures from the info key.
                            Toast.makeText(getActivity(), jsonObject.getStr("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adds the two tab titles shown by the tab bar and the adapter, so getCount returns 2.
     */
    @Override
    protected void initData(final Context mContext) {
        tabs.add("推荐");
        tabs.add("热门");
    }

    /**
     * 动态刷新Fragment
     */
    public void refreshFragment(int position) {
        // Looks the page up by the tag FragmentPagerAdapter gives each page,
        // android:switcher:<pager id>:<item id>, where the default item id is the position; a page
        // not yet created gives null and is skipped by the instanceof check.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":" + position);
        if (fragment instanceof PlazaChildFragment) {
            ((PlazaChildFragment) fragment).refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Pager adapter that creates one PlazaChildFragment per tab, each told its index through the
     * position argument.
     */
    public class SubPageFragmentAdapter extends FragmentPagerAdapter {

        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment plazaChildFragment = new PlazaChildFragment();
            bundle.putInt("position", position);
            plazaChildFragment.setArguments(bundle);
            return plazaChildFragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Left empty, so the adapter never detaches a page that moves out of the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Posts content, the stored user id and the current image to the plaza endpoint when isPlaza
     * is true, or to the personal status endpoint otherwise. Only a plaza success shows a toast,
     * but every success refreshes the page at currentPosition as it stands when the reply arrives;
     * failures toast the info field.
     */
    public void subject(boolean isPlaza, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("user_id", sharedPreferencesDB.getUserId());
        params.put("image", image);
        new HttpUtil().
                req(isPlaza ? "api/appUserSquare/addSquare" : "api/appUser/userStatus")
                .res(params, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (getActivity() == null)
                            return; // the reply came after the fragment left its activity
                        JSONObject jsonObject = JSONUtil.parseObj(body);
                        if (jsonObject.getInt("code") == 1) {
                            if (isPlaza) {
                                Toast.makeText(getActivity(), "发布成功！", Toast.LENGTH_SHORT).show();
                            }
                            refreshFragment(currentPosition);
                        } else {
                            Toast.makeText(getActivity(), JSONUtil.parseObj(body).getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });
    }
}
