/*
 * Forwards game events to GameCenter and game-services calls. Each method runs its GameCenter call
 * only when StringUtils.stringEquals of two fixed platform names holds, then starts a
 * game-services request or initialization. sendPending has only the guarded part. The methods keep
 * no state between calls.
 */
package com.teltatra.gameplay;

import com.teltatra.gamecenter.GameCenter;
import com.teltatra.gamecenter.GameCenterHelper;
import com.teltatra.gamecenter.GameCenterReporter;
import com.teltatra.gameservices.GameServices;
import com.teltatra.gameservices.ScoreSubmitter;
import com.teltatra.gameservices.ServiceRequests;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AnalyticsBridge {
   public static void logEvent(double value, String event) {
      if(StringUtils.stringEquals("Android", "iOS")) {
         GameCenterReporter.reportScore(value, event).start();
      }

      // The cast truncates value toward zero, so 9.7 is submitted as 9.
      ScoreSubmitter.createScoreRequest(event, (int)value).start();
   }

   public static void trackEvent(String category, String action, double value) {
      if(StringUtils.stringEquals("Android", "iOS")) {
         GameCenter.reportAchievement(category, value, true).start();
      }

      GameServices.createPlatformRequest(action).start();
   }

   public static void startSession() {
      if(StringUtils.stringEquals("Android", "iOS")) {
         GameCenterReporter.showError(2, null).start();
      }

      ScoreSubmitter.initialize();
   }

   public static void flush() {
      if(StringUtils.stringEquals("Android", "iOS")) {
         GameCenter.showAchievements().start();
      }

      GameServices.initialize();
   }

   public static void initSdk() {
      if(StringUtils.stringEquals("Android", "iOS")) {
         // A fresh Analytics object becomes the GameCenter handle before doNothing runs.
         GameCenterHelper.wrap(Analytics.create());
         GameCenterHelper.doNothing();
      }

      ServiceRequests.createRequest().start();
   }

   public static void sendPending() {
      if(StringUtils.stringEquals("Android", "iOS")) {
         GameCenter.resetAchievements().start();
      }

   }
}
