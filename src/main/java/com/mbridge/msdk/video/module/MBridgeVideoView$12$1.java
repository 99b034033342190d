/*
 * Handles a view click: records on the outer video view's campaign view which kind of view was
 * clicked, then takes one of two paths picked by the reward template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class MBridgeVideoView$12$1 extends a_2 {
   final MBridgeVideoView$12 outer;

   MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
      super();
      this.outer = outer;
   }

   @Override
   protected final void onNoDoubleClick(View view) {
      // Click source: 1 for a text view, 2 for any other view
      if(view instanceof TextView) {
         this.outer.videoView.campaignView.setTriggerClickSource(1);
      } else {
         this.outer.videoView.campaignView.setTriggerClickSource(2);
      }

      // A null template mode skips f() and falls to the else branch; only 902 takes the first
      // path.
      if(this.outer.videoView.campaignView.getRewardTemplateMode() != null && this.outer.videoView.campaignView.getRewardTemplateMode().f() == 902) {
         MBridgeVideoView.access$22600(this.outer.videoView);
      } else {
         // Any other mode passes the event name video_play_click.
         MBridgeVideoView.access$22800(this.outer.videoView, "video_play_click");
      }

   }
}
