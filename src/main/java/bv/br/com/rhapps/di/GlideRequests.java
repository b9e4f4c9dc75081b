/*
 * RequestManager subclass whose methods return GlideRequest instead of the base builder type, so
 * call chains keep its typed options. as() builds a GlideRequest directly. The asBitmap,
 * asDrawable and load overrides call the base method and cast the result. setRequestOptions wraps
 * any plain RequestOptions in GlideOptions, so the options stored on this manager always have that
 * type.
 */
package bv.br.com.rhapps.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

  public GlideRequests(
          Glide glide, Lifecycle lifecycle,
          RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
          Class<ResourceType> resourceClass) {
    // Every typed request starts here, carrying this manager, its Glide instance and its context.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // The cast holds only if the base method builds its request through as(), which this class
    // overrides.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(Integer integer) {
    return (GlideRequest<Drawable>) super.load(integer);
  }

  @Override
  protected void setRequestOptions(
          RequestOptions options) {
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      // A plain RequestOptions is copied onto a new GlideOptions through apply, so its settings
      // are kept.
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }
}
