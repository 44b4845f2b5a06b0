/*
 * Reads data from a USB endpoint into the UsbSerialPort's shared 655360-byte ring buffer. The
 * constructor creates 20 UsbRequests bound to the connection and endpoint, each with its own
 * 32-byte buffer, and stores them in the port's arrays. run queues all of them, then repeatedly
 * waits for any completion. It copies that slot's bytes into the ring at writePos under the port's
 * lock and requeues the slot, until the port's running flag clears.
 */
package app.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

public final class UsbReadThread extends Thread {

    public final UsbSerialPort manager;
    public final UsbEndpoint endpoint;
    public final UsbDeviceConnection connection;

    public UsbReadThread(UsbSerialPort manager, UsbEndpoint endpoint, UsbDeviceConnection connection) {
        this.manager = manager;
        this.endpoint = endpoint;
        this.connection = connection;

        for (int i = 0; i < 20; i++) {

            manager.requests[i] = new UsbRequest();
            manager.requests[i].initialize(this.connection, endpoint);
            manager.buffers[i] = ByteBuffer.allocate(32);
        }

        setPriority(10);
    }

    @Override
    public final void run() {
        for (int i = 0; i < 20; i++) {
            manager.requests[i].queue(manager.buffers[i], 32);
        }
        while (manager.running) {
            // wait until the ring buffer has room for more data
            while (manager.bufferedCount > 655360 - 20 * 32 - 1) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e1) {

                    e1.printStackTrace();
                }
            }
            if (endpoint != null) {
                for (int i = 0; i < 20; i++) {
                    UsbRequest request = connection.requestWait();
                    // Any of the 20 requests may complete; its own slot is handled and requeued.
                    int k = java.util.Arrays.asList(manager.requests).indexOf(request);
                    if (k >= 0) {
                        manager.chunk = manager.buffers[k].array();
                        // position() is the number of bytes the completed request wrote into its
                        // buffer.
                        manager.chunkLength = manager.buffers[k].position();
                        if (manager.chunkLength > 0) {
                            try {
                                manager.lock.acquire();
                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }

                            manager.bufferedCount += manager.chunkLength;
                            for (int j = 0; j < manager.chunkLength; j++) {
                                manager.ringBuffer[manager.writePos] = manager.chunk[j];
                                manager.writePos = (manager.writePos + 1) % 655360;
                            }
                            // Recomputes the unread count from the two positions and wraps when
                            // the writer is behind. For example, readPos 655000 and writePos 100
                            // give 655360 - 655000 + 100 = 460.
                            if (manager.writePos >= manager.readPos) manager.bufferedCount = manager.writePos - manager.readPos;
                            else manager.bufferedCount = 655360 - manager.readPos + manager.writePos;
                            manager.lock.release();
                        }
                        // Requeuing the slot that just completed keeps all 20 reads outstanding on
                        // the endpoint.
                        manager.requests[k].queue(manager.buffers[k], 32);
                    }
                }
            }
        }
    }
}
