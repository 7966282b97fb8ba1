// Stand-in for the io.valuesfeng.picker image picker, written for this project from its callers; not the real library.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import io.valuesfeng.picker.engine.GlideEngine;

/**
 * Opens the system's image picker (ACTION_PICK on the media store's images) for a result; read the
 * picked image with PicturePickerUtils.obtainResult. The system picker picks one image, shows its
 * own thumbnails and has no camera of its own, so singleChoice, enableCamera, setEngine and resume
 * (the earlier choice) change nothing.
 */
public class Picker {
    private final Activity activity;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker singleChoice() {
        return this;
    }

    public Picker enableCamera(boolean enable) {
        return this;
    }

    public Picker setEngine(GlideEngine engine) {
        return this;
    }

    public Picker resume(List<Uri> selected) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }
}
