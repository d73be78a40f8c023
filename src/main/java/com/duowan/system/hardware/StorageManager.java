/*
 * Queries and controls external-storage mounting and USB mass storage by calling the hidden mount
 * service through reflection. initReflactMethods looks up the service binder and converts it with
 * the Stub's asInterface. It caches the resulting proxy and six methods in static fields, and
 * isInited reports whether all six were found. Each public method first initialises lazily, then
 * invokes one cached method on the proxy, catching and logging any failure and returning a
 * default. The static fields are shared by every caller and are written only during
 * initialisation.
 */
package com.duowan.system.hardware;

import android.content.Context;
import android.os.Environment;

import java.lang.reflect.Method;

/** 
 * <pre>  
 *     功能说明    :   Android sdcard存储管理员。
 *               	  利用反射调用隐藏的系统方法实现。
 * </pre>  
 */ 
public class StorageManager {
    
    /**
     * This proxy is the target of every cached Method invocation. It is assigned before the method
     * scan, so it can be non-null even when initialisation ends up failing.
     */
    private static Object msMountService = null;
    private static Method setUsbMassStorageEnabled = null;
    private static Method isUsbMassStorageEnabled = null;
    private static Method isUsbMassStorageConnected = null;
    private static Method unmountVolume = null;
    private static Method mountVolume = null;
    private static Method getVolumeState = null;
    

    /**
     * Returns true only when every step succeeds and all six methods are found. It loads three
     * hidden types by name, gets ServiceManager.getService(String), finds the nested Stub classes,
     * fetches the "mount" binder, passes it to the Stub's asInterface, and then scans
     * IMountService's public methods. A missing class or any caught exception ends with false, and
     * any fields already set are kept.
     */
    private static boolean initReflactMethods(Context context) {
    	boolean ret = false;
    	
        Class<?> mountServiceClass = null, serviceManagerClass = null, mountServiceListenerClass = null;
        try {
            mountServiceClass = Class.forName("android.os.storage.IMountService");
            serviceManagerClass = Class.forName("android.os.ServiceManager");
            mountServiceListenerClass = Class.forName("android.os.storage.IMountServiceListener");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Method getServiceMethod = null;
        Class<?>[] getServiceParamsTypes = { String.class };
        try {
            getServiceMethod = serviceManagerClass.getMethod("getService", getServiceParamsTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Class<?> mountServiceStubClass = null;
        if (mountServiceClass != null) {
            // getClasses lists only public member classes, so the Stub is found by its binary name
            // with the $ separator.
            Class<?>[] mountServiceClassMembers = mountServiceClass.getClasses();
            String tmp = new String();
            for (int i = 0; i < mountServiceClassMembers.length; i++) {
                tmp = mountServiceClassMembers[i].getName();
                if (tmp.equals("android.os.storage.IMountService$Stub") || tmp == "android.os.storage.IMountService$Stub") {
                    mountServiceStubClass = mountServiceClassMembers[i];
                    break;
                }
            }
        }
        if (mountServiceStubClass != null) {
            Class<?> mountServiceListenerStubClass = null;
            if (mountServiceListenerClass != null) {
                Class<?>[] mountServiceListenerClassMembers = mountServiceListenerClass.getClasses();
                for (int i = 0; i < mountServiceListenerClassMembers.length; i++) {
                    String tmp = mountServiceListenerClassMembers[i].getName();
                    if (tmp.equals("android.os.storage.IMountServiceListener$Stub") || tmp == "android.os.storage.IMountServiceListener$Stub") {
                        mountServiceListenerStubClass = mountServiceListenerClassMembers[i];
                        break;
                    }
                }
            }
            // The listener Stub is only checked for presence; it gates initialisation but is never
            // stored or invoked.
            if (mountServiceListenerStubClass != null) {
                Object object = null;
                // "mount" is the service name passed to the static getService, which is invoked
                // with a null target.
                Object[] params = { "mount" };
                try {
                    if (getServiceMethod != null) {
                        object = getServiceMethod.invoke(null, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                Method asInterface = null;
                Method[] thisMethods = mountServiceStubClass.getMethods();
                for (int i = 0; i < thisMethods.length; i++) {
                    if (thisMethods[i].getName().equals("asInterface")) {
                        asInterface = thisMethods[i];
                        break;
                    }
                }
                if (asInterface != null) {
                    try {
                        // asInterface turns the raw binder into the proxy object on which the
                        // cached methods are later invoked.
                        msMountService = asInterface.invoke(null, object);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    Method[] mountServiceMembers = mountServiceClass.getMethods();
                    // Matching is by name only, without parameter types, and the loop does not
                    // stop at the first hit. If a name is overloaded, the last match in getMethods
                    // order is kept, and the calls below must pass arguments that fit whichever
                    // one was chosen.
                    for (int i = 0; i < mountServiceMembers.length; i++) {
                        String tmp = mountServiceMembers[i].getName();
                        if (tmp.equals("setUsbMassStorageEnabled")) {
                            setUsbMassStorageEnabled = mountServiceMembers[i];
                        } else if (tmp.equals("isUsbMassStorageEnabled")) {
                            isUsbMassStorageEnabled = mountServiceMembers[i];
                        } else if (tmp.equals("isUsbMassStorageConnected")) {
                            isUsbMassStorageConnected = mountServiceMembers[i];
                        } else if (tmp.equals("unmountVolume")) {
                            unmountVolume = mountServiceMembers[i];
                        } else if (tmp.equals("mountVolume")) {
                            mountVolume = mountServiceMembers[i];
                        } else if (tmp.equals("getVolumeState")) {
                            getVolumeState = mountServiceMembers[i];
                        }
                    }
                    // Success requires all six methods. If any is missing, the next public call
                    // repeats the whole lookup.
                    ret = isInited();
                }
            }
        }
        return ret;
    }
    
    /**
     * isInited:判断变量是否初始化了 <br>
     */
    private static boolean isInited() {
    	// msMountService is not part of this check; only the six Method fields are.
    	return setUsbMassStorageEnabled != null
                && isUsbMassStorageEnabled != null
                && isUsbMassStorageConnected != null
                && unmountVolume != null
                && mountVolume != null
                && getVolumeState != null;
    }
    
    /**
     * 检测是否成功挂载了SDCard
     * @param context
     * @return
     */
    public static boolean isSdcardMounted(Context context) {
        
        // Initialisation is retried on every call while any method is still missing; until then the
        // public storage state answers.
        if (!isInited() && !initReflactMethods(context)) {
            
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        
        String ret = "";
        try {
            // The volume is identified by the path string of the external storage directory.
            Object[] params = { Environment.getExternalStorageDirectory().toString() };
            ret = (String) getVolumeState.invoke(msMountService, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the invocation throws, ret stays "" and the card is reported as not mounted.
        return ret.equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 判断是否已通过usb大容量存储方式连接。
     * @param context
     * @return
     */
    public static boolean isUsbConnected(Context context) {
    	boolean ret = false;
    	
        if (!isInited() && !initReflactMethods(context)) {
            
            return ret;
        }
        
        try {
        	// The result is unboxed from Boolean; any invocation failure is logged and leaves ret
        	// at false.
        	ret = (Boolean) isUsbMassStorageConnected.invoke(msMountService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public static boolean isUsbMassStorageEnabled(Context context) {
    	boolean ret = false;
        if (!isInited() && !initReflactMethods(context)) {

            return ret;
        }

        try {
        	// False comes back both when initialisation fails and when the call throws, so false
        	// does not distinguish disabled from unknown.
        	ret = (Boolean) isUsbMassStorageEnabled.invoke(msMountService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Like the other methods, this one initialises first and returns false when the methods
     * cannot be found.
     */
    public static boolean setSdcardMountState(Context context, boolean mount) {
        if (!isInited() && !initReflactMethods(context)) {

            return false;
        }
        // Both mount and unmount address the primary external storage directory by its path
        // string.
        String point = Environment.getExternalStorageDirectory().toString();
        if (mount) {
            int ret = -1;
            Object[] params = { point };
            try {
                // The Integer result counts as success only when it is 0. An exception leaves ret
                // at -1, so a failed call also counts as failure.
                ret = (Integer) mountVolume.invoke(msMountService, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ret != 0) { // fail
                
                return false;
            }
        } else {
            // Unmount receives the path and a second boolean argument set to false. Its return
            // value is not inspected, so only an exception yields false.
            Object[] params = { point, false };
            try {
                unmountVolume.invoke(msMountService, params);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
    
    /**
     * 设置sdcard是否允许被用作usb设备
     * @param context
     * @param enable
     * @return
     */
    public static boolean setUsbMassStorageEnabled(Context context, boolean enable) {
    	boolean ret = false;
        if (!isInited() && !initReflactMethods(context)) {

            return ret;
        }

        try {
        	// The flag is boxed into a one-element array to match the single-argument invocation.
        	Object[] eableParam = new Object[1];
        	if (enable) {
        		eableParam[0] = Boolean.TRUE;
        	} else {
        		eableParam[0] = Boolean.FALSE;
        	}
            setUsbMassStorageEnabled.invoke(msMountService, eableParam);
            // true means only that the invocation did not throw, not that the storage mode
            // actually changed.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
