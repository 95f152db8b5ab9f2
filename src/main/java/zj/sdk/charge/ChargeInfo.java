/*
 * Holds one billing point parsed from config XML, with key, fee code, name and money all kept as
 * strings.
 */
package zj.sdk.charge;

public class ChargeInfo {
	private String key;

	private String code;

	private String name;
	
	private String money;
	
	/**
	 * Maps an XML tag name to a field; the tag feeCode fills code, and any other tag name is
	 * ignored.
	 */
	public void putValue(String item ,String value){
		if("key".equals(item)){
			this.setKey(value);
		}else if("feeCode".equals(item)){
			this.setCode(value);
		}else if("name".equals(item)){
			this.setName(value);
		}else if("money".equals(item)){
			this.setMoney(value);
		}
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getName() {
		return name;
	}

	public void setMoney(String value) {
		this.money = value;
	}

	public String getMoney() {
		return money;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public String getKey() {
		return key;
	}
	

}
