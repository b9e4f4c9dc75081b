package b.b.h;

import b.b.e.g.j;
import b.b.e.g.k;

import java.util.concurrent.Callable;

/**
 * Each Callable below only reads a holder's field, and reading the field is what creates the
 * holder's instance. So no instance is created until that callable's call() runs.
 */
public final class a_2 {
  static final b.b.e_2 a =
      b.b.g.a_2.d(new h());

  static final b.b.e_2 b_4 =
      b.b.g.a_2.a(new b_2());

  static final b.b.e_2 c =
      b.b.g.a_2.b(new c_2());

  static final b.b.e_2 d =
      k.c();

  static final b.b.e_2 e =
      b.b.g.a_2.c(new f());

  /**
   * Runs b.b.g.a_2.a on c on every call. The result is not kept here.
   */
  public static b.b.e_2 a() {
    return b.b.g.a_2.a(c);
  }

  // Each holder creates its instance when it is first accessed.
  static final class g {
    static final b.b.e_2 a = new j();
  }

  static final class a_3 {
    static final b.b.e_2 a = new b.b.e.g.b_2();
  }

  static final class d_2 {
    static final b.b.e_2 a = new b.b.e.g.c_2();
  }

  static final class e_2 {
    static final b.b.e_2 a = new b.b.e.g.d_2();
  }

  static final class h implements Callable {
    public b.b.e_2 a() throws Exception {
      return g.a;
    }
    /**
     * The raw Callable interface returns Object, so call() just hands off to the typed a().
     */
    public Object call() throws Exception { return a(); }
  }

  static final class b_2 implements Callable {
    public b.b.e_2 a() throws Exception {
      return a_3.a;
    }
    public Object call() throws Exception { return a(); }
  }

  static final class c_2 implements Callable {
    public b.b.e_2 a() throws Exception {
      return d_2.a;
    }
    public Object call() throws Exception { return a(); }
  }

  static final class f implements Callable {
    public b.b.e_2 a() throws Exception {
      return e_2.a;
    }
    public Object call() throws Exception { return a(); }
  }

}
