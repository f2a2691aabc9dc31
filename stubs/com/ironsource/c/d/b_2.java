/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c.d;

/** An error that the listeners are handed. */
public class b_2 {
}
