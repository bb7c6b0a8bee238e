/*
 * Holds one assigned project's start and end date strings, with its id, freelancer type and brief
 * id, all as strings; unlike FreelanceAvailableModel it carries no availability type.
 */
package com.elrevex.model;

/**
 * One project assigned to the freelancer, from assign_brife_freelance_list; dates are
 * "dd/MM/yyyy".
 */
public class ProjectAssignModel {

	String id, start_date, end_date, freelancer_type, brief_id;

	public void setId(String id) {
		this.id = id;
	}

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

	public void setFreelancer_type(String freelancer_type) {
		this.freelancer_type = freelancer_type;
	}

	public void setBrief_id(String brief_id) {
		this.brief_id = brief_id;
	}
}
