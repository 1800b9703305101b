/*
 * A holder for one set of room payment figures, each kept as a String, plus error info, error
 * code, user name and community name. Three constructors fill growing subsets: the 16-argument
 * form sets none of erroCode, username or communityname, the 18-argument form adds communityname
 * and erroCode, and the 19-argument form also sets username. Fields a constructor does not take
 * stay null until their setter runs. No method here parses, checks or totals the amounts.
 */
package com.ss.dto;

public class PayDto {
	
	private String id;//记录ＩＤ
	private String roomName;//房子名称
	private String roomStyle;//房子样式
	private String area;//面积
	private String delDate;//交房日期
	private String advisor;//置业顾问
	private String price;//价格
	private String delPrice;//交房价
	private String contractPrice;//总房价
	private String firstPay;//首批款
	private String loan;//商贷
	private String tax;//契税
	private String repairPay;//维修基金
	private String registerPay;//备案价
	private String other;//其它
	
	private String erroInfo;//异常信息标志
	/**
	 * Set only by the two longer constructors or by setErroCode.
	 */
	private String erroCode;
	/**
	 * Set only by the 19-argument constructor or by setUsername.
	 */
	private String username;
	/**
	 * Set by the 18- and 19-argument constructors or by setCommunityname.
	 */
	private String communityname;
	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public PayDto() {
		super();
	}
	
	/**
	 * Every parameter is a String, so a swapped pair still compiles; callers must keep this order,
	 * with other just before erroInfo.
	 */
	public PayDto(String id, String roomName, String roomStyle, String area,
			String delDate, String advisor, String price, String delPrice,
			String contractPrice, String firstPay, String loan, String tax,
			String repairPay, String registerPay, String other,String erroInfo) {
		super();
		this.id = id;
		this.roomName = roomName;
		this.roomStyle = roomStyle;
		this.area = area;
		this.delDate = delDate;
		this.advisor = advisor;
		this.price = price;
		this.delPrice = delPrice;
		this.contractPrice = contractPrice;
		this.firstPay = firstPay;
		this.loan = loan;
		this.tax = tax;
		this.repairPay = repairPay;
		this.registerPay = registerPay;
		this.other = other;
		this.erroInfo=erroInfo;
	}

	/**
	 * communityname comes second, ahead of roomName, and erroCode comes last, after erroInfo.
	 */
	public PayDto(String id,String communityname, String roomName, String roomStyle,
			String area, String delDate, String advisor, String price,
			String delPrice, String contractPrice, String firstPay,
			String loan, String tax, String repairPay, String registerPay,
			String other, String erroInfo, String erroCode) {
		super();
		this.id = id;
		this.communityname=communityname;
		this.roomName = roomName;
		this.roomStyle = roomStyle;
		this.area = area;
		this.delDate = delDate;
		this.advisor = advisor;
		this.price = price;
		this.delPrice = delPrice;
		this.contractPrice = contractPrice;
		this.firstPay = firstPay;
		this.loan = loan;
		this.tax = tax;
		this.repairPay = repairPay;
		this.registerPay = registerPay;
		this.other = other;
		this.erroInfo = erroInfo;
		this.erroCode = erroCode;
	}
	
	/**
	 * Same as the 18-argument form except that username is third, which shifts every later
	 * argument by one place.
	 */
	public PayDto(String id,String communityname, String username, String roomName,
			String roomStyle, String area, String delDate, String advisor,
			String price, String delPrice, String contractPrice,
			String firstPay, String loan, String tax, String repairPay,
			String registerPay, String other, String erroInfo, String erroCode) {
		super();
		this.id = id;
		this.communityname = communityname;
		this.username=username;
		this.roomName = roomName;
		this.roomStyle = roomStyle;
		this.area = area;
		this.delDate = delDate;
		this.advisor = advisor;
		this.price = price;
		this.delPrice = delPrice;
		this.contractPrice = contractPrice;
		this.firstPay = firstPay;
		this.loan = loan;
		this.tax = tax;
		this.repairPay = repairPay;
		this.registerPay = registerPay;
		this.other = other;
		this.erroInfo = erroInfo;
		this.erroCode = erroCode;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomStyle() {
		return roomStyle;
	}
	public void setRoomStyle(String roomStyle) {
		this.roomStyle = roomStyle;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDelDate() {
		return delDate;
	}
	public void setDelDate(String delDate) {
		this.delDate = delDate;
	}
	public String getAdvisor() {
		return advisor;
	}
	public void setAdvisor(String advisor) {
		this.advisor = advisor;
	}
	/**
	 * The price fields are Strings, so any arithmetic needs the caller to parse them; nothing here
	 * checks their format.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDelPrice() {
		return delPrice;
	}
	public void setDelPrice(String delPrice) {
		this.delPrice = delPrice;
	}
	public String getContractPrice() {
		return contractPrice;
	}
	public void setContractPrice(String contractPrice) {
		this.contractPrice = contractPrice;
	}
	public String getFirstPay() {
		return firstPay;
	}
	public void setFirstPay(String firstPay) {
		this.firstPay = firstPay;
	}
	public String getLoan() {
		return loan;
	}
	public void setLoan(String loan) {
		this.loan = loan;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getRepairPay() {
		return repairPay;
	}
	public void setRepairPay(String repairPay) {
		this.repairPay = repairPay;
	}
	public String getRegisterPay() {
		return registerPay;
	}
	public void setRegisterPay(String registerPay) {
		this.registerPay = registerPay;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * erroInfo is set by all three constructors that take arguments, unlike erroCode.
	 */
	public String getErroInfo() {
		return erroInfo;
	}
	public void setErroInfo(String erroInfo) {
		this.erroInfo = erroInfo;
	}
	
	
	public String getErroCode() {
		return erroCode;
	}

	public void setErroCode(String erroCode) {
		this.erroCode = erroCode;
	}
	

	public String getCommunityname() {
		return communityname;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}

	

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Lists every field, with communityname and username moved up to follow id.
	 */
	@Override
	public String toString() {
		return "PayDto [id=" + id + ", communityname=" + communityname + ", username=" + username +
				", roomName=" + roomName
				+ ", roomStyle=" + roomStyle + ", area=" + area + ", delDate="
				+ delDate + ", advisor=" + advisor + ", price=" + price
				+ ", delPrice=" + delPrice + ", contractPrice=" + contractPrice
				+ ", firstPay=" + firstPay + ", loan=" + loan + ", tax=" + tax
				+ ", repairPay=" + repairPay + ", registerPay=" + registerPay
				+ ", other=" + other + ", erroInfo=" + erroInfo + ", erroCode=" + erroCode +"]";
	}

	
}
