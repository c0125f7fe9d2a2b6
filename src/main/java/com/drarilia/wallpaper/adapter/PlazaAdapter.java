/*
 * Binds PlazaModel posts to rows that show an avatar, the author's nickname, optional text, an
 * optional image, a time, and like, dislike and share counts. Rows are recycled through a
 * ViewHolder tag, and each bind sets visibility, text colour and icons in both branches so a
 * recycled row shows nothing from its previous post. The author's name is drawn red when the
 * post's user_id equals the user id stored in SharedPreferencesDB. Taps on the like and dislike
 * boxes go to the ClickListener with the post id and a flag; the adapter never changes the counts
 * itself.
 */
package com.drarilia.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.model.PlazaModel;
import com.drarilia.wallpaper.ui.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class PlazaAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<PlazaModel> list = new ArrayList<>();
    private Context context;
    /**
     * Must be set through setListener before a like or dislike box is tapped, because the click
     * handlers call it with no null check.
     */
    private ClickListener listener;
    private SharedPreferencesDB sharedPreferencesDB;

    public PlazaAdapter(Context context) {
        this.context = context;
        // The shared preferences singleton is fetched once here and read on every bind.
        sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<PlazaModel> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plaza, null);
            holder = new ViewHolder();
            holder.headImg = convertView.findViewById(R.id.head_img);
            holder.imageView = convertView.findViewById(R.id.imageview);
            holder.likeImg = convertView.findViewById(R.id.like_img);
            holder.disLikeImg = convertView.findViewById(R.id.cai_img);
            holder.userNameText = convertView.findViewById(R.id.name_text);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.likeText = convertView.findViewById(R.id.like_text);
            holder.dislikeText = convertView.findViewById(R.id.cai_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.shareText = convertView.findViewById(R.id.share_text);
            holder.zanBox = convertView.findViewById(R.id.like_box);
            holder.caiBox = convertView.findViewById(R.id.cai_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // content must be non-null; an empty string hides the text view instead of leaving a blank
        // gap.
        if (list.get(i).content.isEmpty()) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(list.get(i).content);
        }

        Glide.with(context).load(list.get(i).headImg).into(holder.headImg);

        holder.timeText.setText(list.get(i).created_at);
        // The numbers are turned into strings because TextView.setText(int) would treat an int as
        // a string resource id.
        holder.likeText.setText("" + list.get(i).like);
        holder.dislikeText.setText("" + list.get(i).dislike);
        holder.shareText.setText("" + list.get(i).share);

        // Compares as strings: a stored "42" matches user_id 42 because "" + 42 gives "42". When
        // no id has been saved, the stored value is an empty string, and no numeric id can produce
        // that.
        if (sharedPreferencesDB.getUserId().equals("" + list.get(i).user_id)) {//您上传的图片
            holder.userNameText.setTextColor(context.getResources().getColorStateList(R.color.color_red));
        } else {
            holder.userNameText.setTextColor(context.getResources().getColorStateList(R.color.text_color));
        }
        holder.userNameText.setText(list.get(i).nickname);

        // image must be non-null; an empty value hides the picture.
        if (!list.get(i).image.isEmpty()) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(i).image).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //显示大图
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra("image", list.get(i).image);
                    // NEW_TASK lets the activity start even when the adapter holds a non-Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        //点赞
        if (list.get(i).is_like == 1) {//您点过赞
            holder.likeImg.setBackgroundResource(R.mipmap.like_h);
        } else {
            holder.likeImg.setBackgroundResource(R.mipmap.like_n);
        }
        //点踩
        if (list.get(i).is_dislike == 1) {//您点过踩
            holder.disLikeImg.setBackgroundResource(R.mipmap.cai_h);
        } else {
            holder.disLikeImg.setBackgroundResource(R.mipmap.cai_n);
        }
        // The like box reports true and the dislike box reports false, both with the same post id.
        holder.zanBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(list.get(i).id, true);
            }
        });
        holder.caiBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(list.get(i).id, false);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView, likeImg, disLikeImg, headImg;
        TextView userNameText, contentText, likeText, dislikeText, shareText, timeText;
        RelativeLayout zanBox, caiBox;
    }

    /**
     * Receives the post id and whether the tap was a like (true) or a dislike (false).
     */
    public interface ClickListener {
        void onClick(int id, boolean isLike);
    }
}
