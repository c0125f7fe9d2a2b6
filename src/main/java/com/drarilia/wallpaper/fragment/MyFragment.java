/*
 * Builds a user profile screen. It picks one of four layouts from a string resource, binds the
 * views, and sends each tap to either a login screen or a feature screen, depending on whether
 * SharedPreferencesDB holds a user id. On resume it shows or hides the logout button, fetches the
 * sign-in streak and point total, and, when logged in, fetches the user's phone and avatar from
 * the server. initView requests a banner ad through TTAdSdk and puts it into a container once it
 * loads. initData sets the preferences field, and initView, onResume and every click handler read
 * it, so initData must run before all of them.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.SignAdapter;
import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.dialog.HintDialog;
import com.drarilia.wallpaper.media.GromoreAdUtil;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.ui.CollectActivity;
import com.drarilia.wallpaper.ui.DownloadActivity;
import com.drarilia.wallpaper.ui.FeedbackActivity;
import com.drarilia.wallpaper.ui.LoginActivity;
import com.drarilia.wallpaper.ui.MyPointsActivity;
import com.drarilia.wallpaper.ui.PersonalInfoActivity;
import com.drarilia.wallpaper.ui.PersonalStateActivity;
import com.drarilia.wallpaper.ui.SettingActivity;
import com.drarilia.wallpaper.ui.SplashActivity;
import com.drarilia.wallpaper.utils.AdUtils;
import com.drarilia.wallpaper.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

public class MyFragment extends BaseFragment {
    @BindView(R.id.collect_box)
    RelativeLayout collectBox;
    @BindView(R.id.brower_box)
    RelativeLayout dowloadBox;
    @BindView(R.id.point_box)
    RelativeLayout pointBox;
    @BindView(R.id.fankui_box)
    RelativeLayout feedBox;
    @BindView(R.id.sign_gridview)
    GridView gridView;
    @BindView(R.id.setting_box)
    RelativeLayout settingBox;
    @BindView(R.id.jifen_text)
    TextView jifenText;

    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @BindView(R.id.sign_btn)
    ImageView signBtn;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.state_box)
    RelativeLayout personalStateBox;
    /**
     * Set only after ButterKnife has bound the views in initView and never reset.
     * setUserVisibleHint checks it so that getSign, which writes to logoutBtn, does not run
     * against unbound views.
     */
    private boolean isDataFetched;
    private SignAdapter adapter;
    private SharedPreferencesDB sharedPreferencesDB;
    private int points_today;
    /**
     * Streak and point total from the latest getSigninInfo or signin reply. The streak is also
     * handed to the grid adapter each time it changes.
     */
    private int signin_streak;
    private int total_points;
    private String last_signin_date;
    /**
     * The banner returned by the SDK. It stays null until a load delivers at least one ad, and it
     * is destroyed in onDestroyView.
     */
    private TTNativeExpressAd mBannerAd;
    /**
     * All three listeners are created by initListeners, which loadBannerAd calls just before the
     * request, because the load listener is passed straight into it.
     */
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    @BindView(R.id.next_img)
    ImageView jifenImg;
    @BindView(R.id.name_text)
    TextView nameText;
    /**
     * Last phone value read from getUserInfo; it is written into nameText when it is not empty.
     */
    private String phone = "";

    @Override
    protected int initLayout() {
        // Compares R.string.my_type three times. "1", "2" and "3" select fragment_my1,
        // fragment_my2 and fragment_my3, and any other value, such as "7", falls through to
        // fragment_my4. Each of these layouts must contain every id that MyFragment_ViewBinding
        // looks up.
        return getActivity().getResources().getString(R.string.my_type).equals("1") ? R.layout.fragment_my1 :
                getActivity().getResources().getString(R.string.my_type).equals("2") ? R.layout.fragment_my2 :
                        getActivity().getResources().getString(R.string.my_type).equals("3") ? R.layout.fragment_my3 :
                                R.layout.fragment_my4;
    }

    @Override
    protected void initView(View view) {
        // Must come first, because every view field used below stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);
        // Grid adapter for the sign-in row; its streak is filled in later by getSignInfo or sign.
        adapter = new SignAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Reads the banner code id from sharedPreferencesDB, so initData must already have set
        // that field.
        loadBannerAd();
        isDataFetched = true;
        // Taps on points, collections, feedback, personal state, sign-in and the avatar follow one
        // rule: an empty stored user id opens the login screen instead. The download and settings
        // rows open without that check. The id is read at tap time, so logging in later unlocks
        // these taps without rebinding anything.
        pointBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyPointsActivity.class));
                }
            }
        });
        expandViewTouchDelegate(jifenText, 10, 10, 10, 10);
        expandViewTouchDelegate(jifenImg, 10, 10, 10, 10);
        jifenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyPointsActivity.class));
                }
            }
        });
        collectBox.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                }
            }
        });
        dowloadBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DownloadActivity.class));
            }
        });
        feedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }
            }
        });
        personalStateBox.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), PersonalStateActivity.class));
                }
            }
        });
        settingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    sign();
                }
            }
        });
        // Logout first asks for confirmation. Only the positive button clears the stored phone and
        // user id and restarts at SplashActivity; the negative callback does nothing.
        logoutBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                HintDialog dialog = new HintDialog(getActivity(), R.style.dialog, "是否退出登录？");
                dialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        // An empty user id is the logged-out state that getSign and the click
                        // handlers test for.
                        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(getActivity());
                        sharedPreferencesDB.setPhone("");
                        sharedPreferencesDB.setUserId("");
                        startActivity(new Intent(getActivity(), SplashActivity.class));
                    }

                    @Override
                    public void nativee() {

                    }
                });
                dialog.show();
            }
        });

        jifenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MyPointsActivity.class);
                    startActivity(intent);
                }
            }
        });
        headImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Calls showChaPing with the CP code from preferences, after all click listeners are in
        // place.
        new GromoreAdUtil().showChaPing(sharedPreferencesDB.getCPCode());
    }

    /**
     * Opens LoginActivity with the int extra type set to 1; every login-gated handler here goes
     * through this helper.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. getSign updates logout visibility and sign-in data, and profile
        // info is requested only when a user id is stored, so a logged-out resume sends no request
        // at all.
        getSign();
        if (!TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible it refreshes sign-in state, but only once initView has
        // bound the views, since getSign touches logoutBtn.
        if (isVisibleToUser) {
            if (isDataFetched) {
                getSign();
            }
        }
    }

    private void getSign() {
        // The logout button is shown only when a user id is stored. The sign-in info request is
        // sent only in that case as well, because its URL carries the id.
        if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
            logoutBtn.setVisibility(View.GONE);
        } else {
            logoutBtn.setVisibility(View.VISIBLE);
            getSignInfo();
        }
    }

    @Override
    protected void initData(Context mContext) {
        // Every other method in this fragment reads this field, so it must be set before initView,
        // onResume and any click.
        sharedPreferencesDB = SharedPreferencesDB.getInstance(getActivity());
    }

    private void getSignInfo() {
        // Empty parameter map, because the user id travels in the query string.
        HashMap map = new HashMap();
        new HttpUtil()
                .req("api/appUser/getSigninInfo?user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (getActivity() == null)
                            return; // the reply came after the fragment left its activity
                        // Code 1 means success, and each field is read from a fresh parse of the
                        // body. totalAdPoints becomes the text of jifenText, and signin_streak
                        // goes to the adapter before it redraws. Any other code shows the reply's
                        // message field as a toast.
                        if (JSONUtil.parseObj(body).getInt("code") == 1) {
                            signin_streak = JSONUtil.parseObj(body).getInt("signin_streak");
                            total_points = JSONUtil.parseObj(body).getInt("totalAdPoints");
                            last_signin_date = JSONUtil.parseObj(body).getStr("last_signin_date");
                            jifenText.setText("" + total_points);
                            adapter.setSignin_streak(signin_streak);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), JSONUtil.parseObj(body).getStr("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Errors are left to CallBackImpl's default handling, and the shown values
                        // stay as they were.
                        super.onError(e);
                    }
                });
    }

    private void sign() {
        HashMap hashMap = new HashMap<>();
        // The user id is the only parameter. A reply with a code other than 1 is shown as a toast
        // of its message field.
        hashMap.put("user_id", sharedPreferencesDB.getUserId());
        new HttpUtil()
                .req("api/appUser/signin")
                .res(hashMap, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (getActivity() == null)
                            return; // the reply came after the fragment left its activity
                        if (JSONUtil.parseObj(body).getInt("code") == 1) {
                            points_today = JSONUtil.parseObj(body).getInt("points_today");
                            signin_streak = JSONUtil.parseObj(body).getInt("signin_streak");
                            // The signin reply's point total is not read here, so getSignInfo is
                            // requested again to refresh jifenText. The streak from this reply is
                            // applied at once, and the follow-up reply applies it again along with
                            // the total.
                            getSignInfo();
                            adapter.setSignin_streak(signin_streak);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), JSONUtil.parseObj(body).getStr("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }
                });


    }

    private void loadBannerAd() {
        // Requests a single ad using the banner code id from preferences, sized to the full screen
        // width in pixels and 75dp converted to pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sharedPreferencesDB.getBannerCode())
                //宽度取屏幕宽度，高度 75dp
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(getActivity()), UIUtils.dp2px(getContext(), 75))
                .setAdCount(1) // 广告请求数量
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // Must come before the load call, because mBannerListener is still null until
        // initListeners assigns it.
        initListeners();
        mTTAdNative.loadBannerExpressAd(adSlot, mBannerListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any ad arrived.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    private void showBannerAd() {
        // Attaches the interaction and dislike callbacks to the loaded ad, then puts its view into
        // the container. removeAllViews keeps a second load from stacking two banners; with no ad
        // yet, the method only logs.
        if (mBannerAd != null) {
            //设置广告互动监听回调
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            //设置不喜欢回调
            mBannerAd.setDislikeCallback(getActivity(), mDislikeCallback);
            View bannerView = mBannerAd.getExpressAdView();
            // The container check covers a load that finishes after unbind has cleared
            // mBannerContainer.
            if (bannerView != null && mBannerContainer != null) {
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
            }
        } else {
            Log.d("MyFragment", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /**
     * Builds the three ad callbacks. Most of them only log; a load error hides the banner
     * container, and a successful load stores the first ad and shows it.
     */
    private void initListeners() {
        mBannerListener = new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                mBannerContainer.setVisibility(View.GONE);
                Log.d("HomeFragment", "banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is only logged, and the container is left as it was.
                if (ads == null || ads.size() <= 0) {
                    Log.d("HomeFragment", "banner load success, but list is null");
                    return;
                }
                Log.d("HomeFragment", "banner load success");
                // Only one ad was requested in the slot, so the first entry is the one kept.
                mBannerAd = ads.get(0);
                showBannerAd();
            }
        };

        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Log.d("HomeFragment", "banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("HomeFragment", "banner showed");
                // mBannerAd is already set here, because this listener is attached in
                // showBannerAd, which runs only after the load callback has assigned the ad.
                AdUtils.printShowEcpmInfo(mBannerAd.getMediationManager());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("HomeFragment", "banner renderFail, errCode" + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("HomeFragment", "banner render success");
            }
        };

        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d("HomeFragment", "banner onShow");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d("HomeFragment", "banner closed");
            }

            @Override
            public void onCancel() {
                Log.d("HomeFragment", "banner onCancel");
            }
        };
    }

    private void getData() {
        // Fetches profile info with the user id in the query string. A non-empty phone replaces
        // the name text, and a non-empty image URL is loaded into headImg with Glide, so missing
        // values leave the layout's defaults. A code other than 1 shows the info field as a toast.
        HashMap map = new HashMap();
        new HttpUtil()
                .req("api/appUser/getUserInfo?user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (getActivity() == null)
                            return; // the reply came after the fragment left its activity
                        JSONObject jsonObject = JSONUtil.parseObj(body);
                        if (jsonObject.getInt("code") == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            phone = jsonObject1.getStr("phone");
                            if (!phone.isEmpty())
                                nameText.setText(phone);
                            if (!jsonObject1.getStr("image").isEmpty()) {
                                Glide.with(getActivity()).load(jsonObject1.getStr("image")).into(headImg);
                            }
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }
                });
    }
}
