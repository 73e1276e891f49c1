/*
 * Stores four doubles, td, pf, kf and jy, behind getters and setters; each starts at 0.0 and is
 * stored as given, and none is derived from another.
 */
package com.pelrerel.classification.http.response;

public class UserWeightBean {

private double td;
private double pf;
private double kf;

private double jy;

public double getTd() {
        return td;
        }

public void setTd(double td) {
        this.td = td;
        }

public double getPf() {
        return pf;
        }

public void setPf(double pf) {
        this.pf = pf;
        }

public double getKf() {
        return kf;
        }

public void setKf(double kf) {
        this.kf = kf;
        }

public double getJy() {
        return jy;
        }

public void setJy(double jy) {
        this.jy = jy;
        }
}
