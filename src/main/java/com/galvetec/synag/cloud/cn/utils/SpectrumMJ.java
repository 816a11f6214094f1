/*
 * Builds the curve as a sum of six Gaussian peaks, one per channel, each scaled by the given level
 * and, when the mode's preset applies, by its share in percent. The six levels come in as c1..c6
 * and f selects the preset through DataDecodeUtil.getOtheArray.
 */
package com.galvetec.synag.cloud.cn.utils;

/**
 * Spectrum of the MJ light: 162 samples from 380 nm to 780 nm (2.5 nm apart), the sum of the six
 * channels' emission curves, each weighted by its level (0..1) and by its share in the colour mode
 * (the mode's preset of the "other" data, bytes 3..8).
 */
public class SpectrumMJ extends SpectrumAbs {
    /** Peak wavelength and half width (nm) of each channel: violet, blue, royal blue, cyan, white, red. */
    private static final double[][] CHANNELS = {{405, 12}, {450, 12}, {465, 12}, {495, 15}, {560, 60}, {660, 15}};

    @Override
    public double[] gettotal(double c1, double c2, double c3, double c4, double c5, double c6, int f) {
        double[] levels = {c1, c2, c3, c4, c5, c6};
        // The preset is read into a fresh 255-byte buffer on every call.
        byte[] preset = DataDecodeUtil.getOtheArray(f, new byte[255]);
        double[] total = new double[162];
        for (int ch = 0; ch < 6; ch++) {
            // The share applies only when preset[1] is 1, with & 0xFF reading the byte as 0..255:
            // 50 halves the channel. Otherwise each channel counts in full.
            double share = preset[1] == 1 ? (preset[3 + ch] & 0xFF) / 100.0 : 1.0;
            for (int i = 0; i < total.length; i++) {
                // d is the distance from the peak in half widths; sample i lies at 380 + 2.5 i nm,
                // so index 161 is 782.5 nm.
                double d = (380 + 2.5 * i - CHANNELS[ch][0]) / CHANNELS[ch][1];
                // exp(-d*d/2) is 1 at the peak; at 417 nm for violet (d = 1) it is about 0.61.
                total[i] += levels[ch] * share * Math.exp(-d * d / 2);
            }
        }
        // A dark light still draws a flat line instead of dividing by zero.
        for (int i = 0; i < total.length; i++) {
            total[i] += 1e-6;
        }
        return total;
    }
}
