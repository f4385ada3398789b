/*
 * Static, so one record serves every layout in the process; both read 0 until the first such draw.
 */
package com.elmelio.chemistry.formulas.offline;

/**
 * The canvas limits that MaxTextureSizeLinearLayout records on its first hardware-accelerated draw.
 */
public class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;
}
