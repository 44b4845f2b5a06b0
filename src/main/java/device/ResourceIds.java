/*
 * Groups fixed integer ids into three public arrays that other code reads by index.
 */
package device;

public final class ResourceIds {

    public static final int[] attrIds = {
            2130968889,
            2130968977,
            2130968978,
            2130969468,
            2130969681,
            2130969794
    };

    /**
     * Thirteen consecutive values, from 2130969590 through 2130969602, in ascending order.
     */
    public static final int[] attrIdRange = {
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602
    };

    /**
     * Five ids, also in ascending order.
     */
    public static final int[] fewAttrIds = {
            2130968793,
            2130969469,
            2130969470,
            2130969610,
            2130969611
    };

}
