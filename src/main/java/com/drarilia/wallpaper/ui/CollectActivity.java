/*
 * Shows the signed-in user's favourites in a grid. On every onResume, getData posts to the
 * favourites path with the stored user id. A response with code 1 builds new ImageModel objects
 * into a fresh list, hands that same list to the ClassifyAdapter, and swaps the grid with the
 * empty box when the list is empty. Any other code shows the server's info text and leaves the
 * previous items on screen. A tapped cell passes the whole current list and its position to
 * DetailActivity, so the position indexes the same order the grid shows.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.ClassifyAdapter;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.request.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏: the signed-in user's favourite wallpapers from the server; a tap opens the detail
 * screen, where they can be unfavourited.
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.empty_box)
    RelativeLayout emptyBox;
    /**
     * Each successful load swaps in a new list rather than changing this one. The click listener
     * reads whichever list is current.
     */
    private List<ImageModel> list = new ArrayList<>();
    private ClassifyAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        titleText.setText("我的收藏");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // The home_type resource sets the grid width: "3" or "4" gives three columns, and any
        // other value gives two.
        if (getResources().getString(R.string.home_type).equals("3") || getResources().getString(R.string.home_type).equals("4")) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        // setType is not called, so the adapter keeps type 1 and every cell shows its like count.
        adapter = new ClassifyAdapter(this);
        gridView.setAdapter(adapter);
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
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // The list goes into the intent as Serializable. The position, read from the grid,
                // matches the order of that list.
                intent.putExtra("data", (Serializable) list);
                intent.putExtra("position", position);
                intent.putExtra("name", "我的收藏");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return, so a wallpaper unfavourited in the detail screen leaves the list.
        getData();
    }

    private void getData() {
        new HttpUtil()
                .req("api/appUser/getFavoriteList?user_id=" + sharedPreferencesDB.getUserId())
                .res(new HashMap<>(), new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        JSONObject jsonObject = JSONUtil.parseObj(body);
                        // Only code 1 counts as success, and the data array is read only in that
                        // branch.
                        if (jsonObject.getInt("code") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<ImageModel> favorites = new ArrayList<>();
                            for (Object record : jsonArray) {
                                JSONObject item = JSONUtil.parseObj(record);
                                ImageModel model = new ImageModel();
                                model.image = item.getStr("image");
                                model.image_id = item.getStr("image_id");
                                model.like = item.getInt("like");
                                // Every row here is a favourite, so the detail screen's tap removes it.
                                model.collect = true;
                                favorites.add(model);
                            }
                            // list and the adapter get the same new list, so the adapter's cells
                            // and the click listener's positions stay in step.
                            list = favorites;
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            // An empty answer shows the box and hides the grid. Any item reverses
                            // both.
                            emptyBox.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            gridView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
