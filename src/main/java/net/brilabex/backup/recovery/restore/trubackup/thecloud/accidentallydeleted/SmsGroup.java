/*
 * One list entry for SmsAdapter: a name the adapter looks up as a phone number, the messages as
 * strings, and a checked flag the row checkbox writes.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import java.util.ArrayList;

public class SmsGroup {
	
	String name;
	ArrayList messages;
	boolean checked;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMessages(ArrayList messages) {
		this.messages = messages;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public ArrayList getMessages() {
		return messages;
	}
	
	public boolean isChecked() {
		return checked;
	}

}
