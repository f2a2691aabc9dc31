/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here (see README.md). */
package com.ironsource.mediationsdk.model;

/** The placement that a watched AV rewards. */
public class Placement {
}
