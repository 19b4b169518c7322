/*
 * Holds fixed int arrays of attribute ids, each set mixing android.R.attr platform constants with
 * raw int values written inline. In every set the platform constants come before the raw values,
 * and the raw values run in ascending order. Many values appear in more than one set, so each copy
 * must be edited on its own.
 */
package res.attrs;

/**
 * The fields are final, but their array elements can still be written, and any such write is seen
 * by every reader of the shared set.
 */
public abstract class StyleableAttrs {
	
	/**
	 * Every value of ATTR_SET_D except 2130968815 also appears here, as does the run from
	 * 2130968924 to 2130968929, which ATTR_SET_Z repeats.
	 */
	public static final int[] ATTR_SET_A = { 2130968650, 2130968657, 2130968658, 
		2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 
		2130968971, 2130968991, 2130968992, 2130969026, 2130969179, 2130969187, 
		2130969194, 2130969195, 2130969202, 2130969224, 2130969251, 2130969380, 
		2130969528, 2130969579, 2130969586, 2130969587, 2130969723, 2130969728, 
		2130969881, 2130969896 };
	/**
	 * ATTR_SET_B and ATTR_SET_C each hold just one platform constant, so the only valid index into
	 * either is 0.
	 */
	public static final int[] ATTR_SET_B = { android.R.attr.layout_gravity };
	public static final int[] ATTR_SET_C = { android.R.attr.minWidth };
	public static final int[] ATTR_SET_D = { 2130968650, 2130968657, 2130968815, 
		2130969179, 2130969728, 2130969896 };
	public static final int[] ATTR_SET_E = { 2130969054, 2130969232 };
	/**
	 * This set opens with a platform constant followed by seven raw values, so the raw values sit
	 * at indexes 1 to 7.
	 */
	public static final int[] ATTR_SET_F = { android.R.attr.layout, 2130968727, 2130968730, 
		2130969368, 2130969369, 2130969524, 2130969663, 2130969671 };
	public static final int[] ATTR_SET_G = { android.R.attr.src, 2130969689, 2130969878, 
		2130969879 };
	public static final int[] ATTR_SET_H = { android.R.attr.thumb, 2130969871, 2130969872, 
		2130969873 };
	/**
	 * Platform constants only, like ATTR_SET_B, ATTR_SET_C, ATTR_SET_Q, ATTR_SET_R and
	 * ATTR_SET_CAP_C.
	 */
	public static final int[] ATTR_SET_I = { android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, 
		android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd };
	/**
	 * Shares textAppearance with ATTR_SET_I and ATTR_SET_W, and its last four raw values with the
	 * end of ATTR_SET_Y.
	 */
	public static final int[] ATTR_SET_J = { android.R.attr.textAppearance, 2130968643, 2130968644, 
		2130968645, 2130968646, 2130968647, 2130969006, 2130969007, 2130969008, 
		2130969009, 2130969011, 2130969012, 2130969013, 2130969014, 
		2130969030, 2130969103, 2130969142, 2130969152, 2130969282, 
		2130969361, 2130969770, 2130969841 };
	/**
	 * The longest set here; because its raw values form long consecutive runs, inserting a value
	 * shifts the index of every later entry.
	 */
	public static final int[] ATTR_SET_K = { android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, 2130968578, 
		2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 
		2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 
		2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 
		2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 
		2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 
		2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 
		2130968641, 2130968700, 2130968719, 2130968720, 2130968721, 2130968722, 
		2130968723, 2130968733, 2130968734, 2130968762, 2130968773, 2130968832, 
		2130968833, 2130968834, 2130968838, 2130968839, 2130968840, 2130968841, 
		2130968867, 2130968869, 2130968891, 2130968940, 2130968988, 2130968989, 
		2130968990, 2130968994, 2130968999, 2130969019, 2130969020, 2130969023, 
		2130969024, 2130969025, 2130969194, 2130969216, 2130969364, 2130969365, 
		2130969366, 2130969367, 2130969370, 2130969371, 2130969372, 2130969373, 
		2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969556, 
		2130969557, 2130969558, 2130969578, 2130969580, 2130969594, 2130969596, 
		2130969597, 2130969598, 2130969624, 2130969625, 2130969626, 2130969627, 
		2130969681, 2130969682, 2130969735, 2130969805, 2130969807, 2130969808, 
		2130969809, 2130969811, 2130969812, 2130969813, 2130969814, 2130969829, 
		2130969830, 2130969899, 2130969900, 2130969902, 2130969903, 2130969951, 
		2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976,
		2130969977, 2130969978, 2130969979, 2130969980 };
	public static final int[] ATTR_SET_L = { 2130968624 };
	public static final int[] ATTR_SET_M = { android.R.attr.checkMark, 2130968759, 2130968760, 
		2130968761 };
	public static final int[] ATTR_SET_N = { android.R.attr.button, 2130968724, 2130968735, 
		2130968736 };
	/**
	 * Raw values only, like ATTR_SET_A, ATTR_SET_D, ATTR_SET_E, ATTR_SET_L and ATTR_SET_V.
	 */
	public static final int[] ATTR_SET_O = { 2130968636, 2130968637, 2130968679, 
		2130968831, 2130969010, 2130969160, 2130969680, 2130969852 };
	public static final int[] ATTR_SET_P = { android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, 
		android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, 2130968992, 2130968997, 2130969456, 2130969658 };
	public static final int[] ATTR_SET_Q = { android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset };
	public static final int[] ATTR_SET_R = { android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, 
		android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior };
	/**
	 * Holds five of the six platform constants of ATTR_SET_R, all but checkableBehavior, in the
	 * same relative order but at different indexes.
	 */
	public static final int[] ATTR_SET_S = { android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, 
		android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, 
		android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, 2130968591, 2130968611, 
		2130968613, 2130968626, 2130968923, 2130969209, 2130969210, 
		2130969535, 2130969656, 2130969905 };
	/**
	 * windowAnimationStyle also appears in ATTR_SET_K, at index 1 there and index 0 here.
	 */
	public static final int[] ATTR_SET_T = { android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, 
		android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, 2130969584, 2130969716 };
	public static final int[] ATTR_SET_U = { android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, 2130969545 };
	public static final int[] ATTR_SET_V = { 2130969547, 2130969554 };
	/**
	 * 2130968659 here is also the second entry of ATTR_SET_CAP_B.
	 */
	public static final int[] ATTR_SET_W = { android.R.attr.textAppearance, android.R.attr.focusable, android.R.attr.maxWidth, 
		android.R.attr.text, android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions, 2130968629, 2130968630, 
		2130968642, 2130968649, 2130968659, 2130968808, 2130968896, 
		2130968982, 2130969162, 2130969177, 2130969186, 2130969211, 
		2130969284, 2130969591, 2130969592, 2130969621, 2130969622, 
		2130969623, 2130969722, 2130969732, 2130969946, 2130969957 };
	/**
	 * The last value, 2130969579, also appears in ATTR_SET_A and ATTR_SET_Z.
	 */
	public static final int[] ATTR_SET_X = { android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, 
		android.R.attr.dropDownWidth, 2130969579 };
	/**
	 * Platform text attributes followed by the same four raw values that close ATTR_SET_J.
	 */
	public static final int[] ATTR_SET_Y = { android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, 
		android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, 
		android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, 2130969142, 2130969152, 2130969770, 
		2130969841 };
	public static final int[] ATTR_SET_Z = { android.R.attr.gravity, android.R.attr.minHeight, 2130968725, 
		2130968816, 2130968817, 2130968924, 2130968925, 2130968926, 
		2130968927, 2130968928, 2130968929, 2130969380, 2130969382, 
		2130969447, 2130969457, 2130969525, 2130969526, 2130969579, 
		2130969723, 2130969726, 2130969727, 2130969881, 2130969885, 
		2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 
		2130969893, 2130969894 };
	/**
	 * focusable also appears in ATTR_SET_W, where it sits at index 1 as it does here.
	 */
	public static final int[] ATTR_SET_CAP_A = { android.R.attr.theme, android.R.attr.focusable, 2130969549, 
		2130969552, 2130969851 };
	public static final int[] ATTR_SET_CAP_B = { android.R.attr.background, 2130968659, 2130968660 };
	/**
	 * The trailing comma after inflatedId is legal Java and adds no element, so this set holds
	 * three entries.
	 */
	public static final int[] ATTR_SET_CAP_C = { android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId, };

}
