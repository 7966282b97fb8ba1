/*
 * Shows a list of slider pages in a ViewPager, with an optional dot indicator and a timed advance.
 * The mSliders list is shared by the adapter, the auto-cycle runnable and the page-change
 * listener. It changes only through addSlider and removeAllSliders, and both notify the adapter
 * and rebuild the indicator. Every page change, whether from a swipe or from the cycle, reaches
 * the indicator and the custom animation through onPageSelected.
 */
package elledor.zsw.baselibrary.view.SliderLayout;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.baselibrary.view.SliderLayout.Animations.BaseAnimationInterface;
import elledor.zsw.baselibrary.view.SliderLayout.Indicators.PagerIndicator;
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A banner: the added sliders are the pages of a ViewPager; a tap on a page reaches that slider's
 * OnSliderClickListener. The custom indicator shows one dot a page. startAutoCycle() moves to the
 * next page every few seconds (back to the first after the last) until stopAutoCycle().
 */
public class SliderLayout extends RelativeLayout {
    /** The page transition; Stack leaves the next page in place while the current one slides off. */
    public enum Transformer {
        Stack
    }

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager mViewPager;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView() returns the same cached view for a slider on every call, so destroyItem
            // must take it out of the container before it can be added again.
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and rebuild all pages,
            // so no views from removed sliders stay on screen.
            return POSITION_NONE;
        }
    };
    private final Handler mCycleHandler = new Handler();
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mSliders.size() > 1) {
                // Wraps round: with 3 pages at index 2, (2 + 1) % 3 gives 0, the first page. With
                // 0 or 1 page it does not move, but it still posts itself again below.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            mCycleHandler.postDelayed(this, CYCLE_DELAY);
        }
    };
    private PagerIndicator mIndicator;
    private BaseAnimationInterface mAnimation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) mIndicator.setCurrent(position);
                if (mAnimation != null) mAnimation.onNextItemAppear(mSliders.get(position).getView());
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        mIndicator = indicator;
        updateIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        // The argument is not read, so every call installs this same transform. Passing true
        // reverses the drawing order, so the page on the left is drawn over the page to its right.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page to the right (position > 0) is moved back left by the distance the pager
                // has shifted it, e.g. half its width at 0.5. It therefore stays in place while
                // the current page slides away over it.
                page.setTranslationX(position > 0 ? -page.getWidth() * position : 0);
            }
        });
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mAnimation = animation;
    }

    public int getSliderCount() {
        return mSliders.size();
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void startAutoCycle() {
        // Removing first keeps repeated starts from queueing a second copy of the loop.
        mCycleHandler.removeCallbacks(mCycle);
        mCycleHandler.postDelayed(mCycle, CYCLE_DELAY);
    }

    public void stopAutoCycle() {
        mCycleHandler.removeCallbacks(mCycle);
    }

    private void updateIndicator() {
        if (mIndicator == null) return;
        mIndicator.setCount(mSliders.size());
        // Done after setCount, which rebuilds every dot in grey, so the current page gets its
        // colour back.
        mIndicator.setCurrent(mViewPager.getCurrentItem());
    }
}
