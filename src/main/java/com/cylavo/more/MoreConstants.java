/*
 * Supplies the URL pieces and package-name prefixes MoreActivity uses to build its address and
 * filter installed packages.
 */
package com.cylavo.more;

import java.util.Random;

public class MoreConstants {
	public static final String EXCLUDE = "#exclude=";
	public static final String EXCLUDE_MODE = "&mode=removeExclude";
	public static final String SEPARATOR = ";";
	// one of these is picked at random
	private static final String APP_URLS[] = {
            "http://appservices.example/more.php?id=",
	};
	
	private final static Random random = new Random();
	public final static String PACKAGE_PREFIX[] = { "com.elf","com.cylavo","elf.game"};

	public final static String getAppUrl() {
		return APP_URLS[random.nextInt(APP_URLS.length)];
	}

	
	/**
	 * A case-sensitive startsWith test, so "com.elfx" also matches "com.elf".
	 */
	public static boolean isElfPrefix(String pn){
		for (int i=0;i<PACKAGE_PREFIX.length;i++){
			if (pn.startsWith(PACKAGE_PREFIX[i])) 
				return true;
		}
		return false;
	}
}
