/*
 * Holds one image's name, path, thumbnail and selection flag; ImageCheckListener changes the flag
 * and the image backup click reads it.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.graphics.Bitmap;

public class ImageItem {

	String name, path;
	Bitmap thumbnail;
	boolean selected;

	public ImageItem(String name, String path, Bitmap thumbnail, boolean selected){
		this.name = name;
		this.path = path;
		this.thumbnail = thumbnail;
		this.selected = selected;
	}
	
	public String getName(){
		return name;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public String getPath(){
		return path;
	}
	
	public Bitmap getThumbnail(){
		return thumbnail;
	}
	
	public boolean isSelected(){
		return selected;
	}
}
