/*
 * Holds one notification entry as seven public String fields with matching getters and setters.
 * The setters store the given value without any checks, and the getters return it unchanged.
 */
package com.elrevex.model;

public class NotificationListModel {

	/**
	 * Public fields, so any class can read or overwrite them directly, and a value set that way is
	 * what the getters return. read_unread and created_date are plain text with no boolean or date
	 * conversion.
	 */
	public String notification_id, flag_type, freelance_id, brief_id, message,
			read_unread, created_date;

	public String getNotification_id() {
		return notification_id;
	}

	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}

	public String getFlag_type() {
		return flag_type;
	}

	public void setFlag_type(String flag_type) {
		this.flag_type = flag_type;
	}

	public String getFreelance_id() {
		return freelance_id;
	}

	public void setFreelance_id(String freelance_id) {
		this.freelance_id = freelance_id;
	}

	public String getBrief_id() {
		return brief_id;
	}

	public void setBrief_id(String brief_id) {
		this.brief_id = brief_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRead_unread() {
		return read_unread;
	}

	public void setRead_unread(String read_unread) {
		this.read_unread = read_unread;
	}

	public String getCreated_date() {
		return created_date;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

}
