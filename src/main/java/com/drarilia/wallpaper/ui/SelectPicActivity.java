/*
 * Shows a wallpaper chooser by placing a ClassifyFragment in fragment_container with arguments
 * that mark it for publishing. A right-hand skip button leaves for PublishPersonalStateActivity
 * without choosing. All setup, listeners included, happens in initViews right after binding;
 * initActions adds nothing beyond the base class.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.ClassifyFragment;

public class SelectPicActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;



    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_select_pic);
        ButterKnife.bind(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("跳过壁纸");
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("选择壁纸");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes before the publish screen starts, so pressing back there
                // does not return here.
                finish();
                Intent intent=new Intent(getApplicationContext(), PublishPersonalStateActivity.class);
                startActivity(intent);
            }
        });
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        // 创建 Fragment 实例
        Fragment fragment=new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", "选择壁纸");
        bundle.putString("type", "publish");
        // All three arguments are strings, the category id "-1" included.
        bundle.putString("category_id", "-1");
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_container,fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initActions() {
        super.initActions();
    }

}
