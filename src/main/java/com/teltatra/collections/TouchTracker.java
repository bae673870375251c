/*
 * Tracks up to ten touch points in two parallel pools. addPoint, movePoint and releasePoint write
 * pendingPoints under the nativeBridge lock. update, also under the lock, copies each pending slot
 * into points, advances its state, then packs active slots to the front. Queries read the points
 * snapshot, scanning only the first activeCount entries. The state lives in count: 0 when free, 2
 * when added, 3 from the next update on, 4 after release, and 1 for a retired release with
 * secondaryFlag set. initPools must run before any other call.
 */
package com.teltatra.collections;

import com.teltatra.model.Bounds;
import com.teltatra.rfnative.rflib.async.MonitorLock;

public class TouchTracker {
    public static Bounds[] points;
    public static Bounds[] pendingPoints;
    public static int activeCount;
    public static MonitorLock nativeBridge;

    /**
     * The rectangle is half-open: with px 10 and width 20, x values from 10 up to but not
     * including 30 match. Returns the first matching index in points, or -1.
     */
    public static int findPoint(int state, float px, float py, float px2, float py2) {
        for (int i = 0; i < activeCount; i = i + 1) {
            if (points[i].count == state) {
                float px3 = points[i].left;
                float py3 = points[i].top;
                if (px3 >= px && px3 < px + px2 && py3 < py + py2 && py3 >= py) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when all ten slots are in use, in which case addPoint drops the new touch.
     */
    public static Bounds findFree(Bounds[] arr) {
        for (int i = 0; i < arr.length; i = i + 1) {
            if (arr[i].count == 0) {
                return arr[i];
            }
        }
        return null;
    }

    /**
     * Slots with primaryFlag set are skipped, so moves and releases cannot reach a slot whose
     * press and release are being published over two updates.
     */
    public static Bounds findByIndex(Bounds[] arr, int id) {
        for (int i = 0; i < arr.length; i = i + 1) {
            if (arr[i].id == id && !arr[i].primaryFlag) {
                return arr[i];
            }
        }
        return null;
    }

    public static void initPools() {
        points = new Bounds[10];
        pendingPoints = new Bounds[10];
        for (int i = 0; i < 10; i = i + 1) {
            points[i] = Bounds.create();
            pendingPoints[i] = Bounds.create();
        }
        activeCount = 0;
        nativeBridge = MonitorLock.create();
    }

    public static void update() {
        nativeBridge.acquire();
        activeCount = 0;

        for (int i = 0; i < points.length; i = i + 1) {
            boolean recreate = false;
            float held = 0.0f;
            float held2 = 0.0f;

            // A press already published as 2 advances to 3, so state 2 is visible for exactly one
            // update.
            if (points[i].count == 2 && pendingPoints[i].count == 2) {
                pendingPoints[i].count = 3;
            } else if (points[i].count == 4 && pendingPoints[i].count == 4) {
                if (pendingPoints[i].secondaryFlag) {
                    pendingPoints[i].count = 1;
                } else {
                    pendingPoints[i].count = 0;
                    pendingPoints[i].primaryFlag = false;
                }
            } else if (points[i].count == 0 && pendingPoints[i].count == 4) {
                // a release arrived before the press was seen: publish the press now, the release next frame
                held = pendingPoints[i].right;
                held2 = pendingPoints[i].bottom;
                pendingPoints[i].count = 2;
                pendingPoints[i].primaryFlag = true;
                pendingPoints[i].right = 0.0f;
                pendingPoints[i].bottom = 0.0f;
                recreate = true;
            }

            points[i].copyFrom(pendingPoints[i]);
            if (points[i].count != 0) {
                activeCount = activeCount + 1;
            }
            // Deltas accumulate movement since the last copy, so they are zeroed once published,
            // and the deltas in points show movement over one update.
            if (pendingPoints[i].count != 0) {
                pendingPoints[i].right = 0.0f;
                pendingPoints[i].bottom = 0.0f;
            }
            // Restores the release with its saved deltas. The next update sees points at 2 and
            // pending at 4, which matches no branch, so the release is copied as it is; the update
            // after that retires it.
            if (recreate) {
                pendingPoints[i].count = 4;
                pendingPoints[i].right = held;
                pendingPoints[i].bottom = held2;
            }
        }

        // move active points to the front so that findPoint only scans activeCount entries
        for (int i = 0; i < points.length; i = i + 1) {
            // Each swap also moves the matching pendingPoints slot, keeping the two arrays paired
            // by index. The loop stops at the first free slot that has no active slot after it.
            if (points[i].count == 0) {
                int last = points.length - 1;
                while (last > i && points[last].count == 0) {
                    last = last - 1;
                }
                if (last > i) {
                    Bounds swapPoints = points[i];
                    points[i] = points[last];
                    points[last] = swapPoints;
                    Bounds swapPending = pendingPoints[i];
                    pendingPoints[i] = pendingPoints[last];
                    pendingPoints[last] = swapPending;
                } else if (points[i].count == 0) {
                    break;
                }
            }
        }

        nativeBridge.release();
    }

    public static int findPressedAt(float x, float y, float w, float h) {
        return findPoint(2, x, y, w, h);
    }

    public static int findDraggedAt(float x, float y, float w, float h) {
        return findPoint(3, x, y, w, h);
    }

    public static void addPoint(int id, float x, float y) {
        nativeBridge.acquire();
        Bounds b = findByIndex(pendingPoints, id);
        // An id already in a pending slot reuses that slot; otherwise the first free slot is
        // taken.
        if (b == null) {
            b = findFree(pendingPoints);
        }
        if (b != null) {
            b.count = 2;
            b.id = id;
            b.left = x;
            b.top = y;
            b.right = 0.0f;
            b.bottom = 0.0f;
        }
        nativeBridge.release();
    }

    public static int findReleasedAt(float x, float y, float w, float h) {
        return findPoint(4, x, y, w, h);
    }

    public static void movePoint(int id, float x, float y) {
        nativeBridge.acquire();
        Bounds b = findByIndex(pendingPoints, id);
        if (b != null) {
            // Movement is added to the running delta before the position is replaced, so several
            // moves within one update add up.
            b.right = b.right + (x - b.left);
            b.bottom = b.bottom + (y - b.top);
            b.left = x;
            b.top = y;
        }
        nativeBridge.release();
    }

    public static boolean isReleasedAt(float x, float y, float w, float h) {
        return findPoint(4, x, y, w, h) != -1;
    }

    /**
     * Like movePoint, but also marks the slot as released; an unknown id is ignored.
     */
    public static void releasePoint(int id, float x, float y) {
        nativeBridge.acquire();
        Bounds b = findByIndex(pendingPoints, id);
        if (b != null) {
            b.right = b.right + (x - b.left);
            b.bottom = b.bottom + (y - b.top);
            b.left = x;
            b.top = y;
            b.count = 4;
        }
        nativeBridge.release();
    }

    /**
     * Matches state 1, which update sets only for retired releases with secondaryFlag, whereas
     * findPressedAt matches 2.
     */
    public static boolean isPressedAt(float x, float y, float w, float h) {
        return findPoint(1, x, y, w, h) != -1;
    }

    /**
     * The index refers to the packed points array, so values are meaningful only below activeCount
     * and may refer to a different slot after the next update.
     */
    public static int getPointId(int index) {
        return points[index].id;
    }

    public static float getPointX(int index) {
        return points[index].left;
    }

    public static float getPointY(int index) {
        return points[index].top;
    }

    public static float getPointDeltaX(int index) {
        return points[index].right;
    }

    public static float getPointDeltaY(int index) {
        return points[index].bottom;
    }

    public static int getPointState(int index) {
        return points[index].count;
    }

    public static void reserved() {}
}
