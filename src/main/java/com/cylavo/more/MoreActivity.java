/*
 * Builds a full-screen, untitled screen entirely in code: a header label, a web view and a banner
 * ad stacked vertically. Before the page loads, it gathers installed package names that match the
 * prefixes in MoreConstants. It then appends them, after this app's own package name, to the page
 * address as an exclude list.
 */
package com.cylavo.more;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

public class MoreActivity extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before addContentView, because Android only accepts
		// feature requests before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout root = new LinearLayout(this);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		root.setLayoutParams(rootParams);
		root.setOrientation(LinearLayout.VERTICAL);
		addContentView(root, rootParams);
		
		TextView tv = new TextView(this);
		tv.setText("More Acme Games");
		tv.setBackgroundColor(0xff61a01f);
		tv.setTextColor(0xcc000000);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(25);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		// The header has zero height and weight 1, and the web view has weight 6.5. The space left
		// after the ad's wrapped height therefore splits 1:6.5, about 13% and 87%.
		tvParams.weight=1;

		WebView wv = new WebView(this);
		String exclude = getInstalledElfList();
		// The address is base + own package + "#exclude=" + joined list + "&mode=removeExclude".
		// With "com.elf.x" and "elf.game.y" installed, the tail is
		// "#exclude=com.elf.x;elf.game.y&mode=removeExclude". With no match, it is
		// "#exclude=&mode=removeExclude". Everything from '#' on is the URL fragment.
		String url = MoreConstants.getAppUrl() + this.getPackageName()+MoreConstants.EXCLUDE+exclude+MoreConstants.EXCLUDE_MODE;
		wv.loadUrl(url);
		LinearLayout.LayoutParams wvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		wvParams.weight=6.5f;

		AdView adview = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		root.addView(tv, tvParams);
		root.addView(wv, wvParams);
		root.addView(adview, adParams);

		setTitle("More ACME Games");

	}

	/**
	 * Walks installed packages in the order PackageManager returns them and joins the names
	 * isElfPrefix accepts with SEPARATOR. The next flag adds a separator only between names, so
	 * none leads or trails, and an empty string comes back when nothing matches.
	 */
	private String getInstalledElfList() {
		String elfList = "";
		PackageManager pm = this.getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(0);
		boolean next =false;
		for (int i = 0; i < packages.size(); i++) {

			PackageInfo packageInfo = packages.get(i);

			if (MoreConstants.isElfPrefix(packageInfo.packageName))
			{
				if (next){
					elfList = elfList + MoreConstants.SEPARATOR;
				}
				elfList = elfList + packageInfo.packageName; 
				next =true;
			}
		}
		
		return elfList;

	}

}
