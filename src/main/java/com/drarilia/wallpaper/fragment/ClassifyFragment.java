/*
 * Shows a grid of wallpaper images and opens either a detail screen or a publish screen when one
 * is tapped. initData reads the arguments (a preloaded image list, a title, a type and a category
 * id), and initView depends on that having happened, because only a non-null category id turns on
 * pull-to-refresh and scroll-to-end paging. Both of those go through getImages, which picks an
 * endpoint from the category id. Its callback either appends a page or replaces the list, with
 * loadingMore and the inherited page counter as the shared paging state. Without a category id the
 * preloaded list is shown as it is and is never reloaded.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.ClassifyAdapter;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.ui.DetailActivity;
import com.drarilia.wallpaper.ui.PublishPersonalStateActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.gridview)
    GridView gridView;

    private ClassifyAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String name;

    private String categoryId;

    /**
     * Backs the grid and is what item clicks index into; it starts as the preloaded argument list,
     * is replaced by each refresh or first load, and grows with each extra page.
     */
    private List<ImageModel> list = new ArrayList<>();

    /**
     * Only the value "publish" changes what a tap does; any other value, or none, opens the detail
     * screen.
     */
    private String type;

    /**
     * True while a next-page request is in flight, and left true after an empty page so that
     * scrolling to the end stops asking for more.
     */
    private boolean loadingMore = false;


    @Override
    protected int initLayout() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        adapter = new ClassifyAdapter(getActivity());
        gridView.setAdapter(adapter);

        // The category id is the switch between a live, paged list and a fixed list passed in from
        // outside.
        if(categoryId!=null){
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing loadingMore makes the reply replace the list instead of appending
                    // to it.
                    loadingMore = false;
                    page = 1;
                    if (list != null) {
                        list.clear();
                    }
                    getImages(categoryId);
                }
            });

            // Scroll paging is only wired on API level 23 and above; on older devices only
            // pull-to-refresh loads data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // True once the last item is on screen, e.g. 12 items with first visible 6
                        // and 6 visible gives 12 >= 12. onScroll fires repeatedly, so the
                        // loadingMore guard keeps this to one request at a time. With an empty
                        // grid 0 + 0 >= 0 already holds, so the first scroll callback starts a
                        // paged load.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            if (!loadingMore) {//如果列表不是正在上拉加载中,  就启动上拉加载更多任务
                                //更新为正在加载更多
                                loadingMore = true;

                                // page is advanced before the request; onError steps it back and
                                // clears loadingMore, so the next scroll asks for that page again.
                                page++;


                                getImages(categoryId);



                            }
                        }
                    }
                });
            }
        }else {
            // Without a category id the preloaded data is simply shown.
            adapter.setList(list);
        }



        // The home_type string resource sets the column count: 3 columns when it is "3" or "4",
        // and 2 for any other value.
        if(getResources().getString(R.string.home_type).equals("3")||getResources().getString(R.string.home_type).equals("4")){
            gridView.setNumColumns(3);
        }else{
            gridView.setNumColumns(2);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;

                if(type!=null&&type.equals("publish")){
                    intent = new Intent(getActivity(), PublishPersonalStateActivity.class);
                    // Only the tapped image's URL is handed on.
                    intent.putExtra("image", list.get(i).image);

                }else{
                    intent = new Intent(getActivity(), DetailActivity.class);
                    // The tapped index and the whole current list go to the detail screen, so it
                    // can show the same images in order.
                    intent.putExtra("position", i);
                    intent.putExtra("name", name);
                    intent.putExtra("data", (Serializable) list);
                }

                startActivity(intent);

            }
        });

    }

    @Override
    protected void initData(Context mContext) {
        // Arguments must have been set on this fragment; "data" may be absent, which the null
        // check below covers.
        list = (List<ImageModel>) getArguments().getSerializable("data");
        name = getArguments().getString("name");
        type = getArguments().getString("type");
        categoryId = getArguments().getString("category_id");

        // An empty list lets clear, addAll and item lookups work when nothing was preloaded.
        if(list==null){
            list = new ArrayList<>();
        }
    }

    public void getImages(String category_id) {
        Map<String, Object> param = new HashMap();
        HttpUtil httpUtil = new HttpUtil();

        String url;
        // "-1" means no single category; HomeFragment3 passes it for its general list pages.
        if(category_id.equals("-1")){

            // One particular application package uses the getCatImage endpoint; every other
            // package uses getImageListByType.
            if(getActivity().getPackageName().equals("com.bdmyq.pixiutop")){
                url = "api/image/getCatImage?page="+page+"&page_size="+pageSize;
            }else{
                url = "api/image/getImageListByType?page="+page+"&page_size="+pageSize;
            }
        }else{
            url = "api/image/getImageByCategory?category_id="+category_id
                    +"&page="+page
                    +"&page_size="+pageSize;
        }

        httpUtil.req(url).res(param, new HttpUtil.CallBackImpl(){
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtil.parseObj(json);

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                List<ImageModel> list2 = new ArrayList<>();

                for (Object record : jsonArray) {
                    JSONObject jsonObject2 = JSONUtil.parseObj(record);

                    ImageModel imageModel = new ImageModel();

                    imageModel.image = jsonObject2.getStr("image");

                    imageModel.image_id = jsonObject2.getStr("image_id");

                    imageModel.like = jsonObject2.getInt("like");
                    list2.add(imageModel);
                }

                // A paged load appends; a refresh or first load replaces the list and stops the
                // refresh spinner. An empty page ends the paging until the next refresh.
                if(loadingMore){
                    loadingMore = list2.isEmpty();
                    list.addAll(list2);

                }else{
                    swipeRefreshLayout.setRefreshing(false);
                    // A refresh replaces the reference, so the next item click reads from the new
                    // list.
                    list = list2;
                }

                // The adapter gets the current reference each time, because a refresh swaps list
                // for a new object.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError(String err) {
                super.onError(err);
                loadingMore = false;
                page--;
                // Stops the spinner no matter whether the failed request came from a refresh or
                // from scrolling.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

}
