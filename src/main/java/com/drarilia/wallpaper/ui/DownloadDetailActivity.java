/*
 * Shows one saved image from the download history with rounded corners and lets the user save it
 * again. The model comes from the intent in initData and is read both by initViews and by the
 * download click set in initActions. It must therefore be set before initViews loads the image.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.utils.DonwloadSaveImg;

public class DownloadDetailActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.dowload_img)
    ImageView dowloadImg;
    private ImageModel model;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_download_detail);
        ButterKnife.bind(this);
        titleText.setText("下载历史");

        // Glide's RoundedCorners takes its radius in pixels, here 30.
        RequestOptions transforms = RequestOptions.bitmapTransform(new RoundedCorners(30));

        // Glide accepts the file path string as the image source. The application context ties the
        // request to the app rather than to this activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(model.image)
                .apply(transforms)
                .into(imageView);

    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        dowloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission, the tap only calls requestPermission and saves nothing.
                if (hasPermission()) {
                    DonwloadSaveImg.donwloadImg(DownloadDetailActivity.this,model.image);
                } else {
                    requestPermission();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The key model matches the extra that DownloadActivity puts when an item is tapped.
        model = (ImageModel) getIntent().getSerializableExtra("model");
    }
}
