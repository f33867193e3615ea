package com.draladex.dialog;

/**
 * Configure message dialog for different usage
 */
public interface DialogConfigurer {

	/**
	 * Called from onCreate after all views are hidden; only the parts set here become visible.
	 */
	public abstract void configure(MessageDialog md);
}
