/*
 * Fills a fixed grid of seven sign-in days from one streak count. Each cell gets a 1-based day
 * label and a signed or unsigned mark. The streak is 0 until setSignin_streak is called, and cells
 * only change when they are bound again.
 */
package com.drarilia.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilia.wallpaper.R;

/**
 * The seven days of the sign-in week; the first signin_streak days are marked signed.
 */
public class SignAdapter extends BaseAdapter {

    private Context mContent;
    private int signin_streak;

    public SignAdapter(Context mContent) {
        this.mContent = mContent;
    }

    public void setSignin_streak(int signin_streak) {
        this.signin_streak = signin_streak;
    }

    @Override
    public int getCount() {
        // There are always seven cells, whatever the streak. getItem and getItemId just return the
        // position.
        return 7;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_sign, viewGroup, false);
        }
        TextView dayText = convertView.findViewById(R.id.day_text);
        ImageView signImg = convertView.findViewById(R.id.sign_img);
        // Position i shows day i + 1. With a streak of 3, cells 0 to 2 (days 1 to 3) get select_h
        // and cells 3 to 6 get select_n.
        dayText.setText("第" + (i + 1) + "天");
        // A streak past seven days marks the whole week.
        signImg.setBackgroundResource(i < signin_streak ? R.mipmap.select_h : R.mipmap.select_n);
        return convertView;
    }
}
