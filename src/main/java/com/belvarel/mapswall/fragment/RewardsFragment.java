/*
 * Shows the user's coin balance and lets them earn more coins by watching a rewarded video or by
 * completing a survey. The balance lives in the static SettingsAlien.COINS. Both reward paths add
 * to it, save it in the "Settings" shared preferences under key "id", and then refresh the balance
 * text. The video path is indirect: getCoin hands off to an AliendroidReward method chosen by
 * SettingsAlien.SELECT_ADS, and onResume later reads the static AliendroidReward.unlockreward flag
 * to grant the coins. The survey path goes through Pollfish listeners, which reveal the survey
 * card and pay out on completion.
 */
package com.belvarel.mapswall.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.aliendroid.alienads.AliendroidReward;
import com.bumptech.glide.Glide;
import com.belvarel.mapswall.R;
import com.belvarel.mapswall.config.SettingsAlien;
import com.pollfish.Pollfish;
import com.pollfish.builder.Params;
import com.pollfish.callback.PollfishSurveyCompletedListener;
import com.pollfish.callback.PollfishSurveyReceivedListener;
import com.pollfish.callback.SurveyInfo;

public class RewardsFragment extends Fragment {
    /**
     * Balance label, rebound on every onCreateView and rewritten by both reward paths.
     */
    TextView txtCoins;
    /**
     * Survey card, hidden until Pollfish reports that a survey is available.
     */
    CardView cdSurvei;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_rewards, container, false);

        txtCoins = view.findViewById(R.id.txtCoins);
        // Appending "" turns the int into text, because setText(int) would treat the number as a
        // string resource id.
        txtCoins.setText(SettingsAlien.COINS+"");

        cdSurvei = view.findViewById(R.id.cdSurvey);
        // Starts hidden so the survey option shows only after onPollfishSurveyReceived makes it
        // visible.
        cdSurvei.setVisibility(View.GONE);

        ImageView imgCoins = view.findViewById(R.id.imgCoins);
        Glide.with(getActivity()).load("file:///android_asset/euro.gif").into(imgCoins);

        TextView txtVideo = view.findViewById(R.id.txtVideo);
        TextView txtSurvey =view.findViewById(R.id.txtSurvey);
        txtVideo.setText("Video ("+SettingsAlien.REWARD_COINS_FOR_VIDEO_ADS+") Coins");
        txtSurvey.setText("Survey ("+SettingsAlien.REWARD_COINS_FOR_SURVEY_ADS+") Coins");

        ImageView imgHover4 =  view.findViewById(R.id.imgHover4);
        imgHover4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a rewarded video through the network configured in SettingsAlien; the
                // coins are granted later, in onResume.
                getCoin(view);
            }
        });

        ImageView imgHover4x =  view.findViewById(R.id.imgHover4x);
        imgHover4x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Pollfish survey; a finished survey is reported to completedListener
                // below.
                Pollfish.show();
            }
        });
        //Surve
        PollfishSurveyReceivedListener receivedListener = new PollfishSurveyReceivedListener() {
            @Override
            public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
                cdSurvei.setVisibility(View.VISIBLE);
            }
        };
        PollfishSurveyCompletedListener completedListener = new PollfishSurveyCompletedListener() {
            @Override
            public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
                // Adds the survey reward to the shared balance, e.g. COINS 100 plus a reward of 25
                // gives 125, which is then saved and displayed.
                SettingsAlien.COINS = SettingsAlien.COINS + SettingsAlien.REWARD_COINS_FOR_SURVEY_ADS;
                SharedPreferences setting = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putInt("id",SettingsAlien.COINS);
                // apply() writes the preference asynchronously, so the in-memory COINS is updated
                // first and used for the display.
                editor.apply();
                txtCoins.setText(SettingsAlien.COINS+"");
            }
        };
        // Builds the Pollfish configuration from the survey key and attaches both listeners, so
        // survey events reach this fragment's views.
        Params mParams = new Params.Builder(SettingsAlien.KEY_SURVEY_ADS)
                .rewardMode(true)
                .pollfishSurveyCompletedListener(completedListener)
                .pollfishSurveyReceivedListener(receivedListener)
                .releaseMode(true)
                .build();

        Pollfish.initWith(getActivity(), mParams);
        return view;
    }
    public void getCoin(View v){

        // Picks the rewarded-ad call from the configured network string. Each branch passes the
        // same backup network and the main and backup reward ids. A value that matches no case
        // shows nothing.
        switch (SettingsAlien.SELECT_ADS) {
            case "APPLOVIN-D-NB":
            case "APPLOVIN-D":
                AliendroidReward.ShowRewardApplovinDis(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "APPLOVIN-M-NB":
            case "APPLOVIN-M":
                AliendroidReward.ShowRewardApplovinMax(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "STARTAPP":
                AliendroidReward.ShowRewardStartApp(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "UNITY":
                AliendroidReward.ShowRewardUnity(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "ADMOB":
                AliendroidReward.ShowRewardAdmob(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "IRON":
                AliendroidReward.ShowRewardIron(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "FACEBOOK":
                AliendroidReward.ShowRewardApplovinMax(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
            case "GOOGLE-ADS":
                AliendroidReward.ShowRewardGoogleAds(getActivity(),SettingsAlien.SELECT_BACKUP_ADS,SettingsAlien.MAIN_ADS_REWARD,SettingsAlien.BACKUP_ADS_REWARD);
                break;
        }
    }
    @Override
    public void onResume() {
        // The flag is a static in AliendroidReward. It is cleared before the coins are added, so a
        // later resume without a new reward does not pay again.
        if(AliendroidReward.unlockreward){
            AliendroidReward.unlockreward = false;
            // Adds the video reward, e.g. a balance of 40 with a reward of 10 becomes 50, then
            // saves it and shows it as for surveys.
            SettingsAlien.COINS = SettingsAlien.COINS + SettingsAlien.REWARD_COINS_FOR_VIDEO_ADS;
            SharedPreferences setting = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putInt("id",SettingsAlien.COINS);
            editor.apply();
            txtCoins.setText(SettingsAlien.COINS+"");
        }

        //Surve
        PollfishSurveyReceivedListener receivedListener = new PollfishSurveyReceivedListener() {
            @Override
            public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
                cdSurvei.setVisibility(View.VISIBLE);
            }
        };
        PollfishSurveyCompletedListener completedListener = new PollfishSurveyCompletedListener() {
            @Override
            public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
                SettingsAlien.COINS = SettingsAlien.COINS + SettingsAlien.REWARD_COINS_FOR_SURVEY_ADS;
                SharedPreferences setting = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putInt("id",SettingsAlien.COINS);
                editor.apply();
                txtCoins.setText(SettingsAlien.COINS+"");
            }
        };
        Params mParams = new Params.Builder(SettingsAlien.KEY_SURVEY_ADS)
                .rewardMode(true)
                .pollfishSurveyCompletedListener(completedListener)
                .pollfishSurveyReceivedListener(receivedListener)
                .releaseMode(true)
                .build();

        Pollfish.initWith(getActivity(), mParams);
        super.onResume();
    }
}
