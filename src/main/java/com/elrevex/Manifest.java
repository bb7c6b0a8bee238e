package com.elrevex;

/**
 * @class Details : Holds the permission names declared by the application.
 * 
 */
public final class Manifest {
	/**
	 * Passed to registerReceiver as the sender permission, so only broadcasters holding it reach
	 * the message receiver.
	 */
	public static final class permission {
		public static final String C2D_MESSAGE = "com.elrevex.permission.C2D_MESSAGE";
	}
}
