/*
 * Holds guideId, skuId and nums as Strings with plain accessors and no validation, so callers must
 * parse nums themselves.
 */
package com.sellavel.lingsan.bean;

public class XiaDanBean {

	private String guideId;
	private String skuId;// 规格id
	private String nums;// 数量

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getNums() {
		return nums;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	/**
	 * Quotes each field, e.g. XiaDanBean{guideId='5', skuId='2', nums='1'}; a null field prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "XiaDanBean{" +
				"guideId='" + guideId + '\'' +
				", skuId='" + skuId + '\'' +
				", nums='" + nums + '\'' +
				'}';
	}
}
