package bv.br.com.rhapps.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Every entry point returns GlideRequest, so callers keep its extra methods without casting.
 */
public class GlideRequests extends com.b.a.l {

  // The library's builder methods are routed to the ones below so they hand out GlideRequest.
  @Override
  public <ResourceType> com.b.a.k<ResourceType> b(Class<ResourceType> resourceClass) {
    return as(resourceClass);
  }

  @Override
  public com.b.a.k<Drawable> b(Integer integer) {
    return load(integer);
  }

  @Override
  public com.b.a.k<Drawable> b(String string) {
    return load(string);
  }

  @Override
  public com.b.a.k<Drawable> c() {
    return asDrawable();
  }

  @Override
  public com.b.a.k<Bitmap> d() {
    return asBitmap();
  }

  public GlideRequests(
          com.b.a.e_2 glide, com.b.a.d.h lifecycle,
          com.b.a.d.m requestTracker, Context context) {
    super(glide, lifecycle, requestTracker, context);
  }

  public <ResourceType> GlideRequest<ResourceType> as(
          Class<ResourceType> resourceClass) {
    // Built directly instead of through the superclass, so the result really is a GlideRequest.
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  public GlideRequest<Bitmap> asBitmap() {
    // The cast throws ClassCastException if the superclass returns any other request type.
    return (GlideRequest<Bitmap>) super.d();
  }

  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.c();
  }

  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.b(string);
  }

  public GlideRequest<Drawable> load(Integer integer) {
    return (GlideRequest<Drawable>) super.b(integer);
  }

  @Override
  protected void a(
          com.b.a.g.e_2 options) {
    // Options that are already GlideOptions pass through unchanged. Any other options are first
    // handed to a fresh GlideOptions.
    if (options instanceof GlideOptions) {
      super.a(options);
    } else {
      super.a(new GlideOptions().a(options));
    }
  }
}
