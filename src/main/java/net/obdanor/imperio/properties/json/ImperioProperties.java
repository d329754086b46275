/*
 * Serializable wrapper holding the list of property entries inside a Response.
 */
package net.obdanor.imperio.properties.json;

import java.io.Serializable;
import java.util.List;

public class ImperioProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ImperioProperty> property;
	
}
