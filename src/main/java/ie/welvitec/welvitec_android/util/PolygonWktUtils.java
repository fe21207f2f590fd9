/*
 * Parses WKT polygon text by taking each innermost parenthesised group as one ring, splitting it
 * into comma-separated points and swapping each "x y" pair into a LatLng. parseDeliveryZoneWKT
 * flattens all rings into one point list. Multipolygon keeps the rings apart and tests containment
 * with an even-odd crossing count across all of them. Both paths share parseRings, so they accept
 * and reject the same input.
 */
package ie.welvitec.welvitec_android.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads delivery zones written as WKT POLYGON or MULTIPOLYGON, whose points are "longitude
 * latitude" pairs.
 */
public final class PolygonWktUtils {

    /**
     * Matches a group with no nested parentheses, so for "POLYGON ((1 2, 3 4, 5 6))" only "1 2, 3
     * 4, 5 6" is captured.
     */
    private static final Pattern RING = Pattern.compile("\\(([^()]*)\\)");

    private PolygonWktUtils() {
    }

    /**
     * Every point of every ring, in the order written. Throws IllegalArgumentException for a null
     * or malformed WKT.
     */
    public static List<LatLng> parseDeliveryZoneWKT(String wkt) {
        List<LatLng> points = new ArrayList<>();
        // Ring boundaries are lost here: a polygon with a hole yields the outer and hole points in
        // one list.
        for (List<LatLng> ring : parseRings(wkt)) {
            points.addAll(ring);
        }
        return points;
    }

    private static List<List<LatLng>> parseRings(String wkt) {
        if (wkt == null) {
            throw new IllegalArgumentException("No WKT");
        }
        // Upper-casing lets lower-case keywords pass the prefix check. "MULTIPOLYGON" does not
        // start with "POLYGON", so both prefixes are tested.
        String text = wkt.trim().toUpperCase(Locale.ROOT);
        if (!text.startsWith("POLYGON") && !text.startsWith("MULTIPOLYGON")) {
            throw new IllegalArgumentException("Not a polygon: " + wkt);
        }
        List<List<LatLng>> rings = new ArrayList<>();
        Matcher matcher = RING.matcher(text);
        // Each match is one ring, whatever its nesting depth, so the grouping of rings into
        // polygons is not kept.
        while (matcher.find()) {
            rings.add(parseRing(matcher.group(1)));
        }
        // For example, "POLYGON EMPTY" passes the prefix check but has no group, so it is rejected
        // here.
        if (rings.isEmpty()) {
            throw new IllegalArgumentException("No rings in: " + wkt);
        }
        return rings;
    }

    private static List<LatLng> parseRing(String coordinates) {
        List<LatLng> ring = new ArrayList<>();
        // Two commas in a row give an empty point, which splits to one token and is rejected
        // below; Java's split drops only trailing empty pieces.
        for (String point : coordinates.split(",")) {
            // Trimming first matters, because splitting " 1 2" on whitespace would otherwise give
            // a leading empty token.
            String[] lngLat = point.trim().split("\\s+");
            // Only two-coordinate points pass; "1 2 3", with a third value, throws.
            if (lngLat.length != 2) {
                throw new IllegalArgumentException("Bad point: " + point);
            }
            try {
                // WKT writes x before y, so index 1 is latitude and index 0 is longitude: "-6.26
                // 53.35" becomes LatLng(53.35, -6.26).
                ring.add(new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad point: " + point, e);
            }
        }
        return ring;
    }

    /**
     * A zone of one or more polygons, holes included; a point inside an odd number of rings is
     * inside the zone.
     */
    public static class Multipolygon {

        private final List<List<LatLng>> rings;

        public Multipolygon(String wkt) {
            // Parsing happens once here, so a bad WKT fails at construction rather than in
            // contains().
            rings = parseRings(wkt);
        }

        public boolean contains(LatLng point) {
            boolean inside = false;
            for (List<LatLng> ring : rings) {
                // j trails i by one and starts at the last point, so each edge (j, i) is visited
                // once, including the closing edge. A ring that repeats its first point adds a
                // zero-length edge, which never counts.
                for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                    LatLng a = ring.get(i);
                    LatLng b = ring.get(j);
                    // An edge counts only if it straddles the point's latitude, which also
                    // excludes horizontal edges and the division by zero. The second test asks
                    // whether the edge crosses that latitude east of the point.
                    if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                            && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                            / (b.latitude - a.latitude) + a.longitude) {
                        // Toggling across all rings means a point inside a hole crosses both the
                        // hole and the outer ring, flips twice and ends outside.
                        inside = !inside;
                    }
                }
            }
            return inside;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares the parsed rings point by point, so WKT strings differing only in case or
            // spacing give equal zones.
            return obj instanceof Multipolygon && rings.equals(((Multipolygon) obj).rings);
        }

        @Override
        public int hashCode() {
            return rings.hashCode();
        }
    }
}
