/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;

/** The NGS listener. */
public interface i {
    /** NGS received. */
    void c();

    /** NGS received failed. */
    void c(b_2 error);

    /** NGS dismissed. */
    void e();

    /** NGS clicked. */
    void g();

    /** Not used by the adapter. */
    void d();

    /** Not used by the adapter. */
    void f();

    /** Not used by the adapter. */
    void d(b_2 error);
}
