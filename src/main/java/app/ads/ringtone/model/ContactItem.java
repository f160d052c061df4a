package app.ads.ringtone.model;

// SKELETON
public class ContactItem {
}
