package com.brarilin.framework.utlis;

/**
 * 位置信息相关工具类
 *
 */

public class LocationUtil {
    /**
     * 地球半径
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 计算两点之间的距离
     *
     * @param longitude1 点1的经度
     * @param latitude1  点1的纬度
     * @param longitude2 点2的经度
     * @param latitude2  点2的纬度
     * @return 两点间距离（米），保留四位小数
     */
    public static double getDistance(double longitude1, double latitude1,
                                     double longitude2, double latitude2) {
        // Haversine formula on a sphere of radius EARTH_RADIUS; the result is the arc length in
        // meters.
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double latDiff = Lat1 - Lat2;//两点纬度之差
        double lngDiff = rad(longitude1) - rad(longitude2); //经度之差
        //计算两点间距离的公式
        double ust = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(lngDiff / 2), 2)));

        ust = ust * EARTH_RADIUS;
        // Rounds to four decimals, e.g. 1234.56789 m becomes 1234.5679 m.
        ust = (Math.round(ust * 10000)) / 10000.0;
        return ust;


    }

    /**
     * Converts degrees to radians, e.g. 180 becomes Math.PI.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
