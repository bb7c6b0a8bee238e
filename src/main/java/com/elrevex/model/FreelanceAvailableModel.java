/*
 * Holds one availability range: its start and end date strings and an int availability type, with
 * the row's id, freelancer type and brief id also kept as strings.
 */
package com.elrevex.model;

/**
 * One availability range from freelancer_avalable_dates; avalibility_type is 1 Available,
 * 2 Busy or 3 Holiday, and dates are "dd/MM/yyyy".
 */
public class FreelanceAvailableModel {

	String id, start_date, end_date, freelancer_type, brief_id;
	/**
	 * The only int field; the availability type is stored as the number itself, not as text.
	 */
	int avalibility_type;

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

	public int getAvalibility_type() {
		return avalibility_type;
	}

	public void setAvalibility_type(int avalibility_type) {
		this.avalibility_type = avalibility_type;
	}

	public void setFreelancer_type(String freelancer_type) {
		this.freelancer_type = freelancer_type;
	}

	public void setBrief_id(String brief_id) {
		this.brief_id = brief_id;
	}
}
