// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.enumration;

/** The third-party platform of a third-account login. */
public enum GizThirdAccountType { GizThirdFacebook, GizThirdGoogle }
