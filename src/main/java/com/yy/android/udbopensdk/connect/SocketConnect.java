/*
 * Opens a TCP socket for a request by walking a chain of fallback addresses, then hands the
 * connected socket to a SocketThread running on its own thread. connect(params, callback) records
 * the request in a map keyed by params.toString(). It then starts a new thread, locked on the
 * singleton, which begins either with the releaseAddress_LOL list via connect_lol or, without that
 * list, with the built-in host (on Wi-Fi) or the IP list via the private connect. Each attempt
 * reports its outcome through DataReport and on failure recurses into the next address; when
 * connect_lol runs out it hands over to the built-in host, and when a chain ends fail drops the
 * map entry and calls onFail. Debug mode replaces every address with the debug one and skips
 * retries.
 */
package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SocketConnect {

    INSTANCE;

    private final static String TAG = "SocketConnect";
    /**
     * Built-in host used on Wi-Fi and as the last stop after the releaseAddress_LOL list; a name
     * starting with a letter is resolved to its first address before connecting.
     */
    private static String releaseAddress = "connect.example";
    private static int releasePort = 80;

    /**
     * Parallel arrays: releaseIp[i] is paired with releasePorts[i], and curCon indexes both.
     */
    private static String[] releaseIp = {"203.0.113.10", "203.0.113.11"} ;
    private static int[] releasePorts = {80, 80};
    // entries are "host" or "host:port"
    public static String[] releaseAddress_LOL = null;

    /**
     * Pending requests keyed by params.toString(); an entry stays after a successful connect and
     * is removed by fail or removeConnect, so an equal request is ignored until then.
     */
    private Map<String, ISocketParams> ConnectMap = new ConcurrentHashMap<String, ISocketParams>();

    /**
     * Retry positions in releaseIp (curCon) and releaseAddress_LOL (curripaddressindex); the
     * recursive attempts advance them.
     */
    private int curCon = 0;
    int curripaddressindex=0;

    public void connect(final ISocketParams params, final ISocketCallBack iSocketCallBack){

        // A request whose toString matches a pending one is dropped without any callback.
        if(!isContain(params)) {
            ConnectMap.put(params.toString(), params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                  synchronized (SocketConnect.this) {
                    // The retry counters are shared by the singleton, so fallback chains run one at
                    // a time and each new chain restarts both lists from their first entry.
                    curCon = 0;
                    curripaddressindex = 0;

                    if(releaseAddress_LOL!=null && releaseAddress_LOL.length>0) {
                        String hostAddress_port = releaseAddress_LOL[curripaddressindex];
                        // Port parsing: "host:8080" gives 8080, while "host" or a one-character
                        // port such as "host:8" keeps releasePort 80, because only port strings
                        // longer than one character are parsed.
                        String hostAddress = hostAddress_port.split(":")[0];
                        int hostPort = releasePort;
                        if (hostAddress_port.split(":").length >= 2) {
                            String hostPorts = hostAddress_port.split(":")[1];
                            if (hostPorts != null && hostPorts.length() > 1) {
                                hostPort = Integer.parseInt(hostPorts);
                            }
                        }
                        connect_lol(params, hostAddress, hostPort, iSocketCallBack);
                    }else{
                        // Without the list, Wi-Fi starts at the host name and other networks at
                        // releaseIp[0]; a failure then moves on to releaseIp[curCon + 1].
                        if (CommonUtils.isWifiConnected()) {
                            connect(params, releaseAddress, releasePort, iSocketCallBack);
                        } else {
                            connect(params, releaseIp[curCon], releasePorts[curCon], iSocketCallBack);
                        }
                    }
                  }
                }
            }).start();
        }
    }

    /**
     * One attempt against an entry of releaseAddress_LOL; on failure it recurses into the next
     * entry, and after the last entry into connect with the built-in host, so the whole chain runs
     * on one thread while holding the singleton lock.
     */
    private void connect_lol(ISocketParams params, String address, int port, ISocketCallBack iSocketCallBack) {

        LogUtil.i(TAG, "connect_lol");
        Boolean success = true;
        long time = System.currentTimeMillis();
        Socket socket = null;
        String message = "";

        try {

            // In debug mode the passed address and port are ignored in favour of UdbConfig's debug
            // values.
            if (UdbConfig.INSTANCE.isDebug()) {
                port = UdbConfig.INSTANCE.getDebugPort();
                address = UdbConfig.INSTANCE.getDebugAddress();
                LogUtil.i(TAG, "socket.isConnected_lol(test) , address = %s, port = %s", address, port);
                socket = new Socket(address, port);
            } else {
                LogUtil.e(TAG, "socket.isConnected_lol(online) , address = %s, port = %s", address, port);
                socket = new Socket(address, port);
                // Only logs the peer the socket actually reached.
                InetAddress currip = socket.getInetAddress();
                LogUtil.e(TAG, "socket.isConnected_lol(read_ipaddress!) , address = %s host=%s, port = %s",currip.getHostName(), currip.getHostAddress(), port);
            }

            if (socket != null) {
                LogUtil.i(TAG, "socket.isConnected_lol() = %s", socket.isConnected());
                // The connected socket is handed to a SocketThread on its own thread; this method
                // returns without reading from it.
                SocketThread con = new SocketThread(socket, params, iSocketCallBack);
                new Thread(con).start();
            } else {
                if (iSocketCallBack != null) {
                    iSocketCallBack.onFail("socket connected_lol error...");
                }
            }

        } catch (UnknownHostException e) {
            success = false;
            LogUtil.e(TAG, "connect UnknownHostException: %s} ", e.getMessage());
            message = e.getMessage();
        } catch (IOException e) {
            success = false;
            LogUtil.e(TAG, "connect IOException: {%s}", e.getMessage());
            message = e.getMessage();
        } finally {
            LogUtil.i(TAG, "connect finally: success=%s", socket != null && socket.isConnected());

            // The configured address, not the resolved peer, is stored as the current IP on
            // success and sent with the report; every attempt, failed or not, produces one report.
            String currip = address;
            if (success) {
                OpenUdbSdk.INSTANCE.currip = currip;
            }
            DataReport.Report_new("socketconnect", System.currentTimeMillis(), time, System.currentTimeMillis(), "","", "-1", "-1", success ? "success":"field", message, currip);

            // Outside debug mode the socket is null here only when construction threw; with three
            // entries, failures go from index 0 to 1, then 2, then to the built-in host.
            if (socket == null && !UdbConfig.INSTANCE.isDebug()) {
                if (curripaddressindex < releaseAddress_LOL.length-1) {
                    LogUtil.i(TAG, " connect , finally  ,connect field,try change next ip "+ releaseAddress_LOL[curripaddressindex]);

                    // The index moves to the next entry before it is read, so each failure tries
                    // the entry after the one that failed.
                    String hostAddress_port = curripaddressindex < releaseAddress_LOL.length ? releaseAddress_LOL[++curripaddressindex] : releaseAddress_LOL[0];
                    String hostAddress = hostAddress_port.split(":")[0];
                    int hostPort = releasePort;
                    if(hostAddress_port.split(":").length >=2) {
                        String hostPorts = hostAddress_port.split(":")[1];
                        hostPort = hostPorts != null ? (hostPorts.length() > 1 ? Integer.parseInt(hostPorts) : hostPort) : hostPort;
                    }
                    connect_lol(params, hostAddress, hostPort, iSocketCallBack);
                } else {//all ip field , try access udb
                    connect(params, releaseAddress, releasePort, iSocketCallBack);
                }
            } else if (!success) {
                // Only debug mode reaches this, since outside it a failed attempt always takes the
                // retry branch above.
                fail(params, iSocketCallBack, message);
            }
        }
    }

    /**
     * One attempt against a host name or IP from the built-in list; a name is resolved with
     * InetAddress.getAllByName and only its first address is tried.
     */
    private void connect(ISocketParams params, String address, int port, ISocketCallBack iSocketCallBack) {


        LogUtil.i(TAG, "connect");
        Boolean success = true;
        long time = System.currentTimeMillis();
        Socket socket = null;
        String hostnameaddress = "";
        String message = "";

        try {
            Boolean is = true;
            if (UdbConfig.INSTANCE.isDebug()) {
                port = UdbConfig.INSTANCE.getDebugPort();
                address = UdbConfig.INSTANCE.getDebugAddress();
                hostnameaddress = address;

                LogUtil.i(TAG, "socket.isConnected(test) , address = %s, port = %s", address, port);
                socket = new Socket(address, port);
            } else {
                LogUtil.e(TAG, "socket.isConnected(online) , address = %s, port = %s", address, port);
                int hostnamePort = port;
                if(firstIsChar(address))
                {//domain name addresss ,get host ip address
                    InetAddress[] addrs = InetAddress.getAllByName(address);
                    if( addrs!= null && addrs.length >0) {
                        hostnameaddress = addrs[0].getHostAddress();
                        hostnamePort = port;
                    }else{
                        is = false;
                    }
                } else {
                    hostnameaddress = address;
                }
                // With no resolved address the socket stays null, which, while IPs remain, lets
                // the finally block move on to the next one.
                if(is) {
                    socket = new Socket(hostnameaddress, hostnamePort);
                    InetAddress currip = socket.getInetAddress();
                    LogUtil.e(TAG, "socket.isConnected(read_ipaddress!) , address = %s host=%s, port = %s", currip.getHostName(), currip.getHostAddress(), port);
                }else{
                    socket = null;
                }
            }

            if (socket != null) { //连接成功，
                LogUtil.i(TAG, "socket.isConnected() = %s", socket.isConnected());
                SocketThread con = new SocketThread(socket, params, iSocketCallBack);
                new Thread(con).start();
            } else {//链接失败，
                if (iSocketCallBack != null) {
                    iSocketCallBack.onFail("socket connected error...");
                }
            }

        } catch (UnknownHostException e) {
            success = false;
            if (UdbConfig.INSTANCE.isDebug()) {
                LogUtil.e(TAG, "connect UnknownHostException: %s} ", UdbConfig.INSTANCE.getDebugAddress());
            }
            message = e.getMessage();
        } catch (IOException e) {
            success = false;
            LogUtil.e(TAG, "connect IOException: {%s}", e.getMessage());
            message = e.getMessage();
        } finally {
            LogUtil.i(TAG, "connect finally: success=%s", socket != null && !socket.isConnected() && !UdbConfig.INSTANCE.isDebug() && curCon < releaseIp.length );
            // Unlike connect_lol, the resolved IP rather than the host name is stored and
            // reported; it stays empty if the lookup threw.
            String currip = hostnameaddress;
            if (success) {
                OpenUdbSdk.INSTANCE.currip = currip;
            }
            DataReport.Report_new("socketconnect", System.currentTimeMillis(), time, System.currentTimeMillis(), "","", "-1", "-1", success ? "success":"field", message, currip);
            // With two IPs the bound is 1: a failure at curCon 0 retries releaseIp[1], and a
            // failure there ends the chain.
            if (socket == null && !UdbConfig.INSTANCE.isDebug() && curCon < releaseIp.length - 1) { //连接失败，换地址重连
                LogUtil.i(TAG, " connect , finally  ,connect field,try change next ip");
                curCon++;
                int i = curCon;
                String ipaddress = i < releaseIp.length ? releaseIp[i] : releaseIp[0];
                int curport = i < releasePorts.length ? releasePorts[i] : releasePorts[0];
                connect(params, ipaddress, curport, iSocketCallBack);
            } else if (!success) {
                // Debug failures and a failure at the last IP end the request here.
                fail(params, iSocketCallBack, message);
            }
        }


    }

    // No address is left to try: the request ends with the failure of the last attempt.
    private void fail(ISocketParams params, ISocketCallBack iSocketCallBack, String message) {
        removeConnect(params);
        if (iSocketCallBack != null) {
            iSocketCallBack.onFail(message);
        }
    }

    // true when the address starts with a letter, i.e. looks like a host name
    public static boolean firstIsChar(String str) {
        // An empty string throws from charAt; only ASCII letters count as a host name start.
        char c = str.charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }


    /**
     * Two params objects with equal toString results count as the same request.
     */
    private boolean isContain(ISocketParams params) {
        Boolean isContain = false;
        String key = params.toString();
        ISocketParams value = ConnectMap.get(key);

        if (value != null) {
            isContain = true;
        }
        return isContain;
    }

    /**
     * Frees the key so equal params can be connected again.
     */
    public void removeConnect(ISocketParams socketParams) {
        String key = socketParams.toString();
        ConnectMap.remove(key);
    }



}
