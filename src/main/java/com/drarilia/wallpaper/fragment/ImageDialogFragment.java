package com.drarilia.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;

/**
 * Shows a personal status image in a dialog; a tap on the image closes it.
 */
public class ImageDialogFragment extends DialogFragment {

    /**
     * The url rides in the arguments, so it is still there when the system recreates the dialog.
     */
    public static ImageDialogFragment newInstance(String url) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        ImageView imageView = view.findViewById(R.id.imageview);
        // Glide.with(this) ties the load to this fragment, so it stops when the dialog goes away.
        Glide.with(this).load(getArguments().getString("url")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes the screen's width, so the image has room to load into.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
