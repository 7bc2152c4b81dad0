package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream maps each "position" element to this class. With no field aliases, the field names are
 * the element names, so renaming a field breaks parsing of that element.
 */
@XStreamAlias("position")
public class Position {

	/** The id. */
	private String id;

	/** The name. */
	private String name;

	/** The org name. */
	private String orgName;

	/** The userflg. */
	private String userflg;

	/** The postn type. */
	private String postnType;

	/** The channel. */
	private String channel;	

	/** The primary emp id. */
	private String primaryEmpId;

	/** The primary emp name. */
	private String primaryEmpLastName;

	/** The primary emp resp. */
	private String primaryEmpResp;

	/** The primary emp phone. */
	private String primaryEmpCellPhone;

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the org name.
	 *
	 * @return the org name
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * Sets the org name.
	 *
	 * @param orgName
	 *            the new org name
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * Gets the userflg.
	 *
	 * @return the userflg
	 */
	public String getUserflg() {
		// userflg and postnType are kept exactly as given; nothing here reads them as flags or
		// types.
		return userflg;
	}

	/**
	 * Sets the userflg.
	 *
	 * @param userflg
	 *            the new userflg
	 */
	public void setUserflg(String userflg) {
		this.userflg = userflg;
	}

	/**
	 * Gets the postn type.
	 *
	 * @return the postn type
	 */
	public String getPostnType() {
		return postnType;
	}

	/**
	 * Sets the postn type.
	 *
	 * @param postnType
	 *            the new postn type
	 */
	public void setPostnType(String postnType) {
		this.postnType = postnType;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Gets the primary emp id.
	 *
	 * @return the primary emp id
	 */
	public String getPrimaryEmpId() {
		return primaryEmpId;
	}

	/**
	 * Sets the primary emp id.
	 *
	 * @param primaryEmpId
	 *            the new primary emp id
	 */
	public void setPrimaryEmpId(String primaryEmpId) {
		this.primaryEmpId = primaryEmpId;
	}

	/**
	 * Gets the primary emp last name.
	 *
	 * @return the primary emp last name
	 */
	public String getPrimaryEmpLastName() {
		return primaryEmpLastName;
	}

	/**
	 * Sets the primary emp last name.
	 *
	 * @param primaryEmpLastName
	 *            the new primary emp last name
	 */
	public void setPrimaryEmpLastName(String primaryEmpLastName) {
		this.primaryEmpLastName = primaryEmpLastName;
	}

	/**
	 * Gets the primary emp resp.
	 *
	 * @return the primary emp resp
	 */
	public String getPrimaryEmpResp() {
		return primaryEmpResp;
	}

	/**
	 * Sets the primary emp resp.
	 *
	 * @param primaryEmpResp
	 *            the new primary emp resp
	 */
	public void setPrimaryEmpResp(String primaryEmpResp) {
		this.primaryEmpResp = primaryEmpResp;
	}

	/**
	 * Gets the primary emp cell phone.
	 *
	 * @return the primary emp cell phone
	 */
	public String getPrimaryEmpCellPhone() {
		return primaryEmpCellPhone;
	}

	/**
	 * Sets the primary emp cell phone.
	 *
	 * @param primaryEmpCellPhone
	 *            the new primary emp cell phone
	 */
	public void setPrimaryEmpCellPhone(String primaryEmpCellPhone) {
		this.primaryEmpCellPhone = primaryEmpCellPhone;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Includes the primary employee's name and cell phone, so logging a Position writes them
		// out.
		return "Position [id=" + id + ", name=" + name + ", orgName=" + orgName
				+ ", userflg=" + userflg + ", postnType=" + postnType
				+ ", channel=" + channel + ", primaryEmpId=" + primaryEmpId
				+ ", primaryEmpLastName=" + primaryEmpLastName
				+ ", primaryEmpResp=" + primaryEmpResp
				+ ", primaryEmpCellPhone=" + primaryEmpCellPhone + "]";
	}

}
