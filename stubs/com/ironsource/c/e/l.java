/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c.e;

/** The placement that a watched AV rewards. */
public class l {
}
