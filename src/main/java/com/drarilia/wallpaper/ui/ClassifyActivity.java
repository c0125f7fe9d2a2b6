package com.drarilia.wallpaper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.ClassifyFragment;

/**
 * One category's wallpapers, opened from the home list's 更多: a title bar over a ClassifyFragment.
 */
public class ClassifyActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    private String name;
    private String categoryId;

    @Override
    protected void initData() {
        super.initData();
        // Extras are read before initViews sets the title from name. A missing extra leaves the
        // title blank.
        name = getIntent().getStringExtra("name");
        categoryId = getIntent().getStringExtra("category_id");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        titleText.setText(name);
        // Widens the back button's tap area by 10 dp on each side.
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // The "data" extra is not passed on: the fragment pages the category itself from page 1,
        // and the home list's first images would be shown twice.
        Fragment fragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        // The fragment goes into activity_classify's fragment_container, so setContentView must
        // run first.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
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
}
