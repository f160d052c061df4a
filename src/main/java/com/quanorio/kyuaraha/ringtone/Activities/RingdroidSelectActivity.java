package com.quanorio.kyuaraha.ringtone.Activities;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ringtone.model.SongItem;

import java.util.ArrayList;

// SKELETON: signatures only, bodies to be written
public class RingdroidSelectActivity extends AppCompatActivity {
    public ArrayList<SongItem> songs = new ArrayList<>();

    public static void startEditor(RingdroidSelectActivity activity, int position) {
    }

    public static void chooseContactForRingtone(RingdroidSelectActivity activity, int position) {
    }

    public static void setAsDefaultRingtoneOrNotification(RingdroidSelectActivity activity, int position) {
    }

    public static void deleteSelectedRingtone(RingdroidSelectActivity activity) {
    }
}
