/*
 * Builds Glide request options that round image corners to a radius of i pixels, show the
 * ic_default mipmap while loading and on error, and skip the disk cache.
 */
package com.brameria.supercommunity.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RequestOptionsUtils {
    /**
     * Holds only the most recently built options; each call replaces it and returns a newly built
     * instance.
     */
    private static RequestOptions options;
    public static RequestOptions circle(int i) {

        RoundedCornersTransformation transformation = new RoundedCornersTransformation(i,0) ;

        options =new RequestOptions()
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        return options;
    }

    public static RequestOptions circleAll(int i) {

        // Unlike circle(), this names CornerType.ALL explicitly; both use a margin of 0.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(i,0, RoundedCornersTransformation.CornerType.ALL) ;

        options =new RequestOptions()
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        return options;
    }
}
