/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;
import com.ironsource.c.e.l;

/** The AV listener. */
public interface r {
    /** AV available (true: received) or not (false: received failed). */
    void b(boolean available);

    /** The placement rewarded: the video was watched. */
    void a(l placement);

    /** AV clicked. */
    void b(l placement);

    /** AV dismissed. */
    void i();

    /** Not used by the adapter. */
    void h();

    /** Not used by the adapter. */
    void e(b_2 error);
}
