/*
 * Home screen shown as one vertical list of categories, each carrying its own first page of
 * images. initView asks for the category list. When it arrives, refreshCategory requests page 1 of
 * ten images for every category, and each reply lands in refresh, which attaches the images to the
 * matching category and redraws the list.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.HomeAdapter;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.ui.SearchActivity;

import java.util.List;

public class HomeFragment extends BaseHomeFragment {

    @BindView(R.id.listview)
    ListView listView;

    private HomeAdapter adapter;

    @BindView(R.id.right_text)
    TextView rightText;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home1;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        rightText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        adapter = new HomeAdapter(getActivity());
        listView.setAdapter(adapter);
        // Starts that chain; binding and the adapter must already exist, because the replies use
        // them.
        getCategory();
    }

    @Override
    protected void initData(Context mContext) {
        super.initData(mContext);


    }

    @Override
    protected void refresh(int category_id, List<ImageModel> list) {
        super.refresh(category_id, list);

        // Matches by id, so every category with that id receives the same list.
        for(int i=0;i<classifyModelList.size();i++){
            if(category_id==classifyModelList.get(i).id){
                classifyModelList.get(i).images = list;
            }
        }

        // The list redraws after each category reply, so rows fill in one at a time, in the order
        // replies arrive.
        adapter.setList(classifyModelList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshCategory() {
        super.refreshCategory();

        for(int i = 0;i<classifyModelList.size();i++){
            getImages(classifyModelList.get(i).id, 1, 10);
        }
    }


}
