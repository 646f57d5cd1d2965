/*
 * Stand-in for AMap (com.amap.api): not a class of the library. The small list of places that the stand-in's searches, input
 * tips, reverse geocoding and map answer from (in place of the map servers).
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One place: id, name, type, address, city, city code (adcode), latitude, longitude. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final String address;
        public final String city;
        public final String adCode;
        public final double latitude;
        public final double longitude;

        Place(String id, String name, String type, String address, String city, String adCode,
              double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.address = address;
            this.city = city;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, address);
            return item;
        }
    }

    private static final List<Place> PLACES;

    static {
        List<Place> p = new ArrayList<>();
        p.add(new Place("B000A60DA1", "天安门广场", "风景名胜", "东城区东长安街", "北京市", "110101", 39.903182, 116.397755));
        p.add(new Place("B000A8UIN8", "故宫博物院", "风景名胜", "东城区景山前街4号", "北京市", "110101", 39.916345, 116.397155));
        p.add(new Place("B000A83M61", "王府井步行街", "购物服务", "东城区王府井大街", "北京市", "110101", 39.911530, 116.410894));
        p.add(new Place("B000A7BD6C", "北京南站", "交通设施服务", "丰台区永外大街车站路12号", "北京市", "110106", 39.865195, 116.378545));
        p.add(new Place("B000A83C36", "北京首都国际机场", "交通设施服务", "顺义区首都机场路", "北京市", "110113", 40.079857, 116.603112));
        p.add(new Place("B000A816R6", "北京大学", "科教文化服务", "海淀区颐和园路5号", "北京市", "110108", 39.992894, 116.305340));
        p.add(new Place("B000A7O1CU", "颐和园", "风景名胜", "海淀区新建宫门路19号", "北京市", "110108", 39.999982, 116.275461));
        p.add(new Place("B000A9R0CJ", "中关村", "商务住宅", "海淀区中关村大街", "北京市", "110108", 39.983424, 116.315079));
        p.add(new Place("B000A9KPXD", "中石化加油站(长安街)", "汽车服务;加油站", "西城区复兴门内大街", "北京市", "110102", 39.906810, 116.357300));
        p.add(new Place("B000A9KPXE", "中石油加油站(东三环)", "汽车服务;加油站", "朝阳区东三环中路", "北京市", "110105", 39.914270, 116.461270));
        p.add(new Place("B000A9P2K1", "王府井停车场", "交通设施服务;停车场", "东城区王府井大街", "北京市", "110101", 39.913200, 116.411900));
        p.add(new Place("B000A9Q7M2", "全聚德烤鸭店(前门店)", "餐饮服务", "东城区前门大街30号", "北京市", "110101", 39.897990, 116.398070));
        p.add(new Place("B00155G2ZQ", "上海虹桥站", "交通设施服务", "闵行区申贵路1500号", "上海市", "310112", 31.194397, 121.320251));
        p.add(new Place("B00155K6B3", "外滩", "风景名胜", "黄浦区中山东一路", "上海市", "310101", 31.240018, 121.490317));
        p.add(new Place("B00155KCSI", "东方明珠", "风景名胜", "浦东新区世纪大道1号", "上海市", "310115", 31.239703, 121.499740));
        p.add(new Place("B0FFFAB6J2", "深圳北站", "交通设施服务", "龙华区致远中路28号", "深圳市", "440309", 22.609704, 114.029123));
        PLACES = Collections.unmodifiableList(p);
    }

    private Places() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** Whether the place is in the city named (name or adcode); an empty city matches all. */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return place.adCode.equals(c) || place.city.contains(c) || c.contains(place.city)
                || c.startsWith(place.city.replace("市", ""));
    }

    /** Whether the keyword names the place: its name, type or address holds the keyword. */
    public static boolean matches(Place place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String k = keyword.trim();
        return place.name.contains(k) || place.type.contains(k) || place.address.contains(k)
                || k.contains(place.name);
    }

    /** The place nearest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
