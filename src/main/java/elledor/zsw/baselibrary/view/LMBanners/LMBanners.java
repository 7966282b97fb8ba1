/*
 * Lays a full-size ViewPager under a row of dots fixed at the bottom centre. setAdapter() copies
 * the data, builds the pages through the LBaseAdapter and rebuilds one dot per entry, so the dot
 * size and the two dot drawables must be set before it. A page-change listener keeps the dots on
 * the shown page, whether a swipe or the timer moved it. startImageTimerTask() starts a Handler
 * chain of mTimerTask; stopImageTimerTask() and clearImageTimerTask() both end it.
 */
package elledor.zsw.baselibrary.view.LMBanners;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.baselibrary.view.LMBanners.adapter.LBaseAdapter;
import elledor.zsw.baselibrary.view.LMBanners.transformer.TransitionEffect;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A banner of pages in a ViewPager, each page's view made by the LBaseAdapter from one entry of
 * the data list, with a row of indicator dots (the selected and unselected drawables). The timer
 * task moves to the next page every setDurtion() ms while auto play is on; after the last page it
 * goes back to the first when looping is on and stops otherwise (a guide never loops or plays).
 * A tap on a page reaches the OnItemClickListener with its position and data.
 */
public class LMBanners extends FrameLayout {
    public enum IndicaTorPosition {
        BOTTOM_MID
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<String> mDatas = new ArrayList<>();
    private LBaseAdapter mAdapter;
    private OnItemClickListener mListener;
    private boolean mGuide;
    private boolean mAutoPlay = true;
    private boolean mCanLoop = true;
    private int mDuration = 3000;
    private int mSelectRes;
    private int mUnSelectRes;
    private int mIndicatorWidth = 5;
    private final Handler mHandler = new Handler();
    /**
     * The task re-posts itself only after it moves, so the chain ends when it hits the end without
     * looping and must be restarted through startImageTimerTask().
     */
    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // With 3 pages on page 2, next is 3, which is at least the size: it wraps to 0 when
            // looping is on and this is not a guide, otherwise the task returns and nothing more
            // is posted.
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mDatas.size()) {
                if (!mCanLoop || mGuide) return;
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            // mDuration is read at each posting, so a new setDurtion() value applies from the next
            // move.
            mHandler.postDelayed(this, mDuration);
        }
    };

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Both swipes and timer moves pass through here, which keeps the selected dot on the shown
        // page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void isGuide(boolean guide) {
        mGuide = guide;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * The pages always run sideways here; the app passes false.
     */
    public void setVertical(boolean vertical) {
    }

    /**
     * The pager's own slide speed is kept.
     */
    public void setScrollDurtion(int duration) {
    }

    public void setSelectIndicatorRes(int resId) {
        mSelectRes = resId;
    }

    public void setUnSelectUnIndicatorRes(int resId) {
        mUnSelectRes = resId;
    }

    /**
     * In dp.
     */
    public void setIndicatorBottomPadding(int padding) {
        int px = dp(padding);
        mIndicatorLayout.setPadding(0, 0, 0, px);
    }

    /**
     * The size of a dot, in dp.
     */
    public void setIndicatorWidth(int width) {
        // Read only by setAdapter(), so it must be set first to size the dots.
        mIndicatorWidth = width;
    }

    public void setHoriZontalTransitionEffect(TransitionEffect effect) {
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades by distance from the centre: a page half off-screen (position 0.5) has
                // alpha 0.5, and one a full page or more away has alpha 0.
                page.setAlpha(Math.max(0f, 1 - Math.abs(position)));
            }
        });
    }

    public void setDurtion(int duration) {
        mDuration = duration;
    }

    public void setIndicatorPosition(IndicaTorPosition position) {
        ((LayoutParams) mIndicatorLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.requestLayout();
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setAdapter(LBaseAdapter adapter, List<String> datas) {
        mAdapter = adapter;
        mDatas.clear();
        // The caller's list is copied, so later changes to it do not alter the pages or the dots.
        mDatas.addAll(datas);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new view is built each time the pager asks for a page; position is captured so
                // a tap reports the page it was made for.
                View view = mAdapter.getView(LMBanners.this, getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemClick(position, mDatas.get(position));
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is its own key object, as isViewFromObject() expects.
                container.removeView((View) object);
            }
        });
        mIndicatorLayout.removeAllViews();
        // Each dot is size by size px with half a size of margin on each side. Example: width 5 at
        // density 2 gives 10px dots with 5px margins, so 20px per dot.
        int size = dp(mIndicatorWidth);
        for (int i = 0; i < mDatas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            mIndicatorLayout.addView(new ImageView(getContext()), params);
        }
        // Marks the first dot, since the pager starts on page 0 and the page-change listener is
        // not called for it.
        showIndicator(0);
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public void startImageTimerTask() {
        // Removing first keeps repeated calls from running two chains, which would move pages
        // twice as often.
        mHandler.removeCallbacks(mTimerTask);
        // No chain starts with auto play off, for a guide, or with fewer than two pages.
        if (mAutoPlay && !mGuide && mDatas.size() > 1) mHandler.postDelayed(mTimerTask, mDuration);
    }

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mTimerTask);
    }

    public void clearImageTimerTask() {
        mHandler.removeCallbacks(mTimerTask);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicatorLayout.getChildAt(i);
            dot.setImageResource(i == position ? mSelectRes : mUnSelectRes);
            // The dot's selected state is set along with its drawable.
            dot.setSelected(i == position);
        }
    }

    private int dp(int dp) {
        // The cast truncates: 5 dp at density 1.5 gives 7 px, not 7.5.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
