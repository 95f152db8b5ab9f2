package com.cylavo.shop;

import static org.junit.Assert.assertEquals;

import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.Play;

import java.util.List;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.TaskThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zj.sdk.ZJSDK;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

	@After
	public void unpaid() {
		TaskThread.answerCode = PurchaseCode.ORDER_FAIL;
	}

	@Test
	public void paidBundleAddsTenOfEachItemAndOneKey() throws InterruptedException {
		// a mobile SIM: the subscriber id is null here, which keeps this type, so the MM stand-in answers
		ZJSDK.SMS_Type = 0;
		Play play = new Play();
		Play.clearData();
		play.start();
		MainActivity ma = play.activity;
		List<Integer> items = ma.gameData.newMinSlash;
		int keys = items.get(2), slow = items.get(3), bomb = items.get(4), stop = items.get(5);

		TaskThread.answerCode = PurchaseCode.ORDER_OK;
		ShopInfo shop = new ShopInfo(new ShopPane(ma));
		shop.buyID = 4; // the fifth buy button: 道具特惠包
		shop.pay("006");
		// the MM stand-in answers from its response thread; the key is granted last
		for (int i = 0; i < 500 && items.get(2) == keys; i++) {
			Thread.sleep(10);
		}
		assertEquals(keys + 1, (int) items.get(2));
		assertEquals(slow + 10, (int) items.get(3));
		assertEquals(bomb + 10, (int) items.get(4));
		assertEquals(stop + 10, (int) items.get(5));
		play.stop();
	}
}
