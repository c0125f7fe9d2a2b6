/*
 * All the work happens in initViews: it sets the layout, binds the image view, and hands the extra
 * to Glide, whose request is tied to this activity's lifecycle. It then sets the tap listener.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;

/**
 * Shows a plaza image, from the "image" extra, full screen; a tap closes it.
 */
public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.imageview)
    ImageView imageView;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
        // The listener sits on the image view itself, so only taps within its bounds close the
        // screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
