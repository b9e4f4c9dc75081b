/*
 * Extends AppGlideModule without overriding anything, so Glide's defaults apply.
 */
package bv.br.com.rhapps.di;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideAppModule extends AppGlideModule {
}
