package bv.br.com.rhapps.di;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request builder GlideRequests hands out, with the options the app sets on it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
          Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) apply(RequestOptions.skipMemoryCacheOf(skip));
  }
}
