// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (ImagePicker library), which Maven
// Central doesn't serve. start() opens ImagePickerActivity, which lets the user choose an image with
// the system picker (ACTION_GET_CONTENT) and answers REQUEST_CODE with a file:// Uri of a local copy
// (centre-cropped to the asked aspect ratio, if any).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    static final String EXTRA_CROP_X = "crop_x", EXTRA_CROP_Y = "crop_y";

    private ImagePicker() {}

    public static Builder with(Activity activity) { return new Builder(activity); }

    /** The local path of the picked image in an ImagePicker result, or null. */
    public static String getFilePath(Intent data) {
        Uri uri = data == null ? null : data.getData();
        return uri == null ? null : uri.getPath();
    }

    public static final class Builder {
        private final Activity activity;
        private int cropX, cropY;

        Builder(Activity activity) { this.activity = activity; }

        /** The stand-in only offers the gallery (the system picker), so this changes nothing. */
        public Builder galleryOnly() { return this; }

        /** Free crop: the stand-in keeps the whole image. */
        public Builder crop() { return this; }

        public Builder cropSquare() { return crop(1, 1); }

        /** Centre-crops the picked image to the aspect ratio x:y. */
        public Builder crop(int x, int y) {
            cropX = x;
            cropY = y;
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CROP_X, cropX).putExtra(EXTRA_CROP_Y, cropY), REQUEST_CODE);
        }
    }
}
