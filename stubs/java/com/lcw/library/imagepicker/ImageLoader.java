// Stand-in for the ImagePicker library's ImageLoader: how the picker would draw its thumbnails and
// previews. The app supplies one (GlideLoader); the stand-in picker hands on to the platform's
// picker, which draws its own.
package com.lcw.library.imagepicker;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
