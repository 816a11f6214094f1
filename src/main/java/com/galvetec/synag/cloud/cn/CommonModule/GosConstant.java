package com.galvetec.synag.cloud.cn.CommonModule;

/**
 * Settings of the add-device flow.
 */
public class GosConstant {
    /**
     * Onboarding call the countdown screens make: 0 setDeviceOnboarding, 1 setDeviceOnboardingByBind,
     * 2 and 3 setDeviceOnboardingDeploy.
     */
    public static int mNew = 2;
}
