/*
 * Holds constants and package-manager helpers for finding installed apps whose package names start
 * with one of PACKAGE_PREFIX. getInstalledElfList joins the matching names with SEPARATOR, and
 * isInstalled checks for one exact name; both scan the full installed list on each call.
 */
package talroVel.module;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.Serializable;
import java.util.List;

public class ModuleConstants implements Serializable{
	
	
	public static final String EXCLUDE = "#exclude=";
	public static final String EXCLUDE_MODE = "&mode=removeExclude";
	public static final String SEPARATOR = ";";
	private static final long serialVersionUID = 5175407540372261178L;
	public static final String[] PACKAGE_PREFIX = { "com.elf", "com.cylavo", "elf.game" };
	private static final String APP_URLS = "http://apps.vendor.example/more.php?id=";

	
	public static final String getAppUrl() {
		return APP_URLS;
	}

	/**
	 * Returns true at the first matching prefix; a null packageName throws NullPointerException.
	 */
	public static boolean isElfPrefix(String packageName) {
		boolean result=false;
		for (int i = 0; i < PACKAGE_PREFIX.length; i++) {
			if (packageName.startsWith(PACKAGE_PREFIX[i])) {
				result=true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * The separator goes only between entries: matches a and b give "a;b", and no match gives an
	 * empty string.
	 */
	public static String getInstalledElfList(Context context){
		String string = "";
		List<PackageInfo> l = context.getPackageManager().getInstalledPackages(0);
		boolean hasInstalled=false;
		for (int i = 0; i < l.size(); i++) {
			PackageInfo info = l.get(i);
			if (isElfPrefix(info.packageName)) {
				if (hasInstalled) {
					string += SEPARATOR;
				}
				string += info.packageName;
				hasInstalled=true;
			}
		}
		return string;
	}
	
	/**
	 * Uses an exact, case-sensitive comparison against each installed package name.
	 */
	public static boolean isInstalled(Context context, String _package){
		boolean result = false;
		List<PackageInfo> l = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < l.size(); i++) {
			PackageInfo info = l.get(i);
			if (_package.equals(info.packageName)) {
				result = true;
				break;
			}
		}
		return result;
	}	
}
