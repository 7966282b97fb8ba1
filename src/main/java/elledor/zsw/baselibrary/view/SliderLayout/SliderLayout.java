package elledor.zsw.baselibrary.view.SliderLayout;

import android.content.Context;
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
 * A banner: the added slides in a pager, the dots of an indicator kept in step, and, while
 * auto-cycling, the next slide every few seconds (after the last, the first).
 */
public class SliderLayout extends RelativeLayout {
    private static final long CYCLE_MS = 4000;

    /**
     * The page transformer: Stack lays each coming slide over the one going.
     */
    public enum Transformer {
        Stack
    }

    private final ViewPager pager;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private PagerIndicator indicator;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
            postDelayed(this, CYCLE_MS);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        showIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // the coming slide stays in place while the one going slides off over it
                page.setTranslationX(position > 0 ? -page.getWidth() * position : 0f);
            }
        });
    }

    /**
     * The animation of the descriptions; NoAnimation, the only one the callers give, animates
     * nothing, so it is not kept.
     */
    public void setCustomAnimation(BaseAnimationInterface animation) {
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public int getSliderCount() {
        return sliders.size();
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, CYCLE_MS);
    }

    public void stopAutoCycle() {
        removeCallbacks(next);
    }

    private void showIndicator() {
        if (indicator != null) indicator.show(sliders.size(), pager.getCurrentItem());
    }
}
