package elledor.zsw.baselibrary.view.DropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A row of tabs (child 0, one TextView a tab) over the content. A tap on a tab opens that tab's
 * popup view over the content, under a dim mask; a tap on the open tab or on the mask, or
 * closeMenu(), closes it. A tab whose filter is set (changeSelect(i, false)) is shown orange,
 * one left at "all" grey.
 */
public class DropDownMenu extends LinearLayout {
    private static final int COMMON = 0xFF666666;
    private static final int SELECTED = 0xFFFF8A00;

    private final LinearLayout mTabBar;
    private final FrameLayout mContainer;
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<View> mPopupViews = new ArrayList<>();
    private final FrameLayout mPopupLayout;
    private final View mMask;
    private int mCurrent = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        mTabBar.setBackgroundColor(0xFFFFFFFF);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mPopupLayout = new FrameLayout(context);
        mPopupLayout.setVisibility(GONE);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(COMMON);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrent == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            mTabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        mContainer.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            mPopupLayout.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mPopupViews.add(popup);
        }
        mContainer.addView(mPopupLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void openMenu(int index) {
        for (int i = 0; i < mPopupViews.size(); i++) {
            mPopupViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mPopupLayout.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
        mCurrent = index;
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        if (mCurrent != -1) mTabs.get(mCurrent).setText(text);
    }

    /**
     * The tab at index (from 0) is shown as filtered, or as "all" when isAll.
     */
    public void changeSelect(int index, boolean isAll) {
        mTabs.get(index).setTextColor(isAll ? COMMON : SELECTED);
    }

    /**
     * The tab with this number (counted from 1) is shown as "all" again.
     */
    public void setTabTextCommon(int number) {
        mTabs.get(number - 1).setTextColor(COMMON);
    }

    public void closeMenu() {
        if (mCurrent == -1) return;
        mPopupLayout.setVisibility(GONE);
        mMask.setVisibility(GONE);
        mCurrent = -1;
    }
}
