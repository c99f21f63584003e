/*
 * Static ad, sharing and contact settings read across the app. MainActivity uses the two ad unit
 * ids and isActive_adMob; when that flag is false, MainActivity loads no ads.
 */
package obrorel.village.maxplayer;

public class ObroRelVillage_Const {
	public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/1111111111";
	public static String STARTAPP_PUB_ID = "STARTAPP_APP_ID_PLACEHOLDER";

	public static boolean isActive_adMob = true;
	public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en";
	public static String ADS_BY = "<a href='http://developer.example'>Ads by Example Developer</a>";

	public static String PRIVACY_POLICY = "http://developer.example";
	public static String EMAIL_ADD = "contact@developer.example";
}
