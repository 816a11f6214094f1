// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.enumration;

/** The push service whose channel id is bound to the account. */
public enum GizPushType { GizPushJiGuang }
