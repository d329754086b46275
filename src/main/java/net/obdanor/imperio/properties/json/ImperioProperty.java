/*
 * Serializable record of one property, with every field kept as a string; the fragments here read
 * it from intent extras or saved state under the key property.
 */
package net.obdanor.imperio.properties.json;

import java.io.Serializable;

public class ImperioProperty implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String description;
	public String area;
	public String bedrooms;
	public String construction_status;
	public String delivery;
	public String longitude;
	public String latitude;
	public String seadistance;
	public String message;
	public String brochure;
	public String link;
	
}
