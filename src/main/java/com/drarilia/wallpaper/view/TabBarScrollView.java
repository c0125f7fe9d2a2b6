package com.drarilia.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.utils.PhoneUtil;

import java.util.List;

/**
 * Horizontally scrolling row of tab titles. Its one child is a horizontal LinearLayout with a
 * TextView per title, tagged with its index; with setContainArrow(true) a line is drawn under the
 * current tab.
 */
public class TabBarScrollView extends HorizontalScrollView {

    private int tabHeight;
    private int tabWidth;
    private boolean containArrow;
    private int currentIndex;
    private LinearLayout tabLayout;
    private ClickSubNavListener listener;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabBarScrollView(Context context) {
        super(context);
        initPaint();
    }

    public TabBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TabBarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // The line colour is set once here. setContainArrow only decides whether the line is
        // drawn.
        arrowPaint.setColor(ContextCompat.getColor(getContext(), R.color.tab_color));
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * height is the bar's height and width the width over which tabsPerWidth tabs share (see
     * init); the box view isn't used by the bar, callers pass null.
     */
    public void setTabBoxView(View tabBoxView, int height, int width) {
        // Must be called before init, which reads both values. Without that call, every tab is 0
        // wide and 0 high.
        this.tabHeight = height;
        this.tabWidth = width;
    }

    /**
     * 是否在当前Tab下面画指示线
     */
    public void setContainArrow(boolean containArrow) {
        this.containArrow = containArrow;
        invalidate();
    }

    /**
     * Replaces the tabs with one per title, each width / tabsPerWidth wide; a tap tells the
     * listener first and then selects the tab.
     */
    public void init(Context context, List<String> titles, int tabsPerWidth, ClickSubNavListener listener) {
        this.listener = listener;
        // A HorizontalScrollView holds one child, so the old row is dropped before the new one is
        // added.
        removeAllViews();
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < titles.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(titles.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // The index is stored on the view and read back when the tab is tapped.
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // The listener hears the tap before selection, so it still sees the previous
                    // currentIndex.
                    TabBarScrollView.this.listener.onClickSubNav(v, index, (TextView) v);
                    selectCurrentTab(index);
                }
            });
            // Integer division: a width of 1080 with 4 tabsPerWidth gives 270 per tab. A
            // tabsPerWidth of 0 throws ArithmeticException.
            tabLayout.addView(textView, new LinearLayout.LayoutParams(tabWidth / tabsPerWidth, tabHeight));
        }
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight));
    }

    public void selectCurrentTab(int index) {
        select(index);
        smoothScrollTo(scrollXFor(index), 0);
    }

    public void selectCurrentTabNoAnimation(int index) {
        select(index);
        scrollTo(scrollXFor(index), 0);
    }

    private void select(int index) {
        // The index is stored even before init. In that case nothing is restyled, and the
        // listener, which may still be null, isn't called.
        currentIndex = index;
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // Every tab, the current one included, goes through initTextView. The bar itself
            // styles no tab.
            listener.initTextView((TextView) tabLayout.getChildAt(i));
        }
        invalidate();
    }

    /**
     * Scroll position that centres the tab in the bar, as far as the row allows.
     */
    private int scrollXFor(int index) {
        // An out-of-range index leaves the scroll where it is.
        if (tabLayout == null || index < 0 || index >= tabLayout.getChildCount()) {
            return getScrollX();
        }
        // Reads the width from the layout params rather than from measurement, so this works
        // before the row is laid out.
        int tabSize = tabLayout.getChildAt(index).getLayoutParams().width;
        // Before the bar is laid out, getWidth() is 0, so the width given to setTabBoxView is used
        // instead.
        int visibleWidth = getWidth() > 0 ? getWidth() : tabWidth;
        // With 270-wide tabs in a 1080 bar, index 5 gives 1350 - 405 = 945. Negative or oversized
        // results are clamped by HorizontalScrollView.
        return index * tabSize - (visibleWidth - tabSize) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the line lies on top of the tab.
        super.dispatchDraw(canvas);
        if (!containArrow || tabLayout == null || currentIndex < 0 || currentIndex >= tabLayout.getChildCount()) {
            return;
        }
        // A line half the tab's width, centred at the bottom of the tab.
        View tab = tabLayout.getChildAt(currentIndex);
        int lineWidth = tab.getWidth() / 2;
        // The tab's left is relative to tabLayout, so tabLayout's own left is added. A tab 270
        // wide gets a 135-wide line inset by 67.
        int left = tabLayout.getLeft() + tab.getLeft() + (tab.getWidth() - lineWidth) / 2;
        int bottom = tabLayout.getTop() + tab.getBottom();
        // The line is 3 dp tall and its lower edge sits on the tab's bottom.
        canvas.drawRect(left, bottom - PhoneUtil.dip2px(3), left + lineWidth, bottom, arrowPaint);
    }

    public interface ClickSubNavListener {
        void onClickSubNav(View view, int i, TextView title);

        void initTextView(TextView title);
    }
}
