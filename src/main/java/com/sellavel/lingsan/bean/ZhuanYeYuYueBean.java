/*
 * Collects nine String fields for one appointment record, from the login token to a free-text
 * remark, with plain getters and setters and a toString for display. No field is checked or
 * converted, so quantities and times stay in whatever text form the caller supplies.
 */
package com.sellavel.lingsan.bean;

// 专业预约
public class ZhuanYeYuYueBean {

	private String token;// 登录标识
	private String guige_id;// 规格id
	private String name;// 逝者姓名
	private String tel;// 预约电话
	/**
	 * Text, not an int, so a caller must parse it; an empty or non-numeric value is not rejected
	 * here.
	 */
	private String nums;// 购买份数
	private String items_id;// 所属项目
	private String ytime;// 预约时间
	private String addnumber;// 放置位置
	private String remark;// 备注

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGuige_id() {
		return guige_id;
	}

	public void setGuige_id(String guige_id) {
		this.guige_id = guige_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getItems_id() {
		return items_id;
	}

	public void setItems_id(String items_id) {
		this.items_id = items_id;
	}

	public String getYtime() {
		return ytime;
	}

	public void setYtime(String ytime) {
		this.ytime = ytime;
	}

	public String getAddnumber() {
		return addnumber;
	}

	public void setAddnumber(String addnumber) {
		this.addnumber = addnumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Prints every field in declaration order, including token and tel, so logging this object
	 * writes those values out in full.
	 */
	@Override
	public String toString() {
		return "ZhuanYeYuYueBean{" +
				"token='" + token + '\'' +
				", guige_id='" + guige_id + '\'' +
				", name='" + name + '\'' +
				", tel='" + tel + '\'' +
				", nums='" + nums + '\'' +
				", items_id='" + items_id + '\'' +
				", ytime='" + ytime + '\'' +
				", addnumber='" + addnumber + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}
}
