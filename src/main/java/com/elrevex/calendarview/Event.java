package com.elrevex.calendarview;

/**
 * A calendar event; the calendar keeps its events in DBHelper, so nothing is held here.
 */
public class Event {
}
