/*
 * Lists the current user's status posts, fetched from the server on every onResume, and shows an
 * empty placeholder instead when there are none or the request fails. The right-hand text opens
 * SelectPicActivity. When the screen is started with isPlaza true, tapping a row hands that
 * PersonalState back to the caller with result code 1000 and closes the screen; otherwise row taps
 * do nothing. The list is shared with the adapter: getData refills it and passes it through
 * setList before notifying.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.PersonalStateAdapter;
import com.drarilia.wallpaper.fragment.ImageDialogFragment;
import com.drarilia.wallpaper.model.PersonalState;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalStateActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.empty_box)
    RelativeLayout emptyBox;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Rows in the order of the server's data array; the position from an item click indexes
     * straight into this list.
     */
    List<PersonalState> list = new ArrayList<>();
    private PersonalStateAdapter adapter;
    /**
     * True only when the caller passes the isPlaza extra; it turns a row tap into picking that
     * row.
     */
    private boolean isPlaza;

    @Override
    protected void initData() {
        super.initData();
        isPlaza = getIntent().getBooleanExtra("isPlaza", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_personal_state);
        ButterKnife.bind(this);
        titleText.setText("个人状态");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        rightText.setVisibility(View.VISIBLE);
        adapter = new PersonalStateAdapter(this);
        listView.setAdapter(adapter);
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
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SelectPicActivity.class));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPlaza) {
                    Intent intent = new Intent();
                    // putExtra needs PersonalState to be Serializable or Parcelable for this line
                    // to compile; the caller reads the row under "data".
                    intent.putExtra("data", list.get(position));
                    setResult(1000, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the given image in an ImageDialogFragment registered under the tag "image_dialog".
     */
    public void showImageDialog(String imageUrl) {
        ImageDialogFragment dialog = ImageDialogFragment.newInstance(imageUrl);
        dialog.show(getSupportFragmentManager(), "image_dialog");
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Posts the user id and rebuilds the list from the reply's data array; each entry keeps only
     * content, image and created_at.
     */
    public void getData() {
        Map params = new HashMap();
        params.put("user_id", sharedPreferencesDB.getUserId());
        String url = "api/appUser/getUserStatus";
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req(url).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                Log.e("test",body);
                if (JSONUtil.parseObj(body).getInt("code") == 1) {
                    JSONArray jsonArray = JSONUtil.parseObj(body).getJSONArray("data");
                    // The old rows stay on screen until the reply replaces them.
                    list.clear();
                    for (Object json : jsonArray) {
                        JSONObject jsonObject = JSONUtil.parseObj(json);
                        PersonalState state = new PersonalState();
                        state.content = jsonObject.getStr("content");
                        state.image = jsonObject.getStr("image");
                        state.created_at = jsonObject.getStr("created_at");

                        list.add(state);
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    // The placeholder and the list are switched as a pair, so exactly one of them
                    // is visible.
                    if (list == null || list.size() == 0) {
                        emptyBox.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyBox.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-success code swaps in the placeholder and shows the reply's message
                    // field in a toast.
                    emptyBox.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(body).getStr("message"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }
}
