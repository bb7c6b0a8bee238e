/*
 * Holds one brief record as twenty String properties behind getter and setter pairs. Each setter
 * keeps exactly the reference passed in, with no parsing or validation, and each getter hands that
 * reference back. An instance is populated call by call in any order and holds no state shared
 * with other instances.
 */
package com.elrevex.model;

/**
 * The implicit no-argument constructor leaves all twenty properties unset.
 */
public class NewBriefsData {

	/**
	 * Package-private, so classes in com.elrevex.model may assign these directly without going
	 * through a setter. Unassigned fields remain null and their getters return null.
	 */
	String id, subject, start_date, end_date, cost, description, brief_id,
			brief_freelancer_status, brief_agency_status,
			brief_status_datetime, project_freelancer_status,
			project_agency_status, flag_status, flag_status_freelancer,
			project_status_datetime, freelancer_id, freelancer_category,
			freelancer_sub_category, freelancer_name, team_name;

	public String getId() {
		return id;
	}

	/**
	 * Null and empty values are stored unchanged; nothing here enforces a format or uniqueness for
	 * the id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * The start date is free text, and ordering or comparing dates needs a parse by the caller.
	 */
	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getCost() {
		return cost;
	}

	/**
	 * Cost stays a String, so a caller must parse it before doing any sums and must cope with null
	 * or non-numeric content.
	 */
	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBrief_id() {
		return brief_id;
	}

	public void setBrief_id(String brief_id) {
		this.brief_id = brief_id;
	}

	public String getBrief_freelancer_status() {
		return brief_freelancer_status;
	}

	/**
	 * Stored independently of the agency-side status, with no rule tying the two values together.
	 */
	public void setBrief_freelancer_status(String brief_freelancer_status) {
		this.brief_freelancer_status = brief_freelancer_status;
	}

	public String getBrief_agency_status() {
		return brief_agency_status;
	}

	public void setBrief_agency_status(String brief_agency_status) {
		this.brief_agency_status = brief_agency_status;
	}

	public String getBrief_status_datetime() {
		return brief_status_datetime;
	}

	/**
	 * Not refreshed when a status changes; only this setter updates it.
	 */
	public void setBrief_status_datetime(String brief_status_datetime) {
		this.brief_status_datetime = brief_status_datetime;
	}

	public String getProject_freelancer_status() {
		return project_freelancer_status;
	}

	public void setProject_freelancer_status(String project_freelancer_status) {
		this.project_freelancer_status = project_freelancer_status;
	}

	public String getProject_agency_status() {
		return project_agency_status;
	}

	public void setProject_agency_status(String project_agency_status) {
		this.project_agency_status = project_agency_status;
	}

	public String getFlag_status() {
		return flag_status;
	}

	public void setFlag_status(String flag_status) {
		this.flag_status = flag_status;
	}

	public String getFlag_status_freelancer() {
		return flag_status_freelancer;
	}

	public void setFlag_status_freelancer(String flag_status_freelancer) {
		this.flag_status_freelancer = flag_status_freelancer;
	}

	public String getProject_status_datetime() {
		return project_status_datetime;
	}

	public void setProject_status_datetime(String project_status_datetime) {
		this.project_status_datetime = project_status_datetime;
	}

	public String getFreelancer_id() {
		return freelancer_id;
	}

	public void setFreelancer_id(String freelancer_id) {
		this.freelancer_id = freelancer_id;
	}

	public String getFreelancer_category() {
		return freelancer_category;
	}

	public void setFreelancer_category(String freelancer_category) {
		this.freelancer_category = freelancer_category;
	}

	public String getFreelancer_sub_category() {
		return freelancer_sub_category;
	}

	public void setFreelancer_sub_category(String freelancer_sub_category) {
		this.freelancer_sub_category = freelancer_sub_category;
	}

	public String getFreelancer_name() {
		return freelancer_name;
	}

	public void setFreelancer_name(String freelancer_name) {
		this.freelancer_name = freelancer_name;
	}

	public String getTeam_name() {
		return team_name;
	}

	/**
	 * With no equals or hashCode defined, two instances holding the same values are still treated
	 * as distinct objects by collections.
	 */
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

}
