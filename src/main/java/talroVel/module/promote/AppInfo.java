/*
 * Holds one promoted app's details as plain fields: text metadata read from JSON, a price, two
 * decoded images and a store link, with a getter and setter for each.
 */
package talroVel.module.promote;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppInfo implements Serializable
{
	private static final long serialVersionUID = -3431946892284085991L;
	
	private String id;
	private String name;
	private String appType;
	private String description;
	/**
	 * iconName and promoteImageName are the file names that AppInfoManager appends to the path
	 * built from the id when it downloads the images.
	 */
	private String iconName;
	private String promoteImageName;
	private String latestVersion;
	/**
	 * When AppInfoManager builds this from JSON, a missing price arrives as NaN, the default of
	 * org.json's optDouble.
	 */
	private double price;
	
	/**
	 * Either image may be null when its download or decode failed; AppInfoManager then skips
	 * writing that image to disk.
	 */
	private Bitmap icon;
	private Bitmap promoteImage;
	
	/**
	 * Not stored in the saved JSON; AppInfoManager rebuilds it on each load from the market prefix
	 * and the id.
	 */
	private String url;
	
	
	/**
	 * The Bitmaps appear through their own toString, not their pixel data.
	 */
	@Override
	public String toString() {
		return "AppInfo [id=" + id + ", name=" + name + ", appType=" + appType
				+ ", description=" + description + ", iconName=" + iconName
				+ ", promoteImageName=" + promoteImageName
				+ ", latestVersion=" + latestVersion + ", price=" + price
				+ ", icon=" + icon + ", promoteImage=" + promoteImage
				+ ", url=" + url + "]";
	}

	/**
	 * Stores every argument as given, with no checks, so any field may be null.
	 */
	public AppInfo(String id, String name, String appType, 
			String description, String iconName, String promoteImageName,
			String latestVersion, double price, Bitmap icon, 
			Bitmap promoteImage, String url) {
		this.id = id;
		this.name = name;
		this.appType = appType;
		this.description = description;
		this.iconName = iconName;
		this.promoteImageName = promoteImageName;
		this.latestVersion = latestVersion;
		this.price = price;
		this.icon = icon;
		this.promoteImage = promoteImage;
		this.url = url;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getPromoteImageName() {
		return promoteImageName;
	}

	public void setPromoteImageName(String promoteImageName) {
		this.promoteImageName = promoteImageName;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Bitmap getPromoteImage() {
		return promoteImage;
	}

	public void setPromoteImage(Bitmap promoteImage) {
		this.promoteImage = promoteImage;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	

}
