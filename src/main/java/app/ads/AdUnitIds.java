package app.ads;

/**
 * Ad unit ids, links and switches from the remote config, stored by SplashActivity's onResponse.
 */
public class AdUnitIds {
    public static String appId;
    public static String adMobBannerId;
    public static String adMobInterstitialId;
    public static String adMobNativeId;
    public static String facebookBannerId;
    public static String facebookInterstitialId;
    public static String facebookNativeId;
    public static String startAppId;
    public static String live;
    public static String gamezopeUrl;
    public static String qurecaUrl;
    public static String gameIsOn;
}
