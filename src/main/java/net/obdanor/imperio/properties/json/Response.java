/*
 * Serializable top-level container that pairs a version number with the property list wrapper.
 */
package net.obdanor.imperio.properties.json;

import java.io.Serializable;

public class Response implements Serializable {

	private static final long serialVersionUID = 1L;
	
    public int version;
    public ImperioProperties properties;

}
