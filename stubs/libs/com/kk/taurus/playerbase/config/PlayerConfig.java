// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): the decoder plans and player
// options. The stand-in player decodes nothing; it records which plan is chosen.
package com.kk.taurus.playerbase.config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfig {
    private static final Map<Integer, DecoderPlan> PLANS = new HashMap<>();
    private static int defaultPlanId;
    private static boolean useDefaultNetworkEventProducer;

    public static void addDecoderPlan(DecoderPlan plan) {
        PLANS.put(plan.getIdNumber(), plan);
    }

    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    /** The plan registered under the default id, or null. */
    public static DecoderPlan getDefaultPlan() {
        return PLANS.get(defaultPlanId);
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return useDefaultNetworkEventProducer;
    }
}
