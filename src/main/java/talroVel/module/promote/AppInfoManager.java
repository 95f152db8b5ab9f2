/*
 * Fetches promotion details for this app from a remote service, keeps them in one cached AppInfo
 * and mirrors them to local files as a fallback. init starts a background thread that builds the
 * singleton and calls getAppInfo. getAppInfo tries the online source first and, on failure, reads
 * the saved JSON and PNG files; a successful online fetch overwrites those files. Both paths feed
 * streams into getAppInfoFromInputStream, which parses the keys named in InfoFields and either
 * decodes the supplied image streams or downloads the images. Later calls return the cached value
 * until getRefreshAppInfo clears it.
 */
package talroVel.module.promote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppInfo 的管理类
 *
 */
public class AppInfoManager implements Serializable
{
	private static final long serialVersionUID = -691850644845489783L;
	
	private Context context;
	
	/**
	 * 推广服务器地址
	 */
	private static final String host = "http://promote-service.example/";
	
	/**
	 * 推广信息地址
	 */
	private static final String infoAddr = "/promote.php";
	
	/**
	 * Each save path is this prefix, then the package name, then the file name, built once in the
	 * constructor.
	 */
	private static final String SAVE_PREFIX = "data/data/";
	private static final String saveFileName = "/promote.dat";
	private static final String iconSaveFileName = "/icon.png";
	private static final String promoteImageSaveFileName = "/promoteImage.png";
	
	private String appInfoSavePath;
	private String iconSavePath;
	private String promoteImageSavePath;
	
	/**
	 * Created lazily by getSingleton; the Context from the first call is the one kept for every
	 * later call.
	 */
	private static AppInfoManager appInfoManager;
	
	private AppInfo appInfo = null;
	
	/**
	 * Guards the cache check and the fetch in getAppInfo so that concurrent callers share a single
	 * fetch.
	 */
	private Object _lock = new Object();
	
	private AppInfoManager(Context context)
	{
		this.context = context;
		appInfoSavePath = SAVE_PREFIX + this.context.getPackageName() + saveFileName;
		iconSavePath = SAVE_PREFIX + this.context.getPackageName() + iconSaveFileName;
		promoteImageSavePath = SAVE_PREFIX + this.context.getPackageName() + promoteImageSaveFileName;
	}
	
	/**
	 * 通过传入的 Content 建立单例。
	 * 在子线程中，在线获取 AppInfo 信息并保存到本地，
	 * 如果获取失败，则从本地获取。
	 *
	 */
	public static void init(final Context context)
	{
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				AppInfoManager.getSingleton(context).getAppInfo();
			}
			
		});
		
		thread.start();
	}
	
	/**
	 * Synchronized on the class, so two first calls cannot both create an instance.
	 */
	public static synchronized AppInfoManager getSingleton(Context context)
	{
		if(appInfoManager == null)
			appInfoManager = new AppInfoManager(context);
		return appInfoManager;
	}
	
	/**
	 * 将 AppInfo 保存到本地。
	 * @param appInfo
	 */
	public void saveAppInfo(AppInfo appInfo)
	{
		// Only the eight metadata fields go into the JSON; url is left out and rebuilt from the id
		// on load.
		JSONObject jobj = new JSONObject();
		try 
		{
			jobj.put(InfoFields.id, appInfo.getId());
			jobj.put(InfoFields.name, appInfo.getName());
			jobj.put(InfoFields.appType, appInfo.getAppType());
			jobj.put(InfoFields.description, appInfo.getDescription());
			jobj.put(InfoFields.iconName, appInfo.getIconName());
			jobj.put(InfoFields.promoteImageName, appInfo.getPromoteImageName());
			jobj.put(InfoFields.latestVersion, appInfo.getLatestVersion());
			jobj.put(InfoFields.price, appInfo.getPrice());
				
			BufferedWriter bw;
			try 
			{
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(appInfoSavePath)));
				bw.write(jobj.toString());
				bw.close();
				
				
				
				// 保存 Icon
				if(appInfo.getIcon() != null)
				{
					// A null image leaves any earlier file at this path untouched, and the local
					// load later decodes that file instead.
					FileOutputStream iconOS = new FileOutputStream(iconSavePath);
					// PNG is lossless, so Android ignores the quality argument 90.
					appInfo.getIcon().compress(Bitmap.CompressFormat.PNG, 90, iconOS);
					iconOS.close();
				}
				
				// 保存推广图片
				if(appInfo.getPromoteImage() != null)
				{
					FileOutputStream promoteOS = new FileOutputStream(promoteImageSavePath);
					appInfo.getPromoteImage().compress(Bitmap.CompressFormat.PNG, 90, promoteOS);
					promoteOS.close();
				}
				
			} catch (IOException e) {
				// A write failure is only logged; the AppInfo in memory stays usable.
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 重新刷新并获取 AppInfo
	 * @see {@link #getAppInfo()}
	 */
	public AppInfo getRefreshAppInfo()
	{
		// Clearing the cache makes getAppInfo fetch again; the field is cleared before _lock is
		// taken.
		appInfo = null;
		return getAppInfo();
	}
	
	/**
	 * 在线获取推广信息，失败时则使用本地保存的信息。<br>
	 * 获取到的信息保存到类成员中，只联网获取一次。<br>
	 * 如果需要重新获取，则使用 getRefreshAppInfo.
	 * @see {@link #getRefreshAppInfo()}
	 */
	public AppInfo getAppInfo()
	{
		synchronized (_lock) {
			if(this.appInfo != null)
				return appInfo;
			
			// The package name doubles as the appid query value sent to the service.
			this.appInfo = getAppInfoOnLine(context.getPackageName());
			
			if(this.appInfo == null)
			{
				// If getAppInfo from internet failed.
				this.appInfo = getAppInfoLocal();
			}
			else
			{
				// If getAppInfo from internet succeed.
				// Save it to local as pre info.
				saveAppInfo(appInfo);
			}
				
			return appInfo;
		}
	}
	
	/**
	 * Joins all lines with their line breaks dropped, which keeps JSON text parseable because JSON
	 * does not depend on newlines.
	 */
	public String readBufferedReader(BufferedReader br) throws IOException
	{
		StringBuilder ss = new StringBuilder();
		while(true)
		{
			String line = br.readLine();
			if(line == null)
				break;
			
			ss.append(line);
		}
		
		return ss.toString();
	}
	
	/**
	 * 获取 AppInfo，从各个 InputStream 获得。<br>
	 * appIS 需要传入获取的 JSON 信息，iconIS 和 promoteIS
	 * 传入的即为对应的图片，如果使用 URL，则传入为null。<br>
	 * 当图片为null时，从 Internet 获取图片。
	 * @param appIS
	 * @param iconIS
	 * @param promoteIS
	 * @return AppInfo
	 */
	private AppInfo getAppInfoFromInputStream(InputStream appIS, InputStream iconIS, InputStream promoteIS)
	{
		AppInfo appInfo = null;
		
		try
		{
			BufferedReader appBR = new BufferedReader(new InputStreamReader(appIS));
			// Any read or parse error jumps to the outer catch and returns null, which the callers
			// treat as a failed source.
			JSONObject json = new JSONObject(readBufferedReader(appBR));
			appBR.close();
			// optString gives an empty string for a missing key, so a partial JSON still yields an
			// AppInfo.
			String id = json.optString(InfoFields.id);
			String name = json.optString(InfoFields.name);
			String appType = json.optString(InfoFields.appType);
			String description = json.optString(InfoFields.description);
			String iconName = json.optString(InfoFields.iconName);
			String promoteImageName = json.optString(InfoFields.promoteImageName);
			String latestVersion = json.optString(InfoFields.latestVersion);
			double price = json.optDouble(InfoFields.price);
			
			// Market Url.
			String url = marketUrlPrefix + id;
			
			// Image from Internet.
			Bitmap icon = null;
			// The image URL is the host, then the id with dots turned into slashes, then the file
			// name. For example, id a.b.c with icon i.png gives a/b/c/i.png after the host.
			if(iconIS == null)
			{
				try {
					InputStream urlIS = new URL(host + id.replace('.', '/') + "/" + iconName).openStream();
					icon = BitmapFactory.decodeStream(urlIS);
					urlIS.close();
				} catch (Exception e) {
					// A failed download leaves the icon null but does not stop the load; the
					// AppInfo is still built.
					e.printStackTrace();
				}
			}
			else
			{
				// InputStream provided.
				icon = BitmapFactory.decodeStream(iconIS);
				iconIS.close();
			}
			
			Bitmap promoteImage = null;
			if(promoteIS == null)
			{
				try {
					InputStream urlIS = new URL(host + id.replace('.', '/') + "/" + promoteImageName).openStream();
					promoteImage = BitmapFactory.decodeStream(urlIS);
					urlIS.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// InputStream provided.
				promoteImage = BitmapFactory.decodeStream(promoteIS);
				promoteIS.close();
			}
				
				
			appInfo = new AppInfo(id, name, appType, description, iconName, 
					promoteImageName, latestVersion, price, icon, promoteImage, url);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return appInfo;
		
	}
	
	public AppInfo getAppInfoLocal()
	{
		AppInfo appInfo = null;
		
		try {
			// All three files must open; if any is missing, the FileNotFoundException makes the
			// result null.
			appInfo = this.getAppInfoFromInputStream(new FileInputStream(appInfoSavePath),
					new FileInputStream(iconSavePath), new FileInputStream(promoteImageSavePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return appInfo;
	}
	
	public AppInfo getAppInfoOnLine(String appid)
	{
		AppInfo appInfo = null;
		
		try {
			appInfo = this.getAppInfoFromInputStream(
					new URL(host + infoAddr + "?appid=" + appid).openStream(), 
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return appInfo;
	}
	
	/**
	 * Key names shared by saveAppInfo and the parser, so a saved file parses back with the same
	 * keys the online reply is read with.
	 */
	public class InfoFields
	{
		public static final String id = "id";
		public static final String name = "name";
		public static final String appType = "appType";
		public static final String description = "description";
		public static final String iconName = "iconName";
		public static final String promoteImageName = "promoteImageName";
		public static final String latestVersion = "latestVersion";
		public static final String price = "price";
	}
	
	private static final String marketUrlPrefix = "market://details?id=";
}
