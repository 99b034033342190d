/*
 * Tests the click handler reached through MBridgeVideoView$12$1.onNoDoubleClick. With reward
 * template mode 902, a TextView click sets trigger click source 1 and counts a template click
 * without reporting any event. A plain View click sets source 2, and every click outside the 902
 * path reports video_play_click.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MBridgeVideoViewClickTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void click(MBridgeVideoView videoView, View view) {
        // The handler is built around an MBridgeVideoView$12 wrapping the view under test, then
        // clicked with the given view.
        new MBridgeVideoView$12$1(new MBridgeVideoView$12(videoView)).onNoDoubleClick(view);
    }

    @Test
    public void textViewClickOnTemplate902TakesTheTemplatePath() {
        MBridgeVideoView videoView = new MBridgeVideoView();
        videoView.campaignView.setRewardTemplateMode(new MBridgeVideoView.RewardTemplateMode(902));
        click(videoView, new TextView(context));
        assertEquals(1, videoView.campaignView.getTriggerClickSource());
        // The template path counts the click instead of reporting an event.
        assertEquals(1, videoView.getTemplateClicks());
        assertTrue(videoView.getReportedEvents().isEmpty());
    }

    @Test
    public void otherViewOrOtherTemplateSendsVideoPlayClick() {
        MBridgeVideoView videoView = new MBridgeVideoView();
        click(videoView, new View(context));
        // A plain View takes the other path even though no template is set.
        assertEquals(2, videoView.campaignView.getTriggerClickSource());

        videoView.campaignView.setRewardTemplateMode(new MBridgeVideoView.RewardTemplateMode(901));
        click(videoView, new View(context));
        assertEquals(0, videoView.getTemplateClicks());
        // Template 901 does not take the template path, so both clicks each reported one
        // video_play_click.
        assertEquals(Collections.nCopies(2, "video_play_click"), videoView.getReportedEvents());
    }
}
