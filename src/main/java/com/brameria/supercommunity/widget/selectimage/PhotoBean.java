/*
 * Serializable pairing of an image path with an int res value.
 */
package com.brameria.supercommunity.widget.selectimage;

import java.io.Serializable;

public class PhotoBean implements Serializable {

	public String path;
	
	public int res;

}
