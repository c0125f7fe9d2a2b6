/*
 * Base for the home screens: it shows an interstitial ad when the view is built, fetches the
 * category list and pages of images per category from the server, and parses the JSON replies into
 * model lists. getCategory stores the parsed categories in classifyModelList and then calls
 * refreshCategory. getImages hands each parsed page to refresh, together with its category id.
 * Both hooks do nothing here, so subclasses override them to update their own views; HomeFragment
 * chains them so one category request fans out into one image request per category.
 */
package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.media.GromoreAdUtil;
import com.drarilia.wallpaper.model.ClassifyModel;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseHomeFragment extends BaseFragment {

    /**
     * Replaced as a whole on every successful category reply, never appended to; subclasses read
     * it inside refreshCategory and refresh.
     */
    protected List<ClassifyModel> classifyModelList = new ArrayList<>();

    protected ArrayList<ImageModel> imageList = new ArrayList<>();



    @Override
    protected int initLayout() {
        // Zero means this class has no layout of its own; each subclass returns its own layout
        // resource.
        return 0;
    }

    @Override
    protected void initView(View rootView) {
        // Runs for every subclass that calls super.initView, using the ad code kept in shared
        // preferences.
        new GromoreAdUtil().showChaPing(sharedPreferencesDB.getCPCode());
    }

    @Override
    protected void initData(Context mContext) {

    }

    /**
     * All query values are concatenated into the path and the param map stays empty; for category
     * 7, page 1 and size 10 the path is
     * api/image/getImageByCategory?category_id=7&page=1&page_size=10.
     */
    public void getImages(int category_id,int page,int pageSize){

        Map param = new HashMap();

        new HttpUtil().req("api/image/getImageByCategory?category_id="+category_id
                +"&page="+page
                +"&page_size="+pageSize).res(param,new HttpUtil.CallBackImpl(){
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtil.parseObj(json);

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                List<ImageModel> list = new ArrayList<>();

                for (Object record : jsonArray) {
                    JSONObject jsonObject2 = JSONUtil.parseObj(record);

                    ImageModel imageModel = new ImageModel();

                    imageModel.image = jsonObject2.getStr("image");

                    imageModel.image_id = jsonObject2.getStr("image_id");

                    imageModel.like = jsonObject2.getInt("like");
                    list.add(imageModel);
                }


                // category_id is captured from the enclosing call, so the receiver can match each
                // reply to its category even when replies arrive out of order.
                refresh(category_id,list);
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // On failure the error is only logged and refresh is not called, so that category
                // keeps whatever images it already had.
                Log.e("test",err);
            }
        });
    }

    protected void refresh(int category_id,List<ImageModel> list){

    }

    protected void refreshCategory(){

    }

    protected void getCategory() {
        Map<String, Object> param = new HashMap(0);

        new HttpUtil().req("api/image/getCategoryList").res(param, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null)
                    return; // the reply came after the fragment left its activity
                JSONObject jsonObject = JSONUtil.parseObj(json);

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                List<ClassifyModel> list = new ArrayList<>();

                for(int i=0;i<jsonArray.size();i++){

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    ClassifyModel classifyModel = new ClassifyModel();

                    classifyModel.title = jsonObject1.getStr("title");

                    classifyModel.id = jsonObject1.getInt("id");

                    list.add(classifyModel);
                }

                // Assigned before refreshCategory runs so overrides see the new categories.
                classifyModelList = list;

                refreshCategory();


            }

            @Override
            public void onError(String err) {
                super.onError(err);

            }
        });
    }

}
