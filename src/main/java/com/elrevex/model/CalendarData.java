package com.elrevex.model;

/**
 * One calendar row: the "dd/MM/yyyy" date it marks and its event (1 Available, 2 Busy,
 * 3 Holiday, 4 Assign Project). CalendarAdapter reads selectedDate and eventID directly.
 */
public class CalendarData {

	int id;
	public String selectedDate;
	String event;
	public int eventID;
	Long start, end;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public void setStart(Long start) {
		this.start = start;
	}

	public void setEnd(Long end) {
		this.end = end;
	}
}
