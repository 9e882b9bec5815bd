// Stand-in for the Pollfish survey SDK's survey description (see com.pollfish.Pollfish); the app reads none of it.
package com.pollfish.callback;

public class SurveyInfo {
}
