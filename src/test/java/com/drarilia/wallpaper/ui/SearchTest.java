/*
 * Tests SearchActivity's hot words, searches and history through its views. words reads a flow
 * layout's labels in order, results turns the grid's items into image ids, and search and tap
 * drive the text box and the labels. History is checked by launching a new screen, which reads it
 * back.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    /**
     * Each child is cast to TextView and its text taken in child order.
     */
    private static List<String> words(SearchActivity search, int flowLayout) {
        ViewGroup layout = search.findViewById(flowLayout);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            words.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return words;
    }

    /** The wallpapers in the result grid, by image id. */
    private static String results(SearchActivity search) {
        // Before any search the adapter is null, which yields [].
        ListAdapter adapter = ((GridView) search.findViewById(R.id.gridview)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Keeps just the number before .png, so .../images/301.png becomes 301.
            ids.add(((ImageModel) adapter.getItem(i)).image.replaceAll(".*/(\\d+)\\.png", "$1"));
        }
        return ids.toString();
    }

    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(word);
        search.findViewById(R.id.search_text).performClick();
    }

    private static void tap(SearchActivity search, int flowLayout, String word) {
        ViewGroup layout = search.findViewById(flowLayout);
        // The label is found by its text's index; a missing word gives getChildAt(-1), which
        // returns null, and the click then throws.
        layout.getChildAt(words(search, flowLayout).indexOf(word)).performClick();
    }

    @Test
    public void hotWordsThenASearchShowsMatchesSavesTheWordAndOpensTheDetail() {
        SearchActivity search = launch(SearchActivity.class);
        pump(() -> words(search, R.id.hot_flow_layout).equals(List.of("风景", "动漫", "猫咪", "星空", "简约", "夜晚")));
        search(search, "猫咪");
        pump(() -> results(search).equals("[301, 304]"));
        assertEquals(View.GONE, search.findViewById(R.id.search_box).getVisibility());

        GridView grid = search.findViewById(R.id.gridview);
        // Position 1 is the second result; the detail receives that position and both results.
        grid.performItemClick(null, 1, 1);
        Intent detail = started(DetailActivity.class);
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) detail.getSerializableExtra("data")).size());
        assertEquals(List.of("猫咪"), words(launch(SearchActivity.class), R.id.flow_layout));
    }

    @Test
    public void aTappedHotOrHistoryWordIsSearchedAndReplacesTheResults() {
        // History is stored as comma-terminated words; this seeds a single word.
        prefs().setHistorySearch("猫咪,");
        SearchActivity search = launch(SearchActivity.class);
        pump(() -> !words(search, R.id.hot_flow_layout).isEmpty());
        tap(search, R.id.hot_flow_layout, "星空");
        pump(() -> results(search).equals("[104]"));
        tap(search, R.id.flow_layout, "猫咪");
        pump(() -> results(search).equals("[301, 304]"));
        // The tapped hot word comes first, and re-searching the stored word does not move it
        // ahead.
        assertEquals(List.of("星空", "猫咪"), words(launch(SearchActivity.class), R.id.flow_layout));
    }

    @Test
    public void historyKeepsSixWordsNewestFirstWithoutRepeatsUntilCleared() {
        SearchActivity search = launch(SearchActivity.class);
        for (String word : new String[]{"风景", "动漫", "风景", "猫咪", "星空", "简约", "夜晚", "樱花"}) {
            search(search, word);
        }
        SearchActivity again = launch(SearchActivity.class);
        // The expected list is the first six distinct words, newest first: the repeated word keeps
        // its old place and the seventh distinct word is not listed.
        assertEquals(List.of("夜晚", "简约", "星空", "猫咪", "动漫", "风景"), words(again, R.id.flow_layout));

        again.findViewById(R.id.delete_img).performClick();
        // delete_img clears the history, so the box is hidden now and on the next launch.
        assertEquals(View.GONE, again.findViewById(R.id.history_box).getVisibility());
        assertEquals(View.GONE, launch(SearchActivity.class).findViewById(R.id.history_box).getVisibility());
    }
}
