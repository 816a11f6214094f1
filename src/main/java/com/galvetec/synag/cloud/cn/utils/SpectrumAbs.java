/*
 * Gives every Spectrum overload a default that returns a zero-length array, so a subclass can
 * override just the overloads it needs while the rest still yield an empty, non-null result.
 */
package com.galvetec.synag.cloud.cn.utils;

public abstract class SpectrumAbs implements Spectrum {
    @Override
    public double[] gettotal(double uv,double e,double v,double p) {
        return new double[0];
    }

    @Override
    public double[] gettotal(double uv,double e,double v,double p,double o) {
        return new double[0];
    }

    @Override
    public double[] gettotal(double uv,double e,double v,double p,double r,double n) {
        return new double[0];
    }

    @Override
    public double[] gettotal(double um, double ties, double pera, double psr, double w, double k, int ng) {
        return new double[0];
    }

    @Override
    public double[] gettotal(double u, double e, double wena, double dda, String u0) {
        return new double[0];
    }
}
