package net.obdanor.imperio.imagezoom.utils;

/**
 * Implementers release any resources they hold when dispose is called.
 */
public interface IDisposable {
	/**
	 * This method is provided to support any possible disposing of the object.
	 */
	public void dispose();
}
