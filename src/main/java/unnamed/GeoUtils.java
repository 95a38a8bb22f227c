/*
 * Geometry helpers for LatLng points: projecting a point onto a line, finding the closest point on
 * a polyline, a circular range test, and a point-in-polygon test. Projection works on planar
 * points from CoordinateConverter; the other checks use the fields a and b directly or
 * DistanceCalculator.distance.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoUtils {
    public static LatLng projectPoint(LatLng line1, LatLng line2, LatLng point) {
        PlanePoint l1 = CoordinateConverter.toPlanePoint(line1);
        PlanePoint l2 = CoordinateConverter.toPlanePoint(line2);
        PlanePoint p = CoordinateConverter.toPlanePoint(point);

        double seg_mag = Math.sqrt((l2.getX() - l1.getX()) * (l2.getX() - l1.getX()) + (l2.getY() - l1.getY()) * (l2.getY() - l1.getY()));
        // U is the scalar projection as a fraction of the segment: 0 maps to line1, 1 to line2,
        // and values outside 0..1 lie beyond the ends. For l1 (0,0), l2 (4,0) and p (1,3), U =
        // 4/16 = 0.25, which gives (1,0).
        double U = ((l2.getX() - l1.getX()) * (p.getX() - l1.getX()) + (l2.getY() - l1.getY()) * (p.getY() - l1.getY())) / (seg_mag * seg_mag);
        double x = l1.getX() + U * (l2.getX() - l1.getX());
        double y = l1.getY() + U * (l2.getY() - l1.getY());
        return CoordinateConverter.toLatLng(new PlanePoint(y, x));
    }

    //通过纬经度算最短距离
    public static LatLng nearestPointOnPath(List<LatLng> points, LatLng point) {
        if (points == null || points.size() == 0 || point == null) {
            return null;
        }
        LatLng nearestPoint = null;
        // Each consecutive pair is a segment, so a list with a single point runs no iterations and
        // returns null.
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng tmpPoint = projectPoint(points.get(i), points.get(i + 1), point);
            // This tests whether the projection lies within the segment's bounding range in both a
            // and b. If it does not, the endpoint closer to the point is used instead.
            if (!((tmpPoint.a - points.get(i).a) * (tmpPoint.a - points.get(i + 1).a) <= 0 && (tmpPoint.b - points.get(i).b) * (tmpPoint.b - points.get(i + 1).b) <= 0)) {
                if (DistanceCalculator.distance(point, points.get(i)) <
                        DistanceCalculator.distance(point, points.get(i + 1))) {
                    tmpPoint = points.get(i);
                } else {
                    tmpPoint = points.get(i + 1);
                }
            }
            if (nearestPoint == null) {
                nearestPoint = tmpPoint;
            } else if (DistanceCalculator.distance(point, tmpPoint) <
                    DistanceCalculator.distance(point, nearestPoint)) {
                nearestPoint = tmpPoint;
            }
        }
        return nearestPoint;
    }

    //是否在圆形范围内
    public static boolean isWithinDistance(LatLng circle_point, int radius, LatLng point) {
        if (circle_point == null || radius == 0 || point == null) {
            return false;
        }
        double distance = DistanceCalculator.distance(circle_point, point);
        // The boundary is inclusive: a distance equal to the radius counts as inside, and a zero
        // radius always returns false.
        return !(distance > radius);
    }

    public static boolean containsPoint(List<LatLng> point, LatLng pt) {
        if (point == null || point.size() == 0 || pt == null) {
            return false;
        }
        int nCross = 0;
        for (int i = 0; i < point.size(); i++) {
            // Any point that matches a vertex exactly counts as inside.
            if (pt.b == point.get(i).b && pt.a == point.get(i).a) {
                return true;
            }
        }
        int n = point.size();
        for (int i = 0; i < n; i++) {
            LatLng p1 = point.get(i);
            LatLng p2 = point.get((i + 1) % n);
            // This is ray casting along a line of constant a; edges with equal a at both ends are
            // parallel to the ray and are skipped.
            if (p1.a == p2.a) {
                continue;
            }
            if (pt.a < Math.min(p1.a, p2.a)) {
                continue;
            }
            if (pt.a > Math.max(p1.a, p2.a)) {
                continue;
            }
            //求解 y=pt.a 与 p1p2 的交点
            double x = (pt.a - p1.a) * (p2.b - p1.b) / (p2.a - p1.a) + p1.b;
            if (x == pt.b) {
                return true;
            }
            if (x < pt.b) {
                nCross++;
            }
        }
        // An odd count means inside. In the square with corners at a, b of 0 and 2, the point
        // (1,1) crosses only the edge from (2,0) to (0,0), at b 0, so the count is 1.
        return (nCross % 2 == 1);
    }
}
