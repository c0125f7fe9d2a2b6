/*
 * Backs a list in which each row shows one ClassifyModel's title, a "more" link and a horizontal
 * strip of that category's images with their like counts. getView reuses row views through a
 * ViewHolder kept in the view tag, then rebuilds the image strip on every bind. Tapping "more"
 * opens ClassifyActivity with the whole category, and tapping an image opens DetailActivity at
 * that image's index. setList only swaps the list reference and does not notify observers, so the
 * screen changes only after the view is refreshed.
 */
package com.drarilia.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ClassifyModel;
import com.drarilia.wallpaper.ui.ClassifyActivity;
import com.drarilia.wallpaper.ui.DetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    /**
     * Starts empty, so the adapter reports zero rows until setList is called.
     */
    private List<ClassifyModel> list = new ArrayList<>();
    private Context mContent;

    public HomeAdapter(Context mContent) {
        this.mContent = mContent;
    }

    public void setList(List<ClassifyModel> list) {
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
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // One inflater serves both the row layout and every image cell added below.
        LayoutInflater mInflater = LayoutInflater.from(mContent);
        if (convertView == null) {
            // attachToRoot is false: the parent only supplies layout params, and the list adds the
            // row itself.
            convertView = mInflater.inflate(R.layout.item_home, viewGroup, false);
            holder = new ViewHolder();
            holder.scrollViewContentBox = convertView.findViewById(R.id.scrollViewContent);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.moreText = convertView.findViewById(R.id.more_text);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(list.get(i).title);
        // The listener is replaced on every bind, so a recycled row always opens the category now
        // at position i.
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContent, ClassifyActivity.class);
                intent.putExtra("name", list.get(i).title);
                // The cast selects the Serializable overload of putExtra, so the list object at
                // runtime must be serializable for the extra to be delivered.
                intent.putExtra("data", (Serializable) list.get(i).images);
                // Concatenating with "" sends the id as a String extra rather than a number.
                intent.putExtra("category_id", "" + list.get(i).id);
                mContent.startActivity(intent);
            }
        });
        // A recycled row still holds the cells of its previous category; clearing them first stops
        // images from piling up.
        holder.scrollViewContentBox.removeAllViews();
        // A null image list leaves the strip empty.
        if (null != list.get(i).images) {
            for (int j = 0; j < list.get(i).images.size(); j++) {
                View item = mInflater.inflate(R.layout.item_classify1, holder.scrollViewContentBox, false);
                ImageView imageView = item.findViewById(R.id.imageview);
                TextView numText = item.findViewById(R.id.num_text);
                Glide.with(mContent).load(list.get(i).images.get(j).image).into(imageView);
                numText.setText("" + list.get(i).images.get(j).like);

                // The anonymous listener cannot capture the changing loop variable, so j is
                // copied; for example, the third cell's listener keeps imagePosition 2.
                int imagePosition = j;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContent, DetailActivity.class);
                        intent.putExtra("position", imagePosition);
                        intent.putExtra("name", list.get(i).title);
                        intent.putExtra("data", (Serializable) list.get(i).images);
                        mContent.startActivity(intent);
                    }
                });
                holder.scrollViewContentBox.addView(item);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout scrollViewContentBox;
        TextView nameText, moreText;
    }
}
