/*
 * Five static int arrays of attribute resource ids, one per named group, fixed when the class
 * loads.
 */
package app.res;

public final class ResourceIds {
    /**
     * buttonAttrs and rippleAttrs share the id 16842960, so either array can supply it.
     */
    public static final int[] buttonAttrs = {16842960, 2130968964, 2130969020, 2130969031, 2130969215, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969559};
    public static final int[] checkableAttrs = {16842755, 16843245, 2130968637, 2130969471};
    public static final int[] tintAttrs = {16844014, 2130968578, 2130969399, 2130969900};
    public static final int[] iconAttrs = {2130969673};
    public static final int[] rippleAttrs = {16842753, 16842960, 2130969565};
}
