// Stand-in for the Pollfish survey SDK's set-up parameters (see com.pollfish.Pollfish).
package com.pollfish.builder;

import com.pollfish.callback.PollfishSurveyCompletedListener;
import com.pollfish.callback.PollfishSurveyReceivedListener;

public class Params {
    public final String apiKey;
    public final boolean rewardMode;
    public final boolean releaseMode;
    public final PollfishSurveyCompletedListener completedListener;
    public final PollfishSurveyReceivedListener receivedListener;

    private Params(Builder builder) {
        apiKey = builder.apiKey;
        rewardMode = builder.rewardMode;
        releaseMode = builder.releaseMode;
        completedListener = builder.completedListener;
        receivedListener = builder.receivedListener;
    }

    public static class Builder {
        private final String apiKey;
        private boolean rewardMode;
        private boolean releaseMode;
        private PollfishSurveyCompletedListener completedListener;
        private PollfishSurveyReceivedListener receivedListener;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder rewardMode(boolean rewardMode) {
            this.rewardMode = rewardMode;
            return this;
        }

        public Builder releaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        public Builder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener) {
            completedListener = listener;
            return this;
        }

        public Builder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            receivedListener = listener;
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}
