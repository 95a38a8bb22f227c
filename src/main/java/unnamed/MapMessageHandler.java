/*
 * Routes map messages arriving on the Handler's thread to every MapEventListener held by the
 * object that i.vvc(map) returns. A message is ignored unless i.vvc(map) is non-null and msg.obj
 * is a Long equal to its vvt field. The message type then picks the work. Type 4000 delivers a
 * captured bitmap, or null. Type 39 dispatches on arg1 and may fire onMapReady once before a frame
 * callback. Type 41 reports a status change, 999 a notification, and 50 a boolean state taken from
 * arg1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class MapMessageHandler extends Handler {

    public final com.baidu.platform.comapi.map.i map;

    public MapMessageHandler(final com.baidu.platform.comapi.map.i map) {
        super();
        this.map = map;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        if (com.baidu.platform.comapi.map.i.vvc(this.map) == null) {
            return;
        }

        // msg.obj is cast to Long, so every message reaching this handler has to carry one; a
        // mismatch with vvt drops the message silently.
        if (((Long) msg.obj).longValue() != com.baidu.platform.comapi.map.i.vvc(this.map).vvt) {
            return;
        }

        if (msg.what == 4000) {
            for (MapEventListener listener : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                Bitmap bmp = null;
                // Only arg2 == 1 builds a bitmap; any other value still notifies each listener,
                // with a null bitmap.
                if (msg.arg2 == 1) {// 读取像素，上下翻转并交换红蓝通道后生成位图
                    // vvh(map) serves as the row length and vvj(map) as the row count, so both
                    // arrays hold one int per pixel.
                    int[] piexls = new int[com.baidu.platform.comapi.map.i.vvh(this.map) * com.baidu.platform.comapi.map.i.vvj(this.map)];
                    int[] buffer = new int[com.baidu.platform.comapi.map.i.vvh(this.map) * com.baidu.platform.comapi.map.i.vvj(this.map)];
                    if (com.baidu.platform.comapi.map.i.vvc(this.map).vvs == null) {
                        // This returns from handleMessage itself, so when vvs is null no listener
                        // receives onMapCaptured.
                        return;
                    }
                    piexls = com.baidu.platform.comapi.map.i.vvc(this.map).vvs.vvt(piexls, com.baidu.platform
                            .comapi.map.i.vvh(this.map), com.baidu.platform.comapi.map.i.vvj(this.map));
                    for (int j = 0; j < com.baidu.platform.comapi.map.i.vvj(this.map); j++) {
                        for (int i = 0; i < com.baidu.platform.comapi.map.i.vvh(this.map); i++) {
                            int pix = piexls[com.baidu.platform.comapi.map.i.vvh(this.map) * j + i];
                            // Red and blue bytes swap while alpha and green stay put: 0xFF112233
                            // gives pb 0x11 and pr 0x330000, and so pix1 is 0xFF332211.
                            int pb = (pix >> 16) & 0xff;
                            int pr = (pix << 16) & 0xff0000;
                            int pix1 = (pix & 0xff00ff00) | pr | pb;
                            // Rows are written bottom-up to turn the image upright: with four
                            // rows, source row 0 lands in row 3 and row 3 in row 0.
                            buffer[(com.baidu.platform.comapi.map.i.vvj(this.map) - j - 1) * com.baidu.platform
                                    .comapi.map.i.vvh(this.map) + i] = pix1;
                        }
                    }
                    bmp = Bitmap.createBitmap(buffer, com.baidu.platform.comapi.map.i.vvh(this.map), com.baidu
                            .platform.comapi.map.i.vvj(this.map), Bitmap.Config.ARGB_8888);
                }
                listener.onMapCaptured(bmp);
            }
        } else if (msg.what == 39) {

            if (com.baidu.platform.comapi.map.i.vvc(this.map) == null) {
                return;
            }

            // arg1 picks the action. 100 and 200 call vvb and vvl, 1 requests a render, and 0 also
            // requests one. Other values only fall through to the ready and frame callbacks.
            if (msg.arg1 == 100) {
                com.baidu.platform.comapi.map.i.vvc(this.map).vvb();
            } else if (msg.arg1 == 200) {
                com.baidu.platform.comapi.map.i.vvc(this.map).vvl();
            } else if (msg.arg1 == 1) {
                this.map.requestRender();
            } else if (msg.arg1 == 0) {
                this.map.requestRender();
                // After a final render the mode is set back to 0 only when w() is false and the
                // mode is not already 0.
                if (!com.baidu.platform.comapi.map.i.vvc(this.map).w() && this.map.getRenderMode() != 0) {
                    this.map.setRenderMode(0);
                }
            }
            // g works as a once-only latch. It is set before the listeners run, so onMapReady
            // fires once, and only after both dimensions are positive and n(0, 0) returns
            // non-null.
            if (!com.baidu.platform.comapi.map.i.vvc(this.map).g && com.baidu.platform.comapi.map.i.vvj(this.map) > 0
                    && com.baidu.platform.comapi.map.i.vvh(this.map) > 0
                    && com.baidu.platform.comapi.map.i.vvc(this.map).n(0, 0) != null) {
                com.baidu.platform.comapi.map.i.vvc(this.map).g = true;
                for (MapEventListener listener : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                    listener.onMapReady();
                }
            }
            // Every type 39 message ends with onMapFrame to all listeners, whatever arg1 was.
            for (MapEventListener listener : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                listener.onMapFrame();
            }

        } else if (msg.what == 41) {

            if (com.baidu.platform.comapi.map.i.vvc(this.map) == null) {
                return;
            }

            // Listeners hear of a status change only when x or y is set; each receives the value
            // vve() returns.
            if (com.baidu.platform.comapi.map.i.vvc(this.map).x || com.baidu.platform.comapi.map.i.vvc(this.map).y) {
                for (MapEventListener converage : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                    converage.onMapStatusChanged(com.baidu.platform.comapi.map.i.vvc(this.map).vve());
                }
            }
        } else if (msg.what == 999) {
            for (MapEventListener listener : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                listener.onMapNotified();
            }
        } else if (msg.what == 50) {
            for (MapEventListener eventlistener : com.baidu.platform.comapi.map.i.vvc(this.map).vvr) {
                // Only arg1 values 0 and 1 map to a state; any other value notifies no listener.
                if (msg.arg1 == 0) {
                    eventlistener.onMapStateChanged(false);
                } else if (msg.arg1 == 1) {
                    eventlistener.onMapStateChanged(true);
                }
            }
        }
    }
}
