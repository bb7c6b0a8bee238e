/*
 * Plain holder of one team member's seven string fields. GeneralClass.storeTeamData writes each
 * field under a JSON key of the same name, and getTeamData reads each one back the same way, so a
 * field added here survives storage only if it is added in both.
 */
package com.elrevex.model;

/**
 * One member of the logged-in freelancer's team, as the login answer's team_data lists it.
 */
public class TeamData {

	String id, type, team_id, email_address, first_name, last_name, profile_pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getEmail_address() {
		return email_address;
	}

	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}
}
