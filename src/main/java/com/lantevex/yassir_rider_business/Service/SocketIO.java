package com.lantevex.yassir_rider_business.Service;

import android.app.Application;

import com.lantevex.yassir_rider_business.R;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The application. It holds the realtime sockets that the map screen uses: the trip socket and
 * the driver socket, whose room gives the followed driver's positions.
 */
public class SocketIO extends Application {
    private Socket mSocket, driverSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mSocket = IO.socket(getString(R.string.socket_url));
            // A socket of its own, so joining a driver's room never touches the trip socket.
            IO.Options options = new IO.Options();
            options.forceNew = true;
            driverSocket = IO.socket(getString(R.string.socket_url), options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public Socket getmSocket() {
        return mSocket;
    }

    public Socket getDriverSocket() {
        return driverSocket;
    }
}
