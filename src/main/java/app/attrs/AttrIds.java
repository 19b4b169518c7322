/*
 * Holds one shared array of attribute ids, beginning with the framework minimum width and minimum
 * height attributes.
 */
package app.attrs;

public abstract class AttrIds {

	public static final int[] ids = {
			android.R.attr.minWidth, 
			android.R.attr.minHeight, 
			2130968737,
			2130968738, 
			2130968739, 
			2130968741, 
			2130968742,   
			2130968743, 
			2130968931, 
			2130968932, 
			2130968934, 
			2130968935, 
			2130968937, };  
}
