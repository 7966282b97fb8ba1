package elledor.zsw.baselibrary.view.SliderLayout.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * One slide of a SliderLayout: an image from a URL and a description, set by the fluent calls
 * below (each returns the slide), a bundle of the caller's data, and a click listener.
 */
public abstract class BaseSliderView {
    protected final Context mContext;
    private String description;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;
    private int errorRes;
    private int emptyRes;
    private boolean errorDisappear;
    private Bundle bundle;
    private View view;

    public enum ScaleType {
        /** The whole image inside the slide. */
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected BaseSliderView(Context context) {
        this.mContext = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /**
     * The image shown when the URL can't be loaded.
     */
    public BaseSliderView error(int resId) {
        this.errorRes = resId;
        return this;
    }

    /**
     * The image shown while the URL loads.
     */
    public BaseSliderView empty(int resId) {
        this.emptyRes = resId;
        return this;
    }

    /**
     * true: a slide whose image can't be loaded shows nothing instead of the error image.
     */
    public BaseSliderView errorDisappear(boolean disappear) {
        this.errorDisappear = disappear;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getDescription() {
        return description;
    }


    /**
     * The slide's view, made once.
     */
    public View getView() {
        if (view == null) {
            view = createView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSliderClickListener != null) onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            });
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Loads the slide's image into the view.
     */
    protected void bindImage(ImageView target) {
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(url);
        if (emptyRes != 0) request = request.placeholder(emptyRes);
        if (errorRes != 0 && !errorDisappear) request = request.error(errorRes);
        if (scaleType == ScaleType.Fit) request = request.fitCenter();
        request.into(target);
    }
}
