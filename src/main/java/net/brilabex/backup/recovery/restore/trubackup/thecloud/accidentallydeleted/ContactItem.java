/*
 * Holds one contact's number, name, key and selection flag. The selected field is public:
 * ContactCheckListener sets it directly, and ContactAdapter reads it when drawing a row.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

public class ContactItem
{

	public String number, name, contactKey;
	public boolean selected;	//Check box state
	
	public String getNumber() 
	{
		return number;
	}
	
	public void setNumber(String number) 
	{
		this.number = number;
	}
	
	public void setSelected(boolean selected) 
	{
		this.selected = selected;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public String getContactKey() 
	{
		return contactKey;
	}
	
	public void setContactKey(String key) 
	{
		this.contactKey = key;
	}
	
	public boolean isSelected() 
	{
		return selected;
	}

}
