/*
 * Names the ad units; a banner's unit id is its enum name, so CONTENT gives "CONTENT".
 */
package com.elmelio.chemistry.formulas.offline;

public class AdConfig {
    public enum AdUnits {
        CONTENT
    }
}
