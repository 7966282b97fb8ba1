// Stand-in for the io.valuesfeng.picker image picker, written for this project from its callers; not the real library.
package io.valuesfeng.picker.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PicturePickerUtils {

    /** The image the picker's result names (its data Uri), or an empty list. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<Uri>();
        if (data != null && data.getData() != null) result.add(data.getData());
        return result;
    }
}
