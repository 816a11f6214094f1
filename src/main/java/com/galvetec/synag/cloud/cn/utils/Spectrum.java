/*
 * Declares five gettotal overloads, told apart by argument count and a trailing String or int,
 * each returning an array of doubles.
 */
package com.galvetec.synag.cloud.cn.utils;

public interface Spectrum {
     double[] gettotal(double m,double l,double r,double g,String path);
     double[] gettotal(double m,double l,double r,double g);
     double[] gettotal(double m,double l,double r,double name,double g);
     double[] gettotal(double m,double l,double r,double name,double g,double b);
     double[] gettotal(double c1,double c2,double c3,double c4,double c5,double c6,int f);
}
