/*
 * Feeds a grid of ImageModel cells. getView inflates item_classify1 only when there is no cell to
 * recycle, keeps its two views in a ViewHolder tag, loads the image with Glide, and then shows or
 * hides the like count by type. count, item and view all read the one list given to setList, so
 * they always index the same items. type starts at 1, which shows the count, until setType changes
 * it.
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
import com.drarilia.wallpaper.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper grid adapter: each cell shows the image and its like count. Type 0, used for local
 * downloads, hides the count.
 */
public class ClassifyAdapter extends BaseAdapter {

    private List<ImageModel> list = new ArrayList<>();
    private Context mContent;
    /**
     * Any value other than 0 shows the like count. A change only reaches cells that getView binds
     * afterwards.
     */
    private int type = 1;

    public ClassifyAdapter(Context mContent) {
        this.mContent = mContent;
    }

    /**
     * The list is kept by reference; callers call notifyDataSetChanged after changing it.
     */
    public void setList(List<ImageModel> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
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
        ViewHolder holder;
        // A recycled cell brings its ViewHolder from the tag, which skips the two findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_classify1, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.imageview);
            holder.numText = convertView.findViewById(R.id.num_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContent).load(list.get(i).image).into(holder.imageView);
        if (type == 0) {
            holder.numText.setVisibility(View.GONE);
        } else {
            holder.numText.setVisibility(View.VISIBLE);
            // The "" + prefix turns the int into text. Passed alone, the int would make setText
            // look it up as a string resource id.
            holder.numText.setText("" + list.get(i).like);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView numText;
    }
}
