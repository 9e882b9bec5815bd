// Stand-in for the Pollfish survey SDK's listener (see com.pollfish.Pollfish).
package com.pollfish.callback;

public interface PollfishSurveyReceivedListener {
    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
