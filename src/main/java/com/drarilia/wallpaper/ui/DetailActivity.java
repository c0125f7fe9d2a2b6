/*
 * Shows the wallpapers passed in through the intent as a swipeable pager, with a page counter, a
 * collect toggle, a set-as-wallpaper dialog and a download button. initData reads the list, start
 * position and title before initViews builds the pager. The position field is kept equal to the
 * selected page, so each button acts on the image on screen. The ad path goes from getOutNetIP on
 * a worker thread, through messageHandler, to canFetchAd, then loadRewardVideoAd, the listeners
 * from initListenersjili and addInocme. Several failure branches and the reward dialog fall back
 * to download.
 */
package com.drarilia.wallpaper.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.HintDialog;
import com.drarilia.wallpaper.dialog.RedDialog;
import com.drarilia.wallpaper.dialog.SelectDialog;
import com.drarilia.wallpaper.fragment.DetailFragment;
import com.drarilia.wallpaper.media.GromoreAdUtil;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.utils.DonwloadSaveImg;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseActivity{

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.collect_img)
    ImageView collectImg;
    @BindView(R.id.bizhi_img)
    ImageView bizhiImg;
    @BindView(R.id.dowload_img)
    ImageView downloadImg;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_text)
    TextView backText;

    /**
     * Filled from the intent in initData. The pager, counter and every button index into it with
     * position, so a null or empty list fails as soon as initViews reads it.
     */
    private List<ImageModel> list = new ArrayList<>();
    /**
     * Index of the page on screen. It starts from the intent extra and is updated by
     * onPageSelected. collect, download and the wallpaper dialog all read it at tap time.
     */
    private int position;
    private SubPageFragmentAdapter subPageFragmentAdapter;
    private String name;
    /**
     * JSON text of the data object from the geolocation reply. It is written on the worker thread
     * in getOutNetIP and sent to the server by canFetchAd.
     */
    private String data;
    /**
     * Dismissed by canFetchAd on each successful reply, with a null check every time.
     */
    private static ProgressDialog mSaveDialog = null;

    @Override
    protected void initData() {
        super.initData();
        // Unchecked cast: the sender must put a List of ImageModel under the key data.
        list = (List<ImageModel>) getIntent().getSerializableExtra("data");
        // Defaults to 0 when no position extra is passed.
        position = getIntent().getIntExtra("position",0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_detail);
        // Must follow setContentView, because the bound views are looked up by id in the content
        // view.
        ButterKnife.bind(this);
        titleText.setText(name);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // The counter is 1-based: position 0 of a list of 5 shows 1/5.
        countText.setText((position + 1) + "/" + list.size());
        showCollect();
        // A limit equal to the list size keeps the fragments of all pages alive at once, not only
        // the neighbours of the current page.
        viewPager.setOffscreenPageLimit(list.size());
        subPageFragmentAdapter = new SubPageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the outer instance is named explicitly.
                DetailActivity.this.position = position;
                countText.setText((DetailActivity.this.position + 1) + "/" + list.size());
                showCollect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The field already holds this value, so onPageSelected, if it fires here, only reapplies
        // the same counter and icon.
        viewPager.setCurrentItem(position);
        downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        bizhiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads position at tap time, so the dialog gets the image of the page shown now.
                SelectDialog dialog = new SelectDialog(DetailActivity.this,list.get(position).image,R.style.dialog);
                Window window = dialog.getWindow();
                // 对话框显示在底部
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                // Width is set through the attributes object before show, with the decor padding
                // removed, so the dialog spans the screen edge to edge.
                window.getAttributes().width=ViewGroup.LayoutParams.MATCH_PARENT;

                dialog.show();
            }
        });

        GromoreAdUtil gromoreAdUtil = new GromoreAdUtil();
        gromoreAdUtil.showChaPing(sharedPreferencesDB.getCPCode());
    }

    /**
     * Starts a worker thread that fetches the public IP and district data, stores them in ip and
     * data, and posts a message to messageHandler, which runs canFetchAd. It returns at once
     * without waiting for the request, so other code sees the results only through those fields
     * and the message.
     */
    @Override
    public String getOutNetIP() {
        final String[] ipAddress = {""};
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://qifu-api.baidubce.com/ip/local/geo/v1/district")
                        .get()
                        .build();
                try {
                    // execute blocks until the reply arrives, which is why the call runs on its
                    // own thread: Android forbids network calls on the main thread.
                    Response response = client.newCall(request).execute();
                    String jsonString = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // ip is an inherited field. It and data are written here and read later by
                    // canFetchAd on the handler's thread.
                    ip = jsonObject.getStr("ip");
                    data = jsonObject.getJSONObject("data").toString();
                    Log.e("test",ipAddress[0]);
                    Message msg = new Message();
                    // handleMessage ignores what and obj and always calls canFetchAd, so any
                    // message sent to this handler triggers the check.
                    msg.what = 2;
                    msg.obj = ipAddress[0];
                    messageHandler.sendMessage(msg);
                } catch (IOException | RuntimeException e) {
                    // A failed request or a body without "ip" and "data" is logged here, on this
                    // thread. No message is sent, so canFetchAd never runs.
                    Log.e("DetailActivity", "getOutNetIP: " + e);
                }
            }
        }).start();
        return ipAddress[0];
    }

    /**
     * Builds one DetailFragment per image and passes the image's model in the fragment arguments
     * under the key model.
     */
    public class SubPageFragmentAdapter extends FragmentPagerAdapter {

        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This local Bundle shadows the activity field named data.
            Bundle data = new Bundle();
            Fragment fragment = new DetailFragment();
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position yet. After that, the existing fragment is reused.
            data.putSerializable("model", list.get(position));
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Because super is not called, fragments are neither detached nor removed when they leave
         * the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁，保留已创建的 Fragment
        }
    }


    /** Shows the collect icon for the image on screen. */
    private void showCollect() {
        // Reads the flag of the model at position. It must run after position changes and after a
        // collect flag flips, and it picks the selected icon when the flag is true.
        collectImg.setBackgroundResource(list.get(position).collect ? R.mipmap.detail_collect_select : R.mipmap.detail_collect);
    }

    /**
     * The collect flag on the model picks the endpoint: remove if already collected, add
     * otherwise. The flag of the tapped image is flipped only after the server returns code 1,
     * even when another page is on screen by then.
     */
    public void collect() {
        final ImageModel model = list.get(position);
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",sharedPreferencesDB.getUserId());
        map.put("image_id",model.image_id);
        new HttpUtil()
                .req(model.collect?"api/appUser/removeFavorite":"api/appUser/addFavorite")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONUtil.parseObj(json);
                        // Only code 1 counts as success. Any other code shows the server's message
                        // and leaves the flag unchanged.
                        if (jsonObject.getInt("code") == 1) {
                            // The toast reads the flag before it is flipped. So true means it was
                            // just removed.
                            Toast.makeText(getApplicationContext(),model.collect?"取消收藏":"收藏成功",Toast.LENGTH_SHORT).show();
                            model.collect = !model.collect;
                            // Redraws the icon for the page on screen, which may be a different
                            // model from the one just flipped.
                            showCollect();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(String error) {
                        // On a failed request the flag and icon stay as they were, and only the
                        // base callback sees the error.
                        super.onError(error);
                    }
                });
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    /**
     * Set by the load listener when the ad loads or is cached. showRewardVideoAd does nothing
     * while it is null.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Requests a vertical reward video for codeId. Showing happens later, from the cached
     * callbacks, not in this method.
     */
    private void loadRewardVideoAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Each ad starts with no eCPM, so one closed without a reward reports no income.
        mEcpm = null;
        // Must run before the load call below, which takes the listener field as it stands at that
        // moment.
        initListenersjili();
        mTTAdNative.loadRewardVideoAd(adSlot,mRewardVideoListener);
    }

    /**
     * Attaches the interaction listener just before show, so onAdClose and onRewardArrived for
     * this ad reach this activity's handlers.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("DetailActivity","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(DetailActivity.this);
    }
    /**
     * Name of the network that served the shown ad. It is taken in onRewardArrived and sent as
     * advert_type by addInocme. It is not reset between ads, so it keeps the previous value if a
     * new ad reports none.
     */
    private String sdkName;

    /**
     * Saves the image of the page on screen when hasPermission is true. Otherwise it shows the
     * rationale dialog and returns without saving.
     */
    private void download() {
        if (hasPermission()) {
            DonwloadSaveImg.donwloadImg(this,list.get(position).image);
        } else {
            requestPermission();
        }
    }

    /**
     * True only when both read and write external storage are granted. One permission granted
     * alone counts as false.
     */
    @Override
    protected boolean hasPermission() {

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void requestPermission() {
        HintDialog hintDialog = new HintDialog(DetailActivity.this,R.style.dialog,"以下功能访问您的存储权限");
        hintDialog.setListener(new HintDialog.DialogClickLisener() {
            @Override
            public void positive() {

                // This dialog is the rationale, so the permissions are asked for again even when
                // the system wants one shown after an earlier denial.
                // Request code 1 is the one an onRequestPermissionsResult override would need
                // to match.
                ActivityCompat.requestPermissions(DetailActivity.this,new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);

            }

            // This choice makes no permission request and starts no save.
            @Override
            public void nativee() {

            }
        });
        hintDialog.setTitle("权限提醒");
        hintDialog.show();

    }

    /**
     * Builds the two listeners used for one load. The load listener stores the ad and shows it
     * once it is cached, and falls back to download on a load error. The interaction listener
     * chooses, when the ad closes, between download and addInocme.
     */
    private void initListenersjili() {
        //初始化激励视频广告的监听器
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("CategoryFragment","reward load fail: errCode: " + code + ", errMsg: " + message);
                // A failed load still lets the user download, with no ad shown.
                download();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("CategoryFragment","reward load success");
                // The ad is only stored here. Showing waits for a cached callback, because the
                // video may still be loading.
                mTTRewardVideoAd = ad;

            }

            @Override
            public void onRewardVideoCached() {
                Log.i("CategoryFragment","reward cached success");
                //广告视频缓存回调
                if (mTTRewardVideoAd.getMediationManager().isReady()) {
                    showRewardVideoAd();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("CategoryFragment","reward cached success 2");
                // This variant hands the ad over again, so the field is refreshed before show.
                mTTRewardVideoAd = ttRewardVideoAd;
                showRewardVideoAd();
            }
        };

        //初始化激励视频广告交互的监听器
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("CategoryFragment","reward show");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("CategoryFragment","reward click");
            }

            @Override
            public void onAdClose() {
                // mEcpm is set for this ad only in onRewardArrived. If the ad closes with no reward
                // recorded, the code downloads without reporting income.
                if (mEcpm == null || mEcpm.isEmpty()) {

                    LogUtils.e("ttttttttttttttttttttttttttttttt");
                    download();


                } else {
                    // A recorded eCPM goes to addInocme. From there, download runs only through
                    // the reward dialog or a reply whose code is not 1.
                    addInocme();
                }

            }

            @Override
            public void onVideoComplete() {
                Log.i("CategoryFragment","reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("CategoryFragment","reward onVideoError");
               // A video that fails to play still lets the user download.
               download();

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("CategoryFragment","reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                MediationRewardManager rewardManager = mTTRewardVideoAd.getMediationManager();
                if (rewardManager != null) {
                    //获取当前激励视频的bestEcpm信息
                    MediationAdEcpmInfo bestEcpm = rewardManager.getShowEcpm();
                    if (bestEcpm != null) {
                        sdkName = bestEcpm.getSdkName();
                        if (bestEcpm.getEcpm() != null) {
                            mEcpm = bestEcpm.getEcpm();
                        }
                    }
                }

            }

            @Override
            public void onSkippedVideo() {
                Log.i("CategoryFragment","reward onSkippedVideo");
            }
        };
    }

    /**
     * Null until onRewardArrived sets it, and reset by loadRewardVideoAd. After a successful
     * addInocme it holds the points string from the server instead, and RedDialog displays that
     * value.
     */
    private String mEcpm;
    /**
     * Created on the thread that constructs the activity and tied to that thread's looper, so
     * canFetchAd runs there rather than on the worker thread from getOutNetIP.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            canFetchAd();
        }
    };

    /**
     * Asks the server whether a reward ad may be shown, sending the user, ip, data and package
     * name. For example, a reply of code 1 with can_fetch true loads the ad; code 1 with can_fetch
     * false saves the image with no ad; any other code shows the message and saves.
     */
    public void canFetchAd() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("type","jili");
        map.put("user_id",sharedPreferencesDB.getUserId());
        // ip and data come from getOutNetIP. The handler that calls this method runs only after
        // both have been set.
        map.put("ip",ip);
        map.put("package_type","a");
        map.put("data",data);
        map.put("package", getApplication().getPackageName());
        new HttpUtil()
                .req("api/advert/canFetchAd")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONUtil.parseObj(json);
                        if (jsonObject.getInt("code") == 1) {
                            if (jsonObject.getBool("can_fetch")) {
                                if (mSaveDialog != null) {
                                    mSaveDialog.dismiss();
                                }
                                loadRewardVideoAd(sharedPreferencesDB.getJiLiCode());
                            } else {
                                if (mSaveDialog != null) {
                                    mSaveDialog.dismiss();
                                }
                                download();
                            }
                        } else {
                            if (mSaveDialog != null) {
                                mSaveDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(),JSONUtil.parseObj(json).getStr("message"),Toast.LENGTH_SHORT).show();
                            download();
                        }
                    }
                    @Override
                    public void onError(String error) {
                        // A failed request takes neither the ad path nor the download path.
                        super.onError(error);
                    }
                });
    }

    /**
     * Reports the shown ad's eCPM and network name. All parameters go in the query string, so the
     * posted map is empty.
     */
    private void addInocme() {
        HashMap map  =new HashMap();


                new HttpUtil()
                .req("api/advert/addInocme?type=jili&advert="+sharedPreferencesDB.getJiLiCode()+"&user_id="+sharedPreferencesDB.getUserId()+"&ecpm="+mEcpm+"&advert_type="+sdkName)
                .res(map,new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONUtil.parseObj(json);
                        if (jsonObject.getInt("code") == 1) {
                            // On success mEcpm is overwritten with the points the server awarded,
                            // and the dialog displays them.
                            mEcpm = jsonObject.getJSONObject("data").getStr("points");
                            RedDialog dialog = new RedDialog(DetailActivity.this,R.style.dialog,mEcpm);
                            dialog.setListener(new RedDialog.DialogClickLisener(){

                                @Override
                                public void positive() {
                                    // The download waits until the user confirms the reward
                                    // dialog.
                                    download();
                                }
                            });
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            } else {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            dialog.show();

                        } else {
                            // Reads info, not message as the other calls here do, and still
                            // downloads.
                            Toast.makeText(getApplicationContext(),JSONUtil.parseObj(json).getStr("info"),Toast.LENGTH_SHORT).show();
                            download();
                        }
                    }
                    @Override
                    public void onError(String error) {
                        // A failed report shows no dialog and does not download.
                        super.onError(error);
                    }
                });
    }
}
