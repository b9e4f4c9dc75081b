package bv.br.com.rhapps.di;

/**
 * Declares nothing itself; all of its behaviour comes from the superclass.
 */
public final class GlideAppModule extends com.b.a.e.a_2 {
}
