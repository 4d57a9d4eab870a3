/*
 * Bridges the game to an optional download component, located only by class name through
 * reflection. Each public call resolves DownloadManager.getInstance() and invokes a method by
 * name, so an absent component is logged or ignored instead of failing at compile or link time.
 * bind builds a dynamic proxy that implements the component's listener interface, and forwards its
 * callbacks to a GameDownloadStatusChangeListener, turning each info object into a
 * GameDownloadShortInfo via toShortInfo. Callers can check hasDownloadComponent first.
 */
package com.ss.union.game.sdk.common.download;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import org.joor.Reflect;
import org.joor.ReflectException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GameDownloadManager {

    private static final String DOWNLOAD_MANAGER_CLASS_NAME = "com.ss.union.game.sdk.common.download.DownloadManager";

    /**
     * Caches only a positive lookup, shared by all callers for the life of the process.
     */
    private static boolean componentAvailable = false;



    public static void init(Context appContext) {
        try {
            // Only ReflectException is caught here, unlike the other calls, which catch Throwable.
            Reflect.onClass(DOWNLOAD_MANAGER_CLASS_NAME)
                    .call("getInstance")
                    .call("doInit",appContext);
        } catch (ReflectException e) {
            //ignore
        }
    }

    public static void bind(final Context appContext, long downloadId, String downloadUrl,
                            String filePath, String adId, String logExtra,
                            final GameDownloadStatusChangeListener downloadStatusChangeListener){
        try {
            // Resolving the interface by name keeps this class free of a link-time dependency. If
            // it is missing, the outer catch reports a failure to the listener.
            final Class<?> downloadStatusChangeListenerClass = Class.forName("com.ss.android.download.api.download.DownloadStatusChangeListener");

            InvocationHandler invocationHandler = new InvocationHandler() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        // A proxy routes the Object methods toString, hashCode and equals to this
                        // handler as well. Answering them with identity semantics keeps them from
                        // reaching the exception below.
                        if (method.getName().equals("toString")) {
                            return String.valueOf(proxy.getClass()) + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        }
                        // equals is true only when the argument is this same proxy instance.
                        if (method.getName().equals("equals")&&method.getParameterTypes()[0]== Object.class) {
                            return proxy == args[0];
                        }
                        if (method.getName().equals("onIdle")) {
                            if(downloadStatusChangeListener!=null){
                                downloadStatusChangeListener.onIdle();
                            }
                            return null;
                        }
                        // Callbacks are matched by name and argument count. A call with a
                        // different count falls through to the exception, which ends in
                        // onDownloadFailed(null).
                        if (method.getName().equals("onDownloadStart")&&args!=null&&args.length==2) {
                            if(downloadStatusChangeListener!=null){
                                downloadStatusChangeListener.onDownloadStart();
                            }
                            return null;
                        }
                        if (method.getName().equals("onDownloadActive")) {
                            if(downloadStatusChangeListener!=null) {
                                if (args != null && args.length == 2) {
                                    // The second argument is unboxed with an int cast; an argument
                                    // of another type throws and becomes a failure callback.
                                    downloadStatusChangeListener.onDownloadActive(toShortInfo(args[0]),(int)args[1]);
                                }
                            }
                            return null;
                        }
                        if (method.getName().equals("onDownloadPaused")&&args!=null&&args.length==2) {
                            if(downloadStatusChangeListener!=null) {
                                downloadStatusChangeListener.onDownloadPaused(toShortInfo(args[0]),(int)args[1]);
                            }
                            return null;
                        }
                        if (method.getName().equals("onDownloadFailed")&&args!=null&&args.length==1) {
                            if(downloadStatusChangeListener!=null) {
                                downloadStatusChangeListener.onDownloadFailed(toShortInfo(args[0]));
                            }
                            return null;
                        }
                        if (method.getName().equals("onInstalled")&&args!=null&&args.length==1) {
                            if(downloadStatusChangeListener!=null) {
                                downloadStatusChangeListener.onInstalled(toShortInfo(args[0]));
                            }
                            return null;
                        }
                        if (method.getName().equals("onDownloadFinished")&&args!=null&&args.length==1) {
                            if(downloadStatusChangeListener!=null) {
                                downloadStatusChangeListener.onDownloadFinished(toShortInfo(args[0]));
                            }
                            return null;
                        }
                        // Any callback not listed above ends up here.
                        throw new IllegalStateException("Method not implemented: "+method);
                    } catch (Throwable e) {
                        // Every error in the handler, including one thrown by the game's own
                        // listener, is reported as a failure with null info and swallowed.
                        if(downloadStatusChangeListener!=null){
                            downloadStatusChangeListener.onDownloadFailed(null);
                        }
                        LogUtils.log("invoke method error"+method.getName()+" exception: " + Log.getStackTraceString(e));
                        return null;
                    }
                }
            };

            // Arguments are passed positionally, so their order must match the component's bind
            // signature.
            Reflect.onClass(DOWNLOAD_MANAGER_CLASS_NAME)
                    .call("getInstance")
                    .call("bind",appContext, downloadId, downloadUrl, filePath, adId, logExtra,
                            Proxy.newProxyInstance(GameDownloadManager.class.getClassLoader(), new Class[]{downloadStatusChangeListenerClass}, invocationHandler));
        } catch (Throwable e) {
            // A missing class, a failed reflective call or a proxy error all reach the listener as
            // onDownloadFailed(null).
            LogUtils.log("No Download component is connected... exception: " + Log.getStackTraceString(e));
            if(downloadStatusChangeListener!=null){
                downloadStatusChangeListener.onDownloadFailed(null);
            }
        }
    }

    private static GameDownloadShortInfo toShortInfo(Object downloadShortInfo){
        if(downloadShortInfo!=null){
            GameDownloadShortInfo shortInfo = new GameDownloadShortInfo();
            // Fields are read by name and unboxed by cast. A missing field or a null value throws,
            // and inside the proxy that becomes a failure callback.
            shortInfo.id = (long)Reflect.on(downloadShortInfo).field("id").get();
            shortInfo.status = (int)Reflect.on(downloadShortInfo).field("status").get();
            shortInfo.totalBytes = (long)Reflect.on(downloadShortInfo).field("totalBytes").get();
            shortInfo.currentBytes = (long)Reflect.on(downloadShortInfo).field("currentBytes").get();
            shortInfo.fileName = (String)Reflect.on(downloadShortInfo).field("fileName").get();
            shortInfo.failStatus = (int)Reflect.on(downloadShortInfo).field("failStatus").get();
            shortInfo.onlyWifi = (boolean)Reflect.on(downloadShortInfo).field("onlyWifi").get();
            return shortInfo;
        }
        // A null info object yields a GameDownloadShortInfo that keeps its default field values,
        // so listeners never receive null from this path.
        return new GameDownloadShortInfo();
    }
    public static void download(Activity context,long downloadId, long position,long totalTime ,long currentTime, String adId, String logExtra){
        try {
            // The component's download method receives the seven arguments in this order, and any
            // failure is only logged.
            Reflect.onClass(DOWNLOAD_MANAGER_CLASS_NAME)
                    .call("getInstance")
                    .call("download",context,downloadId, position, totalTime,currentTime, adId, logExtra);
        } catch (Throwable e) {
            LogUtils.log("No Download component is connected... exception: " + Log.getStackTraceString(e));
        }
    }

    public static void setAutoInstall(Context appContext,boolean autoInstall){
        try {
            Reflect.onClass(DOWNLOAD_MANAGER_CLASS_NAME)
                    .call("getInstance")
                    .call("setAutoInstall",appContext,autoInstall);
        } catch (Throwable e) {
            LogUtils.log("No Download component is connected... exception: " + Log.getStackTraceString(e));
        }
    }

    public static boolean hasDownloadComponent() {
        // A positive answer skips reflection from then on, but a negative one is checked again on
        // each call, so a component present later is still detected.
        if(componentAvailable){
            return true;
        }
        try {
            // The class is only loaded, not used; success alone proves the component is present.
            Reflect.onClass(DOWNLOAD_MANAGER_CLASS_NAME);
            componentAvailable = true;
            return true;
        } catch (ReflectException e) {
            //ignore
            return false;
        }
    }

}
