/*
 * Serializable record of one advertisement, with value equality and hashing over id, local,
 * ad_time, url and thum.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class   AdvertisingBean implements Serializable {
    /**
     * id : 1
     * local : 2
     * url : jjjjjjjjjjjjjj
     * thum : llllllllllllll
     */

    public int id;
    public int local;
    public int ad_time;
    public String url = "";
    public String thum = "";

    /**
     * Not part of equals or hashCode, so two beans that differ only in savePath compare equal.
     */
    public String savePath = "";

    @Override
    public String toString() {
        return "AdvertisingBean{" +
                "id=" + id +
                ", local=" + local +
                ", ad_time=" + ad_time +
                ", url='" + url + '\'' +
                ", thum='" + thum + '\'' +
                ", savePath='" + savePath + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdvertisingBean)) return false;

        AdvertisingBean that = (AdvertisingBean) o;

        if (id != that.id) return false;
        if (local != that.local) return false;
        if (ad_time != that.ad_time) return false;
        // Two null urls match, while a null url against a non-null one does not.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return thum != null ? thum.equals(that.thum) : that.thum == null;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields equals checks with the multiplier 31, a null string adding 0,
        // so beans that compare equal also hash alike.
        int result = id;
        result = 31 * result + local;
        result = 31 * result + ad_time;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (thum != null ? thum.hashCode() : 0);
        return result;
    }
}
