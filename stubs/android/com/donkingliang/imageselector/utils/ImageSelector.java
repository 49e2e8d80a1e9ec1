// Stand-in of the image selector library, which no registry serves: it opens
// ImageSelectorActivity, which returns one chosen image.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {
    public static Builder builder() {
        return new Builder();
    }

    /** The stand-in takes no camera picture and returns one image, whatever is set here. */
    public static class Builder {
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder setViewImage(boolean viewImage) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
        }
    }
}
