/*
 * Holds one brief record as twenty-five String properties, each with a getter and setter that
 * store and return the reference as given. Besides the fields common to the other brief holders,
 * it carries a client name, a total day count and an extension period with its own cost. No value
 * is computed from another: the day count, the extension dates and the extension cost are kept
 * apart from start_date, end_date and cost. Instances are filled by setters in any order and share
 * no state.
 */
package com.elrevex.model;

/**
 * Only the implicit no-argument constructor exists, so every property starts unset.
 */
public class ConfirmedBriefsData {

	/**
	 * Package-private fields, reachable directly from other classes in com.elrevex.model without
	 * the setters; each stays null until assigned.
	 */
	String id, subject, start_date, end_date, cost, description, brief_id,
			brief_freelancer_status, brief_agency_status,
			brief_status_datetime, project_freelancer_status,
			project_agency_status, flag_status, flag_status_freelancer,
			project_status_datetime, freelancer_id, freelancer_category,
			freelancer_sub_category, freelancer_name, client_name, team_name,
			brief_total_days, extend_date_from, extend_date_to, extend_cost;

	/**
	 * Stored as text and never derived from start_date and end_date, so it can disagree with them;
	 * for a brief running from the 1st to the 10th, nothing here checks that the stored count is
	 * 10.
	 */
	public String getBrief_total_days() {
		return brief_total_days;
	}

	public void setBrief_total_days(String brief_total_days) {
		this.brief_total_days = brief_total_days;
	}

	public String getExtend_date_from() {
		return extend_date_from;
	}

	/**
	 * Setting an extension start does not move start_date or end_date; the extension range is
	 * tracked only in these two fields.
	 */
	public void setExtend_date_from(String extend_date_from) {
		this.extend_date_from = extend_date_from;
	}

	public String getExtend_date_to() {
		return extend_date_to;
	}

	/**
	 * No check that the extension end falls after the extension start, or after end_date.
	 */
	public void setExtend_date_to(String extend_date_to) {
		this.extend_date_to = extend_date_to;
	}

	public String getExtend_cost() {
		return extend_cost;
	}

	/**
	 * Kept apart from cost, so a total including the extension has to be added up by the caller
	 * after parsing both Strings.
	 */
	public void setExtend_cost(String extend_cost) {
		this.extend_cost = extend_cost;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getStart_date() {
		return start_date;
	}

	/**
	 * Dates are plain Strings in whatever format the caller supplies; none is checked here.
	 */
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
	 * Freelancer and agency statuses live in separate fields, and setting one leaves the other
	 * unchanged.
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

	/**
	 * The project timestamp is independent of the project status setters and changes only through
	 * this call.
	 */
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

	public String getClient_name() {
		return client_name;
	}

	/**
	 * The client name sits alongside freelancer_name and team_name, and the three are stored with
	 * no link between them.
	 */
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getTeam_name() {
		return team_name;
	}

	/**
	 * The class has no equals or hashCode, so instances compare by identity even when every
	 * property matches.
	 */
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

}
