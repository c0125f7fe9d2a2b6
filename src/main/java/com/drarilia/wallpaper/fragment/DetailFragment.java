/*
 * Shows one image with rounded corners and its like count. initData reads the ImageModel from the
 * "model" argument, and initView needs that to have happened first because it reads the model.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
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

public class DetailFragment extends BaseFragment {

    private ImageModel model;

    @BindView(R.id.imageview)
    ImageView imageView;

    @BindView(R.id.num_text)
    TextView countText;

    @Override
    protected int initLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The corner radius 60 is in pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(60));
        // Glide loads the image URL asynchronously into the bound view, tied to the activity's
        // lifecycle.
        Glide.with(getActivity()).load(model.image).apply(requestOptions).into(imageView);
        // Prefixing an empty string turns the like count into text; passing a bare int to setText
        // would be read as a string resource id.
        countText.setText(""+model.like);
    }

    @Override
    protected void initData(Context mContext) {
        model = (ImageModel) getArguments().getSerializable("model");


    }



}
