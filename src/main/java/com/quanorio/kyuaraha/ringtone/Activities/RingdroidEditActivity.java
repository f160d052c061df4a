package com.quanorio.kyuaraha.ringtone.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.main.ringtone.util.AudioClip;
import app.ads.main.ringtone.util.WaveformView;
import app.ads.main.ringtone.util.soundfile.AudioCodec;

import java.io.File;

// SKELETON: fields and signatures only, bodies to be written
public class RingdroidEditActivity extends AppCompatActivity {
    public File sourceFile;
    public AudioCodec soundFile;
    public AudioClip audioClip;
    public WaveformView waveformView;
    public int startPos;
    public int endPos;
    public Handler handler;
    public ProgressDialog progressDialog;
    public AlertDialog recordingDialog;
    public ProgressDialog adLoadingDialog;
    public TextView infoView;
    public String infoText;
    public TextView timerView;
    public boolean loadingKeepGoing;
    public long loadingLastUpdateTime;
    public boolean recordingKeepGoing;
    public long recordingLastUpdateTime;
    public double recordingTime;
    public boolean finishActivity;
    public int newFileKind;
    public Thread saveSoundFileThread;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public long getCurrentTime() {
        return System.nanoTime() / 1000000;
    }

    public static void showFinalAlert(RingdroidEditActivity activity, Exception e, CharSequence message) {
    }

    public static void showFinalAlertRes(RingdroidEditActivity activity, Exception e, int messageResourceId) {
    }

    public static void finishOpeningSoundFile(RingdroidEditActivity activity) {
    }

    public static String makeRingtoneFilename(RingdroidEditActivity activity, CharSequence title, String extension) {
        return null;
    }

    public static void afterSavingRingtone(RingdroidEditActivity activity, CharSequence title, String outPath, int duration) {
    }
}
