/*
 * Lets the user type or tap a keyword, posts it to the wallpaper search endpoint and shows the
 * returned images in a grid. Tapping an image opens DetailActivity. initViews inflates the layout
 * and binds the views; initActions needs those bound views, and it wires the listeners, loads the
 * saved history from sharedPreferencesDB, calls GromoreAdUtil.showChaPing with a code from
 * preferences and requests the hot keywords. Typed, history and hot keywords all end in search(),
 * which reads the shared keyWord field, so each caller sets keyWord first. save() keeps a
 * comma-separated history string in preferences in step with the in-memory list mHistoryKeywords.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.drarilia.wallpaper.media.GromoreAdUtil;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.delete_img)
    ImageView deleteImg;
    @BindView(R.id.search_edit)
    EditText editText;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.hot_flow_layout)
    FlowLayout hotFlowLayout;
    @BindView(R.id.history_box)
    RelativeLayout historyBox;
    @BindView(R.id.search_box)
    RelativeLayout searchBox;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.search_text)
    TextView searchText;



    private String keyWord;
    /**
     * Replaced by a new ClassifyAdapter on every successful search.
     */
    private ClassifyAdapter adapter;
    /**
     * Hot keywords from the server; getHot clears and refills this list before initHotData turns
     * each entry into a label.
     */
    private List<String> hotList=new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }
    /**
     * Current search results; search() clears and refills this list, and the whole list is passed
     * to DetailActivity together with the tapped index.
     */
    private List<ImageModel> list=new ArrayList<>();

    @Override
    protected void initActions() {
        super.initActions();
        // Widens the tap areas of the small back and delete controls by the given amounts.
        expandViewTouchDelegate(backText, 15, 15, 20, 20);
        expandViewTouchDelegate(deleteImg, 10, 10, 10, 10);
        // The home_type resource values "3" and "4" give a three-column grid; any other value
        // gives two columns.
        if (getResources().getString(R.string.home_type).equals("3")||getResources().getString(R.string.home_type).equals("4")){
            gridView.setNumColumns(3);
        }else {
            gridView.setNumColumns(2);
        }

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanHistory();
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keyWord must be set before search, which sends it as the search parameter.
                keyWord=editText.getText().toString();
                // Saving before searching records the typed word even if the request then fails.
                save();
                search();
            }
        });

        // Runs after binding, since it either fills mFlowLayout or hides historyBox.
        initSearchHistory();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getApplicationContext(),DetailActivity.class);
                // ArrayList is Serializable, so the whole result list travels in the intent;
                // position lets the detail screen start at the tapped image.
                intent.putExtra("data", (Serializable) list);
                intent.putExtra("position",i);
                intent.putExtra("name","详情");
                startActivity(intent);
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GromoreAdUtil
                adUtil=new GromoreAdUtil();
        adUtil.showChaPing(sharedPreferencesDB.getCPCode());

        // Hot labels are built only in getHot's success callback, not here.
        getHot();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 历史纪录关键字
     */
    private List<String> mHistoryKeywords = new ArrayList<>();

    /**
     * 初始化或者更新历史纪录数据
     */
    public void initSearchHistory() {
        // The stored string is newest first and comma-separated, as written by save(). For
        // example, "dog,cat," splits into [dog, cat], because split drops trailing empty strings.
        String historySearch = sharedPreferencesDB.getHistorySearch();

        if (!TextUtils.isEmpty(historySearch)) {
            List<String> strings = new ArrayList<>();
            for (String s:historySearch.split(",")) {
                strings.add(s);
            }
            // Replaces the in-memory list so that it matches what is stored.
            mHistoryKeywords = strings;

            initHistoryData();
        }else {
            // With no saved history, the whole history section is hidden.
            historyBox.setVisibility(View.GONE);
        }


    }

    /**
     * 点击搜索, 搜索的关键字保持到数据库和集合, 为了下次展示
     */
    public void save() {
        // 获取搜索框中的内容即关键字
        String etContent = editText.getText().toString();
        String historySearch = sharedPreferencesDB.getHistorySearch();
        // Empty input is never stored.
        if (!TextUtils.isEmpty(etContent)) {
            // 避免关键字重复时的影响
            if (!mHistoryKeywords.contains(etContent)) {
                // Once more than five keywords are held, a new word is neither stored nor added.
                // With six entries a seventh distinct word is dropped, while with five entries it
                // is still added, making six.
                if (mHistoryKeywords.size()>5){
                    return;
                }else {
                    // New words go in front in both the stored string and the list, so both stay
                    // newest first. For example, "dog" saved onto "cat," stores "dog,cat,".
                    sharedPreferencesDB.setHistorySearch(etContent+","+historySearch);
                    mHistoryKeywords.add(0, etContent);
                }

            }

        }

    }

    /**
     * 清空数据库和集合中的数据, 相当于重置操作
     */
    public void cleanHistory() {
        // Clears storage, the list and the shown labels together so that the three stay
        // consistent.
        sharedPreferencesDB.setHistorySearch("");
        mHistoryKeywords.clear();
        mFlowLayout.removeAllViews();
        historyBox.setVisibility(View.GONE);
    }


    private void initHotData() {


        for (int i = 0, len = hotList.size(); i < len; i++) {
            // Inflated without attaching (false), so the addView call below is what places the
            // label in the flow layout.
            final TextView tvLabel = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, hotFlowLayout, false);
            tvLabel.setText(hotList.get(i));
            final String str = tvLabel.getText().toString();
            // 标签点击事件
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A hot label fills the edit box, searches, and then records the word in
                    // history.
                    editText.setText(str);
                    keyWord = str;
                  search();

                    save();

                }
            });
            // 将标签添加到流式布局
            hotFlowLayout.addView(tvLabel);
        }

    }

    /**
     * 进入界面是就需要把数据展示在界面上
     */
    private void initHistoryData() {
        // 遍历获取集合中的关键字, 并依次填入流式布局
        for (int i = 0, len = mHistoryKeywords.size(); i < len; i++) {
            // 加载历史关键字item布局视图
            final TextView tvLabel = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, mFlowLayout, false);
            tvLabel.setText(mHistoryKeywords.get(i));
            final String str = tvLabel.getText().toString();
            // 标签添加点击事件
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A history tap shows the word in a toast and searches with it; it changes
                    // neither the edit box nor the saved history.
                    Toast.makeText(getApplicationContext(),str,Toast.LENGTH_LONG).show();
                    keyWord = str;
                    search();

                }
            });
            // 将标签添加到流式布局中
            mFlowLayout.addView(tvLabel);
        }
    }
    public void getHot(){

        hotList.clear();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The map is empty; only the package name in the query identifies the app.
        new HttpUtil().req("api/appUser/wallpaperHotSearch?package="+getPackageName()).res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String res) {
                // Code 1 marks success; any other code shows the server's message in a toast.
                int code= JSONUtil.parseObj(res).getInt("code");
                if (code==1){
                    JSONArray array=JSONUtil.parseObj(res).getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        // Each array element is kept in its string form.
                        String s= array.get(i).toString();
                        hotList.add(s);

                    }
                    // Labels are built only after hotList is filled.
                    initHotData();

                }else {
                    Toast.makeText(getApplicationContext(),JSONUtil.parseObj(res).getStr("message"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }
    public void search(){
        HashMap<String , Object> params = new HashMap<String, Object>();
        // keyWord holds the text captured by the last search tap or the tapped word; it is null
        // until then.
        params.put("keyword",keyWord);

        // The keyword goes in the parameter map, and the package name is carried in the query
        // string.
        new HttpUtil().req("api/appUser/wallpaperSearch?package="+getPackageName()).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                int code = JSONUtil.parseObj(result).getInt("code");

                if (code == 1) {
                    JSONArray array = JSONUtil.parseObj(result).getJSONArray("data");
                    // A new search replaces the previous results.
                    list.clear();
                    for (Object object : array) {
                        // Each element is parsed as an object; image, image_id and like fill the
                        // model, and collect always starts as false.
                        JSONObject jsonObject = JSONUtil.parseObj(object);
                        ImageModel model = new ImageModel();
                        model.image = (jsonObject.getStr("image"));
                        model.image_id = (jsonObject.getStr("image_id"));
                        model.like =(jsonObject.getInt("like"));
                        model.collect =false;
                        list.add(model);

                    }
                    // Success swaps the keyword panel for the results grid; nothing in this class
                    // shows the panel again.
                    searchBox.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    // A fresh adapter is set on each success, pointing at the same list instance.
                    adapter=new ClassifyAdapter(getApplicationContext());
                    adapter.setList(list);
                    gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(result).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }
}
