package com.bean;

import java.io.Serializable;

/**
 * The login state of one session, kept under the session attribute "loginbean": the user's id, jail
 * number and category, the activity log written at logout, the login date and time, and the count of
 * login requests.
 */
public class LogonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id, jno, log, date, time;
	private int no, category;
	private long timer;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getJno() { return jno; }
	public void setJno(String jno) { this.jno = jno; }
	public String getLog() { return log; }
	public void setLog(String log) { this.log = log; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public int getNo() { return no; }
	public void setNo(int no) { this.no = no; }
	public int getCategory() { return category; }
	public void setCategory(int category) { this.category = category; }
	public void setTimer(long timer) { this.timer = timer; }
}
