// Stand-in for the Pollfish survey SDK's listener (see com.pollfish.Pollfish).
package com.pollfish.callback;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
