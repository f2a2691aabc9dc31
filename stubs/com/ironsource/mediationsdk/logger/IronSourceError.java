/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here (see README.md). */
package com.ironsource.mediationsdk.logger;

/** An error that the listeners are handed. */
public class IronSourceError {
}
