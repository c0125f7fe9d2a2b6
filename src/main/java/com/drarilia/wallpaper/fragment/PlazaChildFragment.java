/*
 * Shows a pull-to-refresh list of plaza posts fetched from the server and lets the user like or
 * dislike them. getData requests up to 1000 records for the current page and turns each into a
 * PlazaModel. It reverses the order for the tab at position 0, then replaces or extends the shown
 * list depending on loadingMore. A fetch runs on every resume, on each pull, on refreshData, and
 * after each successful like or dislike, which the adapter's click callback sends through subject.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.PlazaAdapter;
import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.model.PlazaModel;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PlazaChildFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listview)
    ListView listView;
    private PlazaAdapter adapter;
    /**
     * When true, the next reply is appended to the shown list and the flag is reset. When false,
     * the reply replaces the list and stops the refresh spinner.
     */
    private boolean loadingMore = false;
    /**
     * Backing list for the adapter; a non-loadingMore reply replaces it with a new list object.
     */
    private List<PlazaModel> list = new ArrayList<>();
    /**
     * Tab index taken from the fragment arguments; 0 shows records in reversed order.
     */
    private int position = 0;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        adapter = new PlazaAdapter(getActivity());
        // The adapter reports the post id and whether the tap was a like; the id is sent on as a
        // string.
        adapter.setListener(new PlazaAdapter.ClickListener() {
            @Override
            public void onClick(int id, boolean isLike) {
                subject(id + "", isLike);
            }
        });
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes back to page 1 and empties the current list before refetching, so
                // the reply replaces the list rather than extending it.
                loadingMore = false;
                page = 1;
                if (list != null)
                    list.clear();
                getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    public void refreshData() {
        getData();
    }

    @Override
    protected void initData(Context mContext) {
        // Needs arguments holding a position int; without any arguments, getArguments returns null
        // and this call fails.
        position = getArguments().getInt("position");
    }

    public void subject(String square_id, boolean isLike) {
        HashMap map = new HashMap();
        map.put("square_id", square_id);
        map.put("user_id", SharedPreferencesDB.getInstance(context).getUserId());
        // isLike selects the like toggle endpoint, and otherwise the dislike toggle endpoint. On
        // code 1 the whole list is fetched again to show the new counts; any other code shows the
        // info field as a toast.
        new HttpUtil()
                .req(isLike ? "api/appUserSquare/likeOrCancelLike" : "api/appUserSquare/dislikeOrCancelDislike")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (JSONUtil.parseObj(body).getInt("code") == 1) {
                            getData();
                        } else {
                            Toast.makeText(context, JSONUtil.parseObj(body).getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_plaza_child;
    }


    private void getData() {
        HashMap map = new HashMap();
        new HttpUtil()
                .req("api/appUserSquare/get?user_id=" + SharedPreferencesDB.getInstance(context).getUserId() + "&page=" + page + "&page_size=1000")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        JSONArray jsonArray = JSONUtil.parseObj(body).getJSONArray("data");
                        // This local list shadows the field, which is why the field is reached
                        // through PlazaChildFragment.this below.
                        List<PlazaModel> list = new ArrayList<>();
                        for (Object record : jsonArray) {
                            JSONObject object = JSONUtil.parseObj(record);
                            PlazaModel plazaModel = new PlazaModel();
                            plazaModel.id = object.getInt("id");
                            plazaModel.user_id = object.getInt("user_id");
                            plazaModel.like = object.getInt("like");
                            plazaModel.dislike = object.getInt("dislike");
                            plazaModel.share = object.getInt("share");
                            plazaModel.is_like = object.getInt("is_like");
                            plazaModel.is_dislike = object.getInt("is_dislike");
                            plazaModel.image = object.getStr("image");
                            plazaModel.content = object.getStr("content");
                            plazaModel.nickname = object.getStr("nickname");
                            plazaModel.headImg = object.getStr("head_image");
                            plazaModel.created_at = object.getStr("created_at");
                            list.add(plazaModel);
                        }
                        // Example: records with ids 1, 2 and 3 are shown as 3, 2, 1 in tab 0 and
                        // in their original order in any other tab.
                        if (position == 0)
                            Collections.reverse(list); // 反转顺序
                        if (loadingMore) {
                            loadingMore = false;
                            PlazaChildFragment.this.list.addAll(list);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            PlazaChildFragment.this.list = list;
                        }
                        adapter.setList(PlazaChildFragment.this.list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
