package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.domain.model.base.oppty.OpptyScope;

import java.util.ArrayList;

/**
 * 用户信息
 *
 */
public class Login {

	/**
	 * Holds the user's data as plain strings and lists. Every permission and scope flag stays a
	 * raw string as received, and no getter interprets it. Unlike Position, this class has no
	 * XStream alias and is not Serializable.
	 */
	private String primaryPostnId;// 主岗位id
	private String primaryResponsibility;// 主岗位职责
	/**
	 * positions, responsibilities and opptyScopeList are stored and returned by reference. A
	 * caller that changes a returned list changes this object.
	 */
	private ArrayList<Position> positions;// 起效岗位
	private ArrayList<Responsibility> responsibilities;// 起效岗位职责
	private String userId;// 用户ID
	private String userLastName;// 用户名
	private String otpEnabled;// 是否需要动态口令
	private String underActRole;// 下属账户权限范围
	private String accountScope;// 账户权限范围
	private String serviceMenu;// 服务办理权限
	private ArrayList<OpptyScope> opptyScopeList;// 商机权限范围
	private String createAccount;// 客户创建权限
	private String carPermisson;// 车险服务权限
	private String renewalTailPermisson;// 续保即时转跟进单权限
	private String generalOrgId;//  机构ID
	private String generalOrgName;//  机构名
	

	

	/**
	 * @return the renewalTailPermisson
	 */
	public String getRenewalTailPermisson() {
		return renewalTailPermisson;
	}

	/**
	 * @param renewalTailPermisson the renewalTailPermisson to set
	 */
	public void setRenewalTailPermisson(String renewalTailPermisson) {
		this.renewalTailPermisson = renewalTailPermisson;
	}

	/**
	 * @return the carPermisson
	 */
	public String getCarPermisson() {
		return carPermisson;
	}

	/**
	 * @param carPermisson the carPermisson to set
	 */
	public void setCarPermisson(String carPermisson) {
		this.carPermisson = carPermisson;
	}

	/**
	 * @return the primaryPostnId
	 */
	public String getPrimaryPostnId() {
		return primaryPostnId;
	}

	/**
	 * @param primaryPostnId the primaryPostnId to set
	 */
	public void setPrimaryPostnId(String primaryPostnId) {
		this.primaryPostnId = primaryPostnId;
	}

	/**
	 * @return the primaryResponsibility
	 */
	public String getPrimaryResponsibility() {
		return primaryResponsibility;
	}

	/**
	 * @param primaryResponsibility the primaryResponsibility to set
	 */
	public void setPrimaryResponsibility(String primaryResponsibility) {
		this.primaryResponsibility = primaryResponsibility;
	}

	/**
	 * @return the positions
	 */
	public ArrayList<Position> getPositions() {
		return positions;
	}

	/**
	 * @param positions
	 *            the positions to set
	 */
	public void setPositions(ArrayList<Position> positions) {
		this.positions = positions;
	}

	/**
	 * @return the responsibilities
	 */
	public ArrayList<Responsibility> getResponsibilities() {
		return responsibilities;
	}

	/**
	 * @param responsibilities
	 *            the responsibilities to set
	 */
	public void setResponsibilities(ArrayList<Responsibility> responsibilities) {
		this.responsibilities = responsibilities;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userLastName
	 */
	public String getUserLastName() {
		return userLastName;
	}

	/**
	 * @param userLastName
	 *            the userLastName to set
	 */
	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	/**
	 * @return the otpEnabled
	 */
	public String getOtpEnabled() {
		return otpEnabled;
	}

	/**
	 * @param otpEnabled
	 *            the otpEnabled to set
	 */
	public void setOtpEnabled(String otpEnabled) {
		this.otpEnabled = otpEnabled;
	}

	/**
	 * @return the underActRole
	 */
	public String getUnderActRole() {
		return underActRole;
	}

	/**
	 * @param underActRole
	 *            the underActRole to set
	 */
	public void setUnderActRole(String underActRole) {
		this.underActRole = underActRole;
	}

	/**
	 * @return the accountScope
	 */
	public String getAccountScope() {
		return accountScope;
	}

	/**
	 * @param accountScope
	 *            the accountScope to set
	 */
	public void setAccountScope(String accountScope) {
		this.accountScope = accountScope;
	}

	/**
	 * @return the serviceMenu
	 */
	public String getServiceMenu() {
		return serviceMenu;
	}

	/**
	 * @param serviceMenu
	 *            the serviceMenu to set
	 */
	public void setServiceMenu(String serviceMenu) {
		this.serviceMenu = serviceMenu;
	}

	/**
	 * @return the opptyScopeList
	 */
	public ArrayList<OpptyScope> getOpptyScopeList() {
		return opptyScopeList;
	}

	/**
	 * @param opptyScopeList
	 *            the opptyScopeList to set
	 */
	public void setOpptyScopeList(ArrayList<OpptyScope> opptyScopeList) {
		this.opptyScopeList = opptyScopeList;
	}

	public void setCreateAccount(String createAccount) {
		this.createAccount = createAccount;
	}

	public String getCreateAccount() {
		return createAccount;
	}

	public String getGeneralOrgId() {
		return generalOrgId;
	}

	public void setGeneralOrgId(String generalOrgId) {
		this.generalOrgId = generalOrgId;
	}

	public String getGeneralOrgName() {
		return generalOrgName;
	}

	public void setGeneralOrgName(String generalOrgName) {
		this.generalOrgName = generalOrgName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every field except carPermisson and generalOrgName. A new field appears here only
		// if it is added by hand.
		return "Login [primaryPostnId=" + primaryPostnId
				+ ", primaryResponsibility=" + primaryResponsibility
				+ ", positions=" + positions + ", responsibilities="
				+ responsibilities + ", userId=" + userId + ", userLastName="
				+ userLastName + ", otpEnabled=" + otpEnabled
				+ ", underActRole=" + underActRole + ", accountScope="
				+ accountScope + ", serviceMenu=" + serviceMenu
				+ ", opptyScopeList=" + opptyScopeList + ", createAccount="
				+ createAccount + ", renewalTailPermisson="
				+ renewalTailPermisson + ", generalOrgId=" + generalOrgId + "]";
	}

}
