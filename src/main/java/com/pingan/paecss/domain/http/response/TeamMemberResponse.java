/*
 * Holds a reply whose Data element carries a list of TeamMember entries.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.TeamMember;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 团队人员列表
 */
@XStreamAlias("Data")
public class TeamMemberResponse extends BaseResponse {

	/**
	 * The alias maps the XML element teamMemberList onto mTeamMemberList, so the field's own name
	 * never has to match the XML.
	 */
	@XStreamAlias("teamMemberList")
	private ArrayList<TeamMember> mTeamMemberList;

	public ArrayList<TeamMember> getmTeamMemberList() {
		return mTeamMemberList;
	}

	@Override
	public String toString() {
		return "TeamMemberResponse [mTeamMemberList=" + mTeamMemberList + "]";
	}
}
