/*
 * Static holder for the app's Resources and Context, plus billing settings that Util fills from
 * config XML and FeeInterface reads to choose a payment channel. initialize must run before
 * getString or getImgId, which look up resources by name in the context's package.
 */
package zj.sdk;

import android.content.Context;
import android.content.res.Resources;

public class ZJSDK {

	public static Resources resource = null;
	private static Context zjContext = null;

	public static String imsi = "";
	
	public static String APPID = "";

	public static String APPKEY = "";

	public static int DX_CPID = 0;

	public static byte SMS_Type = 0;// 运营商类型 0-移动 1-电信 2-联通

	/**
	 * The three use flags change only when the config holds exactly 0 or 1; until then they stay
	 * false.
	 */
	public static boolean useYD = false;

	public static boolean useDX = false;

	public static boolean useLT = false;
	
	public static String lt_appid = "";
	public static String lt_cpCode = ""; 	
	public static String lt_cpId = ""; 	
	public static String lt_companyName= ""; 	
	public static String lt_telphone = ""; 	
	public static String lt_appName= ""; 	
	public static String lt_uid= ""; 	

	public static void initialize(Context context){

		resource = context.getResources();
		zjContext = context;
	}
	
	public static String getString(String ids){
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		int id = resource.getIdentifier(ids,"string", zjContext.getPackageName());
		return resource.getString(id);
	}

	public static int getImgId(String name){
		return resource.getIdentifier(name,"drawable", zjContext.getPackageName());
	}
}
