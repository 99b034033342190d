/*
 * Stand-in for the MBridge (Mintegral) SDK's reward video view, with the members that the
 * click handler MBridgeVideoView$12$1 uses: its campaign view, and the two accessors
 * that the compiler makes for the view's private click actions. Nothing is played or shown: the
 * template click is counted and the reported events are kept in order.
 */
package com.mbridge.msdk.video.module;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView {
    public final CampaignView campaignView = new CampaignView();
    private final List<String> reportedEvents = new ArrayList<>();
    private int templateClicks;

    public List<String> getReportedEvents() {
        return reportedEvents;
    }

    public int getTemplateClicks() {
        return templateClicks;
    }

    private void clickTemplate() {
        templateClicks++;
    }

    private void reportEvent(String event) {
        reportedEvents.add(event);
    }

    static void access$22600(MBridgeVideoView view) {
        view.clickTemplate();
    }

    static void access$22800(MBridgeVideoView view, String event) {
        view.reportEvent(event);
    }

    /** The campaign part of the view: which kind of view a click came from, and its template. */
    public static class CampaignView {
        private int triggerClickSource;
        private RewardTemplateMode rewardTemplateMode;

        public void setTriggerClickSource(int source) {
            triggerClickSource = source;
        }

        public int getTriggerClickSource() {
            return triggerClickSource;
        }

        public RewardTemplateMode getRewardTemplateMode() {
            return rewardTemplateMode;
        }

        public void setRewardTemplateMode(RewardTemplateMode mode) {
            rewardTemplateMode = mode;
        }
    }

    /** A reward template; f() gives its mode number. */
    public static class RewardTemplateMode {
        private final int mode;

        public RewardTemplateMode(int mode) {
            this.mode = mode;
        }

        public int f() {
            return mode;
        }
    }
}
