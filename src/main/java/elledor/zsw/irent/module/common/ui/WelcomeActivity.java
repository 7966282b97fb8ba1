/*
 * Decides at launch between the one-time guide and the main screen, using SpUtil's first-run flag.
 * On a first run, a ViewPager shows the three guide images, and a page-change listener keeps the
 * dot row in step with it. The last page carries the button that leads on. toMain clears the flag,
 * opens MainActivity and finishes this screen, and it is the single way out in both cases.
 */
package elledor.zsw.irent.module.common.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import elledor.zsw.baselibrary.widget.other.PageControlView;
import elledor.zsw.irent.R;
import elledor.zsw.irent.base.BaseMVPActivity;
import elledor.zsw.irent.module.main.ui.MainActivity;
import elledor.zsw.irent.net.DataLoader;
import elledor.zsw.irent.util.common.SpUtil;

/**
 * The launcher. On the first start it shows the guide pages with their page dots; the last
 * page's 立即体验 opens MainActivity and the guide is not shown again. On a later start
 * MainActivity opens at once.
 */
public class WelcomeActivity extends BaseMVPActivity<DataLoader> {
    FrameLayout layout;
    ViewPager mViewPager;
    RelativeLayout mRLViewPager;
    PageControlView mPageControlView;

    /**
     * The array's length sets both the pager's page count and the number of dots.
     */
    private final int[] pages = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initData() {
        // Later runs hide the pager block and leave at once, before any adapter is set.
        if (!SpUtil.isFirst()) {
            mRLViewPager.setVisibility(View.GONE);
            toMain();
            return;
        }
        mPageControlView.setCount(pages.length);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.item_guide, container, false);
                ((ImageView) page.findViewById(R.id.mIvGuide)).setImageResource(pages[position]);
                View enter = page.findViewById(R.id.mTvEnter);
                // Only the last index, 2 of 3 here, shows the enter button and gets its click. The
                // other pages keep the layout's own visibility for it.
                if (position == pages.length - 1) {
                    enter.setVisibility(View.VISIBLE);
                    enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toMain();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // No call is needed for page 0 at the start, because the dot view's current page
                // already defaults to 0.
                mPageControlView.setCurrentPage(position);
            }
        });
    }

    private void toMain() {
        // The flag is cleared before leaving so the guide does not return, and finish keeps Back
        // from coming back to this screen.
        SpUtil.setFirst(false);
        start(MainActivity.class);
        finish();
    }
}
