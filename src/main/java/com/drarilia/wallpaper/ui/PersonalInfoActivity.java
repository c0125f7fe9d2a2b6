/*
 * Shows the signed-in user's avatar, nickname and phone from the server and lets the user change
 * each one. The profile is fetched again in every onResume. A tap on a box opens
 * PersonalInfoEditActivity, and a tap on the avatar opens a dialog that leads to the camera or the
 * gallery. In onActivityResult a new avatar is encoded as a PNG data URI and posted through
 * uploadFile, and the value the server returns then goes to subject with the other fields; an
 * edited name or phone goes to subject directly. The fields name, phone and head are the shared
 * state each request reads, and a successful update ends with getData.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.SelectPicDialog;
import com.drarilia.wallpaper.request.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_box)
    RelativeLayout nameBox;
    @BindView(R.id.phone_box)
    RelativeLayout phoneBox;
    /**
     * Request codes for startActivityForResult; PersonalInfoEditActivity also sends REQUEST_NAME
     * or REQUEST_PHONE back as its result code, and onActivityResult matches on that.
     */
    public static int REQUEST_IMAGE_CAPTURE = 1;
    public static int REQUEST_CHOOSE_PICTURE = 2;
    public static int REQUEST_NAME = 3;
    public static int REQUEST_PHONE = 4;
    /**
     * Avatar value that subject sends: first the base64 data URI, then, after a successful upload,
     * whatever the upload reply's data field holds. getData never sets it, so it is null until
     * this screen uploads an avatar.
     */
    private String head;
    /**
     * Current phone and nickname, filled by getData and by the editor's result; subject sends both
     * on every update.
     */
    private String phone;
    private String name;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        titleText.setText("个人信息");
    }

    @Override
    protected void initData() {
        super.initData();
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

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, no dialog is shown and requestPermission is called
                // instead.
                if (hasPermission()) {
                    final SelectPicDialog dialog = new SelectPicDialog(PersonalInfoActivity.this, R.style.dialog, null);
                    // Docks the dialog at the bottom edge at full screen width with no decor
                    // padding.
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

                    dialog.setListener(new SelectPicDialog.DialogClickLisener() {
                        @Override
                        public void positive(int type) {
                            // Type 1 means the camera; any other type opens the gallery picker.
                            if (type == 1) {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // If no app can handle the capture intent, the tap does nothing.
                                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUEST_CHOOSE_PICTURE);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    requestPermission();
                }
            }
        });
        phoneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both boxes open the same editor: type 2 marks the phone, type 1 the nickname,
                // and value pre-fills the field.
                Intent intent = new Intent(getApplicationContext(), PersonalInfoEditActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("value",phone);
                startActivityForResult(intent,REQUEST_PHONE);
            }
        });

        nameBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PersonalInfoEditActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("value",name);
                startActivityForResult(intent,REQUEST_NAME);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two image requests are handled under RESULT_OK; the editor's results arrive
        // with a different result code, so they reach the requestCode checks in the else branches.
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                Bundle extras = data.getExtras();
                // Without an output Uri, the camera app returns only a small thumbnail Bitmap in
                // the "data" extra, and that thumbnail is what gets encoded.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                head = bitmapToBase64(imageBitmap);
                uploadFile();
            }else if(requestCode == REQUEST_CHOOSE_PICTURE){
                Uri dataUri = data.getData();
                Bitmap bitmap = null;
                try {
                    // First pass reads only the bounds to pick a sample size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    InputStream in = getContentResolver().openInputStream(dataUri);
                    // With inJustDecodeBounds set, decodeStream returns null and only fills
                    // outWidth and outHeight; that read uses up the stream, so it is opened a
                    // second time below.
                    bitmap = BitmapFactory.decodeStream(in, null , options);
                    in.close();
                    // BitmapFactory keeps one pixel in every inSampleSize along each side, so a
                    // sample size of 4 turns a 4096x3072 photo into a 1024x768 bitmap.
                    options.inSampleSize = ImageUtils.calculateInSampleSize(options,1024,768);
                    options.inJustDecodeBounds = false;
                    in = getContentResolver().openInputStream(dataUri);
                    bitmap = BitmapFactory.decodeStream(in, null , options);
                    in.close();
                    // A null result means the data could not be decoded; throwing here sends it to
                    // the same toast as a read failure.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + dataUri);
                    }
                    head = bitmapToBase64(bitmap);
                    // Uploads only an image that was read and decoded.
                    uploadFile();
                } catch (IOException e) {
                    // Every throw happens before head is assigned, so on failure head keeps its
                    // previous value and nothing is sent.
                    e.printStackTrace();
                    Toast.makeText(PersonalInfoActivity.this,"图片读取失败",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_NAME) {
            // Pressing back in the editor finishes without setResult, which yields a cancelled
            // result with null data; returning here keeps the old value.
            if (data == null) return;
            name = data.getStringExtra("data");
            subject();
        } else if (requestCode == REQUEST_PHONE) {
            if (data == null) return;
            phone = data.getStringExtra("data");
            subject();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Encodes the bitmap as PNG, which ignores the quality argument, and returns it as a data URI;
     * Base64.DEFAULT also inserts line breaks into the encoded text.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        String result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        return "data:image/png;base64,"+result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs just before this, so after each return from the editor, camera or
        // gallery this fetch starts while an update sent there may still be waiting for its reply.
        getData();
    }

    private void getData() {
        Map params = new HashMap();
        // The user id travels in the query string, so params stays empty.
        String url = "api/appUser/getUserInfo?user_id="+sharedPreferencesDB.getUserId();
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req(url).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSONUtil.parseObj(body);
                // Code 1 is the only success value checked; any other code shows the reply's info
                // text.
                if (jsonObject.getInt("code") == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    name = data.getStr("nickname");
                    phone = data.getStr("phone");
                    nameText.setText(name);
                    phoneText.setText(phone);
                    // Glide loads the image field's string into the avatar view; head is not
                    // updated from it.
                    Glide.with(getApplicationContext()).load(data.getStr("image")).into(headImg);
                } else {
                    Toast.makeText(PersonalInfoActivity.this,jsonObject.getStr("info"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    /**
     * Sends all four profile fields together, so changing one field resends the current values of
     * the other three.
     */
    private void subject() {
        Map params = new HashMap<>();
        params.put("user_id",sharedPreferencesDB.getUserId());
        params.put("nickname",name);
        params.put("phone",phone);
        params.put("image",head);
        String url = "api/appUser/updateUserInfo";
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req(url).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSONUtil.parseObj(body);
                if (jsonObject.getInt("code") == 1) {
                    // A successful update reloads the profile so the texts and the avatar show the
                    // values the server stored.
                    getData();
                } else {
                    Toast.makeText(PersonalInfoActivity.this,jsonObject.getStr("info"),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the encoded avatar; on success the reply's data string replaces head before subject
     * sends it. Failures show the reply's message field, not info as the other requests do.
     */
    private void uploadFile() {
        Map params = new HashMap();
        params.put("image",head);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req("api/appUserSquare/uploadFile").res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSONUtil.parseObj(body);
                if (jsonObject.getInt("code") == 1) {
                    head = jsonObject.getStr("data");
                    subject();
                } else {
                    Toast.makeText(PersonalInfoActivity.this,jsonObject.getStr("message"),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
