// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType { GizGAgentESP, GizGAgentMXCHIP, GizGAgentHF, GizGAgentRTK, GizGAgentWM, GizGAgentQCA, GizGAgentFlyLink,
    GizGAgentTI, GizGAgentFSK, GizGAgentMXCHIP3, GizGAgentBL, GizGAgentAtmelEE, GizGAgentOther }
