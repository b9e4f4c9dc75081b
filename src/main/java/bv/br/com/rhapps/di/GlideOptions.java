package bv.br.com.rhapps.di;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type GlideRequests keeps.
 */
public final class GlideOptions extends RequestOptions {
}
