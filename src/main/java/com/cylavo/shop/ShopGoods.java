package com.cylavo.shop;

/**
 * One line of the shop: name, description, how many one purchase gives, and price.
 */
public class ShopGoods {
	public String name;
	public String detial;
	public int num;
	public int price;

	public ShopGoods(String name, String detial, int num, int price) {
		this.name = name;
		this.detial = detial;
		this.num = num;
		this.price = price;
	}
}
