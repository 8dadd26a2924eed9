// Stand-in for the ImagePicker library's ImagePicker: opens ImagePickerActivity, which hands on to
// the platform's image picker and returns the chosen images as file paths under "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String mTitle;
    private int mMaxCount = 1;
    private ArrayList<String> mImagePaths;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    /** The platform picker decides whether it offers the camera. */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    /** Only images are offered. */
    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    /** Only images are offered, so a selection is always of one type. */
    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /** Earlier choices: they come back first in the result, and count towards the maximum. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        mImagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, mTitle)
                .putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, mMaxCount)
                .putStringArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_PATHS, mImagePaths);
        // Earlier choices belong to this call only.
        mImagePaths = null;
        activity.startActivityForResult(intent, requestCode);
    }
}
