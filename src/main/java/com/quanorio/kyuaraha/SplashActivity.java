/*
 * Splash screen that plays a typing animation while it POSTs this package name to a configuration
 * URL assembled at runtime. The JSON reply fills the static ad ids in AdUnitIds, which
 * MainActivity reads later. When "live" is not "1", it goes straight to MainActivity. Otherwise it
 * starts the AdMob, Audience Network and StartApp SDKs and shows an interstitial before
 * MainActivity. A skip button appears after eight seconds in every case, so the user can move on
 * even if the request or the ad never completes.
 */
package com.quanorio.kyuaraha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.ads.SplashAdListener;
import app.ads.SplashInterstitialRunnable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Loads a Facebook interstitial and shows it as soon as it arrives, falling back to an AdMob
     * interstitial with SplashAdListener on error. SplashInterstitialRunnable is posted 100 ms
     * later.
     */
    public void loadInterstitial() {
        facebookInterstitial = new InterstitialAd(getApplicationContext(), AdUnitIds.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Fall back to an AdMob interstitial
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
                adMobInterstitial.setAdUnitId(AdUnitIds.adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new SplashAdListener(SplashActivity.this));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish() removes the splash from the back stack, so back from MainActivity does
                // not return here.
                finish();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookInterstitial.setAdListener(interstitialAdListener);

        facebookInterstitial.loadAd();

        new Handler().postDelayed(new SplashInterstitialRunnable(this), 100);
    }

    /**
     * Starts empty and gets one character appended per key group in onCreate.
     */
    public String configUrl = "";
    public RequestQueue requestQueue;
    public StringRequest configRequest;
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // The fields are set directly so the animation restarts from character 0 with the new
        // text. Removing pending callbacks first keeps a single typing runnable going.
        Typewriter typewriter = findViewById(R.id.asas);
        typewriter.setCharacterDelay(150);
        // Restart the typing animation with the new text
        typewriter.text = "Loading for JioMusic....";
        typewriter.characterIndex = 0;
        typewriter.setText("");
        typewriter.handler.removeCallbacks(typewriter.typeRunnable);
        typewriter.handler.postDelayed(typewriter.typeRunnable, typewriter.characterDelay);

        String masterKey = "76f-773-97d-676-576-53f-22d-52a-374-87f-275-22c-477-87c-160-270-86a-37a-276-366-46d-56b-563-56a-276-86d-360-46c-729-86b-669-36e-629-87b-672-564-577-564-86c-66b-56c-56b-86a-77e-571-267-629-760-164-470-440-263-672-263-84e-577-56a-76a-85b-762-371-97f-86d-87a-628-878-66e-878";

        // With the dashes removed, the loop steps three characters at a time. The length must be a
        // multiple of three, or substring throws, and each group's first character must be a
        // decimal digit, or parseInt throws.
        masterKey = masterKey.replace("-", "");
        // Each 3-digit group is a decimal key digit followed by two hex digits XORed with it
        for (int groupStart = 0; groupStart < masterKey.length(); ) {
            String hexDigits = masterKey.substring(groupStart + 1, groupStart + 3);
            configUrl += (char) ((Integer.parseInt(String.valueOf(masterKey.charAt(groupStart)))) ^ Integer.parseInt(hexDigits, 16));
            groupStart += 3;
        }

        requestQueue = Volley.newRequestQueue(this);

        configRequest = new StringRequest(Request.Method.POST, configUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("SplashActivity", "onResponse: " + jsonObject.toString());

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Each entry overwrites the same static fields, so the last entry in "data"
                    // wins, and an empty array leaves them as they were.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);

                        // getString throws JSONException on a missing key, which jumps to the
                        // catch below with no navigation, leaving only the skip button.
                        AdUnitIds.appId = entry.getString("appid");
                        AdUnitIds.adMobBannerId = entry.getString("gbanner");
                        AdUnitIds.adMobInterstitialId = entry.getString("ginter");
                        AdUnitIds.adMobNativeId = entry.getString("gnative");
                        AdUnitIds.facebookBannerId = entry.getString("fbbanner");
                        AdUnitIds.facebookInterstitialId = entry.getString("fbinter");
                        AdUnitIds.facebookNativeId = entry.getString("fbnative");
                        AdUnitIds.startAppId = entry.getString("startapp");
                        AdUnitIds.live = entry.getString("live");
                        entry.getString("adslink");
                        AdUnitIds.gamezopeUrl = entry.getString("gamezope");
                        AdUnitIds.qurecaUrl = entry.getString("qureca");
                        AdUnitIds.gameIsOn = entry.getString("gameison");

                    }

                    // Any value other than "1" skips the ad SDKs that use the fetched ids and the
                    // interstitial, going straight to MainActivity.
                    if (!AdUnitIds.live.equals("1")) {

                        StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
                        StartAppAd.disableSplash();
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    } else {

                        // The SDKs are started before loadInterstitial so the interstitial request
                        // goes through initialised SDKs.
                        MobileAds.initialize(SplashActivity.this, AdUnitIds.appId);

                        AudienceNetworkAds.initialize(SplashActivity.this);

                        StartAppSDK.init(SplashActivity.this, AdUnitIds.startAppId, true);
                        StartAppAd.disableSplash();

                        try {

                            loadInterstitial();
                        } catch (Exception e) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                    Log.e("SplashActivity", "appid: " + AdUnitIds.facebookInterstitialId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is only logged, so the user leaves through the skip
                // button.
                Log.e("SplashActivity", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Sends the package name as the form field pgname in the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("pgname", getPackageName());
                return params;
            }
        };

        requestQueue.add(configRequest);

        timer = new Timer();

        // TimerTask runs on the timer's own thread, so the view changes are posted to the UI
        // thread through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.skip).setVisibility(View.VISIBLE);
                        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        });
                    }
                });

            }
        }, 8000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and the request stops the skip task and the response callback from
        // touching or navigating from a destroyed activity.
        timer.cancel();
        configRequest.cancel();
        if (facebookInterstitial != null) facebookInterstitial.destroy();
        super.onDestroy();
    }
}
