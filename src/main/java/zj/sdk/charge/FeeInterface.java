/*
 * Static entry point that picks a payment channel from the SIM operator and charges a named
 * billing point. initializeApp must run first: it stores the Activity, sets ZJSDK.SMS_Type from
 * the IMSI prefix, loads wxt_config.xml and then the operator's config into chargeTable and the
 * ZJSDK fields, and initializes the SDK for that type. sendSMS looks up the fee code, name and
 * price by description, routes the charge to EgamePay, SMSPurchase or the Utils pay control, and
 * turns each SDK's result into a BillingCallback success or failure. The callbacks read the static
 * feeName when they fire.
 */
package zj.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import com.unicom.dcLoader.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import zj.sdk.ZJSDK;

public class FeeInterface 
{
	public static String feeCode;

	private static String feeName;
	
	private Activity activity;

	public static boolean hasFeeContent = false;

	/**
	 * Filled by Util's parser and replaced on every parse; keyed by the key tag of each billing
	 * point.
	 */
	public static Hashtable<String, ChargeInfo> chargeTable;
	
	private static SMSPurchase purchase;
	
	private static boolean initOver = false;
	
	
	/**
	 * Set only by initializeApp; sendSMS reads its activity, so initializeApp must come first.
	 */
	private static FeeInterface feeInterface = null;
	
	private FeeInterface(Activity activity) {
		this.activity = activity;
	}
	
	
	public static void FeeExit(Context context){
		if(ZJSDK.SMS_Type == 1){//电信
			
		}else if(ZJSDK.SMS_Type == 0){//移动
			
		}else{
			
		}
		
	}

	public static void initializeApp(Activity activity){
		ZJSDK.initialize(activity);
		//获取是哪家运营商
		Context context = (Context) activity;
		System.out.println("-------------------1");
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("---------------2");
		String imsi = telManager.getSubscriberId();
		System.out.println("-------------------3");
		// A null IMSI or an unmatched prefix leaves SMS_Type as it was, which is 0 by default; for
		// example, an IMSI starting 46001 sets 2.
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				ZJSDK.SMS_Type = 0;
			}

			else if (imsi.startsWith("46001")) {
				ZJSDK.SMS_Type = 2;
			}

			else if (imsi.startsWith("46003")) {
				ZJSDK.SMS_Type = 1;
			}
		}  
		
		feeInterface = new FeeInterface(activity);

		// Each parse's startDocument replaces chargeTable, so when both files parse, only the
		// operator file's billing points remain, while ZJSDK fields set from wxt_config.xml stay
		// unless the second file sets them again.
		readConfig_WXT(activity);
		
		readConfigXML(activity);
		
		// Type 1 does no setup here. Type 0 uses SMSPurchase only when useYD is set and otherwise
		// runs the same Utils init as the final branch, which covers every type other than 0 and
		// 1.
		if(ZJSDK.SMS_Type == 1){//电信初始化
			
		}else if(ZJSDK.SMS_Type == 0){//移动初始化
			if(ZJSDK.useYD){
				purchase = SMSPurchase.getInstance();
				purchase.setAppInfo(ZJSDK.APPID, ZJSDK.APPKEY);
			}else{
				Utils.getInstances().init(activity, ZJSDK.lt_appid, ZJSDK.lt_cpCode, ZJSDK.lt_cpId, ZJSDK.lt_companyName, 
						ZJSDK.lt_telphone, ZJSDK.lt_appName, ZJSDK.lt_uid, new PayResultListener());
			}
		}else{//联通初始化
			Utils.getInstances().init(activity, ZJSDK.lt_appid, ZJSDK.lt_cpCode, ZJSDK.lt_cpId, ZJSDK.lt_companyName, 
					ZJSDK.lt_telphone, ZJSDK.lt_appName, ZJSDK.lt_uid, new PayResultListener());
		}
	}

	

	/**
	 * feeDesc must be a key in chargeTable, because the lookups dereference the entry and throw
	 * NullPointerException for an unknown description. The outcome arrives only through
	 * billingcallback, since every path returns true.
	 */
	public static boolean sendSMS(String feeDesc, boolean taocan, boolean isRepeated, BillingCallback billingcallback) 
	{
		
		feeCode = getFeeCode(feeDesc);

		feeName = getFeename(feeDesc);
		
		// An entry without a name tag is reported under its description.
		if(feeName == null){
			feeName = feeDesc;
		}
		
		if (ZJSDK.SMS_Type == 1 && ZJSDK.useDX) {
			Log.v("SIM", "电信计费");
			
			// payFailed and payCancel both count as failure; only paySuccess counts as success.
			EgamePay.pay(feeInterface.activity, feeCode, ZJSDK.DX_CPID, 
					  new EgamePayListener() {
					    @Override
					    public void paySuccess(String paycode) {
					      billingcallback.onBillingSuccess(feeName);
					    }
					    
					    @Override
					    public void payFailed(String paycode, int errorInt) {
					    	billingcallback.onBillingFail(feeName);
					      
					    }
					    @Override
					    public void payCancel(String paycode) {
					      billingcallback.onBillingFail(feeName);
					      
					    }
					 });
			
		} else if (ZJSDK.SMS_Type == 0  && ZJSDK.useYD) {
			purchase.smsOrder(feeInterface.activity, feeCode, new OnSMSPurchaseListener() {
			      @Override
			      public void onInitFinish(int code) {
		        	  // Here only 1001 counts as success; any other code is a failure.
		        	  if(code==1001){
		        		  billingcallback.onBillingSuccess(feeName);
		        	  }
		        	  else{
		        		  String s = SMSPurchase.getReason(code);
		        		  billingcallback.onBillingFail(feeName);
		        		  Log.v("订购结果:", s);
		        	  }
			      }
			      
			      @Override
			      public void onBillingFinish(int code, HashMap arg1){
			    	  //1001和1214视为计费成功
			    	  Log.v("订购结果:",code+"");
		        	  if(code==1001||code==1214){ 
		        		  
		        		  billingcallback.onBillingSuccess(feeName);
		        		  
		        	  }else{
		        		  String s = SMSPurchase.getReason(code);
		        		  
		        		  billingcallback.onBillingFail(feeName);
		        	  }
			      }
			    });
			Log.v("SIM", "移动计费");
		}else if (ZJSDK.SMS_Type == 2  && ZJSDK.useLT) {
			
			//下面是自定义的参数
			String price = getMoney(feeDesc);
			//流水号生成方法
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
			// The order number is the fee code plus a 14-digit timestamp, padded with '0' or cut
			// to 24 characters: a 5-character code gives 19 and gets five zeros, and a
			// 12-character code gives 26 and loses the last two timestamp digits.
			String Exorderno = feeCode+df.format(new Date());// new Date()为获取当前系统时间
			while(Exorderno.length()<24){
				Exorderno = Exorderno + "0";
			}
			//如果编号长度大于24则截断
			if (Exorderno.length()>24){
				Exorderno = Exorderno.substring(0,24);            	
			}
			
			//设置联通付费控件的权限参数
			Utils.getInstances().setBaseInfo(feeInterface.activity,false,taocan,"");
			
			//调用联通付费控件
			Utils.getInstances().pay(feeInterface.activity, feeCode, "", feeName, price, Exorderno, new Utils.UnipayPayResultListener() {
				
				@Override
				public void PayResult(String arg0, int positiveFeedback, String arg2) {
					 // Result 9 is success and 2 and 3 are failures; any other value calls neither
					 // callback method.
					 switch(positiveFeedback) {
             		case 9:
             			billingcallback.onBillingSuccess(feeName);
             			break;
             		case 2:
             			billingcallback.onBillingFail(feeName);
             			break;
             		case 3:
             			billingcallback.onBillingFail(feeName);
             			break;
             		default:
             			break;
             		}
				}
			});
			return true;
		}
		else if ((ZJSDK.SMS_Type == 0  && !ZJSDK.useYD) || (ZJSDK.SMS_Type == 2  && !ZJSDK.useLT) || (ZJSDK.SMS_Type == 1  && !ZJSDK.useDX)){
			billingcallback.onBillingFail(feeName);
		}
		return true;
	}

	/**
	 * 根据运营商加载对应的计费点配置
	 */

	private static void readConfigXML(Context context) {
		if (ZJSDK.SMS_Type == 1) {
			Log.v("Util","开始加载dx_config.xml");
			getfeeId(context, "dx_config.xml");//电信
			Log.v("Util","加载dx_config.xml完成");
		} else if(ZJSDK.SMS_Type == 0){
			Log.v("Util","开始加载mm_config.xml");
			getfeeId(context, "mm_config.xml");//移动
			Log.v("Util","加载mm_config.xml完成");
		}
		else{
			Log.v("Util","开始加载lt_config.xml");
			getfeeId(context, "lt_config.xml");//联通
			Log.v("Util","加载lt_config.xml完成");
		}
		
		if(chargeTable == null){
			Log.v("Util","chargeTable == null");
		}
	}
	
	/**
	 * 加载wxt_config.xml中的计费点配置
	 */
	
	private static void readConfig_WXT(Context context){ 		
            Log.v("Util","开始加载wxt_config.xml");
            getfeeId(context, "wxt_config.xml");
            Log.v("Util","加载wxt_config.xml完成");
		
	}
	/**
	 * A missing asset makes readFile return null, so new String throws here and the catch leaves
	 * chargeTable as it was. Otherwise every & is escaped to &amp; before the text reaches the SAX
	 * parser.
	 */
	private static void getfeeId(Context paramActivity, String configxml) {
		String decryptChargeString = Util.readFile(
				paramActivity, configxml);
		try {
			String temp = new String(decryptChargeString).replace("&", "&amp;");
			Util.getfeeIdFromXml(paramActivity, temp);
		} catch (Exception localIOException) {
			localIOException.printStackTrace();
		}
	}

	private static String getFeeContent(String name) {
		return "";
	}
	
	private static String getFeename(String name) {
		
		return getChargeInfo(name).getName();
	}
	/**
	 * 根据描述获取联通计费点金额
	 */
	private static String getMoney(String feeDest) {
		return getChargeInfo(feeDest).getMoney();
	}

	private static String getFeeCode(String feeString) {		
		Log.v("Util",feeString);
		// Hashtable.get returns null for an unknown description, and getCode then throws.
		ChargeInfo info = chargeTable.get(feeString);
		return info.getCode();
	}
	
	/**
	 * Returns null when orderName has no entry.
	 */
	public static ChargeInfo getChargeInfo(String orderName){
		ChargeInfo info = chargeTable.get(orderName);
		return info;
	}
	public static void setInitOver(boolean initOverflag) {
		initOver = initOverflag;
	}
	public static boolean isInitOver() {
		return initOver;
	}
}
