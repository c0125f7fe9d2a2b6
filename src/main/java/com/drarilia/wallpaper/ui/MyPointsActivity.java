/*
 * Shows the user's point total above an embedded point exchange fragment. initViews sets the
 * layout, binds the views, adds the fragment and starts getPoints. The answer arrives later
 * through a callback that either writes the total or toasts the server's message.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.PointExchangeFragment;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;

/**
 * 我的积分: the user's total points from the sign-in info, above the point exchange page.
 */
public class MyPointsActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.points_text)
    TextView pointsText;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_my_points);
        ButterKnife.bind(this);
        titleText.setText("我的积分");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // commit only schedules the transaction, so the fragment attaches after initViews returns,
        // into the fragment_container of the layout set above.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new PointExchangeFragment()).commit();
        getPoints();
    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getPoints() {
        // The user id travels in the query string, and the parameter map stays empty.
        new HttpUtil()
                .req("api/appUser/getSigninInfo?user_id=" + sharedPreferencesDB.getUserId())
                .res(new HashMap<>(), new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        JSONObject jsonObject = JSONUtil.parseObj(body);
                        // As in MyFragment, the total sits at the top level of the answer.
                        if (jsonObject.getInt("code") == 1) {
                            // Prefixing an empty string turns the number into text for setText;
                            // passing the int alone, such as 120, would make setText look 120 up
                            // as a string resource id instead of showing it.
                            pointsText.setText("" + jsonObject.getInt("totalAdPoints"));
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
