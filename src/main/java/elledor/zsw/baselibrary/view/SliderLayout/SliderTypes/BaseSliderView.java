package elledor.zsw.baselibrary.view.SliderLayout.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * One page of a SliderLayout: an image loaded from a URL (empty() shows while it loads, error()
 * when it fails; with errorDisappear(true) a failed image is hidden), and a bundle the screen
 * keeps its own data in. A tap on the page calls the OnSliderClickListener with this slider.
 */
public abstract class BaseSliderView {
    public enum ScaleType {
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private String mDescription;
    private String mUrl;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mListener;
    private int mErrorRes;
    private int mEmptyRes;
    private boolean mErrorDisappear;
    private Bundle mBundle;
    private View mView;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mListener = listener;
        return this;
    }

    public BaseSliderView error(int resId) {
        mErrorRes = resId;
        return this;
    }

    public BaseSliderView empty(int resId) {
        mEmptyRes = resId;
        return this;
    }

    public BaseSliderView errorDisappear(boolean disappear) {
        mErrorDisappear = disappear;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * The page's view, made on the first call.
     */
    public View getView() {
        if (mView == null) mView = createView();
        return mView;
    }

    protected abstract View createView();

    /**
     * Makes the page answer taps and loads the image into target.
     */
    protected void bindEventAndShow(View page, final ImageView target) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSliderClick(BaseSliderView.this);
            }
        });
        if (mScaleType == ScaleType.Fit) target.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .load(mUrl)
                .placeholder(mEmptyRes)
                .error(mErrorRes)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> t, boolean isFirstResource) {
                        if (mErrorDisappear) target.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> t, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(target);
    }
}
