/*
 * Plain record of string fields covering message and call data (type, date, number, body, name,
 * duration) plus id, threadId, line and count. Every field is a public String, so numbers and
 * dates stay text and callers must parse them. The getters and setters add no checks, and callers
 * may also set the fields directly.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

public class SmsMessage {
	
	public String id;
	public String threadId;
	public String line;
	public String type;
	public String date;
	public String number;
	public String body;
	public String name;
	public String duration;
	public String count;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getThreadId() {
		return threadId;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	

}
