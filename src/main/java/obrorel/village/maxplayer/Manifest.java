/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package obrorel.village.maxplayer;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="obrorel.village.maxplayer.permission.C2D_MESSAGE";
	}
}
