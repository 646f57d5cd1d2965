/*
 * Wraps one Request as a task that invokes the QPlayAutoJNI method of the same name by reflection.
 * The static block indexes public methods by name once. run looks the name up, invokes it with the
 * request's arguments and stores an Integer return for BlockRunExecutor.afterExecute to read as
 * the request id. Failures are thrown so afterExecute reports them.
 */
package com.quavador.dev.qplay2.queue;

import android.util.Log;

import com.quavador.dev.qplay2.Callback;
import com.tencent.qplayauto.device.QPlayAutoJNI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class RunAction implements Runnable {
    private static final String TAG = "RunAction";
    private static final boolean DEBUG = true;
    private static final Class qplayAutoClass = QPlayAutoJNI.class;
    /**
     * Holds one Method per name: for an overloaded name, the last one getMethods returns replaces
     * the others.
     */
    private static final Map<String, Method> methodMap;

    static {
        methodMap = new ConcurrentHashMap<>();
        loadQplayAutoJNIMethod();
    }

    private String methodName;
    private Object[] args;
    private Callback callback;
    /**
     * Stays 0 unless the call returns an Integer; afterExecute treats 0 or less as failure.
     */
    private AtomicInteger result = new AtomicInteger(0);
    private Type type;

    public RunAction(Request request) {
        this.methodName = request.getMethod();
        this.args = request.getArgs();
        this.callback = request.callback;
        this.type = getActualTypeArgument();
    }

    private Type getActualTypeArgument() {
        // Requires a non-null callback whose class's first directly implemented interface is
        // parameterized, e.g. an anonymous Callback<String> gives String; otherwise this throws
        // and the action is not created.
        Type[] interfaces = callback.getClass().getGenericInterfaces();
        return ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0];
    }

    public Callback getCallback() {
        return callback;
    }

    public Type getType() {
        return type;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getResult() {
        return result.get();
    }

    @Override
    public void run() {
        Method method = methodMap.get(methodName);
        if (DEBUG) Log.d(TAG, "search " + methodName + " in methods map result: " + (method != null));
        if (method == null) {
            // Thrown out of run so the pool hands it to afterExecute, which reports -1.
            throw new InvokeResult(-1);
        } else {
            try {
                if (DEBUG) Log.d(TAG, "Method " + methodName + ", args: " + Arrays.toString(args));
                // The Class is passed as receiver, which Method.invoke ignores for static methods;
                // wrong argument counts or types end in the catch below.
                Object ret = method.invoke(qplayAutoClass, args);
                if (DEBUG) Log.d(TAG, "Method " + methodName + " invoke return: " + ret);
                if (ret instanceof Integer) {
                    result.set((Integer) ret);
                }
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                Log.e(TAG, "Invoke method failure", e);
                throw new InvokeResult(-1, e);
            }
        }
    }

    private static void loadQplayAutoJNIMethod() {
        Method[] methods = qplayAutoClass.getMethods();
        if (methods.length > 0) {
            for (Method method : methods) {
                methodMap.put(method.getName(), method);
            }
        }
        if (DEBUG) Log.d(TAG, "load qplay auto jni method: " + Arrays.toString(methodMap.keySet().toArray()));
    }
}
