/*
 * Lists the jpg, jpeg and png files saved in the app's external files folder as a grid, and opens
 * a tapped one in DownloadDetailActivity. initData scans the folder before initViews. initViews
 * shows an empty box instead of the grid when nothing is found. The adapter and the click handler
 * share the same list, so a grid position maps to the same model in both.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.adapter.ClassifyAdapter;
import com.drarilia.wallpaper.model.ImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.empty_box)
    RelativeLayout emptyBox;
    private List<ImageModel> list;
    private ClassifyAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        // The path is the external storage root plus Android/data/<package>/files/, the app's own
        // external files folder.
        list = getAllImagePaths(Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName()+"/files/");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        titleText.setText("下载历史");
        // getAllImagePaths always returns a list. That list is empty when the folder is missing,
        // unreadable or holds no matching files.
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        expandViewTouchDelegate(backText, 10, 10, 10, 10);

        if (getResources().getString(R.string.home_type).equals("3") || getResources().getString(R.string.home_type).equals("4")){
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        adapter = new ClassifyAdapter(getApplicationContext());
        adapter.setList(list);
        adapter.setType(0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DownloadDetailActivity.class);
                // The model carries only the file path in image. Its other fields keep their
                // defaults.
                intent.putExtra("model",list.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Returns one model per matching regular file directly inside folderPath, not in subfolders,
     * in the order listFiles gives. listFiles returns null when the path is missing or is not a
     * directory, and the result is then an empty list.
     */
    public static List<ImageModel> getAllImagePaths(String folderPath) {
        List<ImageModel> imagePaths = new ArrayList<>();
        File folder = new File(folderPath);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isImageFile(file)) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.image = file.getPath();
                    imagePaths.add(imageModel);
                }
            }
        }
        return imagePaths;
    }

    private static boolean isImageFile(File file) {
        String fileName = file.getName();
        // The match is case-sensitive: photo.jpg is kept but photo.JPG is skipped, and so are
        // files with any other extension.
        return fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg");
    }
}
