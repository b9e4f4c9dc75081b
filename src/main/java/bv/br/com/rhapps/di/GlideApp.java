package bv.br.com.rhapps.di;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that hands out GlideRequests, the request manager Glide builds for this
 * app through GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {

  private GlideApp() {
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
