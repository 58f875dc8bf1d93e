/*
 * Constant resource ids for the barcode scanner view, grouped in three nested holders.
 */
package me.dm7.barcodescanner.core;

public final class g {
    public static final class c {
        public static final int[] BarcodeScannerView = {
                0x7f01009d
        };
        /**
         * Index 0 selects the single entry of the BarcodeScannerView array.
         */
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
    }
    public static final class b_2 {
        public static final int viewfinder_border_length = 0x7f0b0000;
        public static final int viewfinder_border_width = 0x7f0b0001;
    }
    /**
     * Three viewfinder ids, kept apart from the two border ids above.
     */
    public static final class a_2 {
        public static final int viewfinder_border = 0x7f0f00bd;
        public static final int viewfinder_laser = 0x7f0f00be;
        public static final int viewfinder_mask = 0x7f0f00bf;
    }
}
