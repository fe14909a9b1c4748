/*
 * Image target whose subclasses receive the loaded n_2 resource through onImageLoaded.
 */
package app.target;

import com.bumptech.glide.load.resource.bitmap.n_2;

import app.image.ImageTarget;

public abstract class BitmapTarget  extends ImageTarget {
    public abstract void onImageLoaded(n_2 resource);
}
