/*
 * Draws one row per PersonalState. getView inflates item_personal_state when no row is recycled
 * and fills the content and created_at text as given. The image view gets a Glide load and a click
 * listener only for a status that has an image. That listener casts the adapter's context to
 * PersonalStateActivity, so it only works when this adapter was built with that activity.
 * getCount, getItem and getView all read by position from the list passed to setList.
 */
package com.drarilia.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.PersonalState;
import com.drarilia.wallpaper.ui.PersonalStateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's statuses: text, optional image and time. Tapping the image opens it in
 * PersonalStateActivity's image dialog, so the context must be that activity.
 */
public class PersonalStateAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setList is called. setList keeps the caller's list
     * itself, not a copy made here.
     */
    private List<PersonalState> list = new ArrayList<>();
    private Context context;

    public PersonalStateAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PersonalState> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // There is no ViewHolder here: the three findViewById lookups run on every bind, whether
        // the row is new or recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_state, viewGroup, false);
        }
        TextView contentText = convertView.findViewById(R.id.content_text);
        ImageView imageView = convertView.findViewById(R.id.imageview);
        TextView timeText = convertView.findViewById(R.id.time_text);
        PersonalState state = list.get(i);
        contentText.setText(state.content);
        timeText.setText(state.created_at);
        // A text-only status has no image; recycled rows reset the visibility either way.
        if (state.image == null || state.image.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(state.image).into(imageView);
            // The listener captures this row's state. A recycled row therefore gets a fresh
            // listener on each bind and opens the image it currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PersonalStateActivity) context).showImageDialog(state.image);
                }
            });
        }
        return convertView;
    }
}
